package de.torvivex.inapp;

import java.util.Set;

/**
 * This Listener will receive Events from InAppManagers
 */
public interface InAppListener {
    /**
     * Gets called when an InAppManager has been setup
     */
    void onSetup();

    /**
     * Verifies a Purchase
     *
     * @param purchase Purchase
     * @return Verification Result
     */
    boolean verifyDeveloperPayload(InAppPurchase purchase);

    /**
     * gets called as soon, as the Inventory has been updated
     *
     * @param i Inventory
     */
    void onInventory(InAppInventory i);

    /**
     * gets called as soon, as a Purchase has been executed
     *
     * @param p Purchase
     */
    void onPurchased(InAppPurchase p);

    /**
     * gets called as soon, as a Consume has been executed
     *
     * @param p Purchase
     */
    void onConsumed(InAppPurchase p);

    /**
     * InAppError
     *
     * @param e Error
     */
    void onError(InAppError e);

    /**
     * Returns the ID of the store to use
     *
     * @return Store ID
     */
    String storeID();

    /**
     * Ids of the products to query; ProductManager returns its product map keys.
     */
    Set<String> productIds();

    /**
     * Called with the store user; ProductManager only logs the id.
     */
    void onUser(InAppUser user);
}
