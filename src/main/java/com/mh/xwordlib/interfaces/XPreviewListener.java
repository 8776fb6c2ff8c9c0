/*
 * Receives a list of progress entries to show as previews.
 */
package com.mh.xwordlib.interfaces;

import java.util.List;

public interface XPreviewListener {
    void onPreview(List<XProgress> entries);
}
