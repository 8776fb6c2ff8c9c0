/*
 * Follows a fresh install from the launcher intent through ConvertActivity to MainActivity and
 * checks the first screen: open drawer, the three English easy puzzles, English in the language
 * switcher and easy in the difficulty view.
 */
package com.mh.uxword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mh.newversionlib.views.DifficultyView;
import com.mh.xwordlib.Difficulty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** Launcher -> conversion -> main screen, whose drawer lists the English easy puzzles. */
    @Test
    public void launcherOpensMainWithPuzzleListOfDefaultLanguageAndDifficulty() throws Exception {
        Activity convert = AppRunner.launch();
        assertTrue(convert instanceof ConvertActivity);
        // Conversion runs even with no old data; the main screen is started only after it
        // finishes.
        AppRunner.waitFor(convert::isFinishing);
        Activity main = AppRunner.follow();
        assertTrue(main instanceof MainActivity);
        RecyclerView list = main.findViewById(com.mh.newversionlib.R.id.recycler);
        // The list fills asynchronously, so the looper is driven until the adapter has items.
        AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Lets queued work and animations run before drawer and views are read.
        AppRunner.settle();

        DrawerLayout drawer = main.findViewById(com.mh.newversionlib.R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        assertEquals(3, list.getAdapter().getItemCount());
        TextView first = list.getChildAt(0).findViewById(com.mh.newversionlib.R.id.tvId);
        assertEquals("1", first.getText().toString());
        TextSwitcher language = main.findViewById(com.mh.newversionlib.R.id.languageView)
                .findViewById(com.mh.newversionlib.R.id.tvLanguage);
        // A TextSwitcher holds two TextViews; getCurrentView gives the one shown.
        assertEquals("English", ((TextView) language.getCurrentView()).getText().toString());
        DifficultyView difficulty = main.findViewById(com.mh.newversionlib.R.id.difficultyView);
        assertEquals(Difficulty.EASY, difficulty.getCurrentDifficulty());
    }
}
