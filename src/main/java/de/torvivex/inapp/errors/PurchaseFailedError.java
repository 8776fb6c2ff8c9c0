/*
 * Signals a failed purchase with code 0, appending the reason, e.g. "cancelled" gives "Purchase
 * Failed. cancelled".
 */
package de.torvivex.inapp.errors;

public class PurchaseFailedError extends AbsError {
    private static int ID = 0;


    public PurchaseFailedError(String reason) {
        super(ID, String.format("Purchase Failed. %s", reason));
    }
}
