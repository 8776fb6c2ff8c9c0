package com.mh.xwordlib.interfaces.loader;

import com.mh.xwordlib.interfaces.callback.Callback;

import java.io.IOException;

/**
 * Loads a result in the background and hands it to a callback rather than returning it.
 */
public interface AsyncLoader<Source, Result> {

    /**
     * Loads a result asynchronously.
     *
     * @param source a source
     * @param callback a callback that is invoked when done
     * @throws IOException if loading fails
     */
    void load(Source source, Callback<Result> callback) throws IOException;
}
