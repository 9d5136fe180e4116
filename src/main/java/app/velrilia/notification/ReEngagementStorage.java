/*
 * Persists the re-engagement counter, timestamps and icon id in a SharedPreferences file through
 * PreferenceStore; the setters write with apply, which commits asynchronously.
 */
package app.velrilia.notification;

import android.content.Context;

import androidx.annotation.NonNull;

import sdk.plus.events.PreferenceStore;

public class ReEngagementStorage extends PreferenceStore {

    public ReEngagementStorage(@NonNull Context context, @NonNull String preferenceName) {
        super(context, preferenceName);
    }

    public int getRenderedNotificationCount() {
        return sharedPreferences.getInt("count_of_rendered_notifications", 0);
    }

    public long getLastHostingAppLaunchTimestamp() {
        // When no launch was ever stored, the current time is returned, so an absent value reads
        // as just now; the limit timestamp below behaves the same way.
        return sharedPreferences.getLong("last_hosting_app_launch_timestamp", System.currentTimeMillis());
    }

    public long getLastLimitReachedTimestamp() {
        return sharedPreferences.getLong("last_limit_reached_timestamp", System.currentTimeMillis());
    }

    public int getEngagedNotificationIconId() {
        // -1 is returned when no icon id was saved; NotificationRenderer then relies on
        // PushPermissions.isValidIconId to decide whether to use it.
        return sharedPreferences.getInt("engaged_notification_icon_id", -1);
    }

    public void setRenderedNotificationCount(int count) {
        sharedPreferences.edit().putInt("count_of_rendered_notifications", count).apply();
    }

    public void setLastHostingAppLaunchTimestamp(long timestamp) {
        sharedPreferences.edit().putLong("last_hosting_app_launch_timestamp", timestamp).apply();
    }

    public void setLastLimitReachedTimestamp(long timestamp) {
        sharedPreferences.edit().putLong("last_limit_reached_timestamp", timestamp).apply();
    }
}
