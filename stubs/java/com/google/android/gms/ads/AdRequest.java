/*
 * Plain stand-in for the unserved AdMob SDK (there is no ad service here): only the members the
 * ad loaders of de.torvivex.ads call.
 */
package com.google.android.gms.ads;

/**
 * An ad request; no ad service reads it here.
 */
public final class AdRequest {

    private AdRequest() {
    }

    /**
     * Builds an {@link AdRequest}.
     */
    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
