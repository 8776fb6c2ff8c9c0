package com.mh.xwordlib.interfaces;

import com.mh.xwordlib.impl.XIndex;

import java.util.List;

/** {@link XWord} contains a general layout of an X-Word. */
public interface XWord {
    /**
     * An identifier, which identifies the Word completely.
     */
    XIndex index();

    /** The size of the Word in cells. */
    int[] size();

    /** The amount of entries this {@link XWord} contains. */
    @SuppressWarnings("unused")
    int entryCount();

    /** An entry at a given index. */
    @SuppressWarnings("unused")
    XEntry entryAt(int index);

    /** Returns all {@link XEntry} */
    List<XEntry> entries();
}
