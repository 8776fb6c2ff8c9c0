package de.torvivex.ads;

import de.torvivex.ads.interfaces.Loader;

/**
 * Basic implementation of {@link Loader} to load interstitials from dedicated adNetworks
 *
 */
public abstract class BaseInterstitialLoader implements Loader<Void> { }
