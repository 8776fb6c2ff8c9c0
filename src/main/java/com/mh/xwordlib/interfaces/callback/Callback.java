package com.mh.xwordlib.interfaces.callback;

/**
 * Receives the result of an operation.
 */
public interface Callback<Target> {
    /**
     * Invoked when an operation is done.
     *
     * @param object result of the operation
     */
    void onDone(Target object);
}
