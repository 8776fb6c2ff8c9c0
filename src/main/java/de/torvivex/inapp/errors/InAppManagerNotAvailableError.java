/*
 * Signals that no InAppManager was found, using code 3000 and a fixed message.
 */
package de.torvivex.inapp.errors;

public class InAppManagerNotAvailableError extends AbsError {
    public static int ID = 3 * 1000;

    public InAppManagerNotAvailableError() {
        super(ID, "No InAppManager Found!");
    }
}
