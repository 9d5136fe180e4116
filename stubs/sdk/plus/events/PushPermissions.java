/*
 * Stand-in for the news SDK+'s notification permission checks (outside code): whether an icon
 * id names a drawable or mipmap of this app, and whether the app may post on a channel.
 */
package sdk.plus.events;

import android.content.Context;
import android.content.res.Resources;

import app.push.breaking.PushNotificationHelper;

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
        return PushNotificationHelper.isChannelEnabled(context, channelId)
                && PushNotificationHelper.areNotificationsEnabled(context);
    }
}
