package de.torvivex.ads.interfaces;

/**
 * A ready-to-show interstitial. The sign of loadTime tells where the ad came from.
 */
public interface AdInterstitial {

	/**
	 * Shows the loaded Interstitial
	 */
	public abstract void show();

	/**
	 * @return the time of the last ad load. 0 if ad was not loaded from network
	 *         (memory cache), <0 if ad was loaded from disk cache, > 0 if ad
	 *         was loaded from Network
	 */
	public abstract int loadTime();

	/**
	 * @return returns delay between interstitial and banner ad load. 0 if no
	 *         delay is used
	 */
	public abstract long gap();
}
