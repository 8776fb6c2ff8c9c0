/*
 * Carries a caller-supplied code and message, passed unchanged to AbsError.
 */
package de.torvivex.inapp.errors;

public class GoogleError extends AbsError {
    public GoogleError(int code, String message) {
        super(code, message);
    }
}
