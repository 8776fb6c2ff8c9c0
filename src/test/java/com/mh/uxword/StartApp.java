package com.mh.uxword;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command of the README: launches the app from its launcher inside Robolectric, waits
 * for the conversion to hand over to the main screen and writes a screenshot of both screens to
 * target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity convert = AppRunner.launch();
        AppRunner.screenshot(convert, "target/screen-1-convert.png");
        // The conversion screen finishes itself when it hands over, so the next activity is
        // followed only after that.
        AppRunner.waitFor(convert::isFinishing);
        Activity main = AppRunner.follow();
        // The main screen counts as ready only once its recycler has an adapter with at least one
        // item. Before that, the screenshot would show an empty list.
        AppRunner.waitFor(() -> {
            RecyclerView list = main.findViewById(com.mh.newversionlib.R.id.recycler);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        AppRunner.settle();
        AppRunner.screenshot(main, "target/screen-2-main.png");
        System.out.println("Started " + convert.getLocalClassName() + ", then " + main.getLocalClassName()
                + ": screenshots in target/screen-1-convert.png and target/screen-2-main.png");
    }
}
