/*
 * Runs a background thread that polls download records once a second and starts them under a limit
 * on how many run at once. Waiting records are moved into an in-memory queue. Queued records get a
 * token and a worker chosen by type while tokens and the limit allow. Stopped or deleted records
 * give their token back and are then retried or passed to the media scanner. The limit comes from
 * download settings, capped at 6, and follows preference changes. On Android O and later the
 * service runs in the foreground; it stops itself when the queue empties, and onDestroy ends the
 * loop, purges deleted records and pauses pending ones.
 */
package com.braranor.browser.downloadprovider;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.braranor.commontools.logger.UmeLogger;
import app.resource.KeyCodes;
import app.resource.DrawableIds;
import app.resource.StringRes2;
import app.download.settings.DownloadSettings;
import app.download.mime.DownloadUtils;

import com.braranor.browser.downloadprovider.dao.EDownloadInfo;
import com.braranor.browser.downloadprovider.notify.DownloadReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadService extends Service implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Guarded by the service's monitor. Set by startDownloadThread and cleared by the thread
     * itself when it ends.
     */
    public DownloadThread downloadThread;
    /**
     * -1 means not yet loaded; getMaxDownloadCount fills it in. It is volatile because the
     * preference listener writes it while the queue thread reads it.
     */
    public volatile int maxDownloadCount = -1;
    /**
     * Set by onDestroy on the main thread; the queue loop checks it at each pass and before each
     * record.
     */
    public volatile boolean stopped = false;

    /**
     * Binding isn't supported; the service is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Synchronized with the thread's finally block, so at most one queue thread exists. Repeated
     * starts while it runs are ignored.
     */
    public final synchronized void startDownloadThread() {
        if (downloadThread != null) {
            return;
        }
        downloadThread = new DownloadThread();
        downloadThread.start();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android O a started service must be shown as foreground. The channel reuses one
        // string for its id and name and is silent, with no badge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = getResources().getString(StringRes2.download_filedownload);
            createNotificationChannel(id, id, NotificationManager.IMPORTANCE_NONE);
            Notification notification = new Notification.Builder(getApplicationContext(), id)
                    .setSmallIcon(DrawableIds.download_notify_icon).build();
            // Ongoing and no-clear flags keep the notification up while the service runs in the
            // foreground.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notification.flags |= Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE;
            // The id is one more than the current millis modulo 10000, so it falls in 1..10000.
            // For example, 1700000012345 gives 2346.
            int notifyId = (int) (System.currentTimeMillis() % 10000) + 1;
            startForeground(notifyId, notification);
        }
        startDownloadThread();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start request makes sure the loop is running. START_STICKY asks the system to
        // recreate the service if it is killed, and that goes through onCreate again.
        startDownloadThread();
        return START_STICKY;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public final void createNotificationChannel(String channeId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channeId, channelName, importance);
        channel.setSound(null, null);
        channel.setShowBadge(false);
        // Importance is forced to none whatever value was passed in.
        channel.setImportance(NotificationManager.IMPORTANCE_NONE);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    @Override
    public void onDestroy() {
        try {
            // Setting stopped first lets the queue loop leave at its next check. Deleted records
            // are purged next, then every pending record loses its token and notification.
            stopped = true;
            persistDownloads();
            //need pause all DownloadTasks
            pauseAllDownloads();
            SharedPreferences sharedPref = getSharedPreferences("downloads", Context.MODE_PRIVATE);
            sharedPref.unregisterOnSharedPreferenceChangeListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the max-count key matters. The new value is reloaded from settings and capped at 6,
        // so a setting of 10 gives 6.
        if ("download_max_num".equals(key)) {
            maxDownloadCount = Math.min(DownloadSettings.getInstance().getMaxDownloadNum(), 6);
            UmeLogger.i("download task count adjust to %d ", maxDownloadCount);
        }
    }

    public final int getMaxDownloadCount() {
        // Loaded once on first use. The listener is registered only here and unregistered in
        // onDestroy.
        if (maxDownloadCount < 0) { //init
            SharedPreferences sharedPref = getSharedPreferences("downloads", Context.MODE_PRIVATE);
            maxDownloadCount = Math.min(DownloadSettings.getInstance().getMaxDownloadNum(), 6);
            sharedPref.registerOnSharedPreferenceChangeListener(this);
        }
        return maxDownloadCount;
    }

    public final void processDownloadQueue() {
        // Records this loop has moved into the queue, keyed by download id. Only these are handled
        // when they later show up as stopped or deleted.
        SparseArray<EDownloadInfo> downloadInfosInQueue = new SparseArray<>();
        // Start slots, starting at the limit. A slot is taken when a record is granted a token and
        // given back when a queued record stops while it holds one.
        AtomicInteger availableTokens = new AtomicInteger(getMaxDownloadCount());
        UmeLogger.i("download queue start loop ");
        while (!stopped) { //loop
            List<EDownloadInfo> list = DownloadManager.getInstance().queryAll();
            // Counts records that hold a token in storage, including ones started by other means
            // or before a restart.
            int runningCount = 0;
            for (EDownloadInfo downloadInfo : list) {
                if (downloadInfo.hasDownloadToken()) {
                    ++runningCount;
                }
            }
            // Refill: when fewer than the limit are running and no slots are left, slots are
            // topped up by the gap. With a limit of 3, 1 running and 0 slots, this gives 2 slots.
            if (runningCount - getMaxDownloadCount() < 0 && availableTokens.get() <= 0) {
                availableTokens.addAndGet(getMaxDownloadCount() - runningCount);
            }
            for (EDownloadInfo downloadInfo : list) {
                if (stopped) {
                    return;
                }
                if (downloadInfo.isDeleted() || KeyCodes.isStopped(downloadInfo.getCurrent_status())) {
                    EDownloadInfo queueInfo = downloadInfosInQueue.get(downloadInfo.getDownloadId());
                    if (queueInfo != null) {
                        UmeLogger.i("stoped downloadInfos with " + queueInfo.getFile_name());
                        if (downloadInfo.hasDownloadToken()) {
                            downloadInfo.removeDownloadToken();
                            updateDownloadInfo(downloadInfo);
                            // A slot is given back only while the count is under the limit, so it
                            // never goes above it.
                            if (availableTokens.get() - getMaxDownloadCount() < 0) {
                                availableTokens.incrementAndGet();
                            }
                        }
                        downloadInfosInQueue.remove(queueInfo.getDownloadId());
                        Intent intent = new Intent("com.braranor.mini.download.action_download_out_queue");
                        intent.putExtra("download_id", downloadInfo.getDownloadId());
                        LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);
                        // Deleted records and records that can't be retried go to the media
                        // scanner; retryable ones get a new status and are sent to
                        // DownloadReceiver with a retry action.
                        if (!downloadInfo.isDeleted() && retryDownload(downloadInfo.getDownloadId())) {
                            Intent retryIntent = new Intent("com.braranor.mini.download.action_retry");
                            retryIntent.setClassName(getPackageName(), DownloadReceiver.class.getName());
                            retryIntent.putExtra("download_id", downloadInfo.getDownloadId());
                            sendBroadcast(retryIntent);
                        } else {
                            File file = new File(downloadInfo.getSave_path(), downloadInfo.getFile_name());
                            Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file));
                            sendBroadcast(scanIntent);
                        }
                    }
                } else {
                    if (KeyCodes.isWaiting(downloadInfo.getCurrent_status())) {
                        // A waiting record gets status 101, is saved, is added to the queue map
                        // and is announced through a local broadcast. The isQueued check that
                        // follows sees the new status in the same pass.
                        downloadInfo.setCurrent_status(101);
                        updateDownloadInfo(downloadInfo);
                        downloadInfosInQueue.put(downloadInfo.getDownloadId(), downloadInfo);
                        Intent intent = new Intent("com.braranor.mini.download.action_download_in_queue");
                        intent.putExtra("download_id", downloadInfo.getDownloadId());
                        LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);
                        UmeLogger.i("enqueue downloadInfo about " + downloadInfo.getFile_name());
                    }
                    if (KeyCodes.isQueued(downloadInfo.getCurrent_status())) {
                        // A start needs both a free slot and a running count below the limit, so
                        // the refill above and this check together keep runs within the limit.
                        if (availableTokens.get() > 0 && runningCount - getMaxDownloadCount() < 0) {
                            availableTokens.getAndDecrement();
                            downloadInfo.grantDownloadToken();
                            downloadInfo.setCurrent_status(130);
                            downloadInfo.setIs_notification_shown(true);
                            updateDownloadInfo(downloadInfo);
                            String fileName = downloadInfo.getFile_name();
                            // The worker depends on the record: video-to-audio records use the
                            // audio worker, names ending in .m3u or .m3u8 use the playlist worker,
                            // and all others use the plain file worker.
                            if (downloadInfo.getIsVideoToAudio()) {
                                AudioWorker audioWorker = new AudioWorker(downloadInfo);
                                audioWorker.start(DownloadService.this, DownloadManager.getInstance().getNotificationManager());
                            } else if (fileName.endsWith(".m3u") || fileName.endsWith(".m3u8")) {
                                DownloadM3U8Worker m3U8Worker = new DownloadM3U8Worker(downloadInfo);
                                m3U8Worker.start(DownloadService.this, DownloadManager.getInstance().getNotificationManager());
                            } else {
                                DownloadWorker downloadWorker = new DownloadWorker(downloadInfo);
                                downloadWorker.start(DownloadService.this, DownloadManager.getInstance().getNotificationManager());
                            }
                            // Counted at once, so later records in the same pass see the new
                            // total.
                            ++runningCount;
                            UmeLogger.i("run downloadInfo about %s, with total %d", downloadInfo.getFile_name(), runningCount);
                        }
                    }
                }
            }
            // With nothing queued the service asks to stop. The loop keeps running until onDestroy
            // sets stopped.
            if (downloadInfosInQueue.size() <= 0) { //no downloadTasks, stop service
                stopSelf();
            }
            try {
                // Polls once a second. An interrupt is printed and the loop goes on.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public final boolean retryDownload(long downloadId) {
        EDownloadInfo info = DownloadManager.getInstance().findById(downloadId);
        // Changes the stored record only when it exists and its status allows a retry. It then
        // sets status 107 and returns true.
        if (info != null && KeyCodes.canRetry(info.getCurrent_status())) {
            info.setCurrent_status(107);
            updateDownloadInfo(info);
            return true;
        }
        return false;
    }

    public final void pauseAllDownloads() {
        // Every pending record loses its token and is set to status 120. Those showing a
        // notification are flagged off, and their notifications are cancelled after the batch
        // update.
        List<EDownloadInfo> list = DownloadManager.getInstance().queryPending();
        List<Integer> downloadIds = new ArrayList<>();
        for (EDownloadInfo info : list) {
            info.removeDownloadToken();
            if (info.getIs_notification_shown()) {
                info.setIs_notification_shown(false);
                downloadIds.add(info.getDownloadId());
            }
            info.setCurrent_status(120);
        }
        DownloadManager.getInstance().updateList(list);
        for (int i : downloadIds) {
            DownloadUtils.getNotificationManager(this).cancel(i);
            DownloadManager.getInstance().getNotificationManager().removeNotification(i);
        }
    }

    public final void persistDownloads() {
        DownloadManager manager = DownloadManager.getInstance();
        // Removes from storage every record flagged as deleted.
        manager.deleteList(manager.queryDeleted());
    }

    public void updateDownloadInfo(EDownloadInfo downloadInfo) {
        DownloadManager.getInstance().update(downloadInfo);
    }

    /**
     * The DownloadThread entry point into the queue loop. It returns when the loop sees stopped.
     */
    public static void startQueueLoop(DownloadService service) {
        service.processDownloadQueue();
    }

    public class DownloadThread extends Thread {
        @Override
        public void run() {
            // An exception ends the thread after it is printed. downloadThread is then cleared, so
            // a later startDownloadThread call can start another thread.
            try {
                startQueueLoop(DownloadService.this);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                synchronized (DownloadService.this) {
                    // Clears the field only if it still points to this thread.
                    if (downloadThread == this) {
                        downloadThread = null;
                    }
                }
            }
        }
    }
}
