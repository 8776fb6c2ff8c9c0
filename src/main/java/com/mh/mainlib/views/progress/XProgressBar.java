/*
 * Draws a horizontal bar from three layers of a LayerDrawable: a full-width background, then a
 * secondary and a primary fill scaled to percentages. Each setter stores its value and recomputes
 * the layer bounds at once. A global layout listener, registered only while the bar is attached,
 * recomputes the bounds whenever the window lays out, so they follow the view's size. onDraw only
 * paints the layers inside bounds already set.
 */
package com.mh.mainlib.views.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

public class XProgressBar extends View {

	/**
	 * Percentage in the 0 to 100 range; resize divides it by 100 to get the filled fraction of the
	 * width.
	 */
	private float progress;
	private float secondaryProgress;
	private Drawable drawable;
	/**
	 * Created once in init and kept, so the very same instance can be removed when the bar is
	 * detached.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

	public XProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public XProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public XProgressBar(Context context) {
		super(context);
		init();
	}

	private void init() {
		layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				resize();
			}
		};
	}

	/**
	 * The listener sits on the window's observer only while the bar is attached, so a detached bar
	 * is neither kept alive nor resized by the window.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		super.onDetachedFromWindow();
	}

	/**
	 * Does nothing until a drawable is set; the drawable must be a LayerDrawable holding all three
	 * layer ids, because the cast and the setBounds calls below rely on it.
	 */
	private void resize() {
		if (drawable == null) return;
		LayerDrawable layeredDrawable = (LayerDrawable) drawable;
		Drawable background = layeredDrawable.findDrawableByLayerId(android.R.id.background);
		Drawable progress = layeredDrawable.findDrawableByLayerId(android.R.id.progress);
		Drawable secondaryProgress = layeredDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);
		Rect rect = new Rect(0, 0, getWidth(), getHeight());
		// Worked example: progress 25 on a 200 px wide bar gives 0.25, so the progress layer spans
		// 0 to 50.
		float progressPercentage = this.progress / 100;
		float secondaryProgressPercentage = this.secondaryProgress / 100;

		background.setBounds(new Rect(rect.left, rect.top, rect.right, rect.bottom));
		// The cast truncates, so a right edge of 33.9 px becomes 33.
		progress.setBounds(new Rect(rect.left, rect.top, (int) (rect.right * progressPercentage) , rect.bottom));
		secondaryProgress.setBounds(new Rect(rect.left, rect.top, (int) (rect.right * secondaryProgressPercentage) , rect.bottom));
		// Requests a redraw so the new bounds are painted.
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (drawable == null) return;
		LayerDrawable layeredDrawable = (LayerDrawable) drawable;
		Drawable background = layeredDrawable.findDrawableByLayerId(android.R.id.background);
		Drawable progress = layeredDrawable.findDrawableByLayerId(android.R.id.progress);
		Drawable secondaryProgress = layeredDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);

		background.draw(canvas);
		// Secondary is painted before primary, so the primary fill stays on top where the two
		// overlap.
		secondaryProgress.draw(canvas);
		progress.draw(canvas);
	}

	public void setProgress(float progress) {
		this.progress = progress;
		resize();
	}

	public void setSecondaryProgress(float secondaryProgress) {
		this.secondaryProgress = secondaryProgress;
		resize();
	}

	/**
	 * Before the first layout the width is 0, so every layer gets empty bounds until the layout
	 * listener calls resize again.
	 */
	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
		resize();
	}
}
