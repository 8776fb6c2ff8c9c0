package com.mh.xwordlib.interfaces;

/**
 * Computes the progress values of a word from its stored progress.
 */
public interface XProgressCounter {
    /** Returns the completed progress for the word and progress */
    float[] getProgress(XWord word, XProgress progress);
}
