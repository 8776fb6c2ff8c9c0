/*
 * Callbacks from the input area for entering, finishing or aborting input and for the delete,
 * solve, delete-all and mode buttons; also decides button visibility.
 */
package com.mh.xwordlib.interfaces;

public interface XInputListener {
    boolean onInputFinished(String input);

    void onInputEntering(String input);

    void onInputAborted(String lastInput);

    void onDeleteButton();

    void onSolutionButton();

    void onDeleteAllButton();

    void onModeChange();

    boolean shouldShowDeleteButton();

    boolean shouldShowSolutionButton();
}
