/*
 * Downloads one record's link into a cache file on a background pool, optionally in up to three
 * byte-range segments, then moves or copies the finished file to its save path and updates
 * notifications. start() sets the context and listener and submits run(). run() holds a wake lock,
 * checks wifi, and may probe the server to choose the MIME type, size and segment count.
 * downloadInThreads() then starts DownloadThread tasks and waits on a CountDownLatch. Each segment
 * writes at its own offset in the shared cache file and persists its byte counter (Thread_no1..3)
 * through DownloadManager, so a later run resumes from there. The volatile stopped flag and
 * StopException carry stop reasons, and the status stored in the record decides the finishing
 * steps.
 */
package com.braranor.browser.downloadprovider;

import android.content.Context;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.braranor.browser.downloadprovider.dao.EDownloadInfo;
import com.braranor.commontools.utils.QuicheUtils;

import app.resource.KeyCodes;
import app.download.notify.DownloadNotifier;
import app.download.mime.DownloadUtils;
import com.braranor.commontools.logger.UmeLogger;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Runs on the shared pool. The constructor only stores the record, and start() must be called
 * before run() or cacheFile(), because both use the context.
 */
public class DownloadWorker implements Runnable {

    /**
     * Null until start() is called. It is used for the cache directory, the wifi check, the
     * request-client check in checkRetry and all notifications.
     */
    public Context context;

    /**
     * Working copy of the record. Fields such as MIME type, total bytes and thread count are set
     * here in memory. Persisted changes go through loadInfo()/storeInfo() on freshly loaded
     * records.
     */
    public EDownloadInfo info;

    /**
     * Shared by the worker and all its segment threads. Once any of them sets it, every read loop
     * ends after its current buffer, and checkRetry(true) returns early for later failing
     * segments.
     */
    public volatile boolean stopped;

    public DownloadNotifier listener;

    /**
     * One client per worker. Its interceptor follows a single 307 hop by hand before the response
     * reaches download() or probeServer().
     */
    public OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(50, TimeUnit.SECONDS)
            .writeTimeout(50, TimeUnit.SECONDS)
            .addInterceptor(new RedirectInterceptor())
            .build();

    /**
     * Carries a status code that the catching run() method writes into the stored record. Code 0
     * (record deleted) is never stored, so a removed row is not written back.
     */
    public class StopException extends RuntimeException {

        public int errorStatus;

        public StopException(int errorCode, String msg) {
            super(msg);
            errorStatus = errorCode;
        }

        public int getErrorStatus() {
            return errorStatus;
        }

        /**
         * Returning this skips capturing the stack, since these exceptions are used as control
         * flow on the download path. printStackTrace() therefore shows only the message.
         */
        @Override
        public Throwable fillInStackTrace() {
            return this;
        }
    }


    /**
     * Only one redirect is followed. The reissued request is built with newBuilder(), so cookie,
     * User-Agent, Referer and any Range header travel to the new location.
     */
    public class RedirectInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            // 如果返回码是渠道的重定向CODE, 则从返回header中获取重定向地址, 然后重新请求
            if (response.code() == 307) {
                //Get请求发生了重定向
                String location = response.headers().get("Location");
                UmeLogger.i("重定向地址：", "location = " + location);
                request = request.newBuilder().url(location).build();
                response = chain.proceed(request);
            }
            return response;
        }
    }

    /**
     * Static cached pool shared by every worker. It runs both worker run() calls and segment
     * threads. It grows as needed, so a worker blocked on its latch does not prevent its own
     * segments from starting.
     */
    public static ExecutorService threadPool = Executors.newCachedThreadPool();

    public DownloadWorker(EDownloadInfo downloadManager) {
        stopped = false;
        this.info = downloadManager;
    }

    /**
     * The listener and context must be stored before submitting, because run() uses them
     * immediately on the pool thread.
     */
    public void start(Context context, DownloadNotifier listener) {
        this.context = context;
        this.listener = listener;
        threadPool.execute(this);
    }


    /**
     * Resolves the record's cache path under the app's external cache directory when
     * QuicheUtils.isAndroidQ() is true, otherwise under the public Downloads directory. Missing
     * parents are created but the file itself is not. Whether it exists is used elsewhere as the
     * sign that earlier bytes can be resumed.
     */
    public final File cacheFile() {
        File file;
        if (QuicheUtils.isAndroidQ()) {
            file = new File(context.getExternalCacheDir(), info.getCache_path());
            File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
        } else {
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), info.getCache_path());
            File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
        }
        return file;
    }


    /**
     * One byte segment from startPosition to endPosition, inclusive, where an endPosition of 0
     * means open to the end of the file. Index 0, 1 or 2 selects which stored counter (Thread_no1,
     * 2 or 3) holds this segment's progress.
     */
    public class DownloadThread implements Runnable {

        // 等待当前线程下载完成，主线程才会被执行
        public CountDownLatch latch;

        // 线程索引
        public int index;

        /**
         * Decides whether download() sends a Range header. It is false only for a lone segment
         * with no cache file, so a fresh single download requests the whole body.
         */
        public boolean resumable = false;

        /**
         * Each segment thread gets its own pool so notifications never stall the read loop; run()
         * shuts it down, which still lets queued notifications finish.
         */
        public ExecutorService ioPool = Executors.newFixedThreadPool(6);

        /**
         * The start position is advanced by the saved counter for this index. Example: the second
         * of two segments of a 10,000,000 byte file starts at 5,000,000; if Thread_no2 holds
         * 1,200,000, it resumes at 6,200,000. Indexes above 2 keep their given start.
         */
        public DownloadThread(int index, long startPosition, long endPosition, CountDownLatch latch) {
            this.index = index;
            this.latch = latch;
            resumable = latch.getCount() > 1 || cacheFile().exists();
            this.startPosition = startPosition;
            this.endPosition = endPosition;
            // The stored row can be gone, in which case the in-memory record supplies the
            // counters.
            EDownloadInfo savedInfo = loadInfo();
            if (savedInfo == null) {
                savedInfo = info;
            }
            switch (index) {
                case 0:
                    if (savedInfo.getThread_no1() > 0) {
                        this.startPosition += savedInfo.getThread_no1();
                    }
                    break;
                case 1:
                    if (savedInfo.getThread_no2() > 0) {
                        this.startPosition += savedInfo.getThread_no2();
                    }
                    break;
                case 2:
                    if (savedInfo.getThread_no3() > 0) {
                        this.startPosition += savedInfo.getThread_no3();
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Reloads the record and is called once per received buffer, so a pause, cancel or delete
         * made elsewhere takes effect within one chunk. A missing or deleted row throws code 0, a
         * cancel throws 143 and a pause throws 120. Each case also sets stopped so sibling
         * segments end as well.
         */
        public final void checkState() {
            EDownloadInfo inMemoryInfo = loadInfo();
            if (inMemoryInfo == null || inMemoryInfo.isDeleted()) {
                //被手动删除
                stopped = true;
                throw new StopException(0, "delete by user action");
            }
            int currentStatus = inMemoryInfo.getCurrent_status();

            if (KeyCodes.isCancelled(currentStatus)) {
                // 下载取消
                stopped = true;
                throw new StopException(143, "cancel by user action");
            }
            if (KeyCodes.isKey120(currentStatus)) {
                // 下载暂停
                stopped = true;
                throw new StopException(120, "pause by user action");
            }
        }

        /**
         * Persists at most about once a second, and only when progress grew, or immediately once
         * progress equals the total. Returns true when the record was written, telling the caller
         * to reload a fresh record.
         */
        public final boolean updateProgress(EDownloadInfo inMemoryInfo) {
            // Uses the record's last sample time and bytes as the previous sample. An interval of
            // at most one second, or no growth, skips the write unless the download has just
            // completed.
            final long now = System.currentTimeMillis();
            final long interval = now - inMemoryInfo.getLast_sample_time();
            final long bytes = inMemoryInfo.getCurrentProgress();
            final long beginBytes = inMemoryInfo.getLast_sample_bytes();
            // 更新间隔时间大于1秒且下载量有增长则更新一次数据库信息
            if (Math.abs(interval) > 1000 && bytes > beginBytes) {
                // 下载速度，单位字节/秒
                final long speed = (bytes - beginBytes) * 1000 / interval;
                final long oldSpeed = inMemoryInfo.getSpeed_bytes();

                // 根据增长速度进行计算减缓公式
                if (oldSpeed == 0) {
                    inMemoryInfo.setSpeed_bytes(speed);
                } else {
                    inMemoryInfo.setSpeed_bytes((3 * oldSpeed + speed) / 4);
                }
                inMemoryInfo.setLast_sample_time(now);
                inMemoryInfo.setLast_sample_bytes(bytes);
                inMemoryInfo.setLast_modification_time(now);
                // Every persisted step of progress resets the retry count, so checkRetry's limit
                // of five counts only failures with no progress between them.
                inMemoryInfo.setRetry_count(0);
                // Goes through storeOwnProgress so this write cannot roll back counters that
                // sibling segments stored after this copy was loaded.
                storeOwnProgress(inMemoryInfo);
                try {
                    // The executor rejects new tasks once run() has shut it down; the surrounding
                    // catch absorbs that along with memory errors.
                    ioPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // 仅在下载速度有变化或速度大于0的情况下才提示
                            if ((oldSpeed - speed) != 0 || speed > 0) {
                                try {
                                    listener.showProgressNotification(context, info.getDownloadId());
                                } catch (OutOfMemoryError e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (OutOfMemoryError | Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            } else {
                // Completion case: when the reported progress exactly equals the total, it is
                // persisted at once regardless of the one-second rule, so the final count is not
                // lost when the loop ends.
                if (inMemoryInfo.getCurrentProgress() > 0 && inMemoryInfo.getCurrentProgress() - inMemoryInfo.getTotal_bytes() == 0) {
                    inMemoryInfo.setLast_modification_time(now);
                    storeOwnProgress(inMemoryInfo);
                    try {
                        ioPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    listener.showProgressNotification(context, info.getDownloadId());
                                } catch (OutOfMemoryError e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (OutOfMemoryError | Exception ex) {
                        ex.printStackTrace();
                    }
                    return true;
                }
            }
            return false;
        }

        /**
         * Writes this segment's record while keeping the sibling counters already stored.
         */
        private void storeOwnProgress(EDownloadInfo inMemoryInfo) {
            synchronized (DownloadWorker.this) {
                EDownloadInfo stored = loadInfo();
                if (stored != null) {
                    if (index != 0) inMemoryInfo.setThread_no1(stored.getThread_no1());
                    if (index != 1) inMemoryInfo.setThread_no2(stored.getThread_no2());
                    if (index != 2) inMemoryInfo.setThread_no3(stored.getThread_no3());
                }
                storeInfo(inMemoryInfo);
            }
        }

        /**
         * Absolute offsets into the cache file. endPosition is inclusive and 0 means no upper
         * bound.
         */
        public long startPosition, endPosition;

        /**
         * Sends a GET with the same cookie, User-Agent and Referer headers as probeServer(), then
         * streams the body into this segment's region of the cache file, updating the counter as
         * it goes.
         */
        public final void download() {

            Request.Builder builder = new Request.Builder();
            if (info.getCookie_data() != null) {
                builder.addHeader("cookie", info.getCookie_data());
            }
            if (info.getUser_agent() != null) {
                builder.addHeader("User-Agent", info.getUser_agent());
            }
            if (info.getReferer() != null) {
                builder.addHeader("Referer", info.getReferer());
            }
            if (resumable) {
                // Example: the middle of three segments sends "bytes=3333333-6666665", and the
                // last one sends "bytes=6666666-".
                builder.addHeader("Range", endPosition > 0 ?
                        "bytes=" + startPosition + "-" + endPosition :
                        "bytes=" + startPosition + "-");
            }
            builder.url(info.getLink_url());
            Request request = builder.build();
            Call call = httpClient.newCall(request);

            Response response = null;
            try {
                response = call.execute();
            } catch (IOException e) {
                UmeLogger.i("response io exception during execute is %s ", e.getMessage());
                call.cancel();
                // checkRetry usually throws a StopException carrying the retry or failure code. It
                // returns only when another segment already stopped or a retry is already pending.
                checkRetry(true);
            }
            // checkRetry returns without throwing when a sibling segment already stopped the
            // download; this segment then just ends.
            if (response == null) {
                return;
            }
            int code = response.code();
            UmeLogger.i(" download response status code is %d ", code);
            // 416 means the requested range lies beyond the file, so this segment ends quietly.
            // Any other code of 400 or more stops the whole download with 144.
            if (code >= 400) {
                call.cancel();
                if (code != 416) {
                    stopped = true;
                    throw new StopException(144, "error with status code " + code);
                }
                return;
            }
            InputStream inputStream = null;
            RandomAccessFile localFile = null;

            long analyzeSize = 0;
            try {
                inputStream = response.body().byteStream();
                // Total size still unknown, which happens when no probe ran or the probe found no
                // length. The MIME type and size are then taken from this response. With a Range,
                // Content-Length counts only the part, so the Content-Range total wins. Example:
                // Content-Length 10179 and "bytes 269613-279791/279792" give 279792.
                if (info.getTotal_bytes() <= 0) {
                    String type = parseMimeType(response.header("Content-Type"));
                    info.setMime_type(type);

                    EDownloadInfo temp = loadInfo();
                    String rawLength = response.header("Content-Length");
                    if (!TextUtils.isEmpty(rawLength)) {
                        analyzeSize = Long.parseLong(rawLength);
                        temp.setTotal_bytes(analyzeSize);
                    }
                    if (resumable) {
                        String range = response.header("Content-Range");
                        if (!TextUtils.isEmpty(range)) {
                            long max = 0;
                            try {
                                max = parseContentRangeOf(range);
                            } catch (Exception ignore) {
                            }
                            if (max > 0) {
                                analyzeSize = Math.max(analyzeSize, max);
                            }
                        }
                    }
                    if (analyzeSize > 0) {
                        info.setTotal_bytes(analyzeSize);
                        temp.setTotal_bytes(analyzeSize);
                    }
                    temp.setMime_type(type);
                    storeInfo(temp);
                }

                // Every segment opens its own handle on the same file and writes only its own
                // disjoint region, so no locking is needed around the writes.
                localFile = new RandomAccessFile(cacheFile(), "rw");
                localFile.seek(startPosition);
                int nextTemp;
                byte[] buffer = new byte[16384];
                EDownloadInfo inMemoryInfo = null;
                do {
                    nextTemp = inputStream.read(buffer);
                    if (nextTemp == -1) {
                        // 未知总长度时，以实际下载量作为总长度
                        if (info.getTotal_bytes() <= 0) {
                            EDownloadInfo finishedInfo = loadInfo();
                            finishedInfo.syncTotalBytes();
                            finishedInfo.setMime_type(parseMimeType(response.header("Content-Type")));
                            storeInfo(finishedInfo);
                        }
                        break;
                    }
                    // The state check comes after the read but before the write, so a chunk
                    // received after a pause or cancel is neither written nor counted.
                    checkState();
                    localFile.write(buffer, 0, nextTemp);
                    // The counter accumulates in this loaded copy until updateProgress persists
                    // it. Bytes written but not yet persisted when the segment stops are fetched
                    // again on resume and rewritten at the same offsets.
                    if (inMemoryInfo == null) {
                        inMemoryInfo = loadInfo();
                    }
                    switch (index) {
                        case 0:
                            inMemoryInfo.setThread_no1(inMemoryInfo.getThread_no1() + nextTemp);
                            break;
                        case 1:
                            inMemoryInfo.setThread_no2(inMemoryInfo.getThread_no2() + nextTemp);
                            break;
                        case 2:
                            inMemoryInfo.setThread_no3(inMemoryInfo.getThread_no3() + nextTemp);
                            break;
                        default:
                            break;
                    }
                    // After a write the copy is dropped and reloaded on the next chunk, which
                    // picks up counters and status stored by others.
                    if (updateProgress(inMemoryInfo)) {
                        inMemoryInfo = null;
                    }
                } while (!stopped);
            } catch (IOException e) {
                UmeLogger.i("response io exception on receive data is %s ", e.getMessage());
                // A read failure goes through the same retry logic as a failed request. The stop
                // or retry code propagates to run() as a StopException.
                checkRetry(true);
            } finally {
                // Runs on every path, including StopException, so the connection, file handle and
                // stream are always released.
                call.cancel();
                if (localFile != null) {
                    try {
                        localFile.close();
                    } catch (IOException ignored) {
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        @Override
        public void run() {
            UmeLogger.i("thread run with index %d, start by %d, end by %d", index, startPosition, endPosition);
            try {
                // A segment whose start has passed its inclusive end is already complete and counts
                // down without a request. The open-ended last segment always requests.
                if (endPosition > 0 && startPosition > endPosition) {
                    latch.countDown();
                    return;
                }
                try {
                    download();
                } catch (StopException e) {
                    e.printStackTrace();
                    if (e.getErrorStatus() != 0) {
                        EDownloadInfo inMemoryInfo = loadInfo();
                        if (inMemoryInfo != null) {
                            inMemoryInfo.setCurrent_status(e.getErrorStatus());
                            storeInfo(inMemoryInfo);
                        }
                        stopped = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EDownloadInfo inMemoryInfo = loadInfo();
                    if (inMemoryInfo != null) {
                        inMemoryInfo.setCurrent_status(120);
                        storeInfo(inMemoryInfo);
                    }
                    stopped = true;
                }
                UmeLogger.i("thread %d done", index);
                latch.countDown();

                // Queued notification tasks still finish after shutdown, but no new ones are
                // accepted.
                ioPool.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the total after the slash. Example: "bytes 0-1/5242880" gives 5242880, and a value
     * without a slash gives 0. A non-numeric total throws NumberFormatException, which both
     * callers catch.
     */
    public final Long parseContentRangeOf(String range) {
        if (TextUtils.isEmpty(range)) {
            return 0L;
        }
        // bytes 269613-279791/279792
        // take the total size after "/"
        String[] split = range.split("/");
        return split.length > 1 ? Long.parseLong(split[1]) : 0L;
    }

    /**
     * Splits the total into equal segments, with the last one open-ended so it also takes the
     * remainder. Example: 10,000,001 bytes over 3 threads gives segments of 3,333,333: 0-3333332,
     * 3333333-6666665 and 6666666 to the end. With an unknown total of 0, only one thread is
     * allowed, and it requests from 0 with no end.
     */
    public void downloadInThreads(int threadNum) {

        if (threadNum <= 0) {
            throw new IllegalArgumentException("thread nums invalid");
        }
        CountDownLatch latch = new CountDownLatch(threadNum);
        long threadLength = info.getTotal_bytes() / threadNum;
        if (threadLength == 0 && (threadNum != 1)) {
            throw new IllegalArgumentException("thread nums invalid since 0 count");
        }
        // Without the cache file, old counters would shift start positions past bytes that no
        // longer exist on disk, so they are zeroed before the segments read them.
        if (!cacheFile().exists()) {
            EDownloadInfo inMemoryInfo = loadInfo();
            inMemoryInfo.setThread_no1(0);
            inMemoryInfo.setThread_no2(0);
            inMemoryInfo.setThread_no3(0);
            storeInfo(inMemoryInfo);
        }
        for (int i = 0; i < threadNum; i++) {
            // Range ends are inclusive, so a segment ends one byte before the next one starts.
            DownloadThread downloadThread = new DownloadThread(i,
                    i * threadLength, i == threadNum - 1 ?
                    0 : (i + 1) * threadLength - 1, latch);
            threadPool.execute(downloadThread);
        }
        try {
            // Blocks this worker until every segment has counted down. An interrupt is only
            // logged, and finishing continues.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        UmeLogger.i("check all thread done as countDownLatch reached");
    }


    /**
     * Runs the whole download: the transfer under a partial wake lock, then a status-driven
     * finishing phase. The lock is released in the finally block even when the transfer throws.
     */
    @Override
    public void run() {

        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            PowerManager.WakeLock wakeLock = null;
            listener.showProgressNotification(context, info.getDownloadId());
            try {
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "download:normal");
                wakeLock.acquire();

                int wifiState = DownloadUtils.getWifiState(context, info);
                // A wifi state of zero or less stops with 103, which the catch below writes into
                // the record.
                if (wifiState <= 0) {
                    throw new StopException(103, "wifi not available");
                }
                UmeLogger.i("check pre download target url %s ", info.getLink_url());
                // check the download thread count
                UmeLogger.i("check pre download thread count %s ", info.getThread_count());

                // Only rows with at most one thread are probed. Rows already set to two or three
                // threads rely on their stored total and MIME type.
                if (info.getThread_count() <= 1) {
                    UmeLogger.i("downloading run, ping check");
                    pingServer();
                    UmeLogger.i("downloading run, ping done");
                }

                UmeLogger.i("downloading run, go up with thread " + info.getThread_count());

                // The transfer is skipped when the total is known and progress has already reached
                // it, which lets an interrupted finishing phase run again.
                if (info.getTotal_bytes() <= 0 || info.getTotal_bytes() > info.getCurrentProgress()) {
                    UmeLogger.i("downloading run, downloading start");
                    downloadInThreads(info.getThread_count());
                    UmeLogger.i("downloading run, downloading done");
                }
            } catch (StopException e) {
                e.printStackTrace();
                UmeLogger.i("downloading end with StopException " + e.getMessage());
                // Code 0 means the row was deleted, so nothing is written back.
                if (e.getErrorStatus() != 0) {
                    EDownloadInfo inMemoryInfo = loadInfo();
                    inMemoryInfo.setCurrent_status(e.getErrorStatus());
                    storeInfo(inMemoryInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
                UmeLogger.i("downloading end with other Exception " + e.getMessage());
                EDownloadInfo inMemoryInfo = loadInfo();
                if (inMemoryInfo != null) {
                    inMemoryInfo.setCurrent_status(120);
                    storeInfo(inMemoryInfo);
                }
            } finally {
                if (wakeLock != null) {
                    wakeLock.release();
                }
            }

            // check and update current task status
            EDownloadInfo inMemoryInfo = loadInfo();
            if (inMemoryInfo == null) {
                return;
            }
            // 用户删除了此次下载
            if (inMemoryInfo.isDeleted()) {
                inMemoryInfo.setIs_notification_shown(false);
                DownloadManager.getInstance().update(inMemoryInfo);
                DownloadUtils.getNotificationManager(context).cancel(inMemoryInfo.getDownloadId());
                DownloadManager.getInstance().getNotificationManager().removeNotification(inMemoryInfo.getDownloadId());
                return;
            }
            // Status 130 leads to moving the cache file to its save path. A path on primary
            // external storage uses a rename followed by status 160, plus, under Android Q, a copy
            // into the public Downloads via QuicheUtils. Any other path is copied after a space
            // check.
            if (inMemoryInfo.getCurrent_status() == 130) {

                try {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        if (inMemoryInfo.getSave_path().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                            File oldFile = cacheFile();
                            File newFile = new File(info.getSave_path(), info.getFile_name());
                            File targetParent = newFile.getParentFile();
                            if (!targetParent.exists()) {
                                targetParent.mkdirs();
                            }
                            if (newFile.exists()) {
                                // A name collision picks a numbered name, which is stored together
                                // with the new status.
                                String newName = uniqueFileName(newFile);
                                newFile = new File(newFile.getParent(), newName);

                                inMemoryInfo.setFile_name(newName);
                            }
                            // A failed rename becomes an IOException, which the catch below turns
                            // into status 123.
                            if (!oldFile.renameTo(newFile)) {
                                throw new IOException("rename failed");
                            }
                            inMemoryInfo.setCurrent_status(160);
                            storeInfo(inMemoryInfo);
                            if (QuicheUtils.isAndroidQ()) {
                                QuicheUtils.copyPrivateToDownload(context, newFile.getAbsolutePath(), inMemoryInfo.getFile_name(), inMemoryInfo.getMime_type(), inMemoryInfo.getPrivacyId());
                            }
                        } else {
                            //换盘地址下载检测避障，查看是否磁盘空间有剩余
                            if (!hasEnoughSpace(inMemoryInfo.getSave_path(), inMemoryInfo.getTotal_bytes())) {
                                inMemoryInfo.setCurrent_status(121);
                                storeInfo(inMemoryInfo);
                            } else {
                                copyToSaveDir();
                                // copyToSaveDir() may have stored a new file name, so the row is
                                // reloaded before the status is written, to avoid overwriting that
                                // name.
                                inMemoryInfo = loadInfo();
                                inMemoryInfo.setCurrent_status(160);
                                storeInfo(inMemoryInfo);
                            }
                        }
                    } else {
                        // External storage not mounted: status 122 is stored and no file is moved.
                        inMemoryInfo.setCurrent_status(122);
                        storeInfo(inMemoryInfo);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    inMemoryInfo.setCurrent_status(123);
                    storeInfo(inMemoryInfo);
                }
            }
            // Do final status update if left
            if (inMemoryInfo.getCurrent_status() == 144 || inMemoryInfo.getCurrent_status() == 143 || inMemoryInfo.getCurrent_status() == 160) {
                listener.showFinishNotification(context, info.getDownloadId());
                if (inMemoryInfo.getCurrent_status() == 160) {
                    // An APK is opened automatically only when notifications are enabled for the
                    // row and the row is not hidden from the list.
                    if (!inMemoryInfo.getIs_show_notify() || inMemoryInfo.getIs_hide_from_list())
                        return;
                    /*
                    如果是apk文件则直接打开安装
                    */
                    if ("application/vnd.android.package-archive".equalsIgnoreCase(inMemoryInfo.getMime_type())
                            || inMemoryInfo.getFile_name().endsWith(".apk")) {
                        File file = new File(inMemoryInfo.getSave_path(), inMemoryInfo.getFile_name());
                        DownloadUtils.openDownloadedFile(context, file, inMemoryInfo.getMime_type());
                    }
                }
            } else {
                listener.showProgressNotification(context, info.getDownloadId());
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmeLogger.i("downloading end with exception %s ", e.getMessage());
        }
    }

    /**
     * Free space is available blocks times block size and must exceed the needed bytes strictly.
     * Example: 1,000 blocks of 4,096 bytes is 4,096,000, so needing exactly 4,096,000 returns
     * false. If StatFs fails, the result stays true.
     */
    public final boolean hasEnoughSpace(String filePath, long neededDifference) {
        boolean hasEnoughSpace = true;
        try {
            StatFs statFs = new StatFs(filePath);
            long blocSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();
            long overSize = (availableBlocks * blocSize) - neededDifference;
            if (overSize <= 0) {
                hasEnoughSpace = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasEnoughSpace;
    }

    /**
     * Reloads the record by the working copy's id on every call. It can return null once the row
     * has been removed.
     */
    public final EDownloadInfo loadInfo() {
        return DownloadManager.getInstance().loadById(info.getId());
    }

    /**
     * 发送ping请求，获取文件信息
     */
    public void pingServer() {
        probeServer(false);
    }

    /**
     * First sends a GET for "bytes=0-1" with connection close. If no length comes back, it calls
     * itself once with acceptAllRange true, which never recurses again. The result decides total
     * size, MIME type and thread count, stored both in info and in the record.
     */
    public final void probeServer(boolean acceptAllRange) {

        Request.Builder builder = new Request.Builder();

        if (info.getCookie_data() != null) {
            builder.addHeader("cookie", info.getCookie_data());
        }
        if (info.getUser_agent() != null) {
            builder.addHeader("User-Agent", info.getUser_agent());
        }
        if (info.getReferer() != null) {
            builder.addHeader("Referer", info.getReferer());
        }
        // 设置返回一次请求后不保持连接
        builder.addHeader("connection", "close");
        if (!acceptAllRange) {
            builder.addHeader("range", "bytes=0-1");
        }
        builder.url(info.getLink_url());
        Request request = builder.get().build();
        Call call = httpClient.newCall(request);
        Response response = null;
        try {
            response = call.execute();
        } catch (IOException e) {
            call.cancel();
            UmeLogger.i("download response io exception during pingpong is %s ", e.getMessage());
            // Passing false leaves stopped untouched, so the probe never ends early because of a
            // sibling.
            checkRetry(false);
        }
        // checkRetry returns only when the row already waits for a retry.
        if (response == null) {
            throw new StopException(106, "error when send request");
        }
        int code = response.code();
        UmeLogger.i("download ping pong with HEAD method response status %s ", code);
        final boolean isHttpError;
        // An error other than 416 falls back to one thread, clears every counter and deletes the
        // cache file, then returns without setting a size. A 416 continues, but partial download
        // is disabled further down.
        if (code >= 400) {
            isHttpError = true;
            if (code != 416) {
                // 其他错误码时退回单线程下载并清空已有进度
                call.cancel();
                info.setThread_count(1);
                EDownloadInfo inMemoryInfo = loadInfo();
                inMemoryInfo.setThread_count(1);
                inMemoryInfo.setThread_no1(0);
                inMemoryInfo.setThread_no2(0);
                inMemoryInfo.setThread_no3(0);
                cacheFile().delete();
                storeInfo(inMemoryInfo);
                return;
            }
        } else {
            isHttpError = false;
        }

        String mimeType = parseMimeType(response.header("Content-Type"));

        String rawLength = response.header("Content-Length");
        long bytesSize = 0;
        if (rawLength != null && rawLength.length() > 0) {
            bytesSize = Long.parseLong(rawLength);
        }
        // Partial support comes from "Accept-Ranges: bytes" or from a Content-Range with a
        // positive total. Example: a reply of "bytes 0-1/5242880" has Content-Length 2 but a total
        // of 5,242,880 and marks partial as supported.
        boolean supportPartial = "bytes".equalsIgnoreCase(response.header("Accept-Ranges"));
        String range = response.header("Content-Range");
        if (!TextUtils.isEmpty(range)) {
            long max = 0L;
            try {
                max = parseContentRangeOf(range);
            } catch (Exception e) {
                UmeLogger.i("download ping pong can't get range max length for head value { %s } with exception :", range, e.toString());
            }
            if (max > 0) {
                bytesSize = Math.max(bytesSize, max);
                supportPartial = true;
            }
        }
        UmeLogger.i("download ping pong acceptAllRange %b with length : %s ", acceptAllRange, bytesSize);
        if (bytesSize <= 0 && !acceptAllRange) {
            // 未获取到文件长度时，不带 Range 重新请求一次
            call.cancel();
            probeServer(true);
            return;
        }

        if (!isHttpError) {
            // For a generic binary type, the MIME type is guessed from the file name's extension,
            // e.g. "a.tar.gz" gives "gz". A name with no dot or a trailing dot gives "" and keeps
            // the type. Either way partial download is turned off for this type.
            if ("application/octet-stream".equalsIgnoreCase(mimeType)) {
                String fileName = info.getFile_name();
                int extensionIndex = fileName.lastIndexOf('.') + 1;
                String ext = "";
                if (extensionIndex > 0 && fileName.length() > extensionIndex)
                    ext = fileName.substring(extensionIndex);

                if (!"".equals(ext)) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                }
                supportPartial = false;
            } else {
                if (mimeType == null || "".equalsIgnoreCase(mimeType)) {
                    supportPartial = false;
                }
            }
        } else {
            supportPartial = false;
        }
        int threadCount = 1;
        // Example: 5,242,880 bytes with partial support gives two threads, 200 MiB gives three,
        // and 900 KiB or no partial support stays at one.
        if (supportPartial && bytesSize - 1048576L >= 0) {
            if (bytesSize - 104857600L < 0) {
                // 1 M 以上并且小于 100 M 使用两个线程下载，支持断点续传选择双线程下载
                threadCount = 2;
            } else {
                // 100 M 以上的文件则均使用三线程下载
                threadCount = 3;
            }
        }
        UmeLogger.i("supportBreakPoints %b download %s with mimeType %s, size %d and threads %d", supportPartial, info.getFile_name(), mimeType, bytesSize, threadCount);

        // info is updated too, because run() reads its thread count and total right after the
        // probe returns.
        info.setMime_type(mimeType);
        info.setTotal_bytes(bytesSize);
        info.setThread_count(threadCount);

        EDownloadInfo inMemoryInfo = loadInfo();
        inMemoryInfo.setMime_type(mimeType);
        inMemoryInfo.setTotal_bytes(bytesSize);
        inMemoryInfo.setThread_count(threadCount);

        // Without partial support, the counters and sample bytes are reset and the cache deleted.
        // The following single-segment download then starts at 0 with no Range header.
        if (!supportPartial) {
            inMemoryInfo.setThread_no1(0);
            inMemoryInfo.setThread_no2(0);
            inMemoryInfo.setThread_no3(0);
            inMemoryInfo.setLast_sample_bytes(0);
            cacheFile().delete();
        }
        storeInfo(inMemoryInfo);
        call.cancel();
    }

    /**
     * Example: " Text/HTML; charset=UTF-8" gives "text/html". A missing header makes trim() throw,
     * and null is returned.
     */
    public final String parseMimeType(String rawValue) {
        try {
            String type = rawValue.trim().toLowerCase(Locale.ENGLISH);
            int semicolonIndex = type.indexOf(';');
            if (semicolonIndex != -1) {
                type = type.substring(0, semicolonIndex);
            }
            return type;
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * A null request client stops with 104. Inside the worker lock, with shouldDirectStop only the
     * first failing segment proceeds, and later ones return quietly. It stops with 121 when space
     * runs short, and returns when a retry is already pending. Otherwise it raises the retry count
     * and throws 106, up to five times, then throws 144. Example: a count of 4 becomes 5 and
     * throws 106; the next failure throws 144.
     */
    public final void checkRetry(boolean shouldDirectStop) {
        if (DownloadUtils.getRequestClient(context) == null) {
            throw new StopException(104, "error when send request");
        }
        synchronized (this) {
            if (shouldDirectStop) {
                if (stopped) {
                    return;
                }
                stopped = true;
            }
            if (!hasEnoughSpace(info.getSave_path(), info.getTotal_bytes())) {
                throw new StopException(121, "error not enough space");
            }
            EDownloadInfo inMemoryInfo = loadInfo();
            int status = inMemoryInfo.getCurrent_status();
            if (KeyCodes.isKey106(status) && inMemoryInfo.getIs_retry_on()) {
                return;
            }

            int retryCount = inMemoryInfo.getRetry_count();
            if (retryCount < 5) {
                retryCount++;
                inMemoryInfo.setRetry_count(retryCount);
                inMemoryInfo.setIs_retry_on(true);
                if (inMemoryInfo.getLast_modification_time() <= 0)
                    inMemoryInfo.setLast_modification_time(System.currentTimeMillis());
                storeInfo(inMemoryInfo);
                throw new StopException(106, "error when send request");
            }
        }
        throw new StopException(144, "error when send request");
    }

    /**
     * Copies the whole cache file to the save directory through channels and then deletes the
     * cache file. A colliding name is replaced and stored before copying, so the record names the
     * file actually written.
     */
    public final void copyToSaveDir() throws IOException {
        File oldFile = cacheFile();
        File newFile = new File(info.getSave_path(), info.getFile_name());
        File targetParent = newFile.getParentFile();
        if (!targetParent.exists()) {
            targetParent.mkdirs();
        }

        if (newFile.exists()) {
            String newName = uniqueFileName(newFile);
            newFile = new File(newFile.getParent(), newName);
            EDownloadInfo inMemoryInfo = loadInfo();
            inMemoryInfo.setFile_name(newName);
            storeInfo(inMemoryInfo);
        }

        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(oldFile).getChannel();
            outputChannel = new FileOutputStream(newFile).getChannel();
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } finally {
            try {
                if (outputChannel != null) {
                    outputChannel.close();
                }
            } catch (IOException ignored) {
            }
            try {
                if (inputChannel != null) {
                    inputChannel.close();
                }
            } catch (IOException ignored) {
            }
        }

        if (oldFile.exists()) {
            oldFile.delete();
        }
    }

    /**
     * The parameter shadows the field, so whichever record is passed in is written, not
     * necessarily the working copy.
     */
    public final void storeInfo(EDownloadInfo info) {
        DownloadManager.getInstance().update(info);
    }

    /**
     * Inserts a number before the last dot, counting up until the name is free. Example:
     * "report.pdf" becomes "report(1).pdf", then "report(2).pdf"; "a.tar.gz" becomes
     * "a.tar(1).gz"; "README" becomes "README(1)".
     */
    public final String uniqueFileName(File destinationFile) {
        int retry = 1;
        String oldName = destinationFile.getName();
        String newName;
        do {
            if (oldName.contains(".")) {
                int index = oldName.lastIndexOf(".");
                newName = oldName.substring(0, index) + "(" + retry + ")" + oldName.substring(index);
            } else {
                newName = oldName + "(" + retry + ")";
            }
            retry++;
        } while (new File(destinationFile.getParent(), newName).exists());
        return newName;
    }

}
