/*
 * Plain stand-in for the unserved Facebook Audience Network SDK (there is no ad service here):
 * only the members the ad loaders of de.torvivex.ads call.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * A banner view that stays empty: every load succeeds with an empty placeholder ad.
 */
public class AdView extends FrameLayout implements Ad {

    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * No ad service here: the placeholder ad is reported loaded on the main thread.
     */
    public void loadAd() {
        // Always reports loaded, unlike the Facebook SDK, which may report onError.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded(AdView.this);
                }
            }
        });
    }

    /**
     * Drops the listener, so a pending load reports nothing.
     */
    public void destroy() {
        adListener = null;
    }
}
