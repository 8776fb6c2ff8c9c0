package de.torvivex.ads.interfaces;

/**
 * Receives interstitials once they are ready.
 */
public interface LoadListener {

	/**
	 * Is called when an interstitial was loaded and can be displayed now
	 */
    void onLoaded(AdInterstitial data);
}
