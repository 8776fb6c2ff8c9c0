/*
 * Defines a selection mode that reports the selected entry, cell and question index, and handles
 * typed, finished, deleted, solved or reselected input.
 */
package com.mh.xwordlib.interfaces;

public interface SelectMode {
    XEntry entry();

    void delete();

    void solve();

    int x();

    int y();

    int qIndex();

    void enter(String input);

    boolean finish(String input);

    void reselect();

    void select(int offx, int offy);

    boolean shouldShowDeleteButton();

    boolean shouldShowSolutionButton();
}
