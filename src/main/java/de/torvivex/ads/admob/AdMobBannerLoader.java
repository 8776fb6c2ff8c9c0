/*
 * Builds an AdMob banner view for the screen size and starts its ad request at once. The ad view
 * is returned wrapped in AdMobBannerView without waiting for an ad to arrive.
 */
package de.torvivex.ads.admob;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import de.torvivex.ads.BaseBannerLoader;
import de.torvivex.ads.VolleyAdResponse;
import de.torvivex.ads.interfaces.AdListener;
import de.torvivex.ads.interfaces.AdView;
import de.torvivex.ads.interfaces.LoadListener;

public class AdMobBannerLoader extends BaseBannerLoader {
    @Override
    public AdView load(Context ctx, VolleyAdResponse data, AdListener adListener, LoadListener listener, String... testdevices) {
        Log.i("AdMob", "loading Banner...");
        // The test is strictly greater than large, so only extra-large layouts get a leaderboard;
        // large and smaller screens get the standard banner.
        boolean isLargeScreen = (ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE;
        com.google.android.gms.ads.AdSize size = isLargeScreen ? com.google.android.gms.ads.AdSize.LEADERBOARD : com.google.android.gms.ads.AdSize.BANNER;
        String unitId = data.id();
        com.google.android.gms.ads.AdView view = new com.google.android.gms.ads.AdView(ctx);
        view.setAdUnitId(unitId);
        view.setAdSize(size);
		AdRequest.Builder builder = new AdRequest.Builder();
		// Every supplied test device ID is added to the request; a null array adds none.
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
