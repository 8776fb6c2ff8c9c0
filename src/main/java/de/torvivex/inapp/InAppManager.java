/*
 * Contract for one store backend, chosen through handles(storeID), which runs setup, inventory,
 * purchase and consume and answers through the registered InAppListener.
 */
package de.torvivex.inapp;

public interface InAppManager {
    void setInAppListener(InAppListener inAppListener);

    void setup();
    void destroy();

    void inventory();
    void purchase(InAppProduct product);
    void consume(InAppPurchase purchase);

    String marketPlaceID();

    boolean handles(String storeID);
}
