/*
 * Checks how XUserLoader builds user settings from shared preferences: old per-field keys become
 * XIndex values and option flags, the device locale decides the defaults when nothing is stored,
 * and settings saved as JSON by XUserSaver take precedence over the old keys.
 */
package com.mh.newversionlib.impl;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import com.mh.mainlib.impl.XUserSaver;
import com.mh.xwordlib.impl.XIndex;
import com.mh.xwordlib.impl.XUserSettingsImpl;
import com.mh.xwordlib.interfaces.XUserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class XUserLoaderTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);

    /**
     * The stored 1-based language 2 and difficulty 3 appear in the expected indexes as 0-based 1
     * and 2, with the old puzzle id 5.
     */
    private void putLegacyFields() {
        prefs.edit().putInt("pref_recent_language", 2).putInt("pref_recent_difficulty", 3)
                .putInt("pref_recent_id", 5).putString("pref_options", "[false,true]").commit();
    }

    @Test
    public void legacyFieldsAreReadWhenNoJsonSettingsExist() throws Exception {
        putLegacyFields();
        XUserSettings user = new XUserLoader().load(ctx);
        // The preview index keeps id 0, while the puzzle index carries the old id.
        assertEquals(new XIndex(1, 2, 0), user.getRecentPreviewIndex());
        assertEquals(new XIndex(1, 2, 5), user.getRecentXWordIndex());
        assertEquals(new XUserSettingsImpl(true, false, true, false, true, true), user);
    }

    @Test
    public void withoutAnyFieldsTheDeviceLanguageOrIndexOneIsTaken() throws Exception {
        // The default locale is global to the JVM, so it is restored in finally for the other
        // tests.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMAN);
            XUserSettings user = new XUserLoader().load(ctx);
            assertEquals(new XIndex(0, 0, 1), user.getRecentXWordIndex());
            assertEquals(new XUserSettingsImpl(false, false, false, true, true, true), user);
            // French maps to language index 1, where German gave 0.
            Locale.setDefault(Locale.FRENCH);
            assertEquals(new XIndex(1, 0, 0), new XUserLoader().load(ctx).getRecentPreviewIndex());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void savedJsonSettingsWinOverLegacyFields() throws Exception {
        putLegacyFields();
        XUserSettingsImpl saved = new XUserSettingsImpl(true, true, false, false, true, false);
        saved.setRecentPreviewIndex(new XIndex(0, 2, 0));
        saved.setRecentXWordIndex(new XIndex(0, 2, 3));
        new XUserSaver(ctx).save(saved);

        XUserSettings user = new XUserLoader().load(ctx);
        // The saved object comes back equal as a whole, so none of the legacy values written
        // before are used.
        assertEquals(saved, user);
        assertEquals(new XIndex(0, 2, 0), user.getRecentPreviewIndex());
        assertEquals(new XIndex(0, 2, 3), user.getRecentXWordIndex());
    }
}
