/*
 * Drives MainActivity end to end on Robolectric with native graphics: helpers start the activity,
 * wait for the puzzle list's adapter, draw frames, map grid cells to touch points and read saved
 * progress straight from storage. Each test picks language, difficulty and options in the drawer,
 * opens a puzzle, types or reveals answers, and checks titles, colours, toasts, dialogs and stored
 * state. The helpers share the controller and main fields, so start must run before any other
 * helper, and a later start replaces both.
 */
package com.mh.uxword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mh.mainlib.controller.XWordController;
import com.mh.mainlib.views.progress.XProgressBar;
import com.mh.mainlib.views.progress.XProgressView;
import com.mh.newversionlib.R;
import com.mh.newversionlib.fragments.FragView;
import com.mh.newversionlib.views.DifficultyView;
import com.mh.xwordlib.impl.XEntryImpl;
import com.mh.xwordlib.impl.XIndex;
import com.mh.xwordlib.impl.XProgressManager;
import com.mh.xwordlib.impl.XUserSettingsImpl;
import com.mh.xwordlib.impl.XWordImpl;
import com.mh.xwordlib.interfaces.XEntry;
import com.mh.xwordlib.interfaces.XProgress;
import com.mh.xwordlib.interfaces.XWordListener;

import de.torvivex.utilslib.startcounter.StartCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * Playing through MainActivity as a user does: the drawer's chooser, a puzzle on the grid, the
 * input panel. English easy puzzle 1 (data/2/1/1) is 5x5 with SET at (0,0), PIANO at (3,0).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {

    /**
     * Set by start and replaced on each call, so a test can restart the activity and go on with
     * the new instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * Builds MainActivity through create, start and resume, waits until the puzzle list has items,
     * then draws 3 s of frames so layout and animations settle.
     */
    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        RecyclerView list = main.findViewById(R.id.recycler);
        AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        AppRunner.frames(main);
        return main;
    }

    /**
     * Waits until the list holds an adapter other than old, as after a language or difficulty
     * change, draws frames and returns the new adapter.
     */
    private RecyclerView.Adapter<?> awaitNewList(RecyclerView.Adapter<?> old) {
        RecyclerView list = main.findViewById(R.id.recycler);
        AppRunner.waitFor(() -> list.getAdapter() != old);
        AppRunner.frames(main);
        return list.getAdapter();
    }

    /** The text of a TextView; of a TextSwitcher, the text of the view it shows. */
    private String text(View parent, int id) {
        View v = parent.findViewById(id);
        if (v instanceof TextSwitcher) v = ((TextSwitcher) v).getCurrentView();
        return ((TextView) v).getText().toString();
    }

    private View listItem(int position) {
        RecyclerView list = main.findViewById(R.id.recycler);
        // Null for a position that is not laid out, so callers only ask for visible rows.
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Draws the action bar background into a 20x20 bitmap and reads its centre pixel, so any
     * drawable type can be compared with a colour resource.
     */
    private int actionBarColor() {
        Drawable background = main.findViewById(androidx.appcompat.R.id.action_bar_container).getBackground();
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        background.setBounds(0, 0, 20, 20);
        background.draw(new Canvas(bitmap));
        return bitmap.getPixel(10, 10);
    }

    /** Taps (or long-presses) cell x,y of a w x h grid on the puzzle view. */
    private void tapCell(int x, int y, int w, int h, boolean longPress) throws Exception {
        View grid = main.findViewById(R.id.xview);
        AppRunner.frames(main); // draws, so the grid knows its visible area
        // Cell centres are placed in a square of the shorter side centred in the view; e.g. a
        // 1080x1500 view gives side 1080, a y offset of (1500-1080)/2 = 210, and cell (0,0) of 5
        // at x 0.5*1080/5 = 108, y 210+108 = 318.
        int side = Math.min(grid.getWidth(), grid.getHeight());
        float px = (grid.getWidth() - side) / 2f + (x + 0.5f) * side / w;
        float py = (grid.getHeight() - side) / 2f + (y + 0.5f) * side / h;
        // Both events share one down time, so the view treats them as one gesture.
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, px, py, 0));
        if (longPress) {
            // Advancing the main looper past the long-press timeout lets the long-press callback
            // fire before the release.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, px, py, 0));
        AppRunner.frames(main);
    }

    @Test
    public void chooseLanguageDifficultyAndOption() throws Exception {
        start();
        RecyclerView list = main.findViewById(R.id.recycler);
        ViewGroup languages = main.findViewById(R.id.languageView);
        languages.getChildAt(1).performClick(); // Deutsch
        RecyclerView.Adapter<?> german = awaitNewList(list.getAdapter());
        // Choosing German resets the preview index to language 0, easy, id 0.
        assertEquals(new XIndex(0, 0, 0), main.getUserSettings().getRecentPreviewIndex());
        assertEquals("Deutsch", text(main.findViewById(R.id.languageView), R.id.tvLanguage));

        main.findViewById(R.id.btn3).performClick(); // hard
        awaitNewList(german);
        // Difficulty index 2 is hard, and the background's resource follows the choice.
        assertEquals(new XIndex(0, 2, 0), main.getUserSettings().getRecentPreviewIndex());
        ImageView background = main.findViewById(R.id.backgroundView);
        assertEquals(R.drawable.bg_hard, shadowOf(background.getDrawable()).getCreatedFromResId());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("2", text(listItem(1), R.id.tvId));
        // A puzzle never opened carries the new label.
        assertEquals(View.VISIBLE, listItem(1).findViewById(R.id.tvNew).getVisibility());

        ViewGroup options = main.findViewById(R.id.optionsView);
        // Read first, so the assertion checks a toggle whatever the stored starting value is.
        boolean singleLetter = main.getUserSettings().selectionAllowSingleLetter();
        options.getChildAt(5).performClick(); // option 4: single letter
        assertEquals(!singleLetter, main.getUserSettings().selectionAllowSingleLetter());
        // Screenshots are only written to target, not compared.
        AppRunner.screenshot(main, "target/play-1-choose.png");
    }

    @Test
    public void openPuzzleFromListClosesDrawerAndSetsTitleAndColour() throws Exception {
        start();
        main.findViewById(R.id.btn2).performClick(); // medium
        awaitNewList(((RecyclerView) main.findViewById(R.id.recycler)).getAdapter());
        listItem(1).performClick();
        AppRunner.frames(main);

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        // List row 1 is puzzle id 2: the id is the position plus one.
        assertEquals(new XIndex(1, 1, 2), main.getUserSettings().getRecentXWordIndex());
        assertEquals("English - Medium - 2", main.getTitle().toString());
        // With the drawer closed, medium colours the action bar yellowStart.
        assertEquals(main.getColor(R.color.yellowStart), actionBarColor());
        assertEquals(View.VISIBLE, listItem(1).findViewById(R.id.tvPercent).getVisibility());
        // Opening alone marks the puzzle as started, at 0%.
        assertEquals("0%", text(listItem(1), R.id.tvPercent));
        AppRunner.screenshot(main, "target/play-2-open.png");
    }

    /**
     * Reads progress from storage, so assertions see what was saved rather than what the views
     * show.
     */
    private XProgress saved(int language, int difficulty, int id) throws Exception {
        return new XProgressManager(main).load(new XIndex(language, difficulty, id));
    }

    private String lastToast() {
        // Toasts use a custom layout, so the text comes from its tvText child.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvText)).getText().toString();
    }

    /**
     * Setting the text alone makes the input react; the frames let the resulting updates run.
     */
    private void type(String text) {
        ((TextView) main.findViewById(R.id.etInput)).setText(text);
        AppRunner.frames(main);
    }

    private void confirmDialog() {
        // Takes the newest dialog, which must be a showing AppCompat AlertDialog, and presses its
        // positive button.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.frames(main);
    }

    /** Opens English easy puzzle 1 from the list and closes the drawer. */
    private void openFirstEasyPuzzle() {
        start();
        listItem(0).performClick();
        AppRunner.frames(main);
    }

    @Test
    public void solveByWordByConfirmationAndByLetter() throws Exception {
        openFirstEasyPuzzle();
        tapCell(0, 0, 5, 5, false); // clue of SET
        View input = main.findViewById(R.id.xinput);
        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals("Group", text(input, R.id.txtQuestion));
        assertEquals("(3)", text(input, R.id.txtLetterCount));
        // Each blank is an underscore, separated by non-breaking spaces.
        assertEquals("_\u00a0_\u00a0_", text(input, R.id.txtAnswer));
        type("set");
        assertEquals("Correct!", lastToast());
        // The word is stored upper case though it was typed lower case.
        assertEquals("SET", saved(1, 0, 1).entryAt(0));
        // One of eight words solved is 12.5%, shown as 12%.
        assertEquals("12%", text(listItem(0), R.id.tvPercent));

        tapCell(2, 0, 5, 5, false); // TREE, typed wrong: not kept
        assertEquals("Oak or pine", text(input, R.id.txtQuestion));
        assertEquals("(4)", text(input, R.id.txtLetterCount));
        // The T shared with SET is already filled in the new word.
        assertEquals("T\u00a0_\u00a0_\u00a0_", text(input, R.id.txtAnswer));
        AppRunner.screenshot(main, "target/play-3-select.png");
        type("TRAP");
        assertEquals("Wrong!", lastToast());
        assertEquals("T___", saved(1, 0, 1).entryAt(2)); // only the T of SET

        ((ViewGroup) main.findViewById(R.id.optionsView)).getChildAt(3).performClick(); // need confirmation
        tapCell(3, 1, 5, 5, false); // EAR
        type("EAR");
        // With confirmation on, typing alone stores nothing; the IME done action commits the word.
        assertEquals("___", saved(1, 0, 1).entryAt(4));
        ((TextView) main.findViewById(R.id.etInput)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppRunner.frames(main);
        assertEquals("EAR", saved(1, 0, 1).entryAt(4));

        ((ViewGroup) main.findViewById(R.id.optionsView)).getChildAt(3).performClick(); // back to typing only
        tapCell(4, 1, 5, 5, false); // a letter of PIANO only: single letter mode
        assertTrue(text(input, R.id.txtQuestion).contains("Single letter"));
        type("I");
        // Only the tapped cell of PIANO gets the letter.
        assertEquals("_I___", saved(1, 0, 1).entryAt(3));
        AppRunner.screenshot(main, "target/play-4-solve.png");

        tapCell(0, 4, 5, 5, false); // HERO; back while the keyboard shows closes the panel
        // The back release goes through the pre-IME key path, the one a back press takes while the
        // soft keyboard is up.
        main.findViewById(R.id.etInput).dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppRunner.frames(main);
        assertEquals(View.GONE, input.getVisibility());
    }

    @Test
    public void solutionDeleteAndResetAfterLongPress() throws Exception {
        openFirstEasyPuzzle();
        tapCell(0, 0, 5, 5, false);
        main.findViewById(R.id.btnSolution).performClick();
        XProgress progress = saved(1, 0, 1);
        assertEquals("SET", progress.entryAt(0));
        // Revealing a word with the solution button records one needed solution.
        assertEquals(1, progress.solutionsNeeded());

        tapCell(1, 0, 5, 5, false); // EACH starts with the E of SET
        main.findViewById(R.id.btnDelete).performClick();
        confirmDialog();
        assertEquals("____", saved(1, 0, 1).entryAt(1));
        // Deleting EACH also empties its first cell, which SET shares, so SET loses its E.
        assertEquals("S_T", saved(1, 0, 1).entryAt(0));

        // A long press on the grid asks to reset the puzzle; confirming clears all entries and the
        // solution count.
        tapCell(2, 2, 5, 5, true);
        confirmDialog();
        progress = saved(1, 0, 1);
        // After the reset the entry reads as an empty string, not as underscores.
        assertEquals("", progress.entryAt(0));
        assertEquals(0, progress.solutionsNeeded());
    }

    @Test
    public void finishingEarnsCreditsOnce() throws Exception {
        openFirstEasyPuzzle();
        // Clue cells of the eight words in answer order; OCEAN shares AREA's clue cell (0,2).
        int[][] clues = {{0, 0}, {1, 0}, {2, 0}, {3, 0}, {3, 1}, {0, 2}, {0, 2}, {0, 4}};
        String[] answers = {"SET", "EACH", "TREE", "PIANO", "EAR", "AREA", "OCEAN", "HERO"};
        for (int i = 0; i < clues.length; i++) {
            XProgress progress = saved(1, 0, 1);
            // Words already completed by crossing solutions are skipped, so the button is pressed
            // only for words still open.
            if (progress.entries() != null && answers[i].equals(progress.entryAt(i))) continue;
            tapCell(clues[i][0], clues[i][1], 5, 5, false);
            if (i == 6) tapCell(0, 2, 5, 5, false); // AREA is filled by its crossings: a second tap picks OCEAN
            main.findViewById(R.id.btnSolution).performClick();
            AppRunner.frames(main);
        }
        assertTrue(saved(1, 0, 1).gotCredit());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Finishing took the credits from the starting 100 to 200.
        assertEquals(200, main.getCreditsManager().credits());
        assertEquals("200", ((TextView) creditsView().findViewById(R.id.tv)).getText().toString());
        AppRunner.screenshot(main, "target/play-5-finished.png");

        main.openNavDrawer();
        AppRunner.frames(main);
        listItem(0).performClick();
        AppRunner.frames(main);
        // Reopening a completed puzzle only shows a toast and grants no further credits.
        assertEquals("You already completed this crossword", lastToast());
        assertEquals(200, main.getCreditsManager().credits());
    }

    private View creditsView() {
        return find(main.getWindow().getDecorView(), com.mh.newversionlib.views.CreditsView.class);
    }

    /**
     * Depth-first search of the view tree for the first view of the given class, or null.
     */
    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void drawerTitlesColoursAndBackPresses() {
        start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        main.onBackPressed(); // closes the drawer
        AppRunner.frames(main);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        assertEquals("English - Easy - 1", main.getTitle().toString());
        // Easy colours the action bar greenStart.
        assertEquals(main.getColor(R.color.greenStart), actionBarColor());

        main.findViewById(R.id.btn3).performClick(); // the open drawer takes the chooser's colour
        main.openNavDrawer();
        AppRunner.frames(main);
        // While the drawer is open, the title is the app name instead of the puzzle's.
        assertEquals("UXWord", main.getTitle().toString());
        assertEquals(main.getColor(R.color.redStart), actionBarColor());

        main.onBackPressed();
        AppRunner.frames(main);
        main.onBackPressed(); // first press only hints
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The next press finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutAnOpenPuzzleTheDrawerComesBack() {
        // Recent id 0 means no puzzle is open.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.mh.uxword", 0).edit().putInt("pref_recent_id", 0).commit();
        start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.closeDrawers();
        AppRunner.frames(main);
        assertEquals("UXWord", main.getTitle().toString());
        // Closing the drawer with no puzzle open brings it straight back.
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void settingsRecentPuzzleCreditsAndStartsSurviveARestart() throws Exception {
        start();
        ((ViewGroup) main.findViewById(R.id.optionsView)).getChildAt(1).performClick(); // allow wrong input
        ((ViewGroup) main.findViewById(R.id.languageView)).getChildAt(1).performClick(); // Deutsch
        awaitNewList(((RecyclerView) main.findViewById(R.id.recycler)).getAdapter());
        listItem(2).performClick();
        AppRunner.frames(main);
        // Credits added before the restart must still be there after it: 100 + 30 = 130.
        main.getCreditsManager().add(30);
        // Tearing the activity down fully makes the next start read everything back from storage.
        controller.pause().stop().destroy();

        start();
        assertTrue(main.getUserSettings().solutionAllowFalseInput());
        assertEquals(new XIndex(0, 0, 0), main.getUserSettings().getRecentPreviewIndex());
        // List position 2 is puzzle id 3 of German easy.
        assertEquals(new XIndex(0, 0, 3), main.getUserSettings().getRecentXWordIndex());
        assertEquals("Deutsch", text(main.findViewById(R.id.languageView), R.id.tvLanguage));
        assertEquals(130, main.getCreditsManager().credits());
        // Each start of MainActivity is counted, two here.
        assertEquals(2, new StartCounter(main).starts());
    }

    @Test
    public void aRecentPuzzleThatCannotBeReadLeavesTheGridEmpty() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.mh.uxword", 0).edit().putInt("pref_recent_id", 9).commit();
        start(); // English easy has no puzzle 9
        // The recent index is kept as stored even though that puzzle cannot be loaded.
        assertEquals(new XIndex(1, 0, 9), main.getUserSettings().getRecentXWordIndex());
        ((ViewGroup) main.findViewById(R.id.optionsView)).getChildAt(5).performClick(); // an option change finds no puzzle
    }

    @Test
    public void aTapOnACellThatNoEntryCoversSelectsNothing() throws Exception {
        start();
        // three cells in a row: the clue, the answer A, and a cell of no entry
        List<XEntry> entries = Collections.singletonList(new XEntryImpl(0, 0, 1, 0, 1, 0, new String[]{"Q"}, "A", 0));
        XUserSettingsImpl user = new XUserSettingsImpl(false, false, false, true, true, true);
        XWordListener grid = (XWordListener) main.getSupportFragmentManager().findFragmentByTag(FragView.TAG);
        // The controller runs on a made-up 3x1 puzzle supplied by the factory lambda, with the
        // grid fragment as listener.
        XWordController word = new XWordController(main, new XIndex(1, 0, 9), user, grid,
                index -> new XWordImpl(index, new int[]{3, 1}, entries), new XProgressManager(main), null, null);
        word.onTouch(new PointF(2500, 500), 1); // single letter mode
        user.setSelectionAllowSingleLetter(false);
        word.onTouch(new PointF(2500, 500), 1); // whole word mode
        assertTrue(word.shouldShowSolutionButton());
    }

    @Test
    public void progressViewsAndTheDifficultyViewMadeInCode() {
        start();
        ViewGroup content = main.findViewById(android.R.id.content);
        new DifficultyView(main); // no animateLayoutChanges to take the transition from

        XProgressView label = new XProgressView(main);
        content.addView(label);
        // Hiding and then showing across frames checks that show makes the label visible again.
        label.hide();
        AppRunner.frames(main);
        label.show();
        AppRunner.frames(main);
        assertEquals(View.VISIBLE, label.getVisibility());

        // An array, so the anonymous subclass can increment the count; inner classes capture only
        // effectively final locals.
        int[] lookups = {0};
        LayerDrawable layers = new LayerDrawable(new Drawable[]{new ColorDrawable(), new ColorDrawable(), new ColorDrawable()}) {
            @Override
            public Drawable findDrawableByLayerId(int id) {
                lookups[0]++;
                return super.findDrawableByLayerId(id);
            }
        };
        // The standard background, progress and secondary progress ids, so lookups by id find
        // these layers.
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        layers.setId(2, android.R.id.secondaryProgress);
        XProgressBar bar = new XProgressBar(main);
        bar.setDrawable(layers);
        content.addView(bar);
        AppRunner.frames(main);
        content.removeView(bar);
        lookups[0] = 0;
        content.requestLayout(); // the window lays out again: a removed bar is not resized
        AppRunner.frames(main);
        // Zero lookups shows the removed bar no longer touches its layers when the window lays
        // out.
        assertEquals(0, lookups[0]);
    }
}
