/*
 * Static helpers over one private preferences file that holds a single refreshed timestamp.
 */
package app.homescreen;

import android.content.Context;

public class HomeScreenPrefs {
    /**
     * getRefreshedTimestamp and getSavedRefreshedTimestamp read the same key, and both setters
     * write that key, so the two pairs act the same. An unset value reads as 0.
     */
    public static long getRefreshedTimestamp(Context context) {
        return context.getSharedPreferences("com.cyratra.android.reader.SHARED_PREFERENCES_KEY.HomeScreen",
                Context.MODE_PRIVATE).getLong("refreshed_timestamp", 0);
    }

    public static long getSavedRefreshedTimestamp(Context context) {
        return context.getSharedPreferences("com.cyratra.android.reader.SHARED_PREFERENCES_KEY.HomeScreen",
                Context.MODE_PRIVATE).getLong("refreshed_timestamp", 0);
    }

    /**
     * apply() updates the in-memory value at once and writes to disk later, so an immediate read
     * sees the new timestamp.
     */
    public static void setRefreshedTimestamp(Context context, long value) {
        context.getSharedPreferences("com.cyratra.android.reader.SHARED_PREFERENCES_KEY.HomeScreen", Context.MODE_PRIVATE)
                .edit()
                .putLong("refreshed_timestamp", value).apply();
    }

    public static void saveRefreshedTimestamp(Context context, long timestamp) {
        context.getSharedPreferences("com.cyratra.android.reader.SHARED_PREFERENCES_KEY.HomeScreen", Context.MODE_PRIVATE)
                .edit()
                .putLong("refreshed_timestamp", timestamp).apply();
    }
}
