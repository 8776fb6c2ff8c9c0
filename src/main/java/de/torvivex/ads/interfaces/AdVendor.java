/*
 * Supplies a vendor's name string, as the AdVendor enum does.
 */
package de.torvivex.ads.interfaces;

public interface AdVendor {
	String vendorName();
}
