package com.mh.xwordlib.interfaces;

/**
 * A view that draws a word layout and reports touches.
 */
public interface XView {
    /** Sets a new {@link XWordDrawInfo} and updates the view. */
    void setDrawInfo(XWordDrawInfo drawInfo);

    /**
     * Redraws the view with its current draw info.
     */
    void update();

    /** Sets a touch listener. */
    void setTouchListener(TouchListener touchListener);
}
