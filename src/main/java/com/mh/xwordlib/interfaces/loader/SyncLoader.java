package com.mh.xwordlib.interfaces.loader;

import java.io.IOException;

/** An interface that describes a simple synchronous loading mechanism.
 *
 * @param <Source> a source that is required to load an object synchronously
 * @param <Result> the result that is returned
 * */
public interface SyncLoader<Source, Result> {
    /**
     * Loads a result synchronously.
     *
     * @param input a source
     * @return a result
     * @throws IOException if loading fails
     */
    Result load(Source input) throws IOException;
}
