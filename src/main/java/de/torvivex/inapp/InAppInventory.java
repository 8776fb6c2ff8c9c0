/*
 * Store inventory snapshot keyed by product id: purchases, listing details, availability sets and
 * the wrapped store object T.
 */
package de.torvivex.inapp;

import java.util.Set;

public interface InAppInventory<T> {
    boolean hasProductId(String id);
    InAppPurchase getPurchase(String id);
    Set<String> getAvailableProductIds();
    Set<String> getUnavailableProductIds();
    T inventory();
    InAppDetails getDetails(String id);
}
