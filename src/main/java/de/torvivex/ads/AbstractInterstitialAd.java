/*
 * Holds the loading delay and the gap before the next interstitial, taken from the server response
 * or zero when none is given.
 */
package de.torvivex.ads;

import de.torvivex.ads.interfaces.AdInterstitial;

/**
 * Basic implementation of {@link AdInterstitial}
 *
 */
public abstract class AbstractInterstitialAd implements AdInterstitial {

    private int loadTime;
    private long gap;

    public AbstractInterstitialAd(VolleyAdResponse response) {
        loadTime = response.loadTime();
        // The response gives seconds, so 30 becomes 30000 milliseconds.
        gap = response.interstitialGap() * 1000;
    }

    public AbstractInterstitialAd() {
        loadTime = 0;
        gap = 0;
    }

    @Override
    public int loadTime() {
        return loadTime;
    }

    @Override
    public long gap() {
        return gap;
    }
}
