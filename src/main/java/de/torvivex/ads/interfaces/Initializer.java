package de.torvivex.ads.interfaces;

import android.content.Context;

import de.torvivex.ads.VolleyAdResponse;

/**
 * Per-vendor setup. It runs before ads are loaded and can finish asynchronously, which
 * isInitialized reports.
 */
public interface Initializer {

    /**
     * Is called to start the initialize process of a distinct AdVendor
     * @param ctx context for initialization, e.g. get cache, etc.
     * @param info data, used for initialize process
     */
    void initialize(Context ctx, VolleyAdResponse info);

    /**
     * @return false if initialize process takes place
     */
    boolean isInitialized();

}
