/*
 * Pans and pinch-zooms a content area of given dimensions and reports taps and long presses in
 * content coordinates. Touch events go first to a gesture detector for taps and long presses; when
 * it does not consume them, a scale detector changes the zoom around the pinch focus and pointer
 * tracking pans the translation. onDraw scales the canvas about the focus, translates it, then
 * reads the resulting clip bounds, which both map touches into content space and drive
 * clipToBorder, which nudges the translation back toward the content. Zoom, translation, focus and
 * clip bounds are shared between the gesture callbacks and drawing.
 */
package com.mh.xwordlib.views.zoomview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.core.view.MotionEventCompat;

import com.mh.xwordlib.interfaces.TouchListener;

public class ZoomView extends View {

    public static final String TAG = "ZoomView";
    public static final int SDK_HARDWARE_ACCELERATION = 21;

    private TouchListener touchListener;

    /**
     * Visible part of content space after the zoom and pan transform, refreshed in each onDraw and
     * read by adjustedPoint; center() also overwrites it.
     */
    private Rect clipBounds = new Rect();
    /**
     * Midpoint recorded at the last correction; clipToBorder acts only when the midpoint moves
     * more than 0.5 from it.
     */
    private RectF lastClipBounds = new RectF();
    private PointF pointHelper = new PointF();

    private PointF content = new PointF();
    private PointF lastTouch = new PointF();

    private PointF translate = new PointF();
    private PointF focus = new PointF();

    private final int INVALID_POINTER_ID = -1;
    /**
     * Id of the pointer that drives panning, or INVALID_POINTER_ID when no finger is being
     * tracked.
     */
    private int activePointer = INVALID_POINTER_ID;

    /**
     * Kept within [minZoom, maxZoom] by setZoom.
     */
    private float currentZoom;
    private float minZoom;
    private float maxZoom;
    private boolean alignToBounds = false;

    private ScaleGestureDetector scaleDetector;
    private final ScaleGestureDetector.SimpleOnScaleGestureListener scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            ZoomView.this.setFocus(detector.getFocusX(), detector.getFocusY());
            return true;
        }

        public boolean onScale(ScaleGestureDetector detector) {
            // The factor is relative to the previous scale event, so multiplying it into the
            // current zoom accumulates the pinch; e.g. zoom 2.0 with factor 1.1 gives 2.2.
            ZoomView.this.zoomTo(detector.getScaleFactor());

            return true;
        }

        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    };
    private GestureDetector gestureDetector;
    private final GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        public void	onLongPress(MotionEvent e) {
            PointF adjustedTouch = ZoomView.this.adjustedPoint(new PointF(e.getX(0), e.getY(0)));
            if (ZoomView.this.touchListener != null) {
                ZoomView.this.touchListener.onLongTouch(adjustedTouch, ZoomView.this.currentZoom);
            }
            invalidate();
        }

        // Returning false here keeps ACTION_DOWN from being reported as handled, so onTouchEvent
        // still records lastTouch and the active pointer.
        public boolean	onDown(MotionEvent e){return false;};
        public boolean	onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){return false;}
        public void	onShowPress(MotionEvent e){}
        public boolean	onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){return false;}
        // Returning true makes onTouchEvent return early for this event, skipping the scale and
        // pan handling.
        public boolean	onSingleTapUp(MotionEvent e) {
            PointF adjustedTouch = ZoomView.this.adjustedPoint(new PointF(e.getX(0), e.getY(0)));
            if (ZoomView.this.touchListener != null) {
                ZoomView.this.touchListener.onTouch(adjustedTouch, ZoomView.this.currentZoom);
            }
            invalidate();
            return true;
        }
    };

    public ZoomView(Context context) {
        super(context);
        this.init();
    }

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public ZoomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    public final void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    private PointF adjustedPoint(PointF touch) {
        // Maps a view pixel into content coordinates through the last clip bounds; e.g. a
        // 1000-wide view with clip left 100 and width 500 maps x=400 to 100 + 500*0.4 = 300.
        return new PointF(this.clipBounds.left + (this.clipBounds.width() * (touch.x / this.getWidth())), this.clipBounds.top + (this.clipBounds.height() * (touch.y / this.getHeight())));
    }

    public final void setContentDimensions(float width, float height) {
        // Dimensions are truncated toward zero, e.g. 320.7 becomes 320.
        this.content.set((float)((int)width), (float)((int)height));
        this.invalidate();
    }

    public final void setZoom(float zoom) {
        this.currentZoom = zoom;
        // Clamps the zoom; with the defaults 0.5 and 5.0, a request of 7 becomes 5.
        this.currentZoom = Math.max(this.minZoom, Math.min(zoom, this.maxZoom));
        this.invalidate();
    }

    public final void zoomTo(float zoom) {
        this.setZoom(this.currentZoom * zoom);
        this.invalidate();
    }

    public final float getZoomToFitFactor() {
        // Largest zoom at which the content fits on both axes: a 1080x1920 view with 540x540
        // content gives min(2, 3.56) = 2.
        return Math.min((float)this.getWidth() / this.content.x, (float)this.getHeight() / this.content.y);
    }

    public final void zoomToFit() {
        // Pan is reset first so the fitted content starts from the origin rather than an earlier
        // offset.
        this.setTranslation(0.0F, 0.0F);
        this.setZoom(this.getZoomToFitFactor());
        this.invalidate();
    }

    private final void clipToBorder(Rect clip) {
        // With alignToBounds set, no correction is applied and the view only redraws.
        if (this.alignToBounds) {
            this.invalidate();
        } else {
            // All four values are the clip's midpoint on their axis, so the checks below compare
            // the visible center, not its edges, against the content range.
            int curLeft = (clip.left + clip.right) / 2;
            int curRight = (clip.right + clip.left) / 2;
            int curTop = (clip.top + clip.bottom) / 2;
            int curBottom = (clip.top + clip.bottom) / 2;
            // Correcting only after the midpoint has moved more than half a unit lets the
            // invalidate-driven redraw cycle stop once the view settles.
            if (Math.abs((float)curLeft - this.lastClipBounds.left) > 0.5F || Math.abs((float)curRight - this.lastClipBounds.right) > 0.5F || Math.abs((float)curTop - this.lastClipBounds.top) > 0.5F || Math.abs((float)curBottom - this.lastClipBounds.bottom) > 0.5F) {
                this.lastClipBounds.set((float)curLeft, (float)curTop, (float)curRight, (float)curBottom);
                if (curLeft < 0) {
                    // Moves by a fifth of the overshoot, or by one unit when within 10; e.g. a
                    // midpoint of -53 translates by -53/5 = -10 in integer division.
                    this.translateBy(Math.abs(curLeft) > 10 ? (float)(curLeft / 5) : -1.0F, 0.0F);
                }

                if (curTop < 0) {
                    this.translateBy(0.0F, Math.abs(curTop) > 10 ? (float)(curTop / 5) : -1.0F);
                }

                if ((float)curRight > this.content.x) {
                    // E.g. a midpoint of 700 with content width 600 overshoots by 100, so the view
                    // translates by 20.
                    this.translateBy(Math.abs(curRight) - this.content.x > 10.0F ? ((float)curRight - this.content.x) / 5.0F : 1.0F, 0.0F);
                }

                if ((float)curBottom > this.content.y) {
                    this.translateBy(0.0F, Math.abs(curBottom) - this.content.y > 10.0F ? ((float)curBottom - this.content.y) / 5.0F : 1.0F);
                }

                this.invalidate();
            }

        }
    }

    public final void setTranslation(float x, float y) {
        this.translate.set(x, y);
    }

    public final void translateBy(float x, float y) {
        this.setTranslation(this.translate.x + x, this.translate.y + y);
    }

    public final void setFocus(float x, float y) {
        this.focus.set(x, y);
    }

    public final void center() {
        // Overwrites clipBounds with the window's visible frame until the next onDraw refreshes
        // it.
        this.getWindowVisibleDisplayFrame(this.clipBounds);
        // Half the slack between view size and scaled content, divided by zoom because translation
        // applies after scaling, centers the content; e.g. width 1080, content 500 at zoom 2 gives
        // (1080-1000)/2/2 = 20.
        float minX = (float)this.getWidth() - this.content.x * this.currentZoom;
        float minY = (float)this.getHeight() - this.content.y * this.currentZoom;
        this.setTranslation(minX / 2.0F * 1.0F / this.currentZoom, minY / 2.0F * 1.0F / this.currentZoom);
    }

    private final void transformCanvas(Canvas canvas) {
        // Scaling comes before translating, so translation is in content units, which is why pan
        // deltas are divided by the zoom.
        canvas.scale(this.currentZoom, this.currentZoom, this.focus.x, this.focus.y);
        canvas.translate(this.translate.x, this.translate.y);
    }

    public final void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
        Log.i(TAG, "Set Min Zoom : " + this.minZoom);
    }

    public final void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
        Log.i(TAG, "Set Max Zoom : " + this.maxZoom);
    }

    private final void init() {
        this.setLayerType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
        this.scaleDetector = new ScaleGestureDetector(this.getContext(), this.scaleListener);
        this.gestureDetector = new GestureDetector(this.getContext(), gestureListener);
        this.setMinZoom(0.5F);
        this.setMaxZoom(5.0F);
        this.setTranslation(0.0F, 0.0F);
        this.setFocus(0.0F, 0.0F);
        // Multiplies the initial zero zoom, which setZoom clamps up to the 0.5 minimum; the limits
        // must be set first or the clamp would use zeros.
        this.zoomTo(1.0F);
    }

    public void onDraw(Canvas canvas) {
        this.transformCanvas(canvas);
        // Read after the transform, so the bounds describe the visible region in content
        // coordinates.
        canvas.getClipBounds(this.clipBounds);
        this.clipToBorder(this.clipBounds);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Taps and long presses consumed here skip the scale detector and panning entirely.
        boolean handled = gestureDetector.onTouchEvent(event);
        if (handled) {
            return handled;
        }
        else {
            // The scale detector sees every remaining event, and the switch below still pans by
            // the active pointer's movement during a pinch.
            scaleDetector.onTouchEvent(event);
            switch (MotionEventCompat.getActionMasked(event)) {
                case MotionEvent.ACTION_DOWN:
                    int pointerIndex = MotionEventCompat.getActionIndex(event);
                    float x = MotionEventCompat.getX(event, pointerIndex);
                    float y = MotionEventCompat.getY(event, pointerIndex);
                    this.lastTouch.set(x, y);
                    // The first pointer becomes the one followed for panning.
                    this.activePointer = MotionEventCompat.getPointerId(event, 0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.activePointer = INVALID_POINTER_ID;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Pan by the distance moved since the last touch, scaled to content space
                    int moveIndex = MotionEventCompat.findPointerIndex(event, this.activePointer);
                    float moveX = MotionEventCompat.getX(event, moveIndex);
                    float moveY = MotionEventCompat.getY(event, moveIndex);
                    this.pointHelper.set(moveX - this.lastTouch.x, moveY - this.lastTouch.y);
                    // E.g. a 40 px drag at zoom 2 pans 20 content units.
                    this.translateBy(this.pointHelper.x / this.currentZoom, this.pointHelper.y / this.currentZoom);
                    this.invalidate();
                    // Updated after translating so the next MOVE measures only its own delta.
                    this.lastTouch.set(moveX, moveY);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    int upPointerIndex = MotionEventCompat.getActionIndex(event);
                    int pointerId = MotionEventCompat.getPointerId(event, upPointerIndex);
                    if (pointerId == this.activePointer) {
                        // When the tracked finger lifts, the other of the first two pointers takes
                        // over and lastTouch is rebased to it so the pan does not jump.
                        int newPointerIndex = upPointerIndex == 0 ? 1 : 0;
                        this.lastTouch.set(MotionEventCompat.getX(event, newPointerIndex), MotionEventCompat.getY(event, newPointerIndex));
                        this.activePointer = MotionEventCompat.getPointerId(event, newPointerIndex);
                    }
            }

            // Claiming the event keeps the later MOVE and UP events of the gesture coming to this
            // view.
            return true;
        }
    }
}
