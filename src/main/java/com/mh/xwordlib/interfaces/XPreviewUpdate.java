package com.mh.xwordlib.interfaces;

/** A delegate used to update a preview*/
public interface XPreviewUpdate {
    /**
     * Refreshes a preview from the given progress.
     */
    void update(XProgress progress);
}
