/*
 * Keeps home screen news run state in the preference file "home_screen_news_local_storage": a
 * daily run count, the last run time in milliseconds, and a user enable flag.
 */
package app.homescreen;

import android.content.Context;

import androidx.annotation.NonNull;

import sdk.plus.events.PreferenceStore;

public class HomeScreenNewsStorage extends PreferenceStore {

    public HomeScreenNewsStorage(@NonNull Context context) {
        super(context, "home_screen_news_local_storage");
    }

    /**
     * Reads 0 when the count was never written; nothing in this class resets it when a day ends.
     */
    public int getRunningCountToday() {
        return sharedPreferences.getInt("count_of_running_home_screen_today", 0);
    }

    public long getLastRunTime() {
        return sharedPreferences.getLong("last_running_home_screen_time", 0);
    }

    /**
     * The user flag goes through the inherited getBoolean/putBoolean, while the count and time use
     * sharedPreferences directly and write with apply(), which persists asynchronously.
     */
    public boolean isEnabledByUser() {
        return getBoolean("home_screen_enable_by_user");
    }

    public void setRunningCountToday(int countToday) {
        sharedPreferences.edit().putInt("count_of_running_home_screen_today", countToday).apply();
    }

    public void setEnabledByUser(boolean enable) {
        putBoolean("home_screen_enable_by_user", enable);
    }

    public void setLastRunTime(long currentTimeMillis) {
        sharedPreferences.edit().putLong("last_running_home_screen_time", currentTimeMillis).apply();
    }
}
