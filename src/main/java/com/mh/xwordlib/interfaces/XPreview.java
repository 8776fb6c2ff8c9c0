package com.mh.xwordlib.interfaces;

import android.animation.AnimatorListenerAdapter;

import java.util.List;

/** A {@link XPreview} is a view that allows to show/hide other views. */
public interface XPreview {
    /**
     * Shows the associated views. A selection listener used to react on a preview selection.
     *
     * @param entries a preview to show
     * @param selectionListener a previews selection listener
     */
    void show(List<XProgress> entries, XPreviewSelectionListener selectionListener);

    /**
     * Hides the associated views. An animation listener used to react when the hide event
     * started/completed.
     *
     * @param animationListener an animation listener
     */
    void hide(AnimatorListenerAdapter animationListener);
}
