/*
 * Base for the small arrow shapes drawn on the crossword grid beside cell (x, y). Each subclass
 * builds its path once at the origin and turns cell coordinates into pixel offsets. onDraw moves
 * the path to those offsets, paints it with the current alpha and moves it back. setAlpha asks the
 * owning view to update, and fade animates the alpha through setAlpha.
 */
package com.mh.xwordlib.views.arrows;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.mh.xwordlib.interfaces.XView;

public abstract class Arrow {
    private Path path;
    private Paint p;
    private XView v;
    private int x, y, cellSize;
    private float alpha = 1;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * onCreatePath runs here, before any subclass fields are set, so implementations must build
     * the shape only from the cellSize argument.
     */
    public Arrow(XView v, int cellSize, int x, int y, Paint p) {
        this.v = v;
        this.cellSize = cellSize;
        this.x = x;
        this.y = y;
        this.path = onCreatePath(cellSize);
        this.p = p;
    }

    public Arrow(XView v, int cellSize, int x, int y) {
        this(v, cellSize, x, y, defaultPaint());
    }

    private static Paint defaultPaint() {
        Paint p = new Paint();
        p.setColor(0xff000000);
        return p;
    }

    protected abstract int getXOffset(int x, int y, int cellSize);

    protected abstract int getYOffset(int x, int y, int cellSize);

    protected abstract Path onCreatePath(int cellSize);

    public void onDraw(Canvas c) {
        final int x = getXOffset(this.x, y, cellSize);
        final int y = getYOffset(this.x, this.y, cellSize);
        // Scales alpha from 0..1 to 0..255, for example 0.5 gives 127; this overwrites the alpha
        // of whatever Paint was passed in.
        p.setAlpha((int) (getAlpha() * 255));
        // Move the shared path into place and restore it afterwards
        path.offset(x, y);
        c.drawPath(path, p);
        path.offset(-x, -y);
    }

    /**
     * Must stay public because the ObjectAnimator in fade finds it by the property name alpha;
     * each frame then asks the view to redraw.
     */
    @SuppressWarnings("WeakerAccess")
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        v.update();
    }

    public float getAlpha() {
        return alpha;
    }

    public void fade(float alpha, long delay, long time) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", alpha);
        animator.setStartDelay(delay);
        animator.setDuration(time);
        animator.start();
    }
}
