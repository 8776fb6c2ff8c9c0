/*
 * The supported ad vendors, each mapped to the lowercase name that vendorName() returns.
 */
package de.torvivex.ads.enums;

public enum AdVendor implements de.torvivex.ads.interfaces.AdVendor {
	AdMob("admob"), Facebook("facebook"), AdinCube("adincube"), WebView("webview");

	private String vendorName;

	private AdVendor(String vendorName) {
		this.vendorName = vendorName;
	}

	@Override
	public String vendorName() {
		return vendorName;
	}

}
