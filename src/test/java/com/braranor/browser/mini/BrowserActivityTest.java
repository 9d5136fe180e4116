/*
 * Drives BrowserActivity on a 360 by 760 dp screen through its toolbar, bottom bar, home panel and
 * incoming intents. Each test first calls start, which restarts the host's tab engine, builds and
 * sets up the activity and drains the main looper; tearDown then pauses, stops and destroys it.
 * Robolectric records started activities instead of launching them, so deliverStarted passes the
 * next recorded intent back through newIntent. The shadow WebView loads nothing, so page progress
 * is played by calling the WebViewClient and WebChromeClient callbacks directly, mostly through
 * finishLoad.
 */
package com.braranor.browser.mini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.bookmark.db.BookmarkManager;
import app.tab.Tab;
import app.tab.TabContent;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.homeview.HomeView2;
import com.braranor.browser.mini.sharereceiver.ShareReceiverActivity;
import com.braranor.browser.mini.ui.searchinput.SearchInputView;
import com.braranor.browser.mini.ui.toolbar.Toolbar;
import com.wordly.translate.browser.R;
import host.AppRunner;
import host.TabEngine;
import host.Views;
import java.time.Duration;
import java.util.Date;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The browser screen as the launcher hands it over: its toolbar, bottom bar and the intents it receives. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class BrowserActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start; every test here calls start, so tearDown always finds a controller.
     */
    private ActivityController<BrowserActivity> controller;
    private BrowserActivity browser;

    private void start(Intent intent) {
        TabEngine.restart();
        controller = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        browser = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        // Runs the main-looper tasks due now, so UI work posted by a tap or callback has happened
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    private Tab tab() {
        return browser.getCurrentTab();
    }

    private WebView web() {
        // Reads the WebView out of the current tab's TabContent, so each call follows whichever
        // tab is current at that moment.
        return (WebView) ((TabContent) tab().getView()).getProviderView();
    }

    private String shownUrl() {
        return browser.toolbar.urlBar.getText().toString();
    }

    /** Hands the activity this app started to the running browser screen (singleTask). */
    private void deliverStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Resolves the recorded intent through the package manager, so it must target
        // BrowserActivity before it is handed over.
        assertEquals(BrowserActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        controller.newIntent(next);
        idle();
    }

    @Test
    public void aTypedAddressLoadsAndTheToolbarShowsItAndItsProgress() {
        start(new Intent(Intent.ACTION_MAIN));
        Toolbar toolbar = browser.toolbar;
        Views.tap(toolbar.urlBar);
        // The search input is the first child of the container that the url bar tap fills.
        SearchInputView input = (SearchInputView) ((ViewGroup) browser.findViewById(R.id.search_input_view_id)).getChildAt(0);
        input.searchEdit.setText("example.org");
        input.onEditorAction(input.searchEdit, EditorInfo.IME_ACTION_SEARCH, null);
        idle();
        deliverStarted();
        assertEquals("http://example.org", shadowOf(web()).getLastLoadedUrl());
        // The bar shows the page title as the WebView reports it; the host's WebView reports the address.
        assertEquals("http://example.org", shownUrl());

        WebView web = web();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://example.org/", null);
        // At 40 percent the page is still loading, so stop shows in place of refresh; at 100 they
        // swap back.
        chrome.onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, toolbar.stopButton.getVisibility());
        assertEquals(View.GONE, toolbar.refreshButton.getVisibility());
        chrome.onProgressChanged(web, 100);
        assertEquals(View.GONE, toolbar.stopButton.getVisibility());
        assertEquals(View.VISIBLE, toolbar.refreshButton.getVisibility());
    }

    @Test
    public void backForwardRefreshAndHomeDoWhatTheySay() {
        start(view("https://example.org/"));
        ShadowWebView web = shadowOf(web());
        // The host's WebView keeps no history by itself: each load is committed as the engine would and reported done.
        web.pushEntryToHistory("https://example.org/");
        finishLoad("https://example.org/");
        // A new VIEW intent reaches the same tab: the same shadow records the second address as
        // its last load.
        controller.newIntent(view("https://example.org/second"));
        assertEquals("https://example.org/second", web.getLastLoadedUrl());
        web.pushEntryToHistory("https://example.org/second");
        finishLoad("https://example.org/second");

        Views.tap(browser.bottomBar.backButton);
        assertEquals("https://example.org/", web().getUrl());
        finishLoad("https://example.org/");
        Views.tap(browser.bottomBar.forwardButton);
        assertEquals("https://example.org/second", web().getUrl());
        Views.tap(browser.toolbar.refreshButton);
        assertEquals(1, web.getReloadInvocations());

        // Home turns the same tab into the native page, puts the home panel's top view inside the
        // compositor holder and shows the new-tab title in the url bar.
        Views.tap(browser.toolbar.homeButton);
        assertTrue(tab().isNativePage());
        assertTrue(isShownIn(browser.compositorViewHolder, browser.tabPanel.getTopView()));
        assertEquals(browser.getString(R.string.menu_new_tab), shownUrl());
    }

    @Test
    public void theTabsButtonOpensTheSwitcherWhoseNewTabShowsTheHomePanel() {
        start(view("https://example.org/"));
        Tab first = tab();
        // The tabs button shows the switcher; its new-tab button adds a second tab, so the counter
        // reads "2".
        Views.tap(browser.bottomBar.multiTabsButton);
        assertTrue(browser.multiWindowManager.isShowing());
        Views.tap(browser.multiWindowManager.multiWindowView.newTabButton);

        assertNotSame(first, tab());
        assertTrue(tab().isNativePage());
        assertEquals("2", browser.bottomBar.multiTabsTitle.getText().toString());
        assertTrue(isShownIn(browser.compositorViewHolder, browser.tabPanel.getTopView()));
    }

    @Test
    public void theBookmarkButtonsDialogSavesThePageOnOk() {
        start(view("https://example.org/"));
        Views.tap(browser.toolbar.bookmarkButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Views.tap(dialog.findViewById(R.id.dialog_ok));
        assertFalse(dialog.isShowing());
        // The bookmark is stored under the current privacy space, so the check asks for that
        // space's id.
        String space = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
        assertTrue(BookmarkManager.getInstance(browser).hasBookmarkUrl("https://example.org/", space));
    }

    @Test
    public void sharedTextOpensInANewTabAndShareToBookmarkOrVideoActsWhenThePageHasLoaded() {
        start(view("https://example.org/"));
        Tab first = tab();
        // FastBrowsing takes the address out of the surrounding words and opens it in a tab other
        // than the first.
        share("FastBrowsing", "look at https://example.org/shared");
        assertNotSame(first, tab());
        assertEquals("https://example.org/shared", shadowOf(web()).getLastLoadedUrl());

        share("AddBookMark", "https://example.org/keep");
        WebView web = web();
        // Until the page reports finished no bookmark dialog shows; it appears only after
        // onPageFinished and a looper run.
        assertFalse(dialogShows("https://example.org/keep"));
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://example.org/keep");
        idle();
        assertTrue(dialogShows("https://example.org/keep"));

        share("VideoDownload", "https://example.org/clip");
        web = web();
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://example.org/clip");
        idle();
        // The page is asked for its first video; the address it answers goes to the download flow.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"https://example.org/clip.mp4\"");
        idle();
        assertTrue(dialogShows("clip"));
    }

    @Test
    public void inLandscapeOneBarShowsAndItsMenuButtonOpensTheSidePanelThatBackCloses() {
        start(view("https://example.org/"));
        // "+land" adds landscape to the current qualifiers, and configurationChange applies it to
        // the running activity.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // In landscape the portrait toolbar hides and only the horizontal bar shows.
        assertEquals(View.GONE, browser.toolbar.getVisibility());
        assertEquals(View.VISIBLE, browser.horizontalToolbar.getVisibility());
        idle();
        // The landscape bar is one row of its own height.
        assertEquals(browser.getResources().getDimensionPixelSize(R.dimen.horizontal_toolbar_height),
                browser.horizontalToolbar.getHeight());
        Views.tap(browser.horizontalToolbar.menuButton);
        ViewGroup panel = browser.findViewById(R.id.popupmenu_container);
        assertTrue(panel.isShown());
        // The menu puts one child in the popup container, and a back press hides the container
        // again.
        assertEquals(1, panel.getChildCount());
        browser.onBackPressed();
        assertFalse(panel.isShown());
    }

    @Test
    public void theHomePanelsLinksLieUnderItAndItsSearchBoxOpensTheSearchOverlay() {
        start(new Intent(Intent.ACTION_MAIN));
        // The privacy policy and user agreement links lie under the panel, not over its news header; a touch opens the page.
        View links = browser.tabPanel.getBottomView();
        assertTrue(links.isShown());
        // Rect.intersects is strict, so the links may share an edge with the home container but
        // must not overlap it.
        assertFalse(Rect.intersects(onScreen(links), onScreen(browser.findViewById(R.id.homeViewContainer))));
        Views.tap(links.findViewById(R.id.tv_homeUserAgreement));
        idle();
        // The agreement link starts an activity whose link_type extra is "agreement".
        assertEquals("agreement", shadowOf(app).getNextStartedActivity().getStringExtra("link_type"));
        assertFalse(browser.searchInputManager.isShowing());
        Views.tap(((HomeView2) browser.tabPanel.homeView).searchBoxView);
        // idleFor moves the main looper's clock one second and runs the tasks due in that time;
        // the overlay needs these before it shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(browser.searchInputManager.isShowing());
    }

    @Test
    @Config(shadows = CertifiedWebView.class)
    public void aSecurePageShowsTheValidLockAndAPlainPageTheOther() {
        start(view("https://example.org/"));
        finishLoad("https://example.org/");
        // The https page, with the shadow's valid certificate, gets the valid-lock selector.
        assertEquals(com.braranor.commontools.R.drawable.urlbar_https_valid_selector, securityIcon());
        controller.newIntent(view("http://example.org/"));
        finishLoad("http://example.org/");
        // A plain http page gets the other selector, although the shadow still hands out the same
        // certificate.
        assertEquals(com.braranor.commontools.R.drawable.urlbar_https_invalid_selector, securityIcon());
    }

    private void finishLoad(String url) {
        WebView web = web();
        // Reports both the start and the end of a load through the client the activity set, which
        // is how the toolbar hears of a load here.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        idle();
    }

    private int securityIcon() {
        return shadowOf(browser.toolbar.securityButton.getDrawable()).getCreatedFromResId();
    }

    /** The host's WebView holds no certificate: this one holds a valid one, as a page served over TLS has. */
    @Implements(WebView.class)
    public static class CertifiedWebView extends ShadowWebView {
        @Implementation
        protected SslCertificate getCertificate() {
            // Valid from the epoch until 86,400,000 ms (one day) after the current time, so the
            // certificate is in date whenever the test runs.
            return new SslCertificate("example.org", "Example CA", new Date(0), new Date(System.currentTimeMillis() + 86_400_000L));
        }
    }

    /** Shares text to the share target of this alias; its OPENURL intent reaches the running browser screen. */
    private void share(String alias, String text) {
        // The component names an alias in the sharereceiver package; ShareReceiverActivity is
        // built directly with that intent and must finish right after create.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                .setClassName(app, "com.braranor.browser.mini.sharereceiver." + alias);
        assertTrue(Robolectric.buildActivity(ShareReceiverActivity.class, send).create().get().isFinishing());
        deliverStarted();
    }

    /** Whether the latest dialog is showing with a text that holds this one. */
    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // False when no dialog has been shown yet, when it is closed, or when no view in it holds
        // the text.
        return dialog != null && dialog.isShowing() && Views.findContaining(dialog.getWindow().getDecorView(), text) != null;
    }

    private static Rect onScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // Screen-space bounds from the view's location and size: at (0, 100) with size 360 by 50
        // this gives Rect(0, 100, 360, 150).
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static boolean isShownIn(ViewGroup parent, View view) {
        // Walks from the view up through its parents until it reaches the parent or a parent that
        // is not a View, such as the view root; the view itself counts as shown in itself.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == parent) return true;
        }
        return false;
    }
}
