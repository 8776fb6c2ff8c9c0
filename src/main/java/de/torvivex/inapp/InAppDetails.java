/*
 * Store listing text for one product: its title, price and description.
 */
package de.torvivex.inapp;

public interface InAppDetails {
    String title();
    String price();
    String description();
}
