/*
 * Wraps a loaded AdMob InterstitialAd as the library's interstitial type. The response info goes
 * to the base class, and show passes straight to the AdMob object.
 */
package de.torvivex.ads.admob;

import com.google.android.gms.ads.InterstitialAd;

import de.torvivex.ads.AbstractInterstitialAd;
import de.torvivex.ads.VolleyAdResponse;

public class AdMobInterstitialAd extends AbstractInterstitialAd {

    private InterstitialAd interstitialAd;

    public AdMobInterstitialAd(InterstitialAd interstitialAd, VolleyAdResponse info) {
        super(info);
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void show() {
        interstitialAd.show();
    }
}
