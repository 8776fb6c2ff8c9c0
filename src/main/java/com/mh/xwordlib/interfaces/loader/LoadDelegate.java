/*
 * Starts loading a preview or a word for an index, with a listener to receive it.
 */
package com.mh.xwordlib.interfaces.loader;

import com.mh.xwordlib.impl.XIndex;
import com.mh.xwordlib.interfaces.XPreviewListener;
import com.mh.xwordlib.interfaces.XWordListener;

public interface LoadDelegate {
    void loadPreview(final XIndex index, XPreviewListener l);

    void loadXWord(final XIndex index, final XWordListener l);
}
