package com.mh.newversionlib.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The id packing of the old caches and where an old cache is read from. DirCache parses the
 * combined "pref_cache" key once per process, so only this test of the suite writes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DirCacheTest {

    @Test
    public void idPacksLanguageAndDifficulty() {
        // Language and difficulty are packed as two decimal digits: 2 and 3 give 23.
        int id = DirCache.idFromLanguageAndDifficulty(2, 3);
        assertEquals(23, id);
        assertEquals(2, DirCache.languageFromId(id));
        assertEquals(3, DirCache.difficultyFromId(id));
    }

    @Test
    public void perIdKeyComesBeforeTheCombinedCache() {
        Context ctx = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        // With nothing stored, the result is null, not an empty list.
        assertNull(DirCache.fromPrefs(ctx, 11));

        prefs.edit().putString("11", "[{\"id\":7}]")
                .putString("pref_cache", "{\"1\":{\"1\":[{\"id\":5}],\"2\":[{\"id\":6}]}}").commit();
        // The per-id key 11 wins over the combined cache's entry for 1/1, which holds id 5.
        assertEquals(7, DirCache.fromPrefs(ctx, 11).get(0).id);
        assertEquals(6, DirCache.fromPrefs(ctx, 12).get(0).id);
        assertNull(DirCache.fromPrefs(ctx, 13));
        // A difficulty or language missing from the combined cache gives null.
        assertNull(DirCache.fromPrefs(ctx, 21));

        DirCache.remove(ctx, 11);
        // Once key 11 is removed, the combined cache's entry shows through.
        assertEquals(5, DirCache.fromPrefs(ctx, 11).get(0).id);
        DirCache.finish(ctx);
        // finish drops the combined cache, so 12 no longer resolves.
        assertNull(DirCache.fromPrefs(ctx, 12));
    }
}
