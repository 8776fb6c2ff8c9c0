package com.mh.xwordlib.interfaces;

import android.graphics.PointF;

/**
 * Receives touches as a point with its pressure, for plain and long presses.
 */
public interface TouchListener {
    void onTouch(PointF point, float pressure);

    void onLongTouch(PointF point, float pressure);
}
