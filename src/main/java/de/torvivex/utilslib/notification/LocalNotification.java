/*
 * Builds an Android notification from values collected in a fluent Builder and posts it through
 * the system NotificationManager. Each Builder setter stores one value and returns the builder,
 * build hands the builder to the private constructor, which creates the notification once with
 * NotificationCompat, and show posts it under the chosen id; calling show again with the same id
 * updates the posted notification instead of adding a second one.
 */
package de.torvivex.utilslib.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

/**
 * A local notification, created through its Builder and shown with show().
 */
public class LocalNotification {

    private Notification notification;
    /**
     * Defaults to 0 when withId is never called; notifications that share an id replace each
     * other.
     */
    private int id;
    private NotificationManager notificationManager;

    private LocalNotification(final Builder notificationBuilder) {
        notification = new NotificationCompat.Builder(notificationBuilder.ctx)
                .setContentTitle(notificationBuilder.title)
                .setContentText(notificationBuilder.message)
                .setSmallIcon(notificationBuilder.smallIcon)
                .setLargeIcon(notificationBuilder.largeIcon)
                .setColor(notificationBuilder.color)
                .setContentIntent(notificationBuilder.contentIntent)
                .build();
        id = notificationBuilder.id;
        notificationManager = (NotificationManager) notificationBuilder.ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // The flags field is assigned, not combined, so the OR of all withFlag values replaces any
        // flags the compat builder had set.
        notification.flags = notificationBuilder.flags;
    }

    public void show() {
        notificationManager.notify(id, notification);
    }

    public static class Builder {

        private int id;
        private String title;
        private String message;
        private int smallIcon;
        private Bitmap largeIcon;
        private int color;
        private Context ctx;
        private PendingIntent contentIntent;
        private int flags;

        public Builder(final Context ctx) {
            this.ctx = ctx;
        }

        public Builder withId(final int id) {
            this.id = id;
            return this;
        }

        public Builder withTitle(final String title) {
            this.title = title;
            return this;
        }

        public Builder withMessage(final String message) {
            this.message = message;
            return this;
        }

        public Builder withSmallIcon(final int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Builder withLargeIcon(final Bitmap largeIcon) {
            this.largeIcon = largeIcon;
            return this;
        }

        public Builder withColor(final int color) {
            this.color = color;
            return this;
        }

        /**
         * Flags accumulate:
         * withFlag(Notification.FLAG_AUTO_CANCEL).withFlag(Notification.FLAG_ONLY_ALERT_ONCE) sets
         * both bits, and there is no call that clears a bit once added.
         */
        public Builder withFlag(final int flag) {
            this.flags |= flag;
            return this;
        }

        public Builder withContentIntent(final PendingIntent contentIntent) {
            this.contentIntent = contentIntent;
            return this;
        }

        public LocalNotification build() {
            return new LocalNotification(this);
        }
    }
}
