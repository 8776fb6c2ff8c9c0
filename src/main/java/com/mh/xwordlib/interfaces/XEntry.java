package com.mh.xwordlib.interfaces;

/** A {@link XEntry} is a question that is answered by an {@link #answer()} */
public interface XEntry {
    /** Returns the question for this entry. */
    String[] question();

    /**
     * Returns the expected answer for this entry.
     */
    String answer();

    /** Returns the question x position. */
    int defx();

    /** Returns the question y position. */
    int defy();

    /** Returns a starting x position for this answer. */
    int fromx();

    /** Returns an ending x position for this answer. */
    int tox();

    /** Returns a starting y position for this answer. */
    int fromy();

    /** Returns an ending y position for this answer. */
    int toy();

    /** Returns the direction of this entry. */
    int direction();
}
