/*
 * Drives the reminder notifications under Robolectric. Pausing MainActivity queues eight alarms
 * aimed at the XNotificationManager receiver. The test fires each alarm and compares the posted
 * notification's text with the push_notifications strings. Resuming empties the queue. The second
 * test sends one reminder broadcast by hand after saving settings, and expects the plain text in
 * place of a clue. cluesOf rebuilds every clue text the pack's assets can give, so a clue reminder
 * can be matched whichever clue it picks.
 */
package com.mh.uxword.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.mh.mainlib.impl.XUserSaver;
import com.mh.uxword.AppRunner;
import com.mh.uxword.MainActivity;
import com.mh.uxword.R;
import com.mh.xwordlib.impl.XUserSettingsImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class XNotificationManagerTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final String[] texts = app.getResources().getStringArray(R.array.push_notifications);
    private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

    /**
     * Each check reads index 0 of the shadow's list right after its alarm is sent and the looper
     * idled.
     */
    private String lastText() {
        Notification n = notifications.getAllNotifications().get(0);
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void pauseQueuesTheRemindersAndEachPostsItsText() throws Exception {
        // a fresh start shows the easy list of the device language (English): the recent pack
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = main.get().findViewById(com.mh.newversionlib.R.id.recycler);
        // Waits for the list to fill, so that the recent pack is in place before the pause queues
        // its reminders.
        AppRunner.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Set<String> clues = cluesOf("data/2/1");

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Taken before pause() so that each trigger time minus now gives the offset; the 5000 ms
        // tolerance absorbs the time the pause itself takes.
        long now = System.currentTimeMillis();
        main.pause();
        List<ScheduledAlarm> queued = alarms.getScheduledAlarms();
        assertEquals(8, queued.size());
        // Indexed by the alarm's action parsed as an int; for example, action "3" expects a
        // trigger 7 days, or 604,800,000 ms, after now.
        long[] days = {1, 3, 7, 14, 21, 60, 90, 120};
        for (ScheduledAlarm alarm : queued) {
            Intent sent = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(XNotificationManager.class.getName(), sent.getComponent().getClassName());
            int id = Integer.parseInt(sent.getAction());
            assertEquals(TimeUnit.DAYS.toMillis(days[id]), alarm.triggerAtTime - now, 5000);

            alarm.operation.send();
            // Idling the main looper lets the broadcast run and post its notification before the
            // text is read.
            shadowOf(Looper.getMainLooper()).idle();
            String text = lastText();
            // Ids 0 and 1 expect texts[0] formatted with 20, id 2 expects texts[1], and ids 3 to 7
            // must match one of the pack's clue texts.
            if (id < 2) assertEquals(String.format(texts[0], 20), text);
            else if (id == 2) assertEquals(texts[1], text);
            else assertTrue(text, clues.contains(text));
            // Every reminder's content intent opens MainActivity.
            Notification n = notifications.getAllNotifications().get(0);
            assertEquals(MainActivity.class.getName(),
                    shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }

        // Resuming cancels all eight queued alarms.
        main.resume();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void clueReminderFallsBackToThePlainTextWithoutARecentPack() throws Exception {
        // Saves a new settings object so that the reminder finds no recent pack to take a clue
        // from.
        new XUserSaver(app).save(new XUserSettingsImpl(false, false, false, true, false, true));
        // Action "5" is a clue id in the first test's scheme; here it must fall back to texts[1].
        app.sendBroadcast(new Intent(app, XNotificationManager.class).setAction("5"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(texts[1], lastText());
    }

    /** Every "clue (letters)" text the pack's asset files can give. */
    private Set<String> cluesOf(String folder) throws Exception {
        // Each asset file's first line is skipped, and the reading stops at the first empty line
        // or at the end of the file.
        Set<String> clues = new HashSet<>();
        for (String file : app.getAssets().list(folder)) {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(app.getAssets().open(folder + "/" + file), "UTF-8"))) {
                in.readLine();
                for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
                    // A line holds bracketed fields such as "[..][..][..][..][big#cat][LION]": the
                    // outer brackets are dropped and the rest is split on "][", field 4 is the
                    // clue and field 5 the answer.
                    String[] parts = line.substring(1, line.length() - 1).split("\\]\\[");
                    // "#" becomes a space and "- " is removed, so "big#cat" gives "big cat", and
                    // with answer "LION" the text is "big cat (4)" formatted into texts[2].
                    String clue = parts[4].replace("#", " ").replace("- ", "").trim();
                    clues.add(String.format(texts[2], clue + " (" + parts[5].length() + ")"));
                }
            }
        }
        return clues;
    }
}
