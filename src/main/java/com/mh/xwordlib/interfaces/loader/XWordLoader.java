/*
 * Synchronously loads the word for an index, throwing IOException on failure.
 */
package com.mh.xwordlib.interfaces.loader;

import com.mh.xwordlib.impl.XIndex;
import com.mh.xwordlib.interfaces.XWord;

public interface XWordLoader extends SyncLoader<XIndex, XWord> {
}
