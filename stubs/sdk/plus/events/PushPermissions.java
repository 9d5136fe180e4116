/*
 * Stand-in for the news SDK+'s notification permission checks (outside code): whether an icon
 * id names a drawable or mipmap of this app, and whether the app may post on a channel.
 */
package sdk.plus.events;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import android.content.res.Resources;

public class PushPermissions {
    public static boolean isValidIconId(Context context, int iconId) {
        if (iconId == 0 || iconId == -1) return false;
        try {
            String type = context.getResources().getResourceTypeName(iconId);
            return "drawable".equals(type) || "mipmap".equals(type);
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    /** Notifications are on for the app and the channel, if it exists, is not switched off. */
    public static boolean canNotify(Context context, String channelId) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || channelId == null) return true;
        NotificationChannel channel = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel(channelId);
        return channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }
}
