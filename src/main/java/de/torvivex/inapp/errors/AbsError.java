/*
 * Base for in-app errors: stores the id and message given to the constructor and returns them
 * unchanged from id() and message().
 */
package de.torvivex.inapp.errors;

import de.torvivex.inapp.InAppError;

/**
 * Holds the id and message every error reports.
 */
public abstract class AbsError implements InAppError {
    private final int id;
    private final String message;

    public AbsError(int id, String message) {
        this.id = id;
        this.message = message;
    }

    @Override
    public int id() {
        return id;
    }

    @Override
    public String message() {
        return message;
    }
}
