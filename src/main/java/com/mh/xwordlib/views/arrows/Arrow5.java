/*
 * Draws a thin vertical bar running down from the top of row y + 1, below cell (x, y), with a
 * right-pointing tip centered in that row.
 */
package com.mh.xwordlib.views.arrows;

import android.graphics.Path;

import com.mh.xwordlib.interfaces.XView;

/** Creates following shape:
 *
 *   <br>
 *   <br> <u>  3
 *   <br>  v  \
 *   <br>   1__ \
 *   <br>   x____5
 */
public class Arrow5 extends Arrow {
    public Arrow5(XView v, int cellSize, int x, int y) {
        super(v, cellSize, x, y);
    }

    @Override
    protected Path onCreatePath(int cellSize) {
        Path path = new Path();
        path.moveTo(0,0);
        int qs = cellSize/4;
        path.lineTo(0, 3*qs);
        path.lineTo(cellSize/16, 3*qs);
        path.lineTo(qs, cellSize/2);
        path.lineTo(cellSize/16, qs);
        path.lineTo(cellSize/16, 0);
        path.lineTo(0, 0);
        path.close();
        return path;
    }

    @Override
    protected int getXOffset(int x, int y, int cellSize) {
        return x*cellSize + cellSize/8;
    }

    /**
     * With cellSize 100 at (2, 3), the offset is (212, 400); the bar spans y 400..475 and tips at
     * (237, 450), the middle of row 4.
     */
    @Override
    protected int getYOffset(int x, int y, int cellSize) {
        return (y+1)*cellSize;
    }
}
