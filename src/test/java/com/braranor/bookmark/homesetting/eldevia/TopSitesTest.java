/*
 * Exercises the home-page site grid, its add and edit screens, and the add-bookmark dialog against
 * a reset data layer. Sites are stored through the website provider. grid() puts an EldeViaView
 * into a host activity, and settle polls the main looper until the grid's background load shows.
 * tearDown releases every grid that grid() created. Results are checked on screen with title for
 * each cell, and in storage with titles over getAllWebsite for a space id such as "0".
 */
package com.braranor.bookmark.homesetting.eldevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.bookmark.db.BookmarkManager;
import app.browser.db.BrowserDatabase;
import app.popup.menu.AddBookmarkDialog;
import app.resource.color.StringIds;
import app.resource.color.ViewIds;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.Fresh;
import com.braranor.browser.dataprovider.database.Website;
import com.braranor.browser.dataprovider.websites.IWebsiteProvider;
import com.wordly.translate.browser.R;

import host.AppRunner;
import host.Views;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class TopSitesTest {
    /**
     * Holds every grid made by grid(), so tearDown can release each one after the test.
     */
    private final List<EldeViaView> grids = new ArrayList<>();
    private Context app;
    private IWebsiteProvider sites;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test starts from a DataProvider initialized anew on this application.
        Fresh.dataLayer(app);
        sites = DataProvider.getInstance().getWebsiteProvider();
    }

    @After
    public void tearDown() {
        for (EldeViaView grid : grids) {
            grid.release();
        }
    }

    @Test
    public void theGridShowsTheStoredSitesInPagesOfTen() throws Exception {
        // Twelve sites fill a first page of ten and leave two for a second page, hence the two
        // pages and two dots checked below.
        for (int i = 0; i < 12; i++) {
            sites.addWebsite("Site " + i, "https://s" + i + ".example", "", false, "0");
        }
        EldeViaView grid = grid();
        // Waits for all twelve cells and a measured width, because the page checks below compare
        // cell edges with that width.
        settle(() -> grid.mScrollLayout.getChildCount() == 12 && grid.mScrollLayout.getWidth() > 0);
        ScrollLayout pages = grid.mScrollLayout;
        assertEquals(2, pages.getPages());
        assertEquals(2, grid.mDotsContainer.getChildCount());
        assertEquals("Site 0", title(pages, 0));
        assertEquals("Site 11", title(pages, 11));
        // Cell 9, the last cell on page one, ends inside the visible width. Cell 10 starts exactly
        // one width to the right, on page two.
        assertTrue(pages.getChildAt(9).getRight() <= pages.getWidth());
        assertEquals(pages.getWidth(), pages.getChildAt(10).getLeft());
        // Scrolling to page 1 must also update the grid's current page index.
        pages.scrollToPage(1);
        assertEquals(1, grid.mCurPage);
    }

    @Test
    public void aCustomSiteIsAddedToTheGridAndSurvivesARestart() throws Exception {
        EldeViaView grid = grid();
        // A non-null list means the grid's first load has finished before the add screen saves a
        // site.
        settle(() -> grid.mWebsites != null);
        EldeViaAddCustomActivity add = Robolectric.buildActivity(EldeViaAddCustomActivity.class).setup().get();
        add.titleInput.setText("Example");
        // Saving with a title but no URL shows the URL-required warning and leaves the screen
        // open.
        Views.tap(add.findViewById(ViewIds.ll_bottom));
        assertEquals(app.getString(StringIds.url_is_request), add.warningView.getText().toString());
        assertFalse(add.isFinishing());

        add.urlInput.setText("https://example.org");
        Views.tap(add.findViewById(ViewIds.ll_bottom));
        // With both fields filled, saving closes the screen and the new site reaches the grid that
        // is already open.
        assertTrue(add.isFinishing());
        settle(() -> grid.mScrollLayout.getChildCount() == 1);
        assertEquals("Example", title(grid.mScrollLayout, 0));

        // Resetting the data layer and building a new grid shows that the site comes from storage,
        // not from the first grid's memory.
        Fresh.dataLayer(app);
        EldeViaView again = grid();
        settle(() -> again.mScrollLayout.getChildCount() == 1);
        assertEquals("https://example.org", again.mWebsites.get(0).getUrl());
    }

    @Test
    public void theEditorMovesAndDeletesPastTheFixedSitesAndStoresThat() throws Exception {
        for (String name : new String[]{"A", "B", "C", "D"}) {
            sites.addWebsite(name, "https://" + name + ".example", "", false, "0");
        }
        // With one fixed site, the first cell has no delete button and ignores a long press.
        sites.setFixedCount(1);
        EldeViaEditActivity edit = Robolectric.buildActivity(EldeViaEditActivity.class).setup().get();
        settle(() -> edit.scrollLayout != null && edit.scrollLayout.getChildCount() == 4 && edit.scrollLayout.getWidth() > 0);
        ScrollLayout grid = edit.scrollLayout;
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(ViewIds.item_delete).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(ViewIds.item_delete).getVisibility());
        assertFalse(grid.getChildAt(0).performLongClick());

        // D dropped on the first (fixed) cell lands right after it.
        assertTrue(grid.getChildAt(3).performLongClick());
        View first = grid.getChildAt(0);
        // The move and the release go to the layout itself, five pixels inside the first cell,
        // after the long press on D has started the drag.
        touch(grid, MotionEvent.ACTION_MOVE, first.getLeft() + 5, first.getTop() + 5);
        touch(grid, MotionEvent.ACTION_UP, first.getLeft() + 5, first.getTop() + 5);
        assertEquals("D", title(grid, 1));
        // The dropped cells settle before the next touch, as they do for a user.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the drop the order is A, D, B, C, so the delete button on cell 2 removes B,
        // leaving A, D, C.
        Views.tap(grid.getChildAt(2).findViewById(ViewIds.item_delete));
        // Done closes the editor, and only after that is the new order read from storage.
        Views.tap(edit.doneView);
        assertTrue(edit.isFinishing());

        assertEquals("[A, D, C]", titles(sites.getAllWebsite("0")));
    }

    @Test
    public void theAddTileOpensTheAddScreenAndIsNotStoredAndALongPressOpensTheEditor() throws Exception {
        sites.addWebsite("A", "https://a.example", "", false, "0");
        EldeViaView grid = grid(true);
        // With the add tile, one stored site gives two cells, and the add tile is the last of
        // them.
        settle(() -> grid.mScrollLayout.getChildCount() == 2);
        assertEquals("Add", title(grid.mScrollLayout, 1));
        // Tapping the add tile starts the add-web screen, and a long press on a site cell starts
        // the editor.
        Views.tap(grid.mScrollLayout.getChildAt(1));
        assertEquals("com.braranor.bookmark.homesetting.eldevia.EldeViaAddWebActivity", nextStarted(grid));
        Views.longPress(grid.mScrollLayout.getChildAt(0));
        assertEquals(EldeViaEditActivity.class.getName(), nextStarted(grid));

        // Reloading and then reading storage shows that the add tile was not written as a site.
        grid.fetchWebsites();
        assertEquals("[A]", titles(sites.getAllWebsite("0")));
    }

    @Test
    public void theEditorClosedBeforeItsSitesLoadedKeepsThem() throws Exception {
        sites.addWebsite("A", "https://a.example", "", false, "0");
        sites.addWebsite("B", "https://b.example", "", false, "0");
        // Back right after opening: the grid has not been built from the stored sites yet.
        EldeViaEditActivity edit = Robolectric.buildActivity(EldeViaEditActivity.class).create().get();
        edit.finish();
        // Lets the work queued by finishing run, then checks that both sites are still stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[A, B]", titles(sites.getAllWebsite("0")));
    }

    @Test
    public void aSiteAddedToTheGridKeepsTheAddTileLast() throws Exception {
        sites.addWebsite("A", "https://a.example", "", false, "0");
        EldeViaView grid = grid(true);
        settle(() -> grid.mScrollLayout.getChildCount() == 2);
        // As the bookmark list's "add to home" does it.
        grid.addWebsite(new Website(null, "B", "https://b.example", "", 0, true, true, 0, 0, true, "0", true, null));
        // The new site goes in before the add tile, so the count rises by one and the add tile
        // stays last.
        assertEquals(3, grid.mScrollLayout.getChildCount());
        assertEquals("B", title(grid.mScrollLayout, 1));
        assertEquals("Add", title(grid.mScrollLayout, 2));
    }

    @Test
    public void theAddScreenHandsTheStoredSitesToTheHotSitePageOnceItHasLoaded() throws Exception {
        sites.addWebsite("A", "https://a.example", "", false, "0");
        // Sets the hot-site URL that the add screen loads; commit writes it at once, so the
        // activity sees it on create.
        app.getSharedPreferences("hotsite", Context.MODE_PRIVATE).edit()
                .putString("hot_site_url", "https://hot.example/sites?from=app").commit();
        EldeViaAddWebActivity add = Robolectric.buildActivity(EldeViaAddWebActivity.class).setup().get();
        // The page is the first child of the add screen's webView container.
        WebView page = (WebView) add.webView.getChildAt(0);
        settle(() -> shadowOf(page).getLastLoadedUrl() != null);
        String loaded = shadowOf(page).getLastLoadedUrl();
        // The stored URL already has a query, so the extra lang parameter is joined with an
        // ampersand.
        assertTrue(loaded, loaded.startsWith("https://hot.example/sites?from=app&lang="));

        // Calling onPageFinished directly makes the screen load a javascript: URL that calls
        // getmyapplist with stored site A's URL.
        shadowOf(page).getWebViewClient().onPageFinished(page, loaded);
        String handed = shadowOf(page).getLastLoadedUrl();
        assertTrue(handed, handed.startsWith("javascript:getmyapplist(") && handed.contains("https://a.example"));
    }

    @Test
    public void turningHomeSiteOffInTheAddBookmarkDialogKeepsTheSameSiteInAnotherSpace() throws Exception {
        // The same site is stored as a home site twice, once in space 0 and once in space 123456.
        sites.addWebsite("A", "https://a.example", "", true, "0");
        sites.addWebsite("A", "https://a.example", "", true, "123456");
        // Clears the database and bookmark singletons so the dialog opens them anew on this test's
        // data.
        BrowserDatabase.instance = null;
        BookmarkManager.instance = null;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AddBookmarkDialog dialog = new AddBookmarkDialog(host, false);
        dialog.bind(null, "A", "https://a.example", null);
        dialog.showDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog finds the site stored as a home site, so the home-site switch starts on.
        assertTrue(dialog.homeSiteRadio.isActivated());
        // Tapping the row turns the switch off, and the OK button applies the change.
        Views.tap(dialog.contentView.findViewById(R.id.lltHomeSite));
        Views.tap(dialog.contentView.findViewById(R.id.dialog_ok));
        BrowserDatabase.getInstance().getSession().getDatabase().close();

        // Only the copy in space 0 is removed, and the copy in space 123456 stays.
        assertEquals("[]", titles(sites.getAllWebsite("0")));
        assertEquals("[A]", titles(sites.getAllWebsite("123456")));
    }

    private static String nextStarted(EldeViaView grid) {
        // The grid's context is the host activity made in grid(), whose shadow recorded the start.
        return shadowOf((Activity) grid.mContext).getNextStartedActivity().getComponent().getClassName();
    }

    private EldeViaView grid() {
        return grid(false);
    }

    private EldeViaView grid(boolean withAddTile) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The constructor that takes true adds the add tile after the sites.
        EldeViaView grid = withAddTile ? new EldeViaView(host, true) : new EldeViaView(host);
        // Putting the grid in the host's content view lets it be laid out, which the width checks
        // need.
        host.setContentView(grid);
        grids.add(grid);
        return grid;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both the down time and the event time are now. Callers send only MOVE and UP, after a
        // long press has begun the drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static String title(ScrollLayout grid, int i) {
        return ((TextView) grid.getChildAt(i).findViewById(ViewIds.item_title)).getText().toString();
    }

    /**
     * Joins the titles in list order the way List.toString does, for example [A, D, C], so the
     * order is compared as well.
     */
    private static String titles(List<Website> list) {
        List<String> out = new ArrayList<>();
        for (Website w : list) {
            out.add(w.getTitle());
        }
        return out.toString();
    }

    /** Runs the main looper until the pool thread's result has been applied. */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of idle plus a 10 ms sleep, about three seconds in all, before the test
        // fails.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is read right after each idle, so settle returns as soon as the state
            // is visible.
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }
}
