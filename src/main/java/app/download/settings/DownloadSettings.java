/*
 * Process-wide holder for download preferences, stored in the private SharedPreferences file
 * "downloads". init must run with a Context before any getter or setter, because prefs and
 * mContext start null. Setters write with apply, so later reads in the process see the new value
 * at once while the disk write finishes in the background. The download path falls back to a
 * default from SdCardUtils, and the privacy path always comes from SdCardUtils.
 */
package app.download.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.braranor.commontools.utils.SdCardUtils;

public class DownloadSettings {

    public static final DownloadSettings INSTANCE = new DownloadSettings();

    public SharedPreferences prefs;
    public Context mContext;

    public static DownloadSettings getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        prefs = context.getSharedPreferences("downloads", Context.MODE_PRIVATE);
    }

    public int getMaxDownloadNum() {
        // When the key has never been written, the default of 3 is returned.
        return prefs.getInt("download_max_num", 3);
    }

    public void setMaxDownloadNum(int maxDownloadNum) {
        prefs.edit().putInt("download_max_num", maxDownloadNum).apply();
    }

    public String getDownloadPath() {
        String path = prefs.getString("download_path", "");
        // A missing or empty stored path falls back to the SdCardUtils default for the stored
        // context. Saving "" through setDownloadPath therefore restores the default.
        if (TextUtils.isEmpty(path)) {
            return SdCardUtils.getDefaultDownloadPath(mContext);
        } else {
            return path;
        }
    }

    public String getPrivacyDownloadPath() {
        return SdCardUtils.getPrivacyDownloadPath(mContext);
    }

    public void setDownloadPath(String savePath) {
        prefs.edit().putString("download_path", savePath).apply();
    }

    public boolean isAutoReconnect() {
        return prefs.getBoolean("download_auto_reconnect", false);
    }

    public void setAutoReconnect(boolean isReconnect) {

        prefs.edit().putBoolean("download_auto_reconnect", isReconnect).apply();
    }

    public boolean isAskNewTask() {
        return prefs.getBoolean("ask_new_task", true);
    }

    public void setAskNewTask(boolean ask) {
        prefs.edit().putBoolean("ask_new_task", ask).apply();
    }

    public boolean isNotificationEnabled() {

        return prefs.getBoolean("download_notification", true);
    }

    public void setNotificationEnabled(boolean isEnable) {

        prefs.edit().putBoolean("download_notification", isEnable).apply();
    }

    public void clear() {

        // Removes every key in the "downloads" file, so each getter returns its default
        // afterwards.
        prefs.edit().clear().apply();
    }
}
