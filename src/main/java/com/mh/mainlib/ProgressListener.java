/*
 * Callback that receives a progress value as a float.
 */
package com.mh.mainlib;

public interface ProgressListener {
    void onProgress(float progress);
}
