/*
 * Signals a failed product data update with code 3 and a fixed message.
 */
package de.torvivex.inapp.errors;

public class ProductDataFailedError extends AbsError {
    private static int ID = 3;
    public ProductDataFailedError() {
        super(ID, "Product Data Update Failed.");
    }
}
