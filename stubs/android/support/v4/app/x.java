// Stand-in for the support library's notification builder (android.support.v4.app.x.d), built on
// android.app.Notification.Builder: only the members this app calls.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

public class x {

    public static class d {
        // Collapsed and expanded content views.
        public RemoteViews C;
        public RemoteViews D;
        // Content intent.
        public PendingIntent d;
        private final Context context;
        private int icon;
        private int priority;

        public d(Context context) {
            this.context = context;
        }

        // Small icon.
        public d a(int icon) {
            this.icon = icon;
            return this;
        }

        public d b(int priority) {
            this.priority = priority;
            return this;
        }

        // Builds the notification.
        public Notification a() {
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                context.getSystemService(NotificationManager.class).createNotificationChannel(
                        new NotificationChannel("playback", "Playback", NotificationManager.IMPORTANCE_LOW));
                builder = new Notification.Builder(context, "playback");
            } else {
                builder = new Notification.Builder(context);
            }
            return builder.setSmallIcon(icon).setCustomContentView(C).setCustomBigContentView(D)
                    .setContentIntent(d).setPriority(priority).build();
        }
    }
}
