/*
 * Crossword answer cell that draws its background and then its first text string centred in the
 * cell, or shows "_" in toString when it has no text.
 */
package com.mh.mainlib.views.cells;

import android.graphics.Canvas;

import com.mh.xwordlib.interfaces.XCellState;
import com.mh.xwordlib.interfaces.XView;

public class AnswerCell extends XWordCell {

    public AnswerCell(XView view, int left, int top, int right, int bottom, XCellState cellState, String... text) {
        super(view, left, top, right, bottom);
        setCellState(cellState);
        setText(text);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text != null) {
            cellStates[0].paint().setAlpha((int)(getAlpha() * 255));
            // Text is centred horizontally when the paint aligns to centre; ascent is negative, so
            // top 0, bottom 100 and ascent -20 give baseline 60.
            canvas.drawText(text[0], (left + right) / 2, top + ((bottom - top) - cellStates[0].paint().ascent()) / 2, cellStates[0].paint());
        }
    }

    @Override
    public String toString() {
        return text != null ? text[0] : "_";
    }
}
