/*
 * Plain stand-in for the unserved Facebook Audience Network SDK (there is no ad service here):
 * only the members the ad loaders of de.torvivex.ads call.
 */
package com.facebook.ads;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide settings; test devices are kept for the whole process.
 */
public final class AdSettings {

    private static final Set<String> TEST_DEVICES = Collections.synchronizedSet(new HashSet<String>());

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        TEST_DEVICES.add(deviceIdHash);
    }
}
