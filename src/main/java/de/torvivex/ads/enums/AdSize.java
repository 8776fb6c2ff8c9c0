/*
 * The built-in ad sizes, each with the string it reports through size().
 */
package de.torvivex.ads.enums;

public enum AdSize implements de.torvivex.ads.interfaces.AdSize {
	Banner("320x50"), Interstitial("interstitial");

	private String size;

	private AdSize(String size) {
		this.size = size;
	}

	@Override
	public String size() {
		return size;
	}

}
