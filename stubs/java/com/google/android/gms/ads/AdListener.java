/*
 * Plain stand-in for the unserved AdMob SDK (there is no ad service here): only the members the
 * ad loaders of de.torvivex.ads call.
 */
package com.google.android.gms.ads;

/**
 * Receives the outcome of a load; override what is needed.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    /**
     * Never called here: the stand-in's loads do not fail.
     */
    public void onAdFailedToLoad(int errorCode) {
    }
}
