package com.mh.xwordlib.interfaces.saver;

import java.io.IOException;

/**
 * Writes a source synchronously and throws when that fails.
 */
public interface SyncSaver<Source> {
    /**
     * Saves a source synchronously.
     *
     * @param source a source that should be saved
     * @throws IOException if it fails
     */
    void save(Source source) throws IOException;
}
