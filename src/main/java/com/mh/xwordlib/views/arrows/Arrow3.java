/*
 * Draws a thin bar ending at the left edge of cell (x, y) near the top of row y, with a downward
 * point centered in column x - 1.
 */
package com.mh.xwordlib.views.arrows;

import android.graphics.Path;

import com.mh.xwordlib.interfaces.XView;

/** Creates following shape:
 *
 *   <br>   5_____x
 *   <br>3  /     <u>
 *   <br> \ <u>1____
 */
public class Arrow3 extends Arrow {
    public Arrow3(XView v, int cellSize, int x, int y) {
        super(v, cellSize, x, y);
    }

    @Override
    protected Path onCreatePath(int cellSize) {
        Path path = new Path();
        path.moveTo(cellSize, 0);
        int cs = cellSize/4;
        path.lineTo(cs, 0);
        path.lineTo(cs, cellSize/16);
        path.lineTo(cellSize/2, cs);
        path.lineTo(3*cs, cellSize/16);
        path.lineTo(cellSize, cellSize/16);
        path.lineTo(cellSize, 0);
        path.close();
        return path;
    }

    @Override
    protected int getYOffset(int x, int y, int cellSize) {
        return y*cellSize + cellSize/8;
    }

    @Override
    protected int getXOffset(int x, int y, int cellSize) {
        // With cellSize 100 at (2, 3), the offset is (100, 312); the bar covers x 125..200, ending
        // at the cell's left edge at 200, and tips at (150, 337).
        return (x-1)*cellSize;
    }
}
