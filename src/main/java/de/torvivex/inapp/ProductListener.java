/*
 * App-facing callbacks: products available or unavailable after an inventory, consumed, premium or
 * subscription purchases, and errors; storeID selects which backend is used.
 */
package de.torvivex.inapp;

import java.util.Collection;

public interface ProductListener {
    void onInAppAvailable(Collection<InAppProduct> products);

    void onInAppUnavailable(Collection<InAppProduct> products);

    void onInAppConsumable(InAppPurchase p, InAppProduct product);

    void onInAppPremium(InAppPurchase purchase, InAppProduct item);

    void onInAppSubscription(InAppPurchase purchase, InAppProduct item);

    void onInAppError(InAppError e);

    String storeID();
}
