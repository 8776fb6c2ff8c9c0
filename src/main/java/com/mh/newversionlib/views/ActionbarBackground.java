/*
 * A Drawable for the action bar that fills its bounds with the current colour. It adds a light
 * 4-pixel strip on the top and left edges and a dark one on the bottom and right. animateToColor
 * and start record a start time and start and end colours, then schedule mUpdater about every 16
 * ms. Each run blends the RGB channels linearly until the duration has passed. The constructor
 * attaches the drawable to the ActionBar; below API 17 it uses a custom callback that sets the
 * background again on each invalidation.
 */
package com.mh.newversionlib.views;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.ActionBar;

import java.util.Random;

public class ActionbarBackground extends Drawable implements Animatable {
   private static final Random mRandom = new Random();
   private static final long ANIMATION_DURATION = 500;
   /**
    * Integer division gives 16 ms per frame.
    */
   private static final long FRAME_DURATION = 1000 / 60;
   /**
    * Semi-transparent white for the lit edges; DIM_COLOR is semi-transparent black for the shaded
    * ones.
    */
   private static final int ACCENT_COLOR = 0x33ffffff;
   private static final int DIM_COLOR = 0x33000000;
   private final Paint mPaint = new Paint();

   private boolean mIsRunning;
   private long duration = ANIMATION_DURATION;
   private long mStartTime;
   private int mStartColor;
   private int mEndColor;
   private int mCurrentColor = Color.LTGRAY;
   /**
    * Entry 0 is the neutral colour that neutral() restores.
    */
   private int[] colors;

   public ActionbarBackground(final ActionBar actionBar, int[] colors, int duration) {
      this.colors = colors;
      this.duration = duration;
      // A Handler made with no arguments binds to the current thread's Looper, so construction
      // must happen on a thread that has one, such as the UI thread.
      final Handler handler = new Handler();
      final Callback callback = new Callback() {
         @Override
         public void invalidateDrawable(Drawable who) {
            // Setting the background again is how the action bar is made to redraw below API 17.
            actionBar.setBackgroundDrawable(who);
         }

         @Override
         public void scheduleDrawable(Drawable who, Runnable what, long when) {
            // The when values come from SystemClock.uptimeMillis, matching the Handler's
            // postAtTime clock.
            handler.postAtTime(what, when);
         }

         @Override
         public void unscheduleDrawable(Drawable who, Runnable what) {
            handler.removeCallbacks(what);
         }
      };
      int sdkVersion = Build.VERSION.SDK_INT;
      // From API 17 the action bar becomes this drawable's callback when it is set as the
      // background, so no custom callback is needed.
      if (sdkVersion < 17) {
         setCallback(callback);
      } else {
         actionBar.setBackgroundDrawable(this);
      }
   }

   @Override
   public void draw(Canvas canvas) {
      Rect bounds = getBounds();
      mPaint.setColor(mCurrentColor);
      canvas.drawRect(bounds, mPaint);
      mPaint.setColor(ACCENT_COLOR);
      // The top strip spans the full width, and the left strip fills between the top and bottom
      // strips.
      canvas.drawRect(bounds.left,bounds.top,bounds.right,bounds.top+4,mPaint);
      canvas.drawRect(bounds.left,bounds.top+4,bounds.left+4,bounds.bottom-4,mPaint);
      mPaint.setColor(DIM_COLOR);
      canvas.drawRect(bounds.left,bounds.bottom-4,bounds.right,bounds.bottom,mPaint);
      canvas.drawRect(bounds.right-4,bounds.top+4,bounds.right,bounds.bottom-4,mPaint);
   }

   @Override
   public int getOpacity() {
      return PixelFormat.TRANSLUCENT;
   }

   @Override
   public void setAlpha(int i) {
      // Both setAlpha and setColorFilter throw UnsupportedOperationException, so a caller that
      // uses them will fail.
      oops("setAlpha(int)");
   }

   @Override
   public void setColorFilter(ColorFilter colorFilter) {
      oops("setColorFilter(ColorFilter)");
   }

   public void animateToColorIndex(final int index){
      animateToColor(colors[index]);
   }

   public void animateToColor(int color){
      // While an animation runs, only the target changes; the old start colour and start time are
      // kept, so it still ends at the original deadline.
      if (!isRunning()) {
         mIsRunning = true;
         mStartTime = AnimationUtils.currentAnimationTimeMillis();
         mStartColor = mCurrentColor;
         mEndColor = color;
         scheduleSelf(mUpdater, SystemClock.uptimeMillis() + FRAME_DURATION);
      } else {
         mEndColor = color;
      }
      invalidateSelf();
   }

   @Override
   public void start() {
      if (!isRunning()) {
         mIsRunning = true;
         mStartTime = AnimationUtils.currentAnimationTimeMillis();
         // start animates between two random colours.
         mStartColor = randomColor();
         mEndColor = randomColor();
         scheduleSelf(mUpdater, SystemClock.uptimeMillis() + FRAME_DURATION);
         invalidateSelf();
      }
   }

   public void neutral(){
      // Stops any animation and snaps to the neutral colour colors[0].
      stop();
      mCurrentColor = colors[0];
      invalidateSelf();
   }

   @Override
   public void stop() {
      if (isRunning()) {
         unscheduleSelf(mUpdater);
         mIsRunning = false;
      }
   }

   @Override
   public boolean isRunning() {
      return mIsRunning;
   }

   private void oops(String message) {
      throw new UnsupportedOperationException("ColorAnimationDrawable doesn't support "+message);
   }

   private static int randomColor() {
      // The mask keeps the RGB bits and clears the alpha byte.
      return mRandom.nextInt() & 0x00ffffff;
   }

   private static int evaluate(float fraction, int startValue, int endValue) {
      // Linear interpolation; for example, fraction 0.5 from 0 to 200 gives 100.
      return (int) (startValue + fraction * (endValue - startValue));
   }

   private final Runnable mUpdater = new Runnable() {
      @Override public void run() {
         // Measured on the same clock as mStartTime.
         long elapsedTime = AnimationUtils.currentAnimationTimeMillis() - mStartTime;
         // The last frame lands exactly on the end colour.
         if (elapsedTime >= duration) {
            stop();
            mCurrentColor = mEndColor;
            invalidateSelf();
         } else {
            // For example, 125 ms into a 500 ms animation gives a fraction of 0.25.
            float fraction = (float)elapsedTime / duration;

            // Color.rgb rebuilds each frame's colour as fully opaque from the blended channels.
            mCurrentColor = Color.rgb(evaluate(fraction, Color.red(mStartColor), Color.red(mEndColor)),
                                      evaluate(fraction, Color.green(mStartColor), Color.green(mEndColor)),
                                      evaluate(fraction, Color.blue(mStartColor), Color.blue(mEndColor)));

            // Each frame schedules the next, until the elapsed time reaches the duration.
            scheduleSelf(mUpdater, SystemClock.uptimeMillis() + FRAME_DURATION);
            invalidateSelf();
         }
      }
   };
}
