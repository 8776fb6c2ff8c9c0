/*
 * Checks that daily and share grants each succeed once and then fail until their stored last-grant
 * time lies an interval back; listener results are recorded in call order and credits persist in
 * shared preferences.
 */
package com.mh.newversionlib;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimedCreditsManagerTest {

    private final List<String> results = new ArrayList<>();

    /**
     * Attaches a listener that records "name ok" or "name fail" and returns the same manager, so
     * it can be wired inline.
     */
    private <T extends TimedCreditsManager> T listened(T manager, String name) {
        manager.setTimedCreditsListener(new TimedCreditsManager.TimedCreditsListener() {
            public void onSuccess() { results.add(name + " ok"); }
            public void onFail() { results.add(name + " fail"); }
        });
        return manager;
    }

    @Test
    public void grantsCreditsOncePerIntervalForEachKind() {
        Context ctx = RuntimeEnvironment.getApplication();
        CreditsManager credits = new CreditsManager(ctx, 100);
        DailyCreditsManager daily = listened(new DailyCreditsManager(ctx, credits), "daily");
        ShareCreditsManager share = listened(new ShareCreditsManager(ctx, credits), "share");
        daily.grantCredits(50);
        daily.grantCredits(50);
        share.grantCredits(20);
        share.grantCredits(20);
        // 100 at start plus one daily 50 and one share 20; each repeat failed.
        assertEquals(170, credits.credits());

        // the interval later: the last grant of each kind lies that far back (the clock is the wall clock)
        SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        int interval = ctx.getResources().getInteger(R.integer.interval_share);
        // Only the daily time is moved back past the interval, so the daily grant is due again
        // while the share grant stays blocked.
        prefs.edit().putLong("pref_daily_bonus", prefs.getLong("pref_daily_bonus", 0) - interval - 1).commit();
        daily.grantCredits(50);
        share.grantCredits(20);
        assertEquals(Arrays.asList("daily ok", "daily fail", "share ok", "share fail", "daily ok", "share fail"), results);
        // A fresh manager given 0 still reads 220 (170 plus the second daily 50), so stored
        // credits are not replaced by the constructor's amount.
        assertEquals(220, new CreditsManager(ctx, 0).credits());
    }
}
