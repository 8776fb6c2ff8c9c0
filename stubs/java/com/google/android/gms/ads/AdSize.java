/*
 * Plain stand-in for the unserved AdMob SDK (there is no ad service here): only the members the
 * ad loaders of de.torvivex.ads call.
 */
package com.google.android.gms.ads;

/**
 * The banner sizes the loaders pick from.
 */
public enum AdSize {
    BANNER,
    LEADERBOARD,
    SMART_BANNER
}
