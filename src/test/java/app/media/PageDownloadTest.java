package app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import app.download.notify.DownloadNotifierImpl;
import app.download.settings.DownloadSettings;
import app.resource.ResourceIds;
import host.AppRunner;
import host.Views;

import com.braranor.browser.downloadprovider.DownloadManager;
import com.braranor.browser.downloadprovider.DownloadService;
import com.braranor.browser.downloadprovider.dao.EDownloadInfo;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** A page's download (the WebView DownloadListener's values) through the info dialog to a saved file. */
@RunWith(AppRunner.class)
public class PageDownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Bytes served for every request and later compared with the saved file; their length is also
     * passed to download as the content length.
     */
    private final byte[] body = "%PDF-1.4 report".getBytes();
    private HttpServer server;
    private ServiceController<DownloadService> service;

    @Before
    public void setUp() throws Exception {
        DownloadManager.instance = null;
        DownloadNotifierImpl.instance = null;
        DownloadManager.getInstance().init(app);
        DownloadSettings.getInstance().init(app);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/", ex -> {
            // Sends the exact body length as the content length; closing the response stream in
            // try-with-resources ends the exchange.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // service is set only by the test that builds the service, so in the other test it stays
        // null.
        if (service != null) {
            service.destroy();
        }
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void theDialogShowsTheGuessedNameAndDownloadSavesTheFile() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/get?id=7";
        // The URL path ends in get?id=7, while the dialog must show report.pdf, which is the
        // filename in the Content-Disposition header.
        MediaLauncher.download(page, url, "test-agent", "attachment; filename=\"report.pdf\"", "application/pdf",
                body.length, null, null);

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("report.pdf", ((EditText) dialog.findViewById(ResourceIds.title_edit)).getText().toString());
        String savePath = ((TextView) dialog.findViewById(ResourceIds.save_path)).getText().toString();
        // Registers free space for the save path the dialog shows with Robolectric's StatFs
        // shadow, then idles the main looper before the download button is tapped.
        ShadowStatFs.registerStats(savePath, 100000, 100000, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        Views.tap(dialog.findViewById(ResourceIds.download_btn));

        // The tap must start DownloadService and leave exactly one stored row for this URL.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        List<EDownloadInfo> rows = DownloadManager.getInstance().findByUrl(url, "0");
        assertEquals(1, rows.size());
        // Builds the service from that intent and sends it one start command. The loop then polls
        // the row by id, idling the main looper and sleeping 20 ms between checks, until its
        // status reads 160; it fails after 20 seconds.
        service = Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        long end = System.currentTimeMillis() + 20000;
        while (DownloadManager.getInstance().loadById(rows.get(0).getId()).getCurrent_status() != 160) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The file takes the header's name inside the save path and must hold the body byte for
        // byte.
        assertArrayEquals(body, Files.readAllBytes(new File(savePath, "report.pdf").toPath()));
    }

    @Test
    public void aTagAddedInTheDialogGoesWithTheDownload() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/notes.pdf";
        // No Content-Disposition header is given here, and this test checks only the tag, not the
        // file name.
        MediaLauncher.download(page, url, "test-agent", null, "application/pdf", body.length, null, null);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowStatFs.registerStats(((TextView) dialog.findViewById(ResourceIds.save_path)).getText().toString(), 100000, 100000, 100000);
        shadowOf(Looper.getMainLooper()).idle();

        // Opens the tag input, types work and confirms it, all before the download button is
        // tapped.
        Views.tap(dialog.findViewById(ResourceIds.flow_toolbar_add_container));
        ((EditText) dialog.findViewById(ResourceIds.flow_add_edit)).setText("work");
        Views.tap(dialog.findViewById(ResourceIds.flow_add_done));
        // The dialog picks the first tag it lists.
        Views.tap(dialog.findViewById(ResourceIds.download_btn));

        // The row stored for this URL carries the tag typed in the dialog.
        assertEquals("work", DownloadManager.getInstance().findByUrl(url, "0").get(0).getTag());
    }
}
