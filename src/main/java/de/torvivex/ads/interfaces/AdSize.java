/*
 * Supplies an ad size as a string, as the AdSize enum does.
 */
package de.torvivex.ads.interfaces;

public interface AdSize {
	String size();
}
