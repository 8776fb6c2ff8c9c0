/*
 * Plain stand-in for the unserved Facebook Audience Network SDK (there is no ad service here):
 * only the members the ad loaders of de.torvivex.ads call.
 */
package com.facebook.ads;

/**
 * The banner heights the loaders pick from.
 */
public enum AdSize {
    BANNER_HEIGHT_50,
    BANNER_HEIGHT_90
}
