/*
 * Builds a Facebook banner view from the ad response's id, picking a 50 or 90 tall size from the
 * screen size class, registering any test devices and starting the request at once. The wrapped
 * view is returned before any ad arrives; the SDK listener then shows the view when an ad loads
 * and hides it on error.
 */
package de.torvivex.ads.facebook;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;

import de.torvivex.ads.BaseBannerLoader;
import de.torvivex.ads.VolleyAdResponse;
import de.torvivex.ads.interfaces.AdListener;
import de.torvivex.ads.interfaces.AdView;
import de.torvivex.ads.interfaces.LoadListener;

public class FacebookBannerLoader extends BaseBannerLoader {
    @Override
    public AdView load(Context context, VolleyAdResponse vadResponse, AdListener listener, LoadListener loadListener, String... testDevices) {

        Log.i("Facebook", "loading Banner...");

        String pubId = vadResponse.id();

        // An empty or null id yields null with no view built and no request started, so callers
        // must handle a null banner.
        if(TextUtils.isEmpty(pubId)) {
            return null;
        }

        AdSize size = AdSize.BANNER_HEIGHT_50;
        // Screens larger than "large" (i.e. xlarge) get the taller banner
        boolean isTablet = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE;

        if(isTablet) {
            size = AdSize.BANNER_HEIGHT_90;
        }

        // Devices go into the SDK's shared AdSettings before the view is created so this request
        // sees them; a null varargs array is skipped.
        if (testDevices != null) {
            for (String testDevice : testDevices) {
                AdSettings.addTestDevice(testDevice);
            }
        }

        final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, pubId, size);
        adView.setAdListener(new AbstractAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                super.onError(ad, error);
                // Hiding the view on error keeps an empty banner from taking up layout space.
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                super.onAdClicked(ad);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                super.onInterstitialDisplayed(ad);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                super.onInterstitialDismissed(ad);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                super.onLoggingImpression(ad);
            }
        });
        adView.loadAd();

        return new FacebookBannerView( adView );
    }
}
