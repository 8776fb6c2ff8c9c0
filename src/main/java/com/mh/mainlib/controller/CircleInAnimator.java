/*
 * Staggers the fade by squared distance from the grid centre. In a 5x5 grid, tile (0,0) waits 8
 * units and the centre waits none.
 */
package com.mh.mainlib.controller;

public class CircleInAnimator extends DrawInfoAnimatorImpl {

    public CircleInAnimator(int delayPerTile, int durationPerTile) {
        super(delayPerTile, durationPerTile);
    }

    @Override
    int delay(int x, int y, int xCount, int yCount) {
        int xDiff = (xCount / 2) - x;
        int yDiff = (yCount / 2) - y;
        return xDiff * xDiff + yDiff * yDiff;
    }
}
