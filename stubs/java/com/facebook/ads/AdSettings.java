/*
 * Plain stand-in for the unserved Facebook Audience Network SDK (there is no ad service here):
 * only the members the ad loaders of de.torvivex.ads call.
 */
package com.facebook.ads;

/**
 * Process-wide settings; no ad service reads the test devices here.
 */
public final class AdSettings {

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
