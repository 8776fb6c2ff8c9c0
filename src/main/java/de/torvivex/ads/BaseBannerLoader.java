package de.torvivex.ads;

import de.torvivex.ads.interfaces.AdView;
import de.torvivex.ads.interfaces.Loader;

/**
 * Basic implementation of {@link Loader} to load banners from dedicated adNetworks
 *
 */
public abstract class BaseBannerLoader implements Loader<AdView> { }
