/*
 * Starts an asynchronous Facebook interstitial request for the response's id after registering any
 * test devices, and returns null at once. The result reaches the caller only through the load
 * listener: the ready ad wrapped with its response on success, or null after the ad listener gets
 * a NETWORK error on failure. The SDK ad is destroyed once it is displayed or dismissed.
 */
package de.torvivex.ads.facebook;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import de.torvivex.ads.BaseInterstitialLoader;
import de.torvivex.ads.VolleyAdResponse;
import de.torvivex.ads.enums.ErrorCode;
import de.torvivex.ads.interfaces.AdListener;
import de.torvivex.ads.interfaces.LoadListener;

public class FacebookInterstitialLoader extends BaseInterstitialLoader {

    @Override
    public Void load(Context context, final VolleyAdResponse adResponse, final AdListener listener, final LoadListener loadListener, String... testDevices) {

        Log.i("Facebook", "loading Interstitial...");

        String pubId = adResponse.id();

        if (testDevices != null) {
            for (String testDevice : testDevices) {
                AdSettings.addTestDevice(testDevice);
            }
        }

        // Declared final so the anonymous listener can capture it, both to wrap it on load and to
        // destroy it later.
        final InterstitialAd interstitial = new InterstitialAd(context, pubId);
        // Set listeners for the Interstitial Ad
        interstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                if (interstitial != null) interstitial.destroy();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                if (interstitial != null) interstitial.destroy();
            }

            // A failed request ends the load without an ad, as a failed config download does.
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
                if (listener != null) listener.onError(ErrorCode.NETWORK);
                if (loadListener != null) loadListener.onLoaded(null);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if(loadListener != null) loadListener.onLoaded(new FacebookInterstitialAd(interstitial, adResponse));
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        Log.i("Facebook Ads", "loadAd");
        interstitial.loadAd();

        // The Void return carries nothing, so callers must wait for the load listener.
        return null;
    }
}
