/*
 * Checks that IntentRouter.route turns incoming intents into page loads on a TabManager attached
 * to a fresh test activity. setUp restarts the tab engine, attaches a new activity and opens one
 * tab on example.org, so each test starts with a current tab to load into; tearDown releases the
 * BrowserManager instance. Each test routes an intent, expects route to return true, and reads
 * back the URL that the WebView of the current tab last loaded.
 */
package app.intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.browser.core.BrowserManager;
import app.browser.tab.TabManager;
import app.tab.Tab;
import app.tab.TabContent;
import host.AppRunner;
import host.TabEngine;

import com.braranor.commontools.utils.BrowserUtils;
import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;

@RunWith(AppRunner.class)
public class IntentRouterTest {
    private Context context;
    private TabManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TabEngine.restart();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = TabEngine.attach(activity);
        manager.getTabCreator(false).launchUrl("https://example.org/", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
    }

    @After
    public void tearDown() {
        BrowserManager.getInstance().release();
    }

    /**
     * Reaches the tab's WebView through its TabContent view and asks the Robolectric shadow for
     * the last URL passed to it; the casts throw ClassCastException if the tab's view is not built
     * that way.
     */
    private static String lastUrl(Tab tab) {
        return shadowOf((WebView) ((TabContent) tab.getView()).getProviderView()).getLastLoadedUrl();
    }

    @Test
    public void openUrlAndViewLoadInCurrentOrNewTab() {
        Tab first = manager.getCurrentTab();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/view"));
        // A plain ACTION_VIEW with no extras loads into the tab that is already current rather
        // than opening a new one.
        assertTrue(IntentRouter.route(context, manager, view));
        assertSame(first, manager.getCurrentTab());
        assertEquals("https://example.org/view", lastUrl(first));

        Intent open = new Intent(BrowserUtils.ACTION_OPENURL, Uri.parse("https://example.org/new"));
        // With InNewTab set to true, the same kind of load opens a new tab, and that tab becomes
        // current.
        open.putExtra("InNewTab", true);
        assertTrue(IntentRouter.route(context, manager, open));
        assertNotSame(first, manager.getCurrentTab());
        assertEquals("https://example.org/new", lastUrl(manager.getCurrentTab()));
    }

    @Test
    public void sharedTextOpensUrlOrSearch() {
        // Shared plain text that is itself a URL is loaded as that exact URL.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://example.org/shared");
        assertTrue(IntentRouter.route(context, manager, share));
        assertEquals("https://example.org/shared", lastUrl(manager.getCurrentTab()));

        Intent words = new Intent(Intent.ACTION_PROCESS_TEXT).putExtra(Intent.EXTRA_PROCESS_TEXT, "hello world");
        assertTrue(IntentRouter.route(context, manager, words));
        // Text that is not a URL goes to a search, so the test checks only that the word hello
        // appears inside the loaded address.
        assertTrue(lastUrl(manager.getCurrentTab()).contains("hello"));
    }
}
