package com.mh.xwordlib.interfaces;

import com.mh.xwordlib.Difficulty;

/** Listener notified when the difficulty changed. */
public interface DifficultyChangeListener {
    /** Notifies all listeners about the change. */
    void onDifficultyChanged(Difficulty before, Difficulty after);
}
