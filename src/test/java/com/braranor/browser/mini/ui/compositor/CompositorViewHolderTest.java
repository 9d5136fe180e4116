/*
 * Robolectric test that CompositorViewHolder shows a single child for the current tab: the new-tab
 * panel while the tab has no page, and the tab's provider view once a URL is launched. Engine, tab
 * manager and new-tab view are set up on a bare Activity before the holder is initialized. The
 * teardown releases the new-tab bitmaps and the browser manager, which outlive the test.
 */
package com.braranor.browser.mini.ui.compositor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.browser.core.BrowserManager;
import app.browser.tab.TabManager;
import app.tab.Tab;
import host.AppRunner;
import host.TabEngine;
import newtab.NewTabPage;

import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;

@RunWith(AppRunner.class)
public class CompositorViewHolderTest {

    @After
    public void tearDown() {
        NewTabPage.releaseBitmaps();
        BrowserManager.getInstance().release();
    }

    @Test
    public void showsHomePanelOnNewTabThenThePageOfALoadedUrl() {
        TabEngine.restart();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabManager manager = TabEngine.attach(activity);
        View homePanel = new View(activity);
        NewTabPage.setView(homePanel);
        manager.createTab(false).activate();

        CompositorViewHolder holder = new CompositorViewHolder(activity);
        holder.initialize(manager, com.braranor.commontools.R.dimen.toolbar_height, com.braranor.commontools.R.dimen.bottombar_height);
        assertEquals(1, holder.getChildCount());
        assertSame(homePanel, holder.getChildAt(0));

        // Nothing is called on the holder after the launch; it replaces its only child by itself.
        Tab page = manager.getTabCreator(false).launchUrl("https://example.org/", TabModel.TabLaunchType.FROM_LINK);
        assertEquals(1, holder.getChildCount());
        assertSame(page.getProviderView(), holder.getChildAt(0));
    }
}
