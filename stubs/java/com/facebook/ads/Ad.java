/*
 * Plain stand-in for the unserved Facebook Audience Network SDK (there is no ad service here):
 * only the members the ad loaders of de.torvivex.ads call.
 */
package com.facebook.ads;

/**
 * An ad unit, handed to the listener callbacks.
 */
public interface Ad {
}
