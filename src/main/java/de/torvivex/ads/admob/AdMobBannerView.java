package de.torvivex.ads.admob;

import android.view.View;

import de.torvivex.ads.interfaces.AdView;

/**
 * Wraps an AdMob banner view as an {@link AdView}; lifecycle calls go to the banner.
 */
public class AdMobBannerView implements AdView {

    private final com.google.android.gms.ads.AdView adView;

    public AdMobBannerView(com.google.android.gms.ads.AdView adView) {
        this.adView = adView;
    }

    /**
     * Returns the banner itself for the caller to add to a layout; the wrapper has no view of its
     * own.
     */
    @Override
    public View view() {
        return this.adView;
    }

    @Override
    public void destroy() {
        this.adView.destroy();
    }

    @Override
    public void resume() {
        this.adView.resume();
    }

    @Override
    public void pause() {
        this.adView.pause();
    }
}
