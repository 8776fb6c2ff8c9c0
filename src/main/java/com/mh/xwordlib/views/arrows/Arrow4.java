/*
 * Draws a thin vertical bar running up from the top edge of cell (x, y) into row y - 1, with a
 * right-pointing tip centered in that row.
 */
package com.mh.xwordlib.views.arrows;

import android.graphics.Path;

import com.mh.xwordlib.interfaces.XView;

/** Creates following shape:
 *
 *   <br>x    5
 *   <br>|   /3
 *   <br> \ <u>
 *   <br>  u
 *   <br>  1_
 */
public class Arrow4 extends Arrow {
    public Arrow4(XView v, int cellSize, int x, int y) {
        super(v, cellSize, x, y);
    }

    @Override
    protected Path onCreatePath(int cellSize) {
        Path path = new Path();
        path.moveTo(0, cellSize);
        int cs = cellSize/4;
        path.lineTo(0, cs);
        path.lineTo(cellSize/16, cs);
        path.lineTo(cs, cellSize/2);
        path.lineTo(cellSize/16, 3*cs);
        path.lineTo(cellSize/16, cellSize);
        path.lineTo(0, cellSize);
        path.close();
        return path;
    }

    @Override
    protected int getXOffset(int x, int y, int cellSize) {
        return x*cellSize + cellSize/8;
    }

    /**
     * With cellSize 100 at (2, 3), the offset is (212, 200); the bar spans y 225..300, where 300
     * is the top of row 3, and tips at (237, 250).
     */
    @Override
    protected int getYOffset(int x, int y, int cellSize) {
        return (y-1)*cellSize;
    }
}
