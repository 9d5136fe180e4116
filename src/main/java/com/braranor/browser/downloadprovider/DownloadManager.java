/*
 * Keeps download records and tags in a greenDAO SQLite database and drives each download by
 * writing a status code to its record, then starting DownloadService and refreshing the progress
 * notification. The shared instance must have init called before any database use: init opens the
 * database, creates both DAOs and starts a background backfill of each record's file category,
 * guarded by a SharedPreferences flag. New downloads enter through startDownload(Activity,
 * DownloadRequest). If a live record for the same URL and privacy id exists, a confirmation dialog
 * is shown first; the accepted request becomes a row with status 100 through
 * DownloadRequest.toInfo before the service starts. The queries filter by privacy id, visibility,
 * the soft-delete flag, file category and tag, and many sort newest first by creation time;
 * toStatus maps the stored integer codes onto the DownloadStatus groups.
 */
package com.braranor.browser.downloadprovider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.resource.DownloadFlyAnimation;
import app.resource.KeyCodes;
import app.resource.StringRes2;
import app.download.mime.DownloadUtils;
import app.download.mime.FileIconUtils;
import app.download.provider.common.mime.FileUtils;
import app.download.notify.DownloadNotifier;
import app.download.notify.DownloadNotifierImpl;

import com.braranor.commontools.logger.UmeLogger;

import com.braranor.browser.downloadprovider.dao.DaoMaster;
import com.braranor.browser.downloadprovider.dao.DaoSession;
import com.braranor.browser.downloadprovider.dao.DownloadDaoHelper;
import com.braranor.browser.downloadprovider.dao.EDownloadInfo;
import com.braranor.browser.downloadprovider.dao.EDownloadInfoDao;
import com.braranor.browser.downloadprovider.dao.EDownloadInfoDao.Properties;
import com.braranor.browser.downloadprovider.dao.EDownloadTag;
import com.braranor.browser.downloadprovider.dao.EDownloadTagDao;
import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.utils.QuicheUtils;
import com.braranor.dialog.DialogAction;
import com.braranor.dialog.GravityEnum;
import com.braranor.dialog.MaterialDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Methods that reach infoDao or tagDao need init to have run first; insertOrReplaceList alone
 * checks for a missing DAO, and then it does nothing.
 */
public class DownloadManager {
    /**
     * Created lazily by getInstance; as a public static field it can also be read directly, and it
     * is null until the first getInstance call.
     */
    public static DownloadManager instance;

    /**
     * Last context passed to init; every init call replaces it, even after the database is already
     * open.
     */
    public Context context;
    /**
     * DAO for download records, created once in init from the same DaoSession as tagDao.
     */
    public EDownloadInfoDao infoDao;
    /**
     * DAO for tags, created in init next to infoDao.
     */
    public EDownloadTagDao tagDao;

    /**
     * Set at the end of init, so a repeated init only refreshes context and neither reopens the
     * database nor reruns initFileTypes.
     */
    public boolean initialized;

    /**
     * Creates the instance on the first call; it is not usable for database calls until init has
     * run on it.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }

        return instance;
    }

    public void init(Context context) {
        this.context = context;

        // The context is stored before this check, so it changes on every call even when the setup
        // below is skipped.
        if (initialized) {
            return;
        }

        // Opens or creates the database named "download" through DownloadDaoHelper and takes a
        // writable handle, which DaoMaster wraps; both DAOs below come from one session.
        DownloadDaoHelper helper = new DownloadDaoHelper(context, "download", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster master = new DaoMaster(db);
        DaoSession session = master.newSession();

        infoDao = session.getEDownloadInfoDao();

        tagDao = session.getEDownloadTagDao();

        // The category backfill reads infoDao, which is assigned just above, and runs on a pool
        // thread, so init returns before it finishes.
        initFileTypes(context);

        this.initialized = true;
    }

    /**
     * Returns the shared notifier; this does not depend on init.
     */
    public DownloadNotifier getNotificationManager() {
        return DownloadNotifierImpl.getInstance();
    }

    /**
     * Looks up by primary key; gives null when no row has this id.
     */
    public EDownloadInfo loadById(long id) {
        return infoDao.load(id);
    }

    /**
     * Same lookup as loadById but through a query limited to one row; gives null when the list is
     * null or empty.
     */
    public EDownloadInfo findById(long id) {
        QueryBuilder<EDownloadInfo> builder = infoDao.queryBuilder().where(Properties.Id.eq(id)).limit(1);

        List<EDownloadInfo> list = builder.list();
        if (list == null || list.isEmpty()) {
            return null;
        }

        return list.get(0);
    }

    /**
     * Visible, non-deleted records of one privacy space, newest creation time first; rows of every
     * status are included.
     */
    public List<EDownloadInfo> queryByPrivacyId(String privacyId) {
        QueryBuilder<EDownloadInfo> builder = infoDao.queryBuilder().where(Properties.Is_hide_from_list.eq(false)
                , Properties.Is_deleted.eq(false)
                , Properties.PrivacyId.eq(privacyId)).orderDesc(Properties.Creation_time);
        List<EDownloadInfo> list = builder.build().list();

        return list;
    }

    /**
     * Every row, including hidden and soft-deleted ones, in no set order.
     */
    public List<EDownloadInfo> queryAll() {
        QueryBuilder<EDownloadInfo> builder = infoDao.queryBuilder();
        List<EDownloadInfo> list = builder.list();

        return list;
    }

    /**
     * Called when the user enters or leaves a privacy space (privacySpaceId = the space now
     * current): the progress notifications of running downloads of other spaces are taken down,
     * so no file name of one space shows while another is open.
     */
    public void onPrivacySpaceChanged(Context context, Object privacySpaceId) {
        // String.valueOf turns a null space id into the text "null", so only records whose privacy
        // id is that text then keep their notification; a record with a null privacy id never
        // matches and always loses it.
        String current = String.valueOf(privacySpaceId);
        // Only records whose status is 100, 101 or 130 are scanned, the codes toStatus reports as
        // RUNNING; the records themselves are not changed.
        for (EDownloadInfo info : infoDao.queryBuilder().whereOr(Properties.Current_status.eq(100)
                , Properties.Current_status.eq(101)
                , Properties.Current_status.eq(130)).list()) {
            if (!current.equals(info.getPrivacyId())) {
                getNotificationManager().removeNotification(info.getDownloadId());
            }
        }
    }

    /**
     * Records with status 130, which toStatus groups under RUNNING; no privacy, deleted or hidden
     * filter applies.
     */
    public List<EDownloadInfo> queryPending() {
        QueryBuilder<EDownloadInfo> builder = infoDao.queryBuilder().where(Properties.Current_status.eq(130));
        List<EDownloadInfo> list = builder.build().list();

        return list;
    }

    /**
     * Records with status 103 or 104, both PAUSED in toStatus; the other paused codes, such as the
     * 120 written by pauseDownload, are not matched here.
     */
    public List<EDownloadInfo> queryPaused() {
        QueryBuilder<EDownloadInfo> builder = infoDao.queryBuilder().whereOr(Properties.Current_status.eq(103)
                , Properties.Current_status.eq(104));
        List<EDownloadInfo> list = builder.build().list();

        return list;
    }

    /**
     * Rows flagged by deleteTask, across all privacy spaces.
     */
    public List<EDownloadInfo> queryDeleted() {
        QueryBuilder<EDownloadInfo> builder = infoDao.queryBuilder().where(Properties.Is_deleted.eq(true));
        List<EDownloadInfo> list = builder.build().list();

        return list;
    }
    /**
     * Re-queues a record only when KeyCodes.isKey107 accepts its status and its retry flag is on;
     * any other record, or a missing id, is left as it is.
     */
    public void retryDownload(Context context, long downloadId){
        final EDownloadInfo downloadInfo = infoDao.load(downloadId);
        if (downloadInfo == null) {
            return;
        }
        if(KeyCodes.isKey107(downloadInfo.getCurrent_status())){
            if(!downloadInfo.getIs_retry_on()){
                return;
            }
            // Status 100 is the same code startDownload and toInfo write; clearing the retry flag
            // means a second call does nothing until the flag is set again.
            downloadInfo.setCurrent_status(100);
            downloadInfo.setIs_retry_on(false);
            infoDao.update(downloadInfo);
            if (downloadInfo.getIs_notification_shown()) {
                getNotificationManager().showProgressNotification(context, downloadInfo.getDownloadId());
            }
            Intent intent = new Intent(context, DownloadService.class);
            // From API 26 (O) a service started from the background must be started with
            // startForegroundService; older releases use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            UmeLogger.i("download %s continue to retry.", downloadId);
        }
    }

    /**
     * Chooses the allowed-network value to store. ignoreDialog stores 2. A stored allowed network
     * of -1, or no mobile connection, starts at once and keeps the stored value. Otherwise the
     * dialog's positive button stores -1 and its negative button stores 2, the value
     * insertAndStart writes when wifiOnly is true.
     */
    public void startDownloadOrPrompt(final Context context, final long downloadId, boolean ignoreDialog) {
        if (ignoreDialog) {
            startDownload(context, downloadId, 2);
        } else {
            // Example: a record stored with allowed network 2 shows the dialog while
            // isMobileConnected is true; with no mobile connection the same record starts at once
            // and keeps 2.
            if (isNetworkRestricted(downloadId) || !isMobileConnected(context)) {
                startDownload(context, downloadId, null);
            } else {
                showWifiWaitDialog(context, new Runnable() {
                    @Override
                    public void run() {
                        startDownload(context, downloadId, -1);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        startDownload(context, downloadId, 2);
                    }
                });
            }
        }
    }

    /**
     * True only when the record exists and its allowed network is -1; a missing record counts as
     * false.
     */
    public final boolean isNetworkRestricted(long downloadId) {
        EDownloadInfo downloadInfo = infoDao.load(downloadId);
        if (downloadInfo == null) return false;
        if (downloadInfo.getAllowed_network() == -1) return true;
        return false;
    }


    /**
     * A null network type gives false; 0 - nt is zero exactly when nt is zero, so only a type of 0
     * returns true.
     */
    public final boolean isMobileConnected(Context context) {
        Integer nt = DownloadUtils.getNetworkType(context);
        if (nt == null) return false;
        int netWorkType = 0 - nt;
        return netWorkType == 0; // mobile data
    }

    /**
     * A null network keeps the stored allowed network; any other value overwrites it. The row is
     * written before the service start and the notification.
     */
    public final void startDownload(Context context, long downloadId, Integer network) {
        final EDownloadInfo downloadInfo = infoDao.load(downloadId);
        if (downloadInfo == null) {
            return;
        }
        downloadInfo.setCurrent_status(100);
        if (network != null) {
            downloadInfo.setAllowed_network(network);
        }

        infoDao.update(downloadInfo);

        // The intent and the start call use the caller's application context, while the
        // notification below still gets the context as passed.
        Intent intent = new Intent(context.getApplicationContext(), DownloadService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getApplicationContext().startForegroundService(intent);
        } else {
            context.getApplicationContext().startService(intent);
        }

        // Only records whose notification flag is set get their progress notification refreshed;
        // deleteTask clears that flag.
        if (downloadInfo.getIs_notification_shown()) {
            getNotificationManager().showProgressNotification(context, downloadInfo.getDownloadId());
        }
    }

    /**
     * Writes status 120, which toStatus maps to PAUSED, and refreshes a shown notification; this
     * method itself neither starts nor stops a service.
     */
    public void pauseDownload(Context context, long downloadId) {
        EDownloadInfo downloadInfo = infoDao.load(downloadId);
        if (downloadInfo == null) {
            return;
        }
        downloadInfo.setCurrent_status(120);
        infoDao.update(downloadInfo);

        if (downloadInfo.getIs_notification_shown()) {
            getNotificationManager().showProgressNotification(context, downloadInfo.getDownloadId());
        }
    }

    /**
     * Goes through the prompt path with the dialog allowed, so on mobile data the user is asked
     * again unless the record's allowed network is -1.
     */
    public void resumeDownload(Context context, long downloadId) {
        startDownloadOrPrompt(context, downloadId, false);
    }

    /**
     * Deletes the saved file at save path plus file name. When QuicheUtils.isAndroidQ is true it
     * also deletes by file name through QuicheUtils. It then sends a media-scan broadcast for the
     * path so the media scanner can see the file is gone.
     */
    public final void deleteFile(Context context, EDownloadInfo downloadInfo) {
        // Any exception in these steps is caught and dropped, so the caller gets no sign of a
        // failed delete.
        try {
            File file = new File(downloadInfo.getSave_path(), downloadInfo.getFile_name());
            FileUtils.delete(file);
            if (QuicheUtils.isAndroidQ()) {
                QuicheUtils.deleteFile(context, downloadInfo.getFile_name());
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
        }
    }

    /**
     * Soft delete: the row stays in the table with its deleted flag set, so queryDeleted still
     * finds it and the visible-list queries no longer return it.
     */
    public void deleteTask(Context context, long downloadId, boolean deleteFile) {
        EDownloadInfo downloadInfo = infoDao.load(downloadId);
        if (downloadInfo == null) {
            return;
        }
        downloadInfo.setIs_deleted(true);

        // The flag is read before it is cleared because it decides whether the notifications are
        // cancelled below.
        boolean showNotify = downloadInfo.getIs_notification_shown();
        downloadInfo.setIs_notification_shown(false);

        infoDao.update(downloadInfo);

        if (showNotify) {
            // Clears both the system notification posted under the download id and the notifier's
            // own entry.
            DownloadUtils.getSystemNotificationManager(context).cancel(downloadInfo.getDownloadId());
            getNotificationManager().removeNotification(downloadInfo.getDownloadId());
        }

        // The cache file is always removed. The saved file is removed only when the status passes
        // isSuccessful and deleteFile is true.
        deleteCacheFile(downloadInfo);
        if (KeyCodes.isSuccessful(downloadInfo.getCurrent_status()) && deleteFile) {
            deleteFile(context, downloadInfo);
        }
    }

    /**
     * The cache path is taken relative to the public Downloads directory; for a path built by
     * DownloadRequest it is .cache/yyyy/MM/dd/ followed by a 32-character hex name.
     */
    public final void deleteCacheFile(EDownloadInfo downloadInfo) {
        File cacheFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), downloadInfo.getCache_path());
        FileUtils.delete(cacheFile);
    }

    /**
     * fileId must be a Long. Any other type throws ClassCastException in the cast, which is caught
     * with every other exception, so nothing opens. A missing record also opens nothing.
     */
    public void openFile(Context context, Object fileId) {
        if (fileId == null) {
            return;
        }

        try {
            long id = (Long) fileId;
            EDownloadInfo downloadInfo = infoDao.load(id);
            if (downloadInfo != null) {
                DownloadUtils.openDownload(context, downloadInfo);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Public entry for a new download: runs the duplicate check and shows the fly animation.
     */
    public void startDownload(Activity activity, DownloadRequest request) {
        startDownloadInternal(activity, request, false, true);
    }

    public final void startDownloadInternal(final Activity activity
            , final DownloadRequest request
            , boolean skipCheck
            , final boolean needAnim) {
        if (!skipCheck) {
            List<EDownloadInfo> result = findByUrl(DownloadRequest.getUrl(request), request.getPrivacyId());
            // Only a live record counts here: findByUrl skips deleted rows and statuses 143 and
            // 144, and returns at most one row.
            if (result != null && result.size() > 0) {
                // The dialog text depends on whether the existing record passes isSuccessful.
                showContinueDialog(activity, KeyCodes.isSuccessful(result.get(0).getCurrent_status()), new Runnable() {
                    @Override
                    public void run() {
                        // Re-enters with skipCheck true, so the second pass inserts a new row
                        // without asking again and leaves the existing record unchanged;
                        // cancelling the dialog inserts nothing.
                        startDownloadInternal(activity, request, true, needAnim);
                    }
                });
                return;
            }
        }

        // wifiOnly is the negation of isMobileConnected: false there stores allowed network 2,
        // true stores -1.
        insertAndStart(activity, request, !isMobileConnected(activity), needAnim);
    }


    /**
     * Builds a fresh request from a stored record and inserts it as a new row. The constructor
     * makes a new cache path and the old record is not touched. Both the duplicate check and the
     * animation are skipped.
     */
    public void restartDownload(Activity activity, EDownloadInfo item) {
        DownloadRequest request = new DownloadRequest(item.getLink_url(), item.getFile_name(), item.getSave_path());
        request.setCookieData(item.getCookie_data());
        request.setUserAgent(item.getUser_agent());
        request.setReferer(item.getReferer());
        request.setShowNotify(item.getIs_show_notify());
        request.setHideFromList(item.getIs_hide_from_list());
        request.setTotalBytes(item.getTotal_bytes());
        request.setPrivacyId(item.getPrivacyId());
        request.setFileType(item.getFileType());
        request.setTag(item.getTag());

        startDownloadInternal(activity, request, true, false);
    }

    /**
     * Matches URL and privacy id, excludes soft-deleted rows and statuses 143 and 144 (FAILURE in
     * toStatus), and returns at most one row in no set order.
     */
    public List<EDownloadInfo> findByUrl(String url, String privacyId) {
        QueryBuilder<EDownloadInfo> builder = infoDao.queryBuilder().where(Properties.Link_url.eq(url)
                , Properties.Current_status.notEq(143)
                , Properties.Current_status.notEq(144)
                , Properties.Is_deleted.eq(false)
                , Properties.PrivacyId.eq(privacyId)
        ).limit(1);

        List<EDownloadInfo> result = builder.list();

        return result;
    }

    /**
     * Steps in order: the allowed network goes onto the request, toInfo builds a row with status
     * 100, the row is inserted, the service starts, then the optional animation runs.
     */
    public final void insertAndStart(Activity activity, DownloadRequest request, boolean wifiOnly, boolean needAnim) {
        request.setAllowedNetwork(wifiOnly ? 2 : -1);

        EDownloadInfo info = request.toInfo();
        infoDao.insert(info);

        Intent intent = new Intent(activity, DownloadService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(intent);
        } else {
            activity.startService(intent);
        }
        if (needAnim) {
            // An animation failure is printed and ignored; by then the row is already inserted and
            // the service started.
            try {
                DownloadFlyAnimation downloadFlyAnimation = new DownloadFlyAnimation();
                downloadFlyAnimation.show(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * isFinished selects between the two notice texts; only the positive button has a callback, so
     * the negative button runs nothing here.
     */
    public final void showContinueDialog(Activity activity, boolean isFinished, final Runnable onConfirm) {
        new MaterialDialog.Builder(activity).
                title(StringRes2.caution_notice)
                .content(isFinished ? StringRes2.file_was_download_notice : StringRes2.file_being_download_notice)
                .contentGravity(GravityEnum.CENTER)
                .positiveText(StringRes2.continue_download).negativeText(StringRes2.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialogInterface, @NonNull DialogAction dialogAction) {
                        onConfirm.run();
                    }
                }).show();
    }

    /**
     * onConfirm is bound to the positive button and onCancel to the negative one;
     * startDownloadOrPrompt passes callbacks that store -1 and 2.
     */
    public final void showWifiWaitDialog(Context context, final Runnable onConfirm, final Runnable onCancel) {
        new MaterialDialog.Builder(context).
                title(StringRes2.caution_notice)
                .content(StringRes2.mobile_data_connected)
                .contentGravity(GravityEnum.CENTER)
                .positiveText(StringRes2.continue_download).negativeText(StringRes2.waiting4_wifi)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialogInterface, @NonNull DialogAction dialogAction) {
                        onConfirm.run();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialogInterface, @NonNull DialogAction dialogAction) {
                onCancel.run();
            }
        }).show();
    }

    /**
     * Tags are unique per pair of tag text and privacy id, so the same text in another privacy
     * space gets its own row; createTime sets the order in queryTags.
     */
    public void addTag(String tag, String privacyId, long createTime) {
        if (tagExists(tag, privacyId)) {
            return;
        }

        EDownloadTag edt = new EDownloadTag();
        edt.setTag(tag);
        edt.setCreateTime(createTime);
        edt.setPrivacyId(privacyId);
        tagDao.insert(edt);
    }

    /**
     * True when at least one tag row has this text and privacy id; the query stops after one row.
     */
    public boolean tagExists(String tag, String privacyId) {
        QueryBuilder<EDownloadTag> builder = tagDao.queryBuilder().where(EDownloadTagDao.Properties.Tag.eq(tag)
                , EDownloadTagDao.Properties.PrivacyId.eq(privacyId)).limit(1);
        List<EDownloadTag> list = builder.list();
        if (list == null || list.isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * Tags of one privacy space, newest createTime first.
     */
    public List<EDownloadTag> queryTags(String privacyId) {
        QueryBuilder<EDownloadTag> builder = tagDao.queryBuilder()
                .where(EDownloadTagDao.Properties.PrivacyId.eq(privacyId))
                .orderDesc(EDownloadTagDao.Properties.CreateTime);

        List<EDownloadTag> list = builder.list();

        return list;
    }

    /**
     * Groups raw status codes; any code not listed, such as 102, gives UNKNOWN.
     */
    public DownloadStatus toStatus(int value) {
        /**
         * running
         */
        if (value == 100
                || value == 101
                || value == 130
        ) {
            return DownloadStatus.RUNNING;
        }

        /**
         * paused
         */
        if (value == 120
                || value == 121
                || value == 122
                || value == 123
                || value == 103
                || value == 104
                || value == 106
                || value == 107
        ) {
            return DownloadStatus.PAUSED;
        }

        /**
         * failure
         */
        if (value == 143
                || value == 144
        ) {
            return DownloadStatus.FAILURE;
        }

        if (value == 160) {
            return DownloadStatus.SUCCESSFUL;
        }

        return DownloadStatus.UNKNOWN;
    }

    /**
     * Coarse groups for the raw status codes; toStatus decides which code falls into which group.
     */
    public enum DownloadStatus {
        UNKNOWN, RUNNING, PAUSED, FAILURE, PENDING, SUCCESSFUL
    }

    /**
     * Counts by loading every matching row and taking the list size; the ordering does not change
     * the count, and a null list gives 0.
     */
    public int countVisible(String privacyId, String type) {
        QueryBuilder<EDownloadInfo> builder = infoDao.queryBuilder().where(Properties.Is_hide_from_list.eq(false)
                , Properties.Is_deleted.eq(false)
                , Properties.PrivacyId.eq(privacyId)
                , Properties.FileType.eq(type)
        ).orderDesc(Properties.Creation_time);
        List<EDownloadInfo> list = builder.build().list();

        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Substring search: the keyword is wrapped in %, so % or _ inside it act as LIKE wildcards,
     * and a null keyword becomes "%null%". Only status 160, SUCCESSFUL in toStatus, is returned.
     */
    public List<EDownloadInfo> searchByName(String keyword, String privacyId, String type) {
        // A null or empty type drops the file-category filter; any other value must equal the
        // stored category exactly.
        if (TextUtils.isEmpty(type)) {
            QueryBuilder<EDownloadInfo> builder = infoDao.queryBuilder().where(
                    Properties.File_name.like("%" + keyword + "%")
                    , Properties.Is_hide_from_list.eq(false)
                    , Properties.Is_deleted.eq(false)
                    , Properties.PrivacyId.eq(privacyId)
                    , Properties.Current_status.eq(160)
            ).orderDesc(Properties.Creation_time);

            return builder.build().list();
        } else {
            QueryBuilder<EDownloadInfo> builder = infoDao.queryBuilder().where(
                    Properties.File_name.like("%" + keyword + "%")
                    , Properties.Is_hide_from_list.eq(false)
                    , Properties.Is_deleted.eq(false)
                    , Properties.PrivacyId.eq(privacyId)
                    , Properties.FileType.eq(type)
                    , Properties.Current_status.eq(160)
            ).orderDesc(Properties.Creation_time);

            return builder.build().list();
        }
    }

    /**
     * Same as searchByName with a type, but filtered by tag; there is no branch for an empty tag,
     * so the tag is always compared as given.
     */
    public List<EDownloadInfo> searchByNameAndTag(String keyword, String privacyId, String tag) {
        QueryBuilder<EDownloadInfo> builder = infoDao.queryBuilder().where(
                Properties.File_name.like("%" + keyword + "%")
                , Properties.Is_hide_from_list.eq(false)
                , Properties.Is_deleted.eq(false)
                , Properties.PrivacyId.eq(privacyId)
                , Properties.Tag.eq(tag)
                , Properties.Current_status.eq(160)
        ).orderDesc(Properties.Creation_time);

        return builder.build().list();
    }

    /**
     * Visible, non-deleted records of one space that carry this tag, of any status, newest first.
     */
    public List<EDownloadInfo> queryByTag(String privacyId, String tag) {
        QueryBuilder<EDownloadInfo> builder = infoDao.queryBuilder().where(Properties.Is_hide_from_list.eq(false)
                , Properties.Is_deleted.eq(false)
                , Properties.PrivacyId.eq(privacyId)
                , Properties.Tag.eq(tag)
        ).orderDesc(Properties.Creation_time);
        List<EDownloadInfo> list = builder.build().list();

        return list;
    }

    /**
     * Visible, non-deleted records matching both category and tag, of any status, newest first.
     */
    public List<EDownloadInfo> queryByTypeAndTag(String privacyId, String type, String tag) {
        QueryBuilder<EDownloadInfo> builder = infoDao.queryBuilder().where(Properties.Is_hide_from_list.eq(false)
                , Properties.Is_deleted.eq(false)
                , Properties.PrivacyId.eq(privacyId)
                , Properties.FileType.eq(type)
                , Properties.Tag.eq(tag)
        ).orderDesc(Properties.Creation_time);
        List<EDownloadInfo> list = builder.build().list();

        return list;
    }

    /**
     * Counts by loading the rows that match category and tag and taking the list size; null or
     * empty gives 0.
     */
    public int countByTypeAndTag(String privacyId, String type, String tag) {
        QueryBuilder<EDownloadInfo> builder = infoDao.queryBuilder().where(Properties.Is_hide_from_list.eq(false)
                , Properties.Is_deleted.eq(false)
                , Properties.PrivacyId.eq(privacyId)
                , Properties.FileType.eq(type)
                , Properties.Tag.eq(tag)
        );

        List<EDownloadInfo> list = builder.build().list();

        if (list == null || list.isEmpty()) {
            return 0;
        }
        return list.size();
    }

    /**
     * As queryByTypeAndTag, but only status 160.
     */
    public List<EDownloadInfo> queryCompletedByTypeAndTag(String privacyId, String type, String tag) {
        QueryBuilder<EDownloadInfo> builder = infoDao.queryBuilder().where(Properties.Is_hide_from_list.eq(false)
                , Properties.Is_deleted.eq(false)
                , Properties.PrivacyId.eq(privacyId)
                , Properties.FileType.eq(type)
                , Properties.Tag.eq(tag)
                , Properties.Current_status.eq(160)
        ).orderDesc(Properties.Creation_time);
        List<EDownloadInfo> list = builder.build().list();

        return list;
    }

    /**
     * A null or empty tag drops the tag filter and returns every completed visible record of the
     * space.
     */
    public List<EDownloadInfo> queryCompletedByTag(String privacyId, String tag) {
        if (TextUtils.isEmpty(tag)) {
            QueryBuilder<EDownloadInfo> builder = infoDao.queryBuilder().where(Properties.Is_hide_from_list.eq(false)
                    , Properties.Is_deleted.eq(false)
                    , Properties.PrivacyId.eq(privacyId)
                    , Properties.Current_status.eq(160)
            ).orderDesc(Properties.Creation_time);
            List<EDownloadInfo> list = builder.build().list();

            return list;
        } else {
            QueryBuilder<EDownloadInfo> builder = infoDao.queryBuilder().where(Properties.Is_hide_from_list.eq(false)
                    , Properties.Is_deleted.eq(false)
                    , Properties.PrivacyId.eq(privacyId)
                    , Properties.Tag.eq(tag)
                    , Properties.Current_status.eq(160)
            ).orderDesc(Properties.Creation_time);

            List<EDownloadInfo> list = builder.build().list();

            return list;
        }
    }

    /**
     * Visible, non-deleted records of one category, of any status, newest first.
     */
    public List<EDownloadInfo> queryByType(String privacyId, String type) {
        QueryBuilder<EDownloadInfo> builder = infoDao.queryBuilder().where(Properties.Is_hide_from_list.eq(false)
                , Properties.Is_deleted.eq(false)
                , Properties.PrivacyId.eq(privacyId)
                , Properties.FileType.eq(type)
        ).orderDesc(Properties.Creation_time);
        List<EDownloadInfo> list = builder.build().list();

        return list;
    }

    /**
     * One-off backfill guarded by the already_init flag in the download_field_init preferences; it
     * runs on the pool thread, so it can still be writing after init returns.
     */
    public final void initFileTypes(final Context context) {
        final SharedPreferences sp = context.getSharedPreferences("download_field_init", Context.MODE_PRIVATE);
        boolean already = sp.getBoolean("already_init", false);
        if (already) {
            return;
        }
        ThreadPoolManager.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                QueryBuilder<EDownloadInfo> queryBuilder = infoDao.queryBuilder();
                List<EDownloadInfo> items = queryBuilder.list();
                // With no rows the flag stays unset, so the check runs again on the next init.
                if (items == null || items.isEmpty()) {
                    return;
                }
                for (EDownloadInfo item : items) {
                    // The value stored is the category label from getCategoryName, a string
                    // resource read through context, so it is in whatever language the resources
                    // resolve to when this runs.
                    String fileName = getCategoryName(context, item.getFile_name());
                    // Each row is loaded again by id and updated on its own, not in one
                    // transaction.
                    updateFileType(item.getId(), fileName);
                }
                // The flag is written only after every row is updated; apply saves it
                // asynchronously.
                sp.edit().putBoolean("already_init", true).apply();
            }
        });
    }

    /**
     * Tests music, video, photo, app and document in that order and returns the first match; a
     * name FileIconUtils returns no info for, or a type no test accepts, gives the other label.
     */
    public String getCategoryName(Context context, String fileName) {
        FileIconUtils.FileIconInfo info = FileIconUtils.getFileInfo(fileName);
        if (info == null) {
            return context.getString(StringRes2.other);
        }
        int type = info.type;
        if (FileIconUtils.isMusic(type)) {
            return context.getString(StringRes2.music);
        } else if (FileIconUtils.isVideo(type)) {
            return context.getString(StringRes2.video);
        } else if (FileIconUtils.isPhoto(type)) {
            return context.getString(StringRes2.photo);
        } else if (FileIconUtils.isApp(type)) {
            return context.getString(StringRes2.apps);
        } else if (FileIconUtils.isDocument(type)) {
            return context.getString(StringRes2.document);
        } else {
            return context.getString(StringRes2.other);
        }
    }

    /**
     * Rewrites one record's category; a missing id does nothing.
     */
    public void updateFileType(long id, String fileType) {
        EDownloadInfo downloadInfo = infoDao.load(id);
        if (downloadInfo == null) {
            return;
        }
        downloadInfo.setFileType(fileType);
        infoDao.update(downloadInfo);
    }

    /**
     * A null record is ignored.
     */
    public void update(EDownloadInfo edf) {
        if (edf == null) {
            return;
        }
        infoDao.update(edf);
    }

    /**
     * Removes rows for good in one transaction, unlike deleteTask, which only sets the deleted
     * flag; files and notifications are not touched.
     */
    public void deleteList(List<EDownloadInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        infoDao.deleteInTx(list);
    }

    /**
     * Deletes at most one matching tag row; records that carry the tag keep it.
     */
    public void deleteTag(String tag, String privacyId) {
        QueryBuilder<EDownloadTag> builder = tagDao.queryBuilder().where(EDownloadTagDao.Properties.Tag.eq(tag)
                , EDownloadTagDao.Properties.PrivacyId.eq(privacyId)).limit(1);
        List<EDownloadTag> list = builder.list();
        if (list == null || list.isEmpty()) {
            return;
        }
        tagDao.delete(list.get(0));
    }

    /**
     * Writes all rows in one transaction; null or empty does nothing.
     */
    public void updateList(List<EDownloadInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        infoDao.updateInTx(list);
    }

    /**
     * Writes in one transaction, replacing rows whose key already exists; before init it does
     * nothing, since infoDao is then null.
     */
    public void insertOrReplaceList(List<EDownloadInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        if (infoDao != null) {
            infoDao.insertOrReplaceInTx(list);
        }
    }

    /**
     * Inserts the record or replaces the row with the same key; a null record is ignored.
     */
    public void insertOrReplace(EDownloadInfo info) {
        if (info == null) {
            return;
        }
        infoDao.insertOrReplace(info);
    }


    /**
     * Parameters of a new download. The set methods other than setTotalBytes return the request
     * for chaining, and toInfo copies everything into a fresh record.
     */
    public static class DownloadRequest {
        public String url, fileName, savePath, cachePath;
        public String cookieData;
        public String userAgent;
        public String referer;

        /**
         * -1 unless set; insertAndStart always overwrites it with -1 or 2 before toInfo runs.
         */
        public int allowedNetwork = -1;

        public boolean showNotify = true;

        public boolean hideFromList = false;

        public long totalBytes;

        /**
         * Created on first use by getDateFormat; each request has its own instance.
         */
        public SimpleDateFormat dateFormat;

        public String privacyId;
        public String fileType;
        public String tag;
        public boolean videoToAudio;

        /**
         * The cache path is fixed here: .cache/, the current date as yyyy/MM/dd, then a random
         * UUID with its four hyphens removed, leaving 32 hex characters.
         */
        public DownloadRequest(String url, String fileName, String savePath) {
            this.url = url;
            this.fileName = fileName;
            this.savePath = savePath;
            this.cachePath = ".cache/"
                    + getDateFormat().format(new Date())
                    + "/"
                    + UUID.randomUUID().toString().replaceAll("-", "");
        }

        /**
         * Locale.ENGLISH keeps the date part of the path independent of the device locale.
         */
        public final SimpleDateFormat getDateFormat() {
            if (dateFormat == null) {
                dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
            }

            return dateFormat;
        }

        public DownloadRequest setCookieData(String cookieData) {
            this.cookieData = cookieData;
            return this;
        }

        public DownloadRequest setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public DownloadRequest setAllowedNetwork(int allowedNetwork) {
            this.allowedNetwork = allowedNetwork;
            return this;
        }

        public DownloadRequest setReferer(String referer) {
            this.referer = referer;
            return this;
        }

        public DownloadRequest setShowNotify(boolean showNotify) {
            this.showNotify = showNotify;
            return this;
        }

        public DownloadRequest setHideFromList(boolean hideFromList) {
            this.hideFromList = hideFromList;
            return this;
        }

        public String getPrivacyId() {
            return privacyId;
        }

        public DownloadRequest setPrivacyId(String privacyId) {
            this.privacyId = privacyId;
            return this;
        }

        public DownloadRequest setFileType(String fileType) {
            this.fileType = fileType;
            return this;
        }

        public DownloadRequest setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public DownloadRequest setVideoToAudio(boolean should) {
            this.videoToAudio = should;
            return this;
        }

        public static String getUrl(DownloadRequest request) {
            return request.url;
        }

        /**
         * Each call builds a new record with the current time as creation time and status 100; two
         * calls give two records sharing one cache path.
         */
        public EDownloadInfo toInfo() {
            EDownloadInfo info = new EDownloadInfo();
            info.setLink_url(url);
            info.setFile_name(fileName);
            info.setCache_path(cachePath);
            info.setSave_path(savePath);
            info.setCookie_data(cookieData);
            info.setUser_agent(userAgent);
            info.setReferer(referer);
            info.setAllowed_network(allowedNetwork);
            info.setIs_show_notify(showNotify);
            info.setIs_hide_from_list(hideFromList);
            info.setCreation_time(System.currentTimeMillis());
            info.setCurrent_status(100);
            info.setTotal_bytes(totalBytes);
            info.setPrivacyId(privacyId);
            info.setFileType(fileType);
            // A null, empty or whitespace-only tag is not set, leaving the record's default; a
            // non-blank tag is stored untrimmed, so " work " keeps its spaces.
            if (tag != null && !TextUtils.isEmpty(tag.trim())) {
                info.setTag(tag);
            }
            info.setIsVideoToAudio(videoToAudio);

            return info;
        }

        /**
         * Unlike the other setters it returns nothing, so it cannot be chained.
         */
        public void setTotalBytes(long totalBytes) {
            this.totalBytes = totalBytes;
        }
    }
}
