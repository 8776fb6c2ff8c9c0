/*
 * Draws one grid cell on a canvas from its states and text lines, with an alpha that can fade over
 * time.
 */
package com.mh.xwordlib.interfaces;

import android.graphics.Canvas;

public interface XCellDrawInfo {
    void onDraw(Canvas c);

    void setCellState(XCellState... cellStates);

    String[] getText();

    void setText(String... text);

    void setAlpha(float alpha);

    float getAlpha();

    void fade(float alpha, long delay, long duration);
}
