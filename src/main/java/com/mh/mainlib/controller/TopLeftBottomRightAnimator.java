/*
 * Staggers the fade by x*y. Tile (2,3) waits 6 units, while the whole first row and column start
 * at once.
 */
package com.mh.mainlib.controller;

public class TopLeftBottomRightAnimator extends DrawInfoAnimatorImpl {

    public TopLeftBottomRightAnimator(int delay, int duration) {
        super(delay, duration);
    }

    @Override
    int delay(int x, int y, int xCount, int yCount) {
        return (x * y);
    }
}
