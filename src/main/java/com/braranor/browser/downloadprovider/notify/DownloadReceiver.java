/*
 * Handles download broadcasts by dispatching on the intent action. Notification actions (retry,
 * pause, resume, hide, clear, open) carry a download_id extra and are forwarded to the
 * DownloadManager singleton. Connectivity and reconnect broadcasts re-queue every paused download
 * and start DownloadService. dismissNotification cancels the system notification, then
 * clearNotification resets the stored is_notification_shown flag and drops the id from the
 * manager's notification tracking. openDownload decides between opening the file directly and
 * launching a gesture activity, based on privacy space ids.
 */
package com.braranor.browser.downloadprovider.notify;

import app.download.settings.DownloadSettings;
import com.braranor.browser.downloadprovider.DownloadActivity;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.braranor.commontools.logger.UmeLogger;
import app.download.mime.DownloadUtils;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.downloadprovider.DownloadManager;
import com.braranor.browser.downloadprovider.DownloadService;
import com.braranor.browser.downloadprovider.dao.EDownloadInfo;

import java.util.List;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        UmeLogger.i("action received with " + action);

        if ("com.braranor.mini.download.action_retry".equals(action)) {
            // The lock is on this receiver instance, so it serializes only the retries handled by
            // the same object.
            synchronized (this) {
                // A missing download_id gives -1, and each id branch ignores negative ids, so such
                // an intent does nothing.
                int downloadId = intent.getIntExtra("download_id", -1);
                if (downloadId >= 0) {
                    DownloadManager.getInstance().retryDownload(context, downloadId);
                }
            }
        } else if ("com.braranor.mini.download.action_pause".equals(action)) {
            int downloadId = intent.getIntExtra("download_id", -1);
            if (downloadId >= 0) {
                DownloadManager.getInstance().pauseDownload(context, downloadId);
            }
        } else if ("com.braranor.mini.download.action_resume".equals(action)) {
            int downloadId = intent.getIntExtra("download_id", -1);
            if (downloadId >= 0) {
                // Example: network type 0 sends the resume through DownloadActivity; a null type
                // or any other value resumes directly in the manager.
                Integer networkType = DownloadUtils.getNetworkType(context);
                // on network type 0 the resume goes through DownloadActivity
                if (networkType != null && 0 - networkType.intValue() == 0) {
                    DownloadActivity.start(context, 0, downloadId);
                } else {
                    DownloadManager.getInstance().resumeDownload(context, downloadId);
                }
            }
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            // A non-null network type is taken as connected; only then, with auto-reconnect on, are
            // paused downloads re-queued.
            if (DownloadSettings.getInstance().isAutoReconnect() && DownloadUtils.getNetworkType(context) != null) {
                List<EDownloadInfo> downloadInfos = DownloadManager.getInstance().queryPaused();
                // A null or empty list skips both the save and the service start.
                if (downloadInfos != null && !downloadInfos.isEmpty()) {
                    // re-queue the paused downloads
                    for (EDownloadInfo downloadInfo : downloadInfos) {
                        // Each paused record gets current_status 100, and the whole list is saved
                        // with updateList before the service starts.
                        downloadInfo.setCurrent_status(100);
                    }

                    DownloadManager.getInstance().updateList(downloadInfos);
                    Intent startIntent = new Intent(context, DownloadService.class);
                    // startForegroundService exists only from API 26 (O); older releases use
                    // startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(startIntent);
                    } else {
                        context.startService(startIntent);
                    }
                }
            }
        } else if ("com.braranor.mini.download.action_hide".equals(action)) {
            int downloadId = intent.getIntExtra("download_id", -1);
            if (downloadId >= 0) {
                // Hide cancels the notification and clears its state, then collapses the status
                // bar.
                dismissNotification(context, downloadId);
                DownloadUtils.collapseStatusBar(context);
            }

        } else if ("com.braranor.mini.download.action_clear_notify".equals(action)) {
            int downloadId = intent.getIntExtra("download_id", -1);
            if (downloadId >= 0) {
                // Unlike hide, this resets only the stored state and the manager's tracking; the
                // system notification is not cancelled.
                clearNotification(downloadId);
            }
        } else if ("com.braranor.mini.download.action_open".equals(action)) {
            int downloadId = intent.getIntExtra("download_id", -1);
            if (downloadId >= 0) {
                dismissNotification(context, downloadId);
                openDownload(context, downloadId);
            }
        } else if ("com.braranor.mini.download.action_reconnect".equals(action)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && DownloadSettings.getInstance().isAutoReconnect()
                && DownloadUtils.getNetworkType(context) != null) {
            // Repeats the connectivity handling but also needs API 24 (N) or later; if any part of
            // the condition fails, the broadcast is ignored. Both copies must change together.
            List<EDownloadInfo> downloadInfos = DownloadManager.getInstance().queryPaused();
            if (downloadInfos != null && !downloadInfos.isEmpty()) {
                // re-queue the paused downloads
                for (EDownloadInfo downloadInfo : downloadInfos) {
                    downloadInfo.setCurrent_status(100);
                }

                DownloadManager.getInstance().updateList(downloadInfos);
                Intent startIntent = new Intent(context, DownloadService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(startIntent);
                } else {
                    context.startService(startIntent);
                }
            }
        }
    }

    public final void dismissNotification(Context context, int downloadId) {
        // The download id is used as the system notification id.
        DownloadUtils.getNotificationManager(context).cancel(downloadId);
        clearNotification(downloadId);
    }

    public final EDownloadInfo getDownloadInfo(long id) {
        return DownloadManager.getInstance().loadById(id);
    }

    public final void clearNotification(int downloadId) {
        EDownloadInfo downloadInfo = getDownloadInfo(downloadId);
        if (downloadInfo != null) {
            downloadInfo.setIs_notification_shown(false);
            DownloadManager.getInstance().update(downloadInfo);
        }
        // The manager's notification entry is removed even when no stored record was found.
        DownloadManager.getInstance().getNotificationManager().removeNotification(downloadId);
    }

    public final void openDownload(Context context, int downloadId) {
        // The int id is widened to long for the lookup and for the intent extra.
        long id = downloadId;
        EDownloadInfo edownloadinfo = getDownloadInfo(id);
        if (edownloadinfo != null) {
            // If the current privacy space id is anything but "0", the file opens directly,
            // whatever the download's own privacy id.
            if (!"0".equals(DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId())) {
                DownloadUtils.openFile(context, edownloadinfo);
                return;
            }
            // In space "0", a download whose privacy id is also "0" opens directly; any other
            // privacy id, null included, goes to the gesture activity.
            if ("0".equals(edownloadinfo.getPrivacyId())) {
                DownloadUtils.openFile(context, edownloadinfo);
            } else {
                Intent intent = new Intent("com.braranor.browser.mini.intent.GESTURE");
                if (!(context instanceof Activity)) {
                    // The flag is added only when context is not an Activity.
                    intent.addFlags(268435456);
                }
                // download_id is put as a long here, while this receiver's own actions read it as
                // an int.
                intent.putExtra("download_id", id);
                context.startActivity(intent);
            }
        }
    }
}
