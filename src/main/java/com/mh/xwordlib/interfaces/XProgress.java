package com.mh.xwordlib.interfaces;

import com.mh.xwordlib.impl.XIndex;

import java.util.List;

/** Holds information about the progress of an {@link XWord} */
public interface XProgress {

    /** Returns an identifier, which identifies the progress completely. */
    XIndex index();

    /** Whether the user has been unlocked the {@link XWord}. */
    boolean isUnlocked();

    /** Unlocks the {@link XWord}. */
    void unlock();

    /**
     * Returns the stored progress values.
     */
    float[] progress();

    /** Sets the progress. */
    void setProgress(float[] progress);

    /**
     * Returns a list with all entries.
     */
    List<String> entries();

    /**
     * Returns the number of stored entry strings.
     */
    int entryCount();

    /** Returns an entry string at an index. */
    String entryAt(int index);

    /**
     * Removes the entry at the given index.
     *
     * @param entry an index which should be removed
     */
    void remove(int entry);

    /** Whether the {@link XWord} was at least started once. */
    boolean isStartedOnce();

    /**
     * Marks the word as started at least once.
     */
    void startOnce();

    /**
     * Whether credit was already granted for this word.
     */
    boolean gotCredit();

    /**
     * Grants the credit for this word.
     */
    void getCredit();

    /** Returns the solutions needed for this Word. */
    int solutionsNeeded();

    /** Increases the counter for needed solutions. */
    void incSolutionsNeeded();

    /**
     * Resets the progress to its initial state.
     */
    void reset();
}
