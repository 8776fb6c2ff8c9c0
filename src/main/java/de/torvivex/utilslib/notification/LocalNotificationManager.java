/*
 * Schedules notifications with AlarmManager and shows them when the alarm fires. queueNotification
 * sets a wake-up alarm whose PendingIntent broadcasts to the concrete subclass, onReceive hands
 * that intent to the subclass's showNotification, and dequeueNotification cancels the alarm by
 * rebuilding an equal PendingIntent for the same id.
 */
package de.torvivex.utilslib.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.util.concurrent.TimeUnit;

public abstract class LocalNotificationManager extends BroadcastReceiver {

    private static final String TAG = LocalNotificationManager.class.getName();

    /**
     * From Android 12 on a PendingIntent must say whether it is mutable; no one fills in these.
     */
    private static final int PENDING_FLAGS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;

    private AlarmManager alarmManager(final Context ctx) {
        return (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
    }

    public void queueNotification(final Context ctx, final int id, final long delay, final TimeUnit timeUnit) {
        Log.d(TAG, String.format("queue %d - %d - %s", id, delay, timeUnit.name()));
        // The delay is converted to milliseconds and added to wall-clock time, so 2 HOURS becomes
        // now plus 7,200,000 ms; queueing again for the same id replaces the earlier alarm.
        alarmManager(ctx).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + TimeUnit.MILLISECONDS.convert(delay, timeUnit), alarmIntent(ctx, id));
    }

    public void dequeueNotification(final Context ctx, final int id) {
        Log.d(TAG, String.format("dequeue %d", id));
        alarmManager(ctx).cancel(alarmIntent(ctx, id));
    }

    private PendingIntent alarmIntent(final Context ctx, final int id) {
        final Intent intent = new Intent(ctx, getClass());
        // The request code is always 0, so the id in data and action is what keeps PendingIntents
        // for different ids apart, while the same id yields an equal one that cancel can match.
        intent.setData(Uri.parse("custom://" + id));
        intent.setAction(String.valueOf(id));
        return PendingIntent.getBroadcast(ctx, 0, intent, PENDING_FLAGS);
    }

    public abstract void showNotification(final Context ctx, final Intent intent);

    @Override
    public void onReceive(final Context ctx, final Intent intent) {
        Log.d(TAG, String.format("receive intent %s", intent.toString()));
        showNotification(ctx, intent);
        setResultCode(Activity.RESULT_OK);
    }

    public PendingIntent getPendingIntent(final Context ctx, final Class<?> activityClass) {
        Intent resultIntent = new Intent(ctx, activityClass);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return PendingIntent.getActivity(ctx, 0, resultIntent, PENDING_FLAGS);
    }
}
