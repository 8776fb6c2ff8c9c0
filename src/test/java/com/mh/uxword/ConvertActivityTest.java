/*
 * Checks the launch-time conversion of old saved progress: ConvertActivity converts the old cache
 * key, shows its percent, removes the key and sets PREF_CONV to false, then starts MainActivity,
 * whose list shows the carried-over progress. A launch with PREF_CONV already false skips
 * conversion and leaves old data alone, and a rotation during conversion still starts MainActivity
 * exactly once.
 */
package com.mh.uxword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mh.newversionlib.adapter.PreviewAdapter.PreviewViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class ConvertActivityTest {

    /** Old key 21 = language 2, difficulty 1 (English, easy): puzzle 1 half solved, puzzle 2 locked. */
    private static final String OLD_EN_EASY = "["
            + "{\"id\":1,\"ul\":true,\"so\":true,\"aa\":[{\"a\":\"AB\",\"au\":\"AB\"},{\"a\":\"CD\",\"au\":\"\"}]},"
            + "{\"id\":2,\"ul\":false,\"so\":true,\"aa\":[{\"a\":\"EF\",\"au\":\"EF\"}]}]";

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the app reads, named after the package.
     */
    private final SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);

    @Test
    public void startConvertsOldProgressAndTheListShowsItsPercent() throws Exception {
        // old per-field settings pick the English easy list, with no puzzle open
        prefs.edit().putString("21", OLD_EN_EASY).putInt("pref_recent_language", 2)
                .putInt("pref_recent_difficulty", 1).putInt("pref_recent_id", 0).commit();

        Activity convert = AppRunner.launch();
        assertTrue(convert instanceof ConvertActivity);
        AppRunner.waitFor(convert::isFinishing);
        // The percent text reads 100% once conversion is done, while the finishing activity's
        // views can still be read.
        assertEquals("100%", ((TextView) convert.findViewById(R.id.txtPercent)).getText().toString());
        // Read with default true, so the assertion fails if the flag was never written.
        assertFalse(prefs.getBoolean(ConvertActivity.PREF_CONV, true));
        assertFalse(prefs.contains("21"));

        Activity main = AppRunner.follow();
        assertTrue(main instanceof MainActivity);
        RecyclerView list = main.findViewById(com.mh.newversionlib.R.id.recycler);
        // Waiting for position 1 ensures both rows are bound before either is read.
        AppRunner.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        PreviewViewHolder converted = (PreviewViewHolder) list.findViewHolderForAdapterPosition(0);
        PreviewViewHolder locked = (PreviewViewHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals("1", converted.tvId.getText().toString());
        assertEquals(View.VISIBLE, converted.tvPercent.getVisibility());
        // With one of its two old answers filled, puzzle 1 shows 50%.
        assertEquals("50%", converted.tvPercent.getText().toString());
        // the locked puzzle was not carried over: it shows as new
        assertEquals(View.VISIBLE, locked.tvNew.getVisibility());
    }

    @Test
    public void aSecondStartDoesNotConvertAgain() throws Exception {
        // PREF_CONV false marks conversion as done, so the old key written alongside must survive.
        prefs.edit().putBoolean(ConvertActivity.PREF_CONV, false).putString("21", OLD_EN_EASY).commit();

        Activity convert = AppRunner.launch();
        // The activity finishes during setup itself, without the looper being driven.
        assertTrue(convert.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        AppRunner.settle();
        assertTrue(prefs.contains("21"));
        // No new-format key for English easy puzzle 1 is created.
        assertFalse(prefs.contains("1:0:1"));
    }

    @Test
    public void turningTheDeviceWhileConvertingOpensTheMainScreenOnce() {
        prefs.edit().putString("21", OLD_EN_EASY).commit();
        ActivityController<ConvertActivity> convert = Robolectric.buildActivity(ConvertActivity.class).setup();
        // A copy of the current configuration, so only the orientation differs.
        Configuration turned = new Configuration(convert.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        convert.configurationChange(turned);
        AppRunner.waitFor(() -> convert.get().isFinishing());
        AppRunner.settle();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        // A second started intent would mean both the first and the recreated activity opened
        // MainActivity.
        assertNull(app.getNextStartedActivity());
    }
}
