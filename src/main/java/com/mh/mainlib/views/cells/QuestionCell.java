/*
 * Question cell that draws its background and then stacks every text string as a separate centred
 * line, spacing the baselines evenly down the cell.
 */
package com.mh.mainlib.views.cells;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.mh.xwordlib.interfaces.XCellState;
import com.mh.xwordlib.interfaces.XView;

public class QuestionCell extends XWordCell {

    protected RectF[] textBounds;

    public QuestionCell(XView view, int left, int top, int right, int bottom, XCellState cellState, String... text) {
        super(view, left, top, right, bottom);
        setCellState(cellState);
        setText(text);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text != null) {
            cellStates[0].paint().setAlpha((int)(getAlpha() * 255));
            // The extra half step leaves space under the last line: height 100 with two lines
            // gives padding 40, so the baselines are at top+40 and top+80.
            int padding = (int) (height() / (text.length + 0.5F));

            for (int i = 0; i < text.length; i++) {
                canvas.drawText(text[i], (left + right) / 2, top +  (float)(i + 1) * padding, cellStates[0].paint());
            }
        }
    }

}
