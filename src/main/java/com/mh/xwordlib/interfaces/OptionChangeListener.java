package com.mh.xwordlib.interfaces;

/** Listener notified when an option changed. */
public interface OptionChangeListener {
    /**
     * Notifies all listeners about the change.
     *
     * @param option an option index
     * @param before the state before the change
     */
    void onOptionChanged(int option, boolean before);
}
