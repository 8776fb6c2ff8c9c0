package de.torvivex.ads.interfaces;

/**
 * Layout placement of a banner view.
 */
public interface BannerConfig {

	public int gravity();

	/**
	 * @return resource containing a layout with id ad_layout for binding ad
	 *         into layout
	 */
	public int viewRes();

}
