/*
 * Store user identity holding a single id string fixed at construction.
 */
package de.torvivex.inapp;

public class InAppUser {
    private String id;

    public InAppUser(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }
}
