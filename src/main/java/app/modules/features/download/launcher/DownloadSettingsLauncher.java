package app.modules.features.download.launcher;

import android.app.Activity;

import com.braranor.browser.downloadprovider.settings.DownloadSettingActivity;
import com.braranor.commonview.swipe.BaseSwipeBackActivity;

/**
 * Opens the download settings screen in the caller's day or night look.
 */
public class DownloadSettingsLauncher {
    public static void open(Activity activity, boolean nightMode) {
        BaseSwipeBackActivity.startActivity(activity, DownloadSettingActivity.class, nightMode);
    }
}
