/*
 * Called with the chosen progress and an update delegate when a preview is selected.
 */
package com.mh.xwordlib.interfaces;

public interface XPreviewSelectionListener {
    void onPreviewSelected(XProgress progress, XPreviewUpdate onUpdate);
}
