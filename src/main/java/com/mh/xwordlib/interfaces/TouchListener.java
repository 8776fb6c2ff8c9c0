package com.mh.xwordlib.interfaces;

import android.graphics.PointF;

/**
 * Receives touches as a point with the current zoom, for plain and long presses.
 */
public interface TouchListener {
    void onTouch(PointF point, float scaleFactor);

    void onLongTouch(PointF point, float scaleFactor);
}
