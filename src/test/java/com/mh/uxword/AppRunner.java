package com.mh.uxword;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Starts the app the way the launcher does and drives its looper, for the tests and the start
 * command.
 */
public final class AppRunner {

    private AppRunner() {
    }

    /** The activity the manifest names as MAIN/LAUNCHER, created, started and resumed. */
    public static Activity launch() throws ClassNotFoundException {
        // The launcher intent comes from the manifest rather than a named class, so a change of
        // launcher activity is followed. Without a launcher entry the intent is null and this
        // throws.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, as a real launch does.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Follows the activity that was started last, as the system would, and shows it. */
    public static Activity follow() throws ClassNotFoundException {
        // getNextStartedActivity consumes the intent; a second call returns the next one, or null.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Runs the main looper, letting background tasks finish, until done holds (10 s at most). */
    public static void waitFor(BooleanSupplier done) {
        // The wall clock bounds the wait, because the looper's own clock only moves through idle
        // calls.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // The short sleep gives real background threads time to post their results before
                // the main looper runs them.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the queued work and animations of the next seconds run. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    }

    /** Lets 3 s pass frame by frame, drawing the window each frame as the screen would. */
    public static void frames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Before layout the decor view can be 0 wide or high, and createBitmap throws on 0, hence
        // the minimum of 1.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        // 150 frames of 20 ms make the 3 s.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // the frame time that view animations read; here only the screen's own draw sets it
            ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            root.draw(canvas);
        }
    }

    /** Draws the whole window of the activity, as laid out, into a PNG file. */
    public static void screenshot(Activity activity, String file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Unlike frames, this has no minimum size: an activity that is not yet laid out makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
