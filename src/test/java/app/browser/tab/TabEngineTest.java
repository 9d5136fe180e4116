/*
 * Drives tabs through the host's tab engine on a plain activity. It covers launching and
 * navigating a tab, closing the current tab, recording visits for normal but not incognito tabs,
 * and saving then restoring tabs. setUp restarts the engine and attaches it to a new activity, and
 * tearDown releases the browser manager, so each test starts with no tabs. Helpers reach the
 * WebView behind a tab, feed it the page-start and page-finish callbacks, and count stored rows
 * for a URL.
 */
package app.browser.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import app.browser.core.BrowserManager;
import app.browser.db.BrowserDatabase;
import app.tab.Tab;
import app.tab.TabContent;
import host.AppRunner;
import host.TabEngine;

import com.braranor.sumebrowser.core.db.BookmarkDao;
import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;

@RunWith(AppRunner.class)
public class TabEngineTest {
    private Activity activity;
    private TabManager manager;

    @Before
    public void setUp() {
        // Restart comes before attach so the returned manager belongs to a fresh engine, not one
        // left from another test.
        TabEngine.restart();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = TabEngine.attach(activity);
    }

    @After
    public void tearDown() {
        BrowserManager.getInstance().release();
    }

    private static WebView webViewOf(Tab tab) {
        // A tab's view is a TabContent whose provider view is the WebView. The casts throw
        // ClassCastException if a tab holds any other kind of view.
        return (WebView) ((TabContent) tab.getView()).getProviderView();
    }

    /** The WebView's client reports the page as loaded, as the engine would. */
    private static void finishLoad(Tab tab, String url) {
        WebView webView = webViewOf(tab);
        // onPageStarted comes before onPageFinished, the order a real load reports. Idling the
        // main looper afterwards runs whatever those callbacks posted, so the count that follows
        // sees its effect.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long visits(String url) {
        return BrowserDatabase.getInstance().getBookmarkDao().queryBuilder()
                .where(BookmarkDao.Properties.Url.eq(url)).count();
    }

    @Test
    public void tabLoadsUrlAndMovesBackAndForward() {
        Tab tab = manager.getTabCreator(false).launchUrl("https://example.org/", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
        assertSame(tab, manager.getCurrentTab());
        ShadowWebView web = shadowOf(webViewOf(tab));
        assertEquals("https://example.org/", web.getLastLoadedUrl());
        // The host's WebView keeps no history by itself: each load is committed as the engine would.
        web.pushEntryToHistory("https://example.org/");

        tab.loadUrl("https://example.org/second");
        assertEquals("https://example.org/second", web.getLastLoadedUrl());
        web.pushEntryToHistory("https://example.org/second");
        assertTrue(tab.canGoBack());
        tab.goBack();
        // After goBack the WebView's current URL is the first entry; goForward then returns to the
        // second.
        assertEquals("https://example.org/", webViewOf(tab).getUrl());
        tab.goForward();
        assertEquals("https://example.org/second", webViewOf(tab).getUrl());
    }

    @Test
    public void closingTheCurrentTabSelectsTheOneBefore() {
        Tab first = manager.getTabCreator(false).launchUrl("https://example.org/", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
        // The tab created with FROM_LINK becomes current too, so closing it checks that selection
        // falls back from index 1 to index 0.
        Tab second = manager.getTabCreator(false).createNewTab("https://example.com/", TabModel.TabLaunchType.FROM_LINK);
        assertSame(second, manager.getCurrentTab());
        assertEquals(2, manager.getTabCount());

        manager.closeTab(second);
        assertTrue(second.isClosed());
        assertSame(first, manager.getCurrentTab());
        assertEquals(1, manager.getTabCount());
    }

    @Test
    public void incognitoVisitIsNotRecordedButNormalIs() {
        Tab normal = manager.getTabCreator(false).launchUrl("https://example.org/", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
        finishLoad(normal, "https://example.org/");
        // A single finished load of the normal tab stores exactly one row for its URL.
        assertEquals(1, visits("https://example.org/"));

        Tab incognito = manager.getTabCreator(true).launchUrl("https://example.net/", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
        assertSame(incognito, manager.getCurrentTab());
        WebSettings settings = webViewOf(incognito).getSettings();
        // The incognito tab's WebView skips the cache and does not save form data. After its load
        // finishes, no row exists for its URL.
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
        assertFalse(settings.getSaveFormData());
        finishLoad(incognito, "https://example.net/");
        assertEquals(0, visits("https://example.net/"));
    }

    @Test
    public void savedTabsComeBackWithTheirUrls() {
        manager.getTabCreator(false).launchUrl("https://example.org/", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
        manager.getTabCreator(false).launchUrl("https://example.com/", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
        // saveState writes both tabs before release drops the manager. createWebView then builds a
        // new manager, which has tabs only after restoreTabs reads the saved state back.
        manager.saveState();
        BrowserManager.getInstance().release();

        BrowserManager.getInstance().createWebView(activity, 0);
        TabManager restored = BrowserManager.getInstance().getTabManager();
        assertNotSame(manager, restored);
        restored.restoreTabs();
        assertEquals(2, restored.getTabCount());
        // Tab 0 of the normal model is the first one launched. The current tab is the last one
        // launched, and its WebView was asked to load its URL again on restore.
        assertEquals("https://example.org/", restored.getTabModel(false).getTab(0).getUrl());
        Tab current = restored.getCurrentTab();
        assertEquals("https://example.com/", current.getUrl());
        assertEquals("https://example.com/", shadowOf(webViewOf(current)).getLastLoadedUrl());
    }
}
