/*
 * Signals a failed purchase update with code 2 and a fixed message.
 */
package de.torvivex.inapp.errors;

public class PurchaseUpdateFailedError extends AbsError {
    private static int ID = 2;

    public PurchaseUpdateFailedError() {
        super(ID, "Purchase Update Failed.");
    }
}
