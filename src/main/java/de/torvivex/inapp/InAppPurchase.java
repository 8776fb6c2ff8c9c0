/*
 * A store purchase of type T: its dates, cancel and state flags, ids, payload check and the
 * wrapped store object returned by purchase().
 */
package de.torvivex.inapp;

import java.util.Date;

public interface InAppPurchase<T> {
    public enum InAppPurchaseState {
        PURCHASED,
        CANCELED,
        REFUNDED,
        UNKNOWN
    }

    boolean verifyDeveloperPayload(String packageName);

    Date getPurchaseDate();

    Date getCancelDate();

    boolean isCancelled();

    String getPurchaseID();

    String getProductId();

    InAppPurchaseState getPurchaseState();

    T purchase();
}
