/*
 * Main screen that opens the navigation drawer on creation and manages a chain of reminder
 * notifications. Each onPause queues eight notifications, ids 0 to 7, at delays from 1 to 120 days
 * through XNotificationManager. Each onResume counts a start and dequeues the same eight ids, so
 * reminders stay pending only while the app remains away.
 */
package com.mh.uxword;

import android.os.Bundle;

import com.mh.newversionlib.BaseActivity;
import com.mh.uxword.notifications.XNotificationManager;

import de.torvivex.news.News;
import de.torvivex.utilslib.notification.LocalNotificationManager;
import de.torvivex.utilslib.startcounter.StartCounter;

import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity {

    public static final String TAG = MainActivity.class.getSimpleName();
    private static final long timeBetweenResumeAndFirstInterstitial = 1000 * 10; // after ten seconds

    private long resumeTime;

    private News news;

    private StartCounter startCounter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        news = new News(News.TestMode.OFF);
        startCounter = new StartCounter(this);

        openNavDrawer();
    }

    @Override
    public void onPause() {
        super.onPause();

        LocalNotificationManager nm = new XNotificationManager();
        // The ids queued here, 0 to 7, must match the range that onResume dequeues.
        nm.queueNotification(this, 0, 1, TimeUnit.DAYS); // 1 day
        nm.queueNotification(this, 1, 3, TimeUnit.DAYS); // 3 days
        nm.queueNotification(this, 2, 7, TimeUnit.DAYS); // 1 week
        nm.queueNotification(this, 3, 14, TimeUnit.DAYS); // 2 weeks
        nm.queueNotification(this, 4, 21, TimeUnit.DAYS); // 3 weeks
        nm.queueNotification(this, 5, 60, TimeUnit.DAYS); // 2 months
        nm.queueNotification(this, 6, 90, TimeUnit.DAYS); // 3 months
        nm.queueNotification(this, 7, 120, TimeUnit.DAYS); // 4 months
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        startCounter.incStarts();

        // de-queue the pending notifications
        LocalNotificationManager nm = new XNotificationManager();
        // The bound 8 must cover every id queued in onPause; an id outside 0 to 7 would stay
        // pending after a resume.
        for (int i = 0; i < 8; i++) {
            nm.dequeueNotification(this, i);
        }
    }
}
