/*
 * Pairs a loaded Facebook interstitial with its ad response so it can be shown later.
 */
package de.torvivex.ads.facebook;

import com.facebook.ads.InterstitialAd;

import de.torvivex.ads.AbstractInterstitialAd;
import de.torvivex.ads.VolleyAdResponse;

public class FacebookInterstitialAd extends AbstractInterstitialAd {

    private InterstitialAd interstitialAd;

    public FacebookInterstitialAd(InterstitialAd interstitialAd, VolleyAdResponse response) {
        super(response);
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void show() {
        // Delegates to the wrapped SDK ad, which the loader hands over only after it reports
        // loaded.
        interstitialAd.show();
    }
}
