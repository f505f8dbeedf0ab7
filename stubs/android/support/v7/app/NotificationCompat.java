// Stand-in for the support library's notification builder (android.support.v7.app.NotificationCompat),
// built on android.app.Notification.Builder: only the members this app calls.
package android.support.v7.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

public class NotificationCompat {

    public static class Builder {
        private final Context context;
        private RemoteViews contentView;
        private RemoteViews bigContentView;
        private PendingIntent contentIntent;
        private int icon;
        private int priority;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCustomContentView(RemoteViews contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setCustomBigContentView(RemoteViews bigContentView) {
            this.bigContentView = bigContentView;
            return this;
        }

        public Builder setContentIntent(PendingIntent contentIntent) {
            this.contentIntent = contentIntent;
            return this;
        }

        public Builder setSmallIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Notification build() {
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                // On API 26 and up, each build creates a low-importance channel and posts on it;
                // the support library's builder creates no channel.
                context.getSystemService(NotificationManager.class).createNotificationChannel(
                        new NotificationChannel("playback", "Playback", NotificationManager.IMPORTANCE_LOW));
                builder = new Notification.Builder(context, "playback");
            } else {
                builder = new Notification.Builder(context);
            }
            return builder.setSmallIcon(icon).setCustomContentView(contentView).setCustomBigContentView(bigContentView)
                    .setContentIntent(contentIntent).setPriority(priority).build();
        }
    }
}
