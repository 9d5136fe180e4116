/*
 * Tests page features of a browser tab through the clients the tab manager installs on its
 * WebView. Setup restarts the tab engine, rebuilds the ad block singleton, attaches to a fresh
 * activity and launches one tab, whose KWebPage view provides the WebView. Each test calls the
 * WebViewClient, chrome client, download listener or JavaScript bridge directly, then checks
 * dialogs, loaded URLs, started activities or bus events. The main looper is idled where the code
 * under test posts work.
 */
package browser.tab.chrome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import adblock.AdBlockManager;
import app.browser.core.BrowserManager;
import app.browser.core.StringIds;
import app.browser.core.ViewIds;
import app.browser.core.base.impl.contextmenu.ContextMenuActions;
import app.browser.core.base.impl.contextmenu.ContextMenuParams;
import app.browser.core.base.impl.contextmenu.ContextMenuPopup;
import app.browser.db.BrowserDatabase;
import app.browser.settings.BrowserSettings;
import app.browser.tab.TabManager;
import app.tab.Tab;
import app.webview.api.WebViewApi;
import host.AppRunner;
import host.TabEngine;
import host.Views;

import com.braranor.browser.video.VideoPlayActivity;
import com.braranor.browser.video.view.JsPlayer;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.sumebrowser.core.impl.js.textselection.TextSelection;
import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;
import com.braranor.sumebrowser.core.impl.view.KWebPage;
import com.squareup.otto.Subscribe;

/** Page features through a tab of the tab manager: the page's WebViewClient, chrome client and bridge. */
@RunWith(AppRunner.class)
public class PageFeaturesTest {
    private Activity activity;
    private TabManager manager;
    private Tab tab;
    private WebView webView;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        TabEngine.restart();
        // Nulling the static instance makes getInstance build a new manager, which is then
        // initialised with the application, so rules from earlier tests do not stay.
        AdBlockManager.instance = null;
        AdBlockManager.getInstance().init(context);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = TabEngine.attach(activity);
        tab = manager.getTabCreator(false).launchUrl("https://example.org/", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
        webView = (WebView) page().getProviderView();
        // Lets work posted during the tab launch run before a test calls the clients.
        idle();
    }

    @After
    public void tearDown() {
        BrowserManager.getInstance().release();
    }

    private KWebPage page() {
        return (KWebPage) tab.getView();
    }

    private WebViewClient client() {
        return shadowOf(webView).getWebViewClient();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Records each proceed and cancel call in order instead of acting on a connection.
     */
    private static final class Handler extends SslErrorHandler {
        final List<String> calls = new ArrayList<>();
        @Override public void proceed() { calls.add("proceed"); }
        @Override public void cancel() { calls.add("cancel"); }
    }

    /**
     * Builds an untrusted-certificate error for the URL, the only part that differs between calls.
     */
    private static SslError sslError(String url) {
        SslCertificate cert = new SslCertificate("example.org", "Test CA", new Date(0), new Date(0));
        return new SslError(SslError.SSL_UNTRUSTED, cert, url);
    }

    @Test
    public void sslWarningBackToSafetyCancelsAndProceedIsRememberedForTheHost() {
        Handler first = new Handler();
        client().onReceivedSslError(webView, first, sslError("https://example.org/a"));
        idle();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        Views.tap(warning.findViewById(ViewIds.btn_back_to_safety));
        // Back to safety cancels the handler and closes the warning.
        assertEquals(List.of("cancel"), first.calls);
        assertFalse(warning.isShowing());

        Handler second = new Handler();
        client().onReceivedSslError(webView, second, sslError("https://example.org/a"));
        idle();
        // The advanced button opens a second dialog whose process button proceeds.
        Views.tap(ShadowDialog.getLatestDialog().findViewById(ViewIds.btn_advanced));
        Dialog advanced = ShadowDialog.getLatestDialog();
        Views.tap(advanced.findViewById(ViewIds.process));
        assertEquals(List.of("proceed"), second.calls);
        assertFalse(advanced.isShowing());

        Handler third = new Handler();
        // After one proceed on this host, another path on it proceeds at once: no handler wait,
        // and no new dialog becomes the latest.
        client().onReceivedSslError(webView, third, sslError("https://example.org/b"));
        assertEquals(List.of("proceed"), third.calls);
        assertSame(advanced, ShadowDialog.getLatestDialog());
    }

    @Test
    public void sslWarningDismissedByBackCancelsTheHandler() {
        Handler handler = new Handler();
        client().onReceivedSslError(webView, handler, sslError("https://example.org/"));
        // Cancelling the dialog, as the back key does, must cancel the handler too.
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals(List.of("cancel"), handler.calls);
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            // A subresource request; only the URL changes between calls.
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void adBlockStopsRuleHostsAndCountsThem() {
        idle();
        BrowserSettings settings = BrowserSettings.peekInstance();
        settings.setAdBlockEnabled(true);
        // A non-null response means the request was stopped; the allowed host returns null and
        // leaves the count at 1.
        assertNotNull(client().shouldInterceptRequest(webView, request("https://cdn.ads.example/banner.js")));
        assertNull(client().shouldInterceptRequest(webView, request("https://example.org/app.js")));
        assertEquals(1, settings.getAdBlockCount());

        settings.setAdBlockEnabled(false);
        // With ad block off the same host passes and the count stays at 1.
        assertNull(client().shouldInterceptRequest(webView, request("https://cdn.ads.example/banner.js")));
        assertEquals(1, settings.getAdBlockCount());
    }

    @Test
    public void nightModeInjectsItsStyleAndRemovesIt() {
        BrowserSettings.peekInstance().setNightMode(true);
        // With night mode on, a finished page loads a script that adds a style element with the
        // night mode id.
        client().onPageFinished(webView, "https://example.org/");
        idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("zte_night_mode_style"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("createElement('style')"));

        // Turning night mode off loads a script that removes that element.
        page().webViewClient.onNightModeChanged(false);
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("removeChild"));
    }

    @Test
    public void failedLoadShowsTheErrorPageForTheUrl() {
        // A host lookup failure loads the error page as data, with the failed URL as its base.
        client().onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "lookup", "https://example.org/");
        var shown = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertEquals("https://example.org/", shown.baseUrl);
        assertTrue(shown.data.contains(activity.getString(StringIds.error_page_title_open_page_failed)));
        // The link shows the host, and the "%msg" placeholder must have been replaced.
        assertTrue(shown.data.contains(">example.org</a>"));
        assertFalse(shown.data.contains("%msg"));
    }

    @Test
    public void linkMenuOpensTheLinkInANewTab() {
        // Parameters for a long press on a link in the current page.
        ContextMenuParams params = ContextMenuParams.create(0, tab.getUrl(), "https://example.com/next", "next", "", null, "next");
        new ContextMenuPopup(activity, params, new ContextMenuActions(tab, page(), activity))
                .show(page(), false, 0, 0, 0);
        var popup = ShadowPopupMenu.getLatestPopupMenu();
        var item = popup.getMenu().findItem(StringIds.contextmenu_open_in_new_tab);
        assertEquals(activity.getString(StringIds.contextmenu_open_in_new_tab), item.getTitle().toString());
        // Calls the popup's click listener directly with the open-in-new-tab item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);

        // A second tab opens and becomes the current one.
        assertEquals(2, manager.getTabCount());
        assertEquals("https://example.com/next", manager.getCurrentTab().getUrl());
    }

    @Test
    public void fileChooserResultGoesBackToThePage() {
        // Granted beforehand so the chooser starts without asking for permissions.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        List<Uri[]> answers = new ArrayList<>();
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"*/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
        ValueCallback<Uri[]> callback = answers::add;
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, params));
        var started = shadowOf(activity).getNextStartedActivityForResult();
        // The same request code is then used to hand the result back.
        assertEquals(11, started.requestCode);

        Uri picked = Uri.parse("content://files/picked.txt");
        // The tab passes the activity result on, and the picked URI reaches the page's callback.
        tab.onActivityResult(11, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, answers.size());
        assertEquals(picked, answers.get(0)[0]);
    }

    public static final class Events {
        final List<BusEvent> seen = new ArrayList<>();
        @Subscribe public void on(BusEvent event) { seen.add(event); }
    }

    @Test
    public void bridgeCallsReachTheirHandlers() {
        Events events = new Events();
        AppBus.getInstance().register(events);
        try {
            var bridge = page().webViewClient.jsBridge;
            bridge.onSelectionChange("hello", "https://example.org/", "hello world", "hello");
            // "#336699" is expected as the opaque colour 0xff336699, both through the API and on
            // the page field.
            bridge.onGetThemeColor("#336699");
            bridge.reload();
            idle();

            // The selection change arrives first and carries a TextSelection; the reload comes
            // second.
            assertEquals(772, events.seen.get(0).getCode());
            TextSelection selection = (TextSelection) events.seen.get(0).getData();
            assertEquals("hello", selection.getSelectedText());
            assertEquals("https://example.org/", selection.getUrl());
            assertEquals(777, events.seen.get(1).getCode());
            assertEquals(0xff336699, ((WebViewApi) page()).getThemeColor());
            assertEquals(0xff336699, page().themeColor);
        } finally {
            // Unregistered in finally so this subscriber sees no events from later tests.
            AppBus.getInstance().unregister(events);
        }
    }

    @Test
    public void httpAuthRequestReachesTheDialogAndTheTypedCredentialsTheHandler() {
        List<String> calls = new ArrayList<>();
        client().onReceivedHttpAuthRequest(webView, new android.webkit.HttpAuthHandler() {
            @Override public void proceed(String user, String password) { calls.add(user + ":" + password); }
            @Override public void cancel() { calls.add("cancel"); }
        }, "example.org", "members");
        // The auth request shows a dialog with user and password fields.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ViewIds.et_username)).setText("ann");
        ((EditText) dialog.findViewById(ViewIds.et_password)).setText("secret");
        ArrayList<View> found = new ArrayList<>();
        // The confirm button is found by its text; the stream below keeps only a Button, since
        // other views may show the same text.
        dialog.getWindow().getDecorView().findViewsWithText(found, activity.getString(StringIds.confirm), View.FIND_VIEWS_WITH_TEXT);
        idle();
        Views.tap(found.stream().filter(v -> v instanceof Button).findFirst().get());
        assertEquals(List.of("ann:secret"), calls);
    }

    @Test
    public void mediaDownloadOffersPlayOrDownload() {
        // A video MIME type makes the download listener offer a play-or-download choice instead of
        // downloading.
        shadowOf(webView).getDownloadListener().onDownloadStart("https://example.org/clip.mp4", "ua", null, "video/mp4", 1000);
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        assertEquals(activity.getString(StringIds.download_filedownload),
                ((TextView) choice.findViewById(ViewIds.video_download)).getText().toString());
        idle();
        Views.tap(choice.findViewById(ViewIds.video_play));

        Intent played = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, played.getAction());
        assertEquals("video/*", played.getType());
        assertEquals("https://example.org/clip.mp4", played.getDataString());
        assertFalse(choice.isShowing());

        // The video page takes the intent and plays the URL in its player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        VideoPlayActivity page = Robolectric.buildActivity(VideoPlayActivity.class, played).setup().get();
        idle();
        JsPlayer player = page.findViewById(com.wordly.translate.browser.R.id.js_player);
        assertEquals("https://example.org/clip.mp4", player.source.getVideoPath());
        assertTrue(player.isPlaying());
    }

    @Test
    public void savedWordsFoundInThePageFillTheWordBar() {
        BrowserDatabase.getInstance().saveTranslation("serendipity", "luck", "", 0, "", "", "", "", "en");
        // The bridge gets the page HTML; saved words found in it become chips in the word bar.
        page().webViewClient.jsBridge.loadTranslations("<p>A little serendipity today.</p>");
        idle();
        RadioGroup chips = page().wordBarView.findViewById(ViewIds.radio_group);
        // Exactly one chip, for the one saved word present in the text.
        assertEquals(1, chips.getChildCount());
        assertEquals("serendipity", ((TextView) chips.getChildAt(0)).getText().toString());
    }
}
