/*
 * Zoomable view that paints crossword draw info on top of what ZoomView draws. On the first global
 * layout, once the size is known, it computes the fit-to-content zoom, makes it the minimum, zooms
 * to fit and centers, then unregisters so this happens once. setDrawInfo sizes the content from
 * the draw info and schedules a redraw.
 */
package com.mh.mainlib.views.xview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.mh.xwordlib.interfaces.XView;
import com.mh.xwordlib.interfaces.XWordDrawInfo;
import com.mh.xwordlib.views.zoomview.ZoomView;

public class XViewImpl extends ZoomView implements XView, ViewTreeObserver.OnGlobalLayoutListener {

	private XWordDrawInfo drawInfo;

	public XViewImpl(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public XViewImpl(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public XViewImpl(final Context context) {
		super(context);
		init();
	}


	private final void init() {
		// Registered in the constructor and removed at the end of the first onGlobalLayout call.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}


	@Override
	public void onGlobalLayout() {
		// Calculate the zoom factor needed to display the entire crossword
		final float zoom = getZoomToFitFactor();

		// Set the minimum zoom level to zoom.  This prevents the user
		// from trying to zoom out further than the crossword.
		setMinZoom(zoom);

		// Zoom to fit
		zoomToFit();
		center();

		// removeOnGlobalLayoutListener exists from API 16 (Jelly Bean) on; older releases only
		// have the deprecated removeGlobalOnLayoutListener.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			getViewTreeObserver().removeOnGlobalLayoutListener(this);
		} else {
			getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
	}

	@Override
	public void setDrawInfo(final XWordDrawInfo drawInfo) {
		this.drawInfo = drawInfo;
		// The first two entries of contentSize() become the content dimensions, so that array
		// needs at least two elements.
		setContentDimensions(this.drawInfo.contentSize()[0], this.drawInfo.contentSize()[1]);
		update();
	}

	@Override
	public void update() {
		// postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
		postInvalidate();
	}


	@Override
	public void onDraw(Canvas canvas) {
		// Save and restore bracket both the zoom drawing and the draw info, and the draw info is
		// painted after super so it lies on top.
		canvas.save();
		super.onDraw(canvas);
		if (drawInfo != null) drawInfo.onDraw(canvas);
		canvas.restore();
	}
}
