package com.mh.xwordlib.interfaces;

import android.graphics.Canvas;

import com.mh.xwordlib.views.arrows.Arrow;

import java.util.List;

/**
 * Draws a whole word: its cell grid and its arrows.
 */
public interface XWordDrawInfo {
    void onDraw(Canvas c);

    XCellDrawInfo[][] getCells();

    /**
     * Returns the number of all column/rows that have content (including the question panels).
     *
     * @return a two element array
     */
    int[] contentSize();

    /**
     * Returns the arrows drawn on top of the cells.
     */
    List<Arrow> getArrowList();
}
