/*
 * Exercises BrowserMenuController as a real BrowserActivity builds it, on a 360 by 760 dp screen.
 * The tests cover the overflow sheet opened from the bottom bar, the landscape side panel, the
 * tools panel and the actions behind menu item ids. setUp restarts the tab engine and takes the
 * activity's tabManager and popupMenuManager; tearDown pauses, stops and destroys the activity.
 * Helpers open pages with a WebView history entry, read started activities in order, tap a cell by
 * its shown title and check that views lie whole on screen, so the tests check layout as well as
 * behaviour.
 */
package app.popup.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.bookmark.db.BookmarkManager;
import app.browser.core.BrowserManager;
import app.browser.tab.TabManager;
import app.popmenu.ViewIds;
import app.tab.Tab;
import app.tab.TabContent;
import host.AppRunner;
import host.TabEngine;
import host.Views;

import com.braranor.bookmark.TowTabsActivity;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.downloadprovider.DownloadActivity;
import com.braranor.browser.mini.BrowserActivity;
import com.braranor.browser.mini.settings.SettingsActivity;
import com.braranor.sumebrowser.core.impl.settings.IWebSettings;
import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.wordly.translate.browser.R;

import java.time.Duration;

@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class BrowserMenuControllerTest {
    private ActivityController<BrowserActivity> browser;
    private BrowserActivity activity;
    private TabManager tabs;
    private BrowserMenuController menu;

    /** The menu of the browser screen, as BrowserActivity.initPopupMenu builds it on the containers of its layout. */
    @Before
    public void setUp() {
        TabEngine.restart();
        // setup takes the activity through create, start, resume and visible with a plain
        // ACTION_MAIN intent before its fields are read.
        browser = Robolectric.buildActivity(BrowserActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        activity = browser.get();
        tabs = activity.tabManager;
        menu = activity.popupMenuManager;
    }

    @After
    public void tearDown() {
        // Tears the activity down in lifecycle order, the reverse of setup.
        browser.pause().stop().destroy();
    }

    private Tab openPage(String url) {
        Tab tab = tabs.getTabCreator(false).launchUrl(url, TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
        // Pushes the URL onto the WebView shadow's back-forward history, so the WebView's history
        // holds this page and not only the launched tab.
        shadowOf(webViewOf(tab)).pushEntryToHistory(url);
        return tab;
    }

    private static WebView webViewOf(Tab tab) {
        return (WebView) ((TabContent) tab.getView()).getProviderView();
    }

    private Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so successive calls walk the
        // started activities in order; it returns null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Fails unless v shows whole inside the screen of its window. */
    private static void assertOnScreen(View v) {
        // Example: on a screen 720 pixels wide, a view at x 650 with a width of 100 ends at 750
        // and fails. The message names the view by its id entry, or by toString when it has no id.
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        DisplayMetrics screen = v.getResources().getDisplayMetrics();
        String name = v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId());
        assertTrue(name + " at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight(),
                v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
                        && at[0] + v.getWidth() <= screen.widthPixels && at[1] + v.getHeight() <= screen.heightPixels);
    }

    /** Fails unless the menu's item grid has this many cells, each whole on screen. */
    private static void assertGridOnScreen(View menuView, int cells) {
        RecyclerView grid = menuView.findViewById(ViewIds.recyclerView);
        // getChildCount counts the views attached to the grid, not its adapter items, so the count
        // also fails if some cells are not laid out.
        assertEquals(cells, grid.getChildCount());
        for (int i = 0; i < cells; i++) assertOnScreen(grid.getChildAt(i));
    }

    /** Touches the menu cell that shows this title. */
    private void tapCell(View menuView, int title) {
        // Finds the view that shows the title text and taps its parent as the cell, then idles one
        // second of main-looper time so the action and any closing can run.
        Views.tap((View) Views.find(menuView, activity.getString(title)).getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theMenuButtonOpensTheSheetWithAllItsPartsOnScreenAndItsCellsAct() {
        BrowserManager.getInstance().getSettings().setFontSizeZoom(130);
        Views.tap(activity.bottomBar.menuButton);
        assertTrue(menu.isOverflowShowing());
        // Opening checks the S button for 130 but keeps the zoom set on the text-size screen.
        assertEquals(130, BrowserManager.getInstance().getSettings().getFontSizeZoom());
        View sheet = menu.overflowMenu.rootView;
        // The login row, upgrade text, font size group and its three buttons, and the day-night,
        // flashcard and book items must all lie whole on screen.
        for (int id : new int[] {R.id.lltUnLogin, R.id.tvLogin, R.id.tvUpgrade1, R.id.rdgFontSize, R.id.tvFontS, R.id.tvFontM,
                R.id.tvFontL, R.id.menuDayNight, R.id.menu_flashcard, R.id.menu_book}) {
            assertOnScreen(sheet.findViewById(id));
        }
        // These three switches must also show a non-empty label.
        for (int id : new int[] {R.id.switchTanslate, R.id.switchTab, R.id.switchCarousel}) {
            assertOnScreen(sheet.findViewById(id));
            assertTrue(((TextView) sheet.findViewById(id)).getText().length() > 0);
        }
        // The portrait sheet grid lays out 12 cells.
        assertGridOnScreen(sheet, 12);

        // Bookmarks starts TowTabsActivity and closes the sheet.
        tapCell(sheet, R.string.popmenu_bookmark);
        assertEquals(TowTabsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(menu.isOverflowShowing());
        // After the menu is reopened, the test taps the view it read before, so it relies on the
        // menu showing the same root view each time; the L button sets the zoom to 200.
        Views.tap(activity.bottomBar.menuButton);
        Views.tap(sheet.findViewById(R.id.tvFontL));
        assertEquals(200, BrowserManager.getInstance().getSettings().getFontSizeZoom());
        // "More" opens the sheet in full and keeps it open.
        tapCell(sheet, R.string.popmenu_more);
        assertTrue(menu.isOverflowShowing());
        // More expands the bottom sheet instead of closing it; the text-only cell then sets
        // BlockImage and does close the sheet.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, menu.overflowMenu.dialog.getBehavior().getState());
        tapCell(sheet, R.string.popmenu_textOnly);
        assertEquals(IWebSettings.BlockImageMode.BlockImage, BrowserManager.getInstance().getSettings().getBlockImageMode());
        assertFalse(menu.isOverflowShowing());
    }

    @Test
    public void theSideMenuOfALandscapePhoneShowsItsWholeGridAndACellActs() {
        // +land adds landscape to the current qualifiers, and configurationChange applies it to
        // the activity. The idle runs the resulting main-looper work before the horizontal
        // toolbar's menu button is tapped.
        RuntimeEnvironment.setQualifiers("+land");
        browser.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
        Views.tap(activity.horizontalToolbar.menuButton);
        View panel = menu.sidePanel.getView();
        // The side panel grid shows 11 cells, one fewer than the portrait sheet.
        assertGridOnScreen(panel, 11);
        tapCell(panel, R.string.popmenu_downloads);
        assertEquals(DownloadActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Tapping Downloads starts DownloadActivity and hides the side panel.
        assertFalse(menu.isPopMenuShown());
    }

    @Test
    public void screenItemsStartTheirScreens() {
        // Bookmark and reading list are told apart by the StartPage extra of the started intent, 1
        // and 3 here; the default of -1 fails the check when the extra is missing.
        menu.onItemClick(ViewIds.menu_bookmark);
        assertEquals(1, nextStarted().getIntExtra("StartPage", -1));
        menu.onItemClick(ViewIds.menu_readinglist);
        assertEquals(3, nextStarted().getIntExtra("StartPage", -1));
        menu.onItemClick(ViewIds.menu_downloads);
        assertEquals(DownloadActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The settings item id comes from an R class in another package.
        menu.onItemClick(com.braranor.translation.R.id.menu_settings);
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void addBookmarkStoresThePageAndShareSendsIt() {
        openPage("https://example.org/");
        // addBookmark shows a dialog once the main looper idles; tapping its add button stores the
        // page URL in the current privacy space.
        menu.addBookmark();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Views.tap(dialog.findViewById(R.id.add_to_bookmark));
        String space = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
        assertTrue(BookmarkManager.getInstance(activity).hasBookmarkUrl("https://example.org/", space));

        menu.onItemClick(ViewIds.menu_share);
        // The started intent carries the ACTION_SEND intent in EXTRA_INTENT, as a chooser intent
        // does; its text only has to end with the page URL.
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
        // Text-only toggles, so a second click returns the block mode to Default.
        menu.onItemClick(ViewIds.menu_textonly);
        assertEquals(IWebSettings.BlockImageMode.Default, settings.getBlockImageMode());

        menu.onItemClick(ViewIds.menu_incognito);
        assertTrue(settings.isIncognitoMode());

        // Day-night sets night mode in the app settings, in the web settings and on the toolbar at
        // once.
        menu.onItemClick(ViewIds.menu_daynight);
        assertTrue(DataProvider.getInstance().getAppSettings().isNightMode());
        assertTrue(settings.isNightMode());
        assertTrue(activity.toolbar.nightMode);

        // Desktop mode is reached through onItemClick2 with a drawable id, not through a ViewIds
        // item.
        menu.onItemClick2(R.drawable.drawable_menu_computer);
        assertTrue(tab.isDesktopMode());
    }

    @Test
    public void reloadReloadsThePageAndExitCloses() {
        Tab tab = openPage("https://example.org/");
        menu.onItemClick(ViewIds.menu_refresh);
        // Refresh reloads the WebView exactly once and does not clear its history.
        assertEquals(1, shadowOf(webViewOf(tab)).getReloadInvocations());
        assertFalse(shadowOf(webViewOf(tab)).wasClearHistoryCalled());

        menu.onItemClick2(com.braranor.translation.R.id.menu_exit);
        // Exit, sent through onItemClick2, finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void translatePageSendsTheWholePageUrl() {
        // Worked case: the page URL holds ?, & and #, and getQueryParameter decodes u back to
        // exactly this string, so translatePage must send the whole URL encoded rather than cut it
        // at & or #.
        String page = "https://example.org/list?page=2&sort=new#top";
        Tab tab = openPage(page);
        menu.translatePage();
        Uri loaded = Uri.parse(shadowOf(webViewOf(tab)).getLastLoadedUrl());
        assertEquals(page, loaded.getQueryParameter("u"));
    }

    @Test
    public void toolsPanelOpensWithItsToolsAndCloses() {
        menu.showToolsPanel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isToolboxShowing());
        assertNotNull(menu.toolsLayout);
        // The tools panel adapter holds 8 tools; the back id then closes the panel.
        assertEquals(8, menu.toolsLayout.adapter.getItemCount());
        menu.onItemClick2(com.braranor.translation.R.id.menu_back);
        assertFalse(menu.isToolboxShowing());
    }

    @Test
    public void aToolOfThePageStaysDisabledWithNoPageToActOn() {
        // No page is open, so the tools that act on a page are shown disabled and a touch does nothing.
        tabs.getTabModel().closeAllTabs();
        assertEquals(null, tabs.getCurrentTab());
        menu.showToolsPanel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isToolboxShowing());
        Views.tap((View) Views.find(menu.toolsLayout, "Save page").getParent());
        assertTrue(menu.isToolboxShowing());
    }
}
