/*
 * Starts loading an AdMob interstitial and reports the outcome only through callbacks, so load
 * always returns null. The unit ID comes from the response data. On success the loadListener
 * receives the AdMob object wrapped with that data. On failure the AdListener gets NETWORK, and
 * then the loadListener is told there is no ad.
 */
package de.torvivex.ads.admob;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import de.torvivex.ads.BaseInterstitialLoader;
import de.torvivex.ads.VolleyAdResponse;
import de.torvivex.ads.enums.ErrorCode;
import de.torvivex.ads.interfaces.AdListener;
import de.torvivex.ads.interfaces.LoadListener;

public class AdmobInterstitialLoader extends BaseInterstitialLoader {

    @Override
	public Void load(Context ctx, final VolleyAdResponse data, final AdListener listener, final LoadListener loadListener, String... testdevices) {
		Log.i("AdMob", "loading Interstitial...");
		String unitID = data.id();
		Log.i("LoadTime", ": " + data.loadTime());
        final InterstitialAd admobInterstitial = new InterstitialAd(ctx);
        admobInterstitial.setAdUnitId(unitID);
        // Both listeners are optional, so each callback checks for null before it uses them.
        admobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdLoaded() {
				if (loadListener != null) {
                    loadListener.onLoaded(new AdMobInterstitialAd(admobInterstitial, data));
				}
			}

			// A failed request ends the load without an ad, as a failed config download does.
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// AdMob's own errorCode is dropped, and every failure is reported as NETWORK.
				if (listener != null) listener.onError(ErrorCode.NETWORK);
				if (loadListener != null) loadListener.onLoaded(null);
			}
		});
		AdRequest.Builder builder = new AdRequest.Builder();
		if (testdevices != null) {
			for (String device : testdevices) {
				builder.addTestDevice(device);
			}
		}
		AdRequest request = builder.build();
        admobInterstitial.loadAd(request);
        return null;
    }

}
