package com.mh.xwordlib.interfaces;

/** Listener notified when an option changed. */
public interface OptionChangeListener {
    /**
     * Notifies all listeners about the change.
     *
     * @param option an option index
     * @param newState the state after the change
     */
    void onOptionChanged(int option, boolean newState);
}
