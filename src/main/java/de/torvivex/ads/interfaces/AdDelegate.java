/*
 * Entry points for loading and showing named interstitials and for showing the banner.
 */
package de.torvivex.ads.interfaces;

public interface AdDelegate {

    void loadInterstitial(String adName);

    void showInterstitial(String adName, boolean withScreenshot);

    void showBanner();
}
