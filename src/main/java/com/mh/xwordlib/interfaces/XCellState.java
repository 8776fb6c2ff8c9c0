package com.mh.xwordlib.interfaces;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/** A cell state contains everything that is required to render the cell */
public interface XCellState {
    /**
     * The paint and background drawable used to render a cell.
     */
    Paint paint();

    Drawable drawableBackground();
}
