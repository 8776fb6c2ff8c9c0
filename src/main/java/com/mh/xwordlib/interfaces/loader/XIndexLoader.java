package com.mh.xwordlib.interfaces.loader;

import com.mh.xwordlib.impl.XIndex;

import java.util.List;

/** A loader used to load a list of {@link XIndex} */
public interface XIndexLoader extends SyncLoader<XIndex, List<XIndex>> {
}
