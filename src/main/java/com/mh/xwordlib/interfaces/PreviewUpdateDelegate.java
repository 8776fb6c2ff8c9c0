package com.mh.xwordlib.interfaces;

/** A delegate that holds an update of the selected preview */
public interface PreviewUpdateDelegate {
    /**
     * Supplies the updater for the currently selected preview.
     */
    XPreviewUpdate getUpdate();
}
