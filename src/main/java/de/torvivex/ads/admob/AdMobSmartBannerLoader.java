/*
 * Follows the same steps as the size-checked banner loader, but always requests AdMob's
 * SMART_BANNER size, which adapts the banner to the device width. Test devices are added to the
 * request, and the wrapped view is returned while the ad loads in the background.
 */
package de.torvivex.ads.admob;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import de.torvivex.ads.BaseBannerLoader;
import de.torvivex.ads.VolleyAdResponse;
import de.torvivex.ads.interfaces.AdListener;
import de.torvivex.ads.interfaces.AdView;
import de.torvivex.ads.interfaces.LoadListener;

public class AdMobSmartBannerLoader extends BaseBannerLoader {
    @Override
    public AdView load(Context ctx, VolleyAdResponse data, AdListener adListener, LoadListener listener, String... testdevices) {
        Log.i("AdMob", "loading Smart Banner...");
        com.google.android.gms.ads.AdSize size = com.google.android.gms.ads.AdSize.SMART_BANNER;
        String unitId = data.id();
        com.google.android.gms.ads.AdView view = new com.google.android.gms.ads.AdView(ctx);
        view.setAdUnitId(unitId);
        view.setAdSize(size);
		AdRequest.Builder builder = new AdRequest.Builder();
		if (testdevices != null) {
			for (String device : testdevices) {
				builder.addTestDevice(device);
			}
		}
		AdRequest request = builder.build();
        view.loadAd(request);
        return new AdMobBannerView(view);
    }
}
