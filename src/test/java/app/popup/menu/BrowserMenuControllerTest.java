package app.popup.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.bookmark.db.BookmarkManager;
import app.browser.core.BrowserManager;
import app.browser.tab.TabManager;
import app.popmenu.ViewIds;
import app.tab.Tab;
import app.tab.TabContent;
import host.AppRunner;
import host.TabEngine;

import com.braranor.bookmark.TowTabsActivity;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.downloadprovider.DownloadActivity;
import com.braranor.browser.mini.BrowserActivity;
import com.braranor.browser.mini.settings.SettingsActivity;
import com.braranor.sumebrowser.core.impl.settings.IWebSettings;
import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;
import com.wordly.translate.browser.R;

@RunWith(AppRunner.class)
public class BrowserMenuControllerTest {
    private ActivityController<BrowserActivity> browser;
    private BrowserActivity activity;
    private TabManager tabs;
    private BrowserMenuController menu;

    /** The menu of the browser screen, as BrowserActivity.initPopupMenu builds it on the containers of its layout. */
    @Before
    public void setUp() {
        TabEngine.restart();
        browser = Robolectric.buildActivity(BrowserActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        activity = browser.get();
        tabs = activity.tabManager;
        menu = activity.popupMenuManager;
    }

    @After
    public void tearDown() {
        browser.pause().stop().destroy();
    }

    private Tab openPage(String url) {
        Tab tab = tabs.getTabCreator(false).launchUrl(url, TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
        shadowOf(webViewOf(tab)).pushEntryToHistory(url);
        return tab;
    }

    private static WebView webViewOf(Tab tab) {
        return (WebView) ((TabContent) tab.getView()).getProviderView();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuOpensWithItsGridAndAGridTapRunsTheItem() {
        BrowserManager.getInstance().getSettings().setFontSizeZoom(130);
        menu.show(false);
        assertTrue(menu.isPopupMenuShowing());
        // Opening checks the S button for 130 but keeps the zoom set on the text-size screen.
        assertEquals(130, BrowserManager.getInstance().getSettings().getFontSizeZoom());
        RecyclerView grid = menu.overflowMenu.rootView.findViewById(ViewIds.recyclerView);
        assertEquals(12, grid.getAdapter().getItemCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // The first cell is "bookmarks": it opens the bookmarks page.
        grid.getChildAt(0).performClick();
        assertEquals(TowTabsActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The side panel of a phone in landscape: BrowserActivityTest opens it from the screen's menu button.
    }

    @Test
    public void screenItemsStartTheirScreens() {
        menu.onItemClick(ViewIds.menu_bookmark);
        assertEquals(1, nextStarted().getIntExtra("StartPage", -1));
        menu.onItemClick(ViewIds.menu_readinglist);
        assertEquals(3, nextStarted().getIntExtra("StartPage", -1));
        menu.onItemClick(ViewIds.menu_downloads);
        assertEquals(DownloadActivity.class.getName(), nextStarted().getComponent().getClassName());
        menu.onItemClick(com.braranor.translation.R.id.menu_settings);
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void addBookmarkStoresThePageAndShareSendsIt() {
        openPage("https://example.org/");
        menu.addBookmark();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.add_to_bookmark).performClick();
        String space = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
        assertTrue(BookmarkManager.getInstance(activity).hasBookmarkUrl("https://example.org/", space));

        menu.onItemClick(ViewIds.menu_share);
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://example.org/"));
    }

    @Test
    public void modeItemsToggleTheirStoredSettings() {
        Tab tab = openPage("https://example.org/");
        IWebSettings settings = BrowserManager.getInstance().getSettings();

        menu.onItemClick(ViewIds.menu_textonly);
        assertEquals(IWebSettings.BlockImageMode.BlockImage, settings.getBlockImageMode());
        menu.onItemClick(ViewIds.menu_textonly);
        assertEquals(IWebSettings.BlockImageMode.Default, settings.getBlockImageMode());

        menu.onItemClick(ViewIds.menu_incognito);
        assertTrue(settings.isIncognitoMode());

        menu.onItemClick(ViewIds.menu_daynight);
        assertTrue(DataProvider.getInstance().getAppSettings().isNightMode());
        assertTrue(settings.isNightMode());
        assertTrue(activity.toolbar.nightMode);

        menu.onItemClick2(R.drawable.drawable_menu_computer);
        assertTrue(tab.isDesktopMode());
    }

    @Test
    public void reloadReloadsThePageAndExitCloses() {
        Tab tab = openPage("https://example.org/");
        menu.onItemClick(ViewIds.menu_refresh);
        assertEquals(1, shadowOf(webViewOf(tab)).getReloadInvocations());
        assertFalse(shadowOf(webViewOf(tab)).wasClearHistoryCalled());

        menu.onItemClick2(com.braranor.translation.R.id.menu_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void toolsPanelOpensWithItsToolsAndCloses() {
        menu.showToolsPanel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isToolboxShowing());
        assertNotNull(menu.toolsLayout);
        assertEquals(8, menu.toolsLayout.adapter.getItemCount());
        menu.onItemClick2(com.braranor.translation.R.id.menu_back);
        assertFalse(menu.isToolboxShowing());
    }
}
