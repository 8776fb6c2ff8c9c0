/*
 * Pairs a background drawable with a text Paint, giving the cells what they need to draw one
 * visual state. The private constructor means instances come only from the static factories. Each
 * factory loads a named drawable resource and builds a new Paint that is opaque black,
 * antialiased, dithered, centre-aligned, fake bold and sized to the given common text size. The
 * plain question and answer states use stroke width 1.5, and the other states use 2.5. Cells reset
 * the paint's alpha right before each draw, so one state can be shared by many cells.
 */
package com.mh.mainlib.views.cellstate;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.mh.mainlib.R;
import com.mh.xwordlib.interfaces.XCellState;

public class XCellStateImpl implements XCellState {

    /**
     * Cells set the bounds and alpha of this drawable each time they draw, so whichever cell draws
     * last leaves its values on it.
     */
    private Drawable drawableBackground;
    /**
     * The centre alignment is why the cells pass the horizontal midpoint of their bounds as the
     * text x coordinate.
     */
    private Paint paint;

    /**
     * Takes the two objects as given; callers go through the factories below.
     */
    private XCellStateImpl(Drawable drawableBackground, Paint paint) {
        this.drawableBackground = drawableBackground;
        this.paint = paint;
    }

    @Override
    public Drawable drawableBackground() {
        return drawableBackground;
    }

    @Override
    public Paint paint() {
        return paint;
    }

    /**
     * Builds the normal question state from the question background with a 1.5 stroke width.
     */
    public static XCellStateImpl cellStateQuestion(Context ctx, float commonTextSize) {
        Drawable drawableBackground = ContextCompat.getDrawable(ctx, R.drawable.bg_question);
        Paint paint = new Paint();
        paint.setARGB(0xFF, 0, 0, 0);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(1.5F);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        paint.setTextSize(commonTextSize);
        return new XCellStateImpl(drawableBackground, paint);
    }

    /**
     * Same paint setup as the question state, with the answer background.
     */
    public static XCellStateImpl cellStateAnswer(Context ctx, float commonTextSize) {
        Drawable drawableBackground = ContextCompat.getDrawable(ctx, R.drawable.bg_answer);
        Paint paint = new Paint();
        paint.setARGB(0xFF, 0, 0, 0);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(1.5F);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        paint.setTextSize(commonTextSize);
        return new XCellStateImpl(drawableBackground, paint);
    }

    /**
     * Selected question state: the selection background and a 2.5 stroke width.
     */
    public static XCellStateImpl cellStateQuestionSelection(Context ctx, float commonTextSize) {
        Drawable drawableBackground = ContextCompat.getDrawable(ctx, R.drawable.bg_selection_question);
        Paint paint = new Paint();
        paint.setARGB(0xFF, 0, 0, 0);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(2.5F);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        paint.setTextSize(commonTextSize);
        return new XCellStateImpl(drawableBackground, paint);
    }

    /**
     * Selected answer state, with a 2.5 stroke width.
     */
    public static XCellStateImpl cellStateAnswerSelection(Context ctx, float commonTextSize) {
        Drawable drawableBackground = ContextCompat.getDrawable(ctx, R.drawable.bg_selection_answer);
        Paint paint = new Paint();
        paint.setARGB(0xFF, 0, 0, 0);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(2.5F);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        paint.setTextSize(commonTextSize);
        return new XCellStateImpl(drawableBackground, paint);
    }

    /**
     * State for the answer cell currently being edited within the selection, with its own
     * background.
     */
    public static XCellStateImpl cellStateAnswerCurrentSelection(Context ctx, float commonTextSize) {
        Drawable drawableBackground = ContextCompat.getDrawable(ctx, R.drawable.bg_selection_current_answer);
        Paint paint = new Paint();
        paint.setARGB(0xFF, 0, 0, 0);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(2.5F);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        paint.setTextSize(commonTextSize);
        return new XCellStateImpl(drawableBackground, paint);
    }

    /**
     * Solved answer state, with a 2.5 stroke width.
     */
    public static XCellStateImpl cellStateAnswerCorrect(Context ctx, float commonTextSize) {
        Drawable drawableBackground = ContextCompat.getDrawable(ctx, R.drawable.bg_correct_answer);
        Paint paint = new Paint();
        paint.setARGB(0xFF, 0, 0, 0);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(2.5F);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        paint.setTextSize(commonTextSize);
        return new XCellStateImpl(drawableBackground, paint);
    }

    /**
     * Solved question state; it loads the same correct-answer background as the solved answer
     * state.
     */
    public static XCellStateImpl cellStateQuestionCorrect(Context ctx, float commonTextSize) {
        Drawable drawableBackground = ContextCompat.getDrawable(ctx, R.drawable.bg_correct_answer);
        Paint paint = new Paint();
        paint.setARGB(0xFF, 0, 0, 0);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeWidth(2.5F);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        paint.setTextSize(commonTextSize);
        return new XCellStateImpl(drawableBackground, paint);
    }
}
