/*
 * Keeps widget state in the PreferenceStore named app_widget_local_repository: the last refresh
 * time, an icon id and a title.
 */
package app.widget.remote;

import android.content.Context;

import sdk.plus.events.PreferenceStore;

public class WidgetPreferences extends PreferenceStore {

    public WidgetPreferences(Context context) {
        super(context, "app_widget_local_repository");
    }

    public long getLastRefreshTimestamp() {
        // Returns the current time when nothing is stored, so an unset timestamp always looks
        // fresh to the expiry check.
        return sharedPreferences.getLong("last_widget_refresh_timestamp", System.currentTimeMillis());
    }


    public int getIconId() {
        // -1 means no icon id has been stored.
        return sharedPreferences.getInt("widget_icon_id", -1);
    }

    public String getTitle() {
        return sharedPreferences.getString("widget_title", "");
    }

    public void setLastRefreshTimestamp(long timestamp) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        sharedPreferences.edit().putLong("last_widget_refresh_timestamp", timestamp).apply();
    }

    public void setIconId(int iconId) {
        sharedPreferences.edit().putInt("widget_icon_id", iconId).apply();

    }

    public void setTitle(String title) {
        sharedPreferences.edit().putString("widget_title", title).apply();
    }
}
