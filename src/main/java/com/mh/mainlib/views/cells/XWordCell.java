/*
 * Base crossword cell: a RectF holding its bounds, its cell states, its text strings and an alpha
 * from 0 to 1. Subclasses call onDraw here to paint the background of the first state, then add
 * text with that state's paint. Changing alpha asks the owning XView to redraw, and fade animates
 * alpha through the ObjectAnimator property "alpha". The cell states must be set before the first
 * draw.
 */
package com.mh.mainlib.views.cells;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.mh.xwordlib.interfaces.XCellDrawInfo;
import com.mh.xwordlib.interfaces.XCellState;
import com.mh.xwordlib.interfaces.XView;

public class XWordCell extends RectF implements XCellDrawInfo {

    protected XCellState[] cellStates;
    protected String[] text;
    /**
     * Ranges from 0 (invisible) to 1 (opaque); drawing scales it to the 0–255 range used by
     * Drawable and Paint.
     */
    private float alpha = 1.0F;
    private XView view;

    public XWordCell(XView view, int left, int top, int right, int bottom) {
        super(left, top, right, bottom);
        this.view = view;
    }

    @Override
    public void setCellState(XCellState... cellStates) {
        this.cellStates = cellStates;
    }

    @Override
    public void setText(String... text) {
        this.text = text;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Only the first cell state's background is drawn, and the state must have been set before
        // this call.
        Drawable d = cellStates[0].drawableBackground();
        // The float bounds are truncated to whole pixels, as setBounds requires.
        d.setBounds((int) left, (int) top, (int) right, (int) bottom);
        d.setAlpha((int) (getAlpha() * 255));
        d.draw(canvas);
    }

    @Override
    public String[] getText() {
        return text;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        // Each animation frame arrives through this setter, so the owning view repaints as the
        // value changes.
        view.update();
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void fade(float to, long offset, long duration) {
        // The animator finds setAlpha and getAlpha by reflection from the name "alpha", so
        // renaming either one stops the fade.
        ObjectAnimator textFade = ObjectAnimator.ofFloat(this, "alpha", to);
        textFade.setStartDelay(offset);
        textFade.setDuration(duration);
        textFade.setInterpolator(new AccelerateDecelerateInterpolator());
        textFade.start();
    }

}
