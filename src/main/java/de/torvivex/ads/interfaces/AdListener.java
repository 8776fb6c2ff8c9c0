package de.torvivex.ads.interfaces;

import de.torvivex.ads.enums.ErrorCode;

/**
 * Host callbacks that gate and configure ad display; config and loadingView may return null.
 */
public interface AdListener {
	/**
	 * Config for the layout of the banner view.
	 * 
	 * @return BannerConfig or null if no config is needed.
	 */
	BannerConfig config();

	/**
	 * Encapsulated view for a loading animation.
	 * 
	 * @return AdLoadingView or null if no view is available
	 */
	AdLoadingView loadingView();

	/**
	 * @return true if your app is allowed to show an Interstitial, else false
	 */
	boolean allowInterstitial();

	/**
	 * @return true if your app is allowed to show a banner, else false
	 */
	boolean allowBanner();

	void onError(ErrorCode errorCode);
}
