/*
 * Unlike NotificationCompat.Builder, build() overwrites any earlier small icon and content intent
 * with these two fields.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/** Thin class on androidx.core's NotificationCompat.Builder, used through two fields that build() applies. */
public class NotificationBuilder extends NotificationCompat.Builder {
    public final Notification notification = new Notification();
    public PendingIntent contentIntent;

    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }

    @Override
    public Notification build() {
        setSmallIcon(notification.icon);
        setContentIntent(contentIntent);
        return super.build();
    }
}
