/*
 * Builds the text of a queued local notification when it fires. showNotification parses the intent
 * action as a number and picks a message from the push_notifications string array. Ids 0 and 1
 * insert the daily credit amount, and 2 uses a fixed message. Any other id tries to quote a random
 * clue from the puzzle series of the user's most recent preview, and falls back to the fixed
 * message when there is no recent preview. Every notification opens MainActivity and is dismissed
 * on tap.
 */
package com.mh.uxword.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mh.mainlib.impl.DisplayText;
import com.mh.newversionlib.Config;
import com.mh.newversionlib.impl.XUserLoader;
import com.mh.uxword.MainActivity;
import com.mh.uxword.R;
import com.mh.xwordlib.impl.XIndex;
import com.mh.xwordlib.impl.XIndexLoaderImpl;
import com.mh.xwordlib.impl.XWordLoaderImpl;
import com.mh.xwordlib.interfaces.XEntry;
import com.mh.xwordlib.interfaces.XWord;

import de.torvivex.utilslib.notification.LocalNotification;
import de.torvivex.utilslib.notification.LocalNotificationManager;

import java.io.IOException;
import java.util.List;
import java.util.Random;

public class XNotificationManager extends LocalNotificationManager {

    @Override
    public void showNotification(Context ctx, final Intent intent) {
        Config config = new Config();
        final PendingIntent pendingIntent = getPendingIntent(ctx, MainActivity.class);
        // The action must be a decimal integer string; anything else, or null, makes
        // Integer.valueOf throw.
        final int nr = Integer.valueOf(intent.getAction());
        // The array needs at least three items: index 0 takes a %s argument, index 1 is shown
        // as-is, and index 2 takes the clue text.
        final String[] msgs = ctx.getResources().getStringArray(R.array.push_notifications);

        switch (nr) {
            case 0: // 1 day;
            case 1: // 3 day;
            {
                // If dailyCredits() returns 5, for example, msgs[0] is formatted with the string
                // "5".
                showNotificationWith(ctx, ctx.getResources().getString(R.string.app_name), String.format(msgs[0], String.valueOf(config.dailyCredits())), R.drawable.icon_notification, pendingIntent);
                break;
            }
            case 2: // 1 week
            {
                showNotificationWith(ctx, ctx.getResources().getString(R.string.app_name), msgs[1], R.drawable.icon_notification, pendingIntent);
                break;
            }
            default: {
                XIndex recentPreview = null;
                try {
                    // An IOException here leaves recentPreview null, which leads to the fallback
                    // message below.
                    recentPreview = new XUserLoader().load(ctx).getRecentPreviewIndex();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (null != recentPreview) {
                    try {
                        // Lists every puzzle in the same language and difficulty as the recent
                        // preview; the preview's own id plays no part.
                        List<XIndex> indexes = new XIndexLoaderImpl(ctx).load(recentPreview);

                        Random rng = new Random();
                        // An empty asset folder makes nextInt(0) throw IllegalArgumentException,
                        // which this catch block does not handle.
                        XIndex index = indexes.get(rng.nextInt(indexes.size()));
                        XWord xword = new XWordLoaderImpl(ctx).load(index);
                        int entryNr = rng.nextInt(xword.entryCount());
                        XEntry entry = xword.entries().get(entryNr);
                        String question = new DisplayText(entry.question()).toString();
                        // The answer's character count is appended to the clue, so a seven-letter
                        // answer is shown as "question (7)".
                        int length = entry.answer().length();

                        showNotificationWith(ctx, ctx.getResources().getString(R.string.app_name), String.format(msgs[2], question + " (" + length + ")"), R.drawable.icon_notification, pendingIntent);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    showNotificationWith(ctx, ctx.getResources().getString(R.string.app_name), msgs[1], R.drawable.icon_notification, pendingIntent);
                }
            }
        }

    }

    /**
     * FLAG_AUTO_CANCEL removes the notification once the user taps it and the PendingIntent fires.
     */
    private void showNotificationWith(Context ctx, String title, String msg, int icon, PendingIntent pendingIntent) {
        LocalNotification notification = new LocalNotification.Builder(ctx)
                .withTitle(title)
                .withMessage(msg).withSmallIcon(icon).withContentIntent(pendingIntent).withFlag(Notification.FLAG_AUTO_CANCEL)
                .build();
        notification.show();
    }

}
