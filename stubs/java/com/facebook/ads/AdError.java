/*
 * Plain stand-in for the unserved Facebook Audience Network SDK (there is no ad service here):
 * only the members the ad loaders of de.torvivex.ads call.
 */
package com.facebook.ads;

/**
 * Why a load failed (this stand-in never fails a load).
 */
public class AdError {
}
