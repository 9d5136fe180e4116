/*
 * Tests full-screen video in a browser tab. Each test restarts the tab engine and attaches it to a
 * fresh activity, then releases the browser manager afterwards. The WebChromeClient comes from the
 * WebView of a launched tab. It is asked to show and then hide a custom view, and the test checks
 * where the view is attached and whether the window's full-screen flag is set.
 */
package browser.tab.chrome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.browser.core.BrowserManager;
import app.tab.Tab;
import app.tab.TabContent;
import host.AppRunner;
import host.TabEngine;

import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;

@RunWith(AppRunner.class)
public class FullscreenVideoTest {
    private Activity activity;

    @Before
    public void setUp() {
        TabEngine.restart();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabEngine.attach(activity);
    }

    @After
    public void tearDown() {
        // Release keeps tabs and their views from carrying into the next test.
        BrowserManager.getInstance().release();
    }

    @Test
    public void pageVideoEntersFullScreenAndHidingItLeaves() {
        Tab tab = BrowserManager.getInstance().getTabManager().getTabCreator(false)
                .launchUrl("https://video.example/", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
        WebView webView = (WebView) ((TabContent) tab.getView()).getProviderView();
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        // A one-element array lets the lambda count how often the hide callback runs.
        final int[] hidden = {0};
        View video = new View(activity);

        assertNotNull(chrome.getVideoLoadingProgressView());
        assertNotNull(chrome.getDefaultVideoPoster());
        chrome.onShowCustomView(video, () -> hidden[0]++);
        // The video is wrapped in a container added to the decor view, so the video's grandparent
        // is the decor view.
        assertSame(activity.getWindow().getDecorView(), video.getParent().getParent());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        chrome.onHideCustomView();
        assertNull(video.getParent());
        // Hiding clears the full-screen flag again.
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Hiding calls the custom view callback exactly once.
        assertEquals(1, hidden[0]);
    }
}
