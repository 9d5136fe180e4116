package com.braranor.browser.mini.ui.compositor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.browser.core.BrowserManager;
import app.browser.db.BrowserDatabase;
import app.browser.settings.BrowserSettings;
import app.browser.tab.TabManager;
import app.tab.Tab;
import host.AppRunner;
import newtab.NewTabPage;

import com.braranor.browser.dataprovider.DataProvider;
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
        Context context = RuntimeEnvironment.getApplication();
        DataProvider.init(context);
        BrowserDatabase.instance = null;
        BrowserSettings.instance = null;
        BrowserManager.instance = null;
        BrowserManager.initInstance(context, 0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserManager.getInstance().createWebView(activity, 0);
        TabManager manager = BrowserManager.getInstance().getTabManager();
        View homePanel = new View(activity);
        NewTabPage.setView(homePanel);
        manager.createTab(false).activate();

        CompositorViewHolder holder = new CompositorViewHolder(activity);
        holder.initialize(manager, com.braranor.commontools.R.dimen.toolbar_height, com.braranor.commontools.R.dimen.bottombar_height);
        assertEquals(1, holder.getChildCount());
        assertSame(homePanel, holder.getChildAt(0));

        Tab page = manager.getTabCreator(false).launchUrl("https://example.org/", TabModel.TabLaunchType.FROM_LINK);
        assertEquals(1, holder.getChildCount());
        assertSame(page.getProviderView(), holder.getChildAt(0));
    }
}
