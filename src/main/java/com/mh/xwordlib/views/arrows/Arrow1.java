/*
 * Draws a down-pointing triangle just below cell (x, y), horizontally centered in column x.
 */
package com.mh.xwordlib.views.arrows;

import android.graphics.Path;

import com.mh.xwordlib.interfaces.XView;

/** Creates following shape:
 * <br>x
 * <br><u>v
 * <br>_
 */
public class Arrow1 extends Arrow {
    public Arrow1(XView v, int cellSize, int x, int y) {
        super(v, cellSize, x, y);
    }

    @Override
    protected Path onCreatePath(int cellSize) {
        Path path = new Path();
        path.moveTo(0,0);
        int qs = cellSize/4;
        path.lineTo(qs, qs);
        path.lineTo(cellSize/2, 0);
        path.lineTo(0, 0);
        path.close();
        return path;
    }

    @Override
    protected int getXOffset(int x, int y, int cellSize) {
        // With cellSize 100 at (2, 3), the offset is (225, 400): corners at (225, 400) and (275,
        // 400), tip at (250, 425).
        return x*cellSize + cellSize/4;
    }

    @Override
    protected int getYOffset(int x, int y, int cellSize) {
        return (y+1)*cellSize;
    }
}
