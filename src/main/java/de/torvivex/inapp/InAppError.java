/*
 * An error reported by a store backend, as a numeric id plus a message.
 */
package de.torvivex.inapp;

public interface InAppError {
    int id();
    String message();
}
