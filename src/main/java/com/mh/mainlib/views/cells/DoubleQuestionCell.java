/*
 * Splits one question cell area between two clues. The first clue is an existing QuestionCell that
 * keeps the upper half, and this cell draws the lower half. Alpha and cell state are forwarded to
 * both halves.
 */
package com.mh.mainlib.views.cells;

import android.graphics.Canvas;

import com.mh.xwordlib.interfaces.XCellState;
import com.mh.xwordlib.interfaces.XView;

public class DoubleQuestionCell extends QuestionCell {

    protected QuestionCell first;

    public DoubleQuestionCell(XView view, int left, int top, int right, int bottom, QuestionCell first, XCellState cellState, String... text) {
        super(view, left, top, right, bottom, cellState, text);
        this.first = first;
        // During the super constructor first was still null, so the state reached only this cell;
        // calling again now also passes it to the first cell.
        setCellState(cellState);
        // Both halves meet at the midpoint: top 0 and bottom 100 give a shared edge at 50.
        this.top = this.first.bottom = (bottom - top) / 2 + top;
    }

    @Override
    public void setCellState(XCellState... cellStates) {
        if (first != null)
            first.setCellState(cellStates[0]);
        // A single state is shared by both halves; with two or more, the first goes to the upper
        // cell and the second to this one.
        super.setCellState(cellStates.length == 1 ? cellStates[0] : cellStates[1]);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        first.onDraw(canvas);
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
        first.setAlpha(alpha);
    }
}
