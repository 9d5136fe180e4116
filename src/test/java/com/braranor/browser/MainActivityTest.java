/*
 * Opens MainActivity with a VIEW intent for a web link after setting the guide-card flag, then
 * follows the started activity into BrowserActivity. The test passes when that screen's current
 * tab has loaded the link in its WebView, which shows that the URL is carried through both
 * intents.
 */
package com.braranor.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import app.browser.core.BrowserManager;
import app.tab.Tab;
import app.tab.TabContent;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.mini.BrowserActivity;
import host.AppRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppRunner.class)
public class MainActivityTest {

    @Test
    public void afterTheGuideALinkOpensInTheBrowserScreensTab() {
        // Set before MainActivity is built, so its launch behaves as it does after the guide.
        DataProvider.getInstance().getTranslationSettingsProvider().setGuideCardNew(true);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        // Building from the started intent hands the link over, and idling lets the tab load it.
        Robolectric.buildActivity(BrowserActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Tab tab = BrowserManager.getInstance().getTabManager().getCurrentTab();
        WebView page = (WebView) ((TabContent) tab.getView()).getProviderView();
        assertEquals("https://example.org/page", shadowOf(page).getLastLoadedUrl());
    }
}
