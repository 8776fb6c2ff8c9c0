/*
 * Converts one old cache entry, keyed by the packed language and difficulty "21", into per-puzzle
 * progress and reads the result back through a fresh XProgressManager.
 */
package com.mh.newversionlib.legacy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.mh.xwordlib.impl.XIndex;
import com.mh.xwordlib.impl.XProgressManager;
import com.mh.xwordlib.interfaces.XProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CacheConversionTest {

    @Test
    public void carriesUnlockedCrosswordsOverAndRemovesTheOldKey() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        // old key 21: language 2, difficulty 1 (1-based), i.e. index language 1, difficulty 0
        prefs.edit().putString("21", "["
                + "{\"id\":4,\"ul\":true,\"so\":true,\"gc\":false,\"aa\":["
                + "{\"a\":\"AB\",\"au\":\"ab\",\"wh\":false},{\"a\":\"CD\",\"au\":\"C \",\"wh\":true}]},"
                + "{\"id\":5,\"ul\":true,\"aa\":[]},"
                + "{\"id\":9,\"ul\":false,\"so\":true,\"aa\":[{\"a\":\"EF\",\"au\":\"EF\"}]}]").commit();

        List<Float> reported = new ArrayList<>();
        // One language index and two difficulty indexes make two conversion steps, reported
        // through the callback as 0, then 0.5, then 1.
        new CacheConversion(new XProgressManager(ctx), ctx).convert(new int[]{1}, new int[]{0, 1}, reported::add);

        assertEquals(Arrays.asList(0f, 0.5f, 1f), reported);
        XProgress p = new XProgressManager(ctx).load(new XIndex(1, 0, 4));
        assertArrayEquals(new float[]{0.5f, 0.5f}, p.progress(), 0f);
        // Of the two old answers only the second has wh set to true, and one needed solution is
        // recorded.
        assertEquals(1, p.solutionsNeeded());
        // Typed answers keep their case, and the blank in "C " becomes an underscore.
        assertEquals(Arrays.asList("ab", "C_"), p.entries());
        assertTrue(p.isUnlocked() && p.isStartedOnce() && !p.gotCredit());
        // An unlocked puzzle with no answers still gets progress, all zero.
        assertArrayEquals(new float[]{0, 0}, new XProgressManager(ctx).load(new XIndex(1, 0, 5)).progress(), 0f);
        // the locked crossword is not carried over, and the old key is gone
        assertFalse(prefs.contains("1:0:9"));
        assertFalse(prefs.contains("21"));
    }
}
