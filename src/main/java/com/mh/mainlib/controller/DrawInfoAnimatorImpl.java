/*
 * Fades every non-null cell and every arrow from alpha 0 to full. A subclass chooses each
 * position's delay count, and the base multiplies it by the delay unit. All fades share one
 * duration.
 */
package com.mh.mainlib.controller;

import com.mh.xwordlib.interfaces.XCellDrawInfo;
import com.mh.xwordlib.interfaces.XWordDrawInfo;
import com.mh.xwordlib.views.arrows.Arrow;

public abstract class DrawInfoAnimatorImpl implements DrawInfoAnimator {
    private int delay;
    private int duration;

    public DrawInfoAnimatorImpl(int delay, int duration) {
        this.delay = delay;
        this.duration = duration;
    }

    @Override
    public void animate(XWordDrawInfo drawInfo) {
        int xCount = drawInfo.getCells().length;
        // The grid needs at least one column. Cells are indexed [x][y], with x as the outer array.
        int yCount = drawInfo.getCells()[0].length;
        for (int x = 0; x < xCount; x++) {
            for (int y = 0; y < yCount; y++) {
                XCellDrawInfo cellDrawInfo = drawInfo.getCells()[x][y];
                if (cellDrawInfo != null) {
                    cellDrawInfo.setAlpha(0);
                    cellDrawInfo.fade(1.0f, delay * delay(x, y, xCount, yCount), duration);
                }
            }
        }

        for (Arrow arrow : drawInfo.getArrowList()) {
            int x = arrow.getX();
            int y = arrow.getY();
            arrow.setAlpha(0);
            // Arrows use the same delay function at their own coordinates, so each appears in step
            // with its cell.
            arrow.fade(1.0f, delay * delay(x, y, xCount, yCount), duration);
        }
    }

    abstract int delay(int x, int y, int xCount, int yCount);
}
