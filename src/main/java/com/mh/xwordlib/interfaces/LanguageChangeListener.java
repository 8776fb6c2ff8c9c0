package com.mh.xwordlib.interfaces;

/** Listener notified when the language changed. */
public interface LanguageChangeListener {
    /**
     * Notifies all listeners about the change.
     */
    void onLanguageChanged(int before, int after);
}
