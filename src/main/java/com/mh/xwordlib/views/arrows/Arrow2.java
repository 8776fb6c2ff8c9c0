/*
 * Draws a thin bar starting at the right edge of cell (x, y) near the top of row y, with a
 * downward point centered in column x + 1.
 */
package com.mh.xwordlib.views.arrows;

import android.graphics.Path;

import com.mh.xwordlib.interfaces.XView;

/** Creates following shape:
 *
 *   <br>x_________
 *   <br><u>_     /
 *   <br>     \ </u>
 */
public class Arrow2 extends Arrow {
    public Arrow2(XView v, int cellSize, int x, int y) {
        super(v, cellSize, x, y);
    }

    @Override
    protected Path onCreatePath(int cellSize) {
        Path path = new Path();
        path.moveTo(0, 0);
        // With cellSize 100, cs is 25 and the bar is 100/16 = 6 thick; at (2, 3) the offset is
        // (300, 312), giving a bar over x 300..375 with its tip at (350, 337).
        int cs = cellSize / 4;
        path.lineTo(3 * cs, 0);
        path.lineTo(3 * cs, cellSize / 16);
        path.lineTo(cellSize / 2, cs);
        path.lineTo(cs, cellSize / 16);
        path.lineTo(0, cellSize / 16);
        path.lineTo(0, 0);
        path.close();
        return path;
    }

    @Override
    protected int getYOffset(int x, int y, int cellSize) {
        return y * cellSize + cellSize / 8;
    }

    @Override
    protected int getXOffset(int x, int y, int cellSize) {
        return (x + 1) * cellSize;
    }
}
