/*
 * Draws a right-pointing triangle just past the right edge of cell (x, y), vertically centered in
 * row y.
 */
package com.mh.xwordlib.views.arrows;

import android.graphics.Path;

import com.mh.xwordlib.interfaces.XView;

/** Creates following shape:
 *
 * <br>_
 * <br>v
 * <br>x----
 */
public class Arrow0 extends Arrow {
    public Arrow0(XView v, int cellSize, int x, int y) {
        super(v, cellSize, x, y);
    }

    @Override
    protected Path onCreatePath(int cellSize) {
        Path path = new Path();
        path.moveTo(0,0);
        int qs = cellSize/4;
        path.lineTo(qs, qs);
        path.lineTo(0, cellSize/2);
        path.lineTo(0, 0);
        path.close();
        return path;
    }

    @Override
    protected int getYOffset(int x, int y, int cellSize) {
        // With cellSize 100 at (2, 3), the offset is (300, 325), so the triangle spans y 325..375
        // and tips at (325, 350).
        return y*cellSize + cellSize/4;
    }

    @Override
    protected int getXOffset(int x, int y, int cellSize) {
        return (x+1)*cellSize;
    }
}
