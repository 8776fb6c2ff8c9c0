package de.torvivex.ads.facebook;

import android.view.View;

import de.torvivex.ads.interfaces.AdView;

/**
 * Wraps a Facebook Audience Network banner view as an {@link AdView}.
 */
public class FacebookBannerView implements AdView {

    private final com.facebook.ads.AdView adView;

    public FacebookBannerView(com.facebook.ads.AdView adView) {
        this.adView = adView;
    }

    @Override
    public View view() {
        return this.adView;
    }

    @Override
    public void destroy() {
        // destroy is the only lifecycle call forwarded. Callers can still call pause and resume
        // through AdView without knowing which network is behind it.
        this.adView.destroy();
    }

    /**
     * The Facebook banner has no resume of its own, so there is nothing to forward.
     */
    @Override
    public void resume() {
    }

    /**
     * The Facebook banner has no pause of its own, so there is nothing to forward.
     */
    @Override
    public void pause() {
    }
}
