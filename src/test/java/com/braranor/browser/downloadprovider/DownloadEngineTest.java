/*
 * Drives real downloads end to end. setUp resets the download singletons, gives the save folder
 * fake StatFs figures and starts a local HttpServer. Its handlers serve seeded random payloads
 * with or without range support, or a two-level HLS playlist. start() queues a request through
 * DownloadManager and builds DownloadService from the first started-service intent, and waitFor
 * polls the stored status while idling the main looper. The server threads and the test share
 * ranges, slowMillis and breakNextGet: the test sets the last two to slow down or cut a transfer
 * and reads back every Range header the handlers accepted.
 */
package com.braranor.browser.downloadprovider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.braranor.browser.downloadprovider.dao.DaoMaster;
import com.braranor.browser.downloadprovider.dao.EDownloadInfo;
import com.braranor.browser.downloadprovider.notify.DownloadReceiver;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import app.download.notify.DownloadNotifierImpl;
import app.download.settings.DownloadSettings;
import app.resource.LayoutResources;
import host.AppRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Downloads from a JDK HttpServer on 127.0.0.1 through DownloadManager.startDownload, DownloadService
 * and its workers, with the notification actions sent to DownloadReceiver.
 */
@RunWith(AppRunner.class)
public class DownloadEngineTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Range headers seen by range-capable handlers; written from the server's pool threads, hence
     * a concurrent list.
     */
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ServiceController<DownloadService> service;
    private File saveDir;
    private byte[] big;
    private byte[] small;
    /**
     * Pause in ms after each 16 KiB chunk; volatile because handler threads read what the test
     * thread writes.
     */
    private volatile int slowMillis;
    /**
     * How many upcoming GETs, other than the bytes=0-1 probe, are cut after their first chunk; the
     * handler decrements it.
     */
    private volatile int breakNextGet;

    @Before
    public void setUp() throws IOException {
        // Dropping the singletons makes each test start from newly built manager and notifier
        // objects.
        DownloadManager.instance = null;
        DownloadNotifierImpl.instance = null;
        DownloadManager.getInstance().init(app);
        DownloadSettings.getInstance().init(app);
        saveDir = new File(Environment.getExternalStorageDirectory(), "Download/test");
        // Registers fake StatFs figures (100000 total, free and available blocks) for the save
        // folder's path.
        ShadowStatFs.registerStats(saveDir.getPath(), 100000, 100000, 100000);
        // big is 1572871 bytes, so splitting it in two gives parts of 786435 and 786436 bytes,
        // matching the ranges asserted below; small is 307203 bytes, and the different seeds keep
        // the two contents apart.
        big = bytes(1536 * 1024 + 7, 1);
        small = bytes(300 * 1024 + 3, 2);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Paths ending in big.bin get the big payload; any other name under /ranged/ gets the
        // small one.
        server.createContext("/ranged/", ex -> serve(ex, ex.getRequestURI().getPath().endsWith("big.bin") ? big : small, true));
        server.createContext("/plain/", ex -> serve(ex, small, false));
        // list.m3u8 is a master playlist pointing to media.m3u8, which lists two segments. Any
        // other name is a segment seeded with its fourth character, so seg0.ts and seg1.ts equal
        // bytes(20000, '0') and bytes(20000, '1').
        server.createContext("/hls/", ex -> {
            String name = ex.getRequestURI().getPath().replace("/hls/", "");
            byte[] body = name.equals("list.m3u8")
                    ? "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1\nmedia.m3u8\n".getBytes(StandardCharsets.UTF_8)
                    : name.equals("media.m3u8")
                    ? "#EXTM3U\n#EXTINF:1,\nseg0.ts\n#EXTINF:1,\nseg1.ts\n#EXT-X-ENDLIST\n".getBytes(StandardCharsets.UTF_8)
                    : bytes(20000, name.charAt(3));
            serve(ex, body, false);
        });
        // A thread pool lets both workers and parallel downloads be served at once instead of one
        // exchange at a time on the dispatcher thread.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        server.stop(0);
    }

    @Test
    public void twoFilesAtOnceWithAndWithoutRangeSupportAreSavedWhole() throws Exception {
        EDownloadInfo ranged = start("/ranged/big.bin", "big.bin");
        EDownloadInfo plain = start("/plain/small.bin", "small.bin");

        waitFor(() -> status(ranged) == 160 && status(plain) == 160);
        assertArrayEquals(big, saved("big.bin"));
        assertArrayEquals(small, saved("small.bin"));
        EDownloadInfo row = reread(ranged);
        assertEquals(2, row.getThread_count());
        assertEquals(row.getTotal_bytes(), row.getCurrentProgress());
        // The two requests, 0 to 786434 and 786435 to the end, cover all 1572871 bytes; the plain
        // handler records no ranges.
        assertTrue(ranges.contains("bytes=0-786434"));
        assertTrue(ranges.contains("bytes=786435-"));
    }

    @Test
    public void receiverPausesAndResumesWhereItStoppedWhileTheNotificationGoesFromProgressToFinishAndHides() throws Exception {
        setWifi();
        // At 15 ms after each 16 KiB chunk, each half of big.bin takes 49 chunks, about 0.7 s, so
        // the pause lands mid-transfer.
        slowMillis = 15;
        EDownloadInfo info = start("/ranged/big.bin", "big.bin");
        waitFor(() -> info.getCurrentProgress() > 64 * 1024);

        send("com.braranor.mini.download.action_pause", info);
        waitFor(() -> status(info) == 120 && Objects.equals(layoutShown(info), LayoutResources.download_notify_remoteview));
        // Lets the workers stop before the stored row is read, so its progress is the paused
        // value.
        Thread.sleep(300);
        EDownloadInfo paused = reread(info);
        assertTrue(paused.getCurrentProgress() > 0 && paused.getCurrentProgress() < big.length);

        slowMillis = 0;
        send("com.braranor.mini.download.action_resume", info);
        waitFor(() -> status(info) == 160 && Objects.equals(layoutShown(info), LayoutResources.download_notify_remoteview_finish));
        assertArrayEquals(big, saved("big.bin"));
        // Each resumed range starts where its part stopped. thread_no1 and thread_no2 count the
        // bytes done within the first and second part, so the second part restarts at 786435 plus
        // its count.
        assertTrue(ranges.contains("bytes=" + paused.getThread_no1() + "-786434"));
        assertTrue(ranges.contains("bytes=" + (786435 + paused.getThread_no2()) + "-"));

        send("com.braranor.mini.download.action_hide", info);
        assertNull(layoutShown(info));
        assertFalse(reread(info).getIs_notification_shown());
    }

    @Test
    public void aBrokenTransferWaitsForRetryAndTheRetryCompletesIt() throws Exception {
        // The first GET other than a bytes=0-1 probe is cut after its first 16 KiB chunk.
        breakNextGet = 1;
        EDownloadInfo info = start("/ranged/small.bin", "small.bin");
        Set<Integer> seen = new HashSet<>();
        waitFor(() -> {
            seen.add(status(info));
            return status(info) == 160;
        });
        assertTrue(seen.toString(), seen.contains(106));
        assertArrayEquals(small, saved("small.bin"));
    }

    @Test
    public void aPlaylistDownloadJoinsItsSegments() throws Exception {
        // The saved file is expected under a .ts name and holds seg0 followed by seg1, 40000 bytes
        // in all.
        EDownloadInfo info = start("/hls/list.m3u8", "clip.m3u8");
        waitFor(() -> status(info) == 160);
        byte[] joined = new byte[40000];
        System.arraycopy(bytes(20000, '0'), 0, joined, 0, 20000);
        System.arraycopy(bytes(20000, '1'), 0, joined, 20000, 20000);
        assertArrayEquals(joined, saved("clip.ts"));
    }

    @Test
    public void aDownloadRecordIsStoredAndReadBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadManager.DownloadRequest request = new DownloadManager.DownloadRequest("http://127.0.0.1/a.pdf", "a.pdf", saveDir.getPath())
                .setUserAgent("ua").setReferer("http://127.0.0.1/").setPrivacyId("0").setTag("work");
        DownloadManager.getInstance().startDownload(activity, request);

        // A new manager instance, initialised again, reads the row back instead of the one that
        // wrote it.
        DownloadManager.instance = null;
        DownloadManager.getInstance().init(app);
        EDownloadInfo row = DownloadManager.getInstance().findByUrl("http://127.0.0.1/a.pdf", "0").get(0);
        assertEquals(Arrays.asList("a.pdf", "ua", "http://127.0.0.1/", "work", 100, false),
                Arrays.asList(row.getFile_name(), row.getUser_agent(), row.getReferer(), row.getTag(), row.getCurrent_status(), row.getIsVideoToAudio()));
        assertEquals(1, DownloadManager.getInstance().queryByTag("0", "work").size());
    }

    /**
     * Only the first call builds and starts DownloadService from its intent; later calls check
     * their intent and then drop it while the same service keeps running. Returns the row found by
     * URL for privacy id 0.
     */
    private EDownloadInfo start(String path, String name) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        DownloadManager.getInstance().startDownload(activity, new DownloadManager.DownloadRequest(url, name, saveDir.getPath()).setPrivacyId("0"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        if (service == null) {
            service = Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        }
        return DownloadManager.getInstance().findByUrl(url, "0").get(0);
    }

    private void serve(HttpExchange ex, byte[] body, boolean rangeSupport) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0;
        int to = body.length - 1;
        if (rangeSupport && range != null) {
            ranges.add(range);
            // substring(6) drops the "bytes=" prefix and the -1 limit keeps an empty end, so
            // "bytes=786435-" gives from 786435 and leaves to at the last byte.
            String[] parts = range.substring(6).split("-", -1);
            from = Integer.parseInt(parts[0]);
            to = parts[1].isEmpty() ? to : Math.min(to, Integer.parseInt(parts[1]));
            ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
        }
        ex.getResponseHeaders().add("Content-Type", "application/x-test");
        if (rangeSupport) {
            ex.getResponseHeaders().add("Accept-Ranges", "bytes");
        }
        int length = to - from + 1;
        // The bytes=0-1 probe is never cut and, because && short-circuits, doesn't use up
        // breakNextGet. Once the counter reaches 0, the decrement only drives it negative and
        // nothing more breaks.
        boolean broken = !"bytes=0-1".equals(range) && breakNextGet-- > 0;
        // 206 is sent only when a range was honoured; the declared length is the slice size, to -
        // from + 1.
        ex.sendResponseHeaders(rangeSupport && range != null ? 206 : 200, length);
        // An exception out of the handler makes the server drop the connection.
        try (OutputStream out = ex.getResponseBody()) {
            // Writes 16 KiB chunks and flushes each so the client sees progress; a cut request
            // throws right after its first chunk.
            for (int i = from; i <= to; i += 16384) {
                out.write(body, i, Math.min(16384, to + 1 - i));
                out.flush();
                if (broken) {
                    throw new IOException("connection dropped by the test server");
                }
                try {
                    Thread.sleep(slowMillis);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
    }

    private void send(String action, EDownloadInfo info) {
        // An explicit broadcast to DownloadReceiver carrying the download id; idling the main
        // looper then runs the receiver before this returns.
        app.sendBroadcast(new Intent(action).setClassName(app, DownloadReceiver.class.getName()).putExtra("download_id", info.getDownloadId()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setWifi() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The layout of the download's notification, null when none is shown. */
    private Integer layoutShown(EDownloadInfo info) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(info.getDownloadId());
        return n == null || n.contentView == null ? null : n.contentView.getLayoutId();
    }

    private int status(EDownloadInfo info) {
        return DownloadManager.getInstance().loadById(info.getId()).getCurrent_status();
    }

    /** The row as stored, read through a session without the entity cache. */
    private EDownloadInfo reread(EDownloadInfo info) {
        // IdentityScopeType.None makes greenDAO build a new entity from the row instead of handing
        // back a cached instance that the workers may still be changing.
        return new DaoMaster(DownloadManager.getInstance().infoDao.getDatabase()).newSession(IdentityScopeType.None)
                .getEDownloadInfoDao().load(info.getId());
    }

    private byte[] saved(String name) throws IOException {
        return Files.readAllBytes(new File(saveDir, name).toPath());
    }

    private static byte[] bytes(int n, int seed) {
        byte[] b = new byte[n];
        // A seeded Random makes each payload the same on every run, so expected bytes can be
        // rebuilt inside a test.
        new Random(seed).nextBytes(b);
        return b;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails with "timed out" after 20 s. Each round idles the main looper and sleeps 20 ms,
        // and a last idle runs work posted as the condition turned true.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
