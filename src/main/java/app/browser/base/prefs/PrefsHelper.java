/*
 * Reads and writes long values in the default SharedPreferences of the given context; a key that
 * was never stored returns the caller's default.
 */
package app.browser.base.prefs;

import android.content.Context;
import android.preference.PreferenceManager;

/** Long values in the app's default preferences. */
public class PrefsHelper {

    public static long getLong(Context context, String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue);
    }

    /**
     * apply() writes to disk in the background, but a getLong made right afterwards already
     * returns the new value.
     */
    public static void putLong(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }
}
