/*
 * Plain stand-in for the unserved Facebook Audience Network SDK (there is no ad service here):
 * only the members the ad loaders of de.torvivex.ads call.
 */
package com.facebook.ads;

/**
 * Listener with empty callbacks; override what is needed.
 */
public abstract class AbstractAdListener implements InterstitialAdListener {

    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
}
