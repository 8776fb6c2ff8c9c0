package de.torvivex.ads.interfaces;

import android.content.Context;

import de.torvivex.ads.VolleyAdResponse;

/**
 * One implementation per vendor and ad kind. Interstitial loaders return Void and deliver the ad
 * via the listener, while banner loaders return the view.
 */
public interface Loader<T> {
	/**
	 * Loads and returns an Interstitial or a View depending on type referenced
	 * by given data or message
	 * 
	 * @param ctx
	 * 	context, like activity or applicationcontext
	 * @param data
	 * 	data to work with, like id of advertisement
	 * @param adListener
	 * 	listener to distinct config changes
	 * @param listener
	 * 	listener, called after ad is loaded
	 * @param testdevices
	 * 	for test activation (optional)
	 * @return
	 * 	the loaded result, e.g. the banner view
	 */
    T load(Context ctx, VolleyAdResponse data, AdListener adListener, LoadListener listener, String... testdevices);
}
