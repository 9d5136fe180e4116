/*
 * Checks the history and reading-list pages of TowTabsActivity against one stored item of each
 * kind: two visits (one dated a day back), a bookmark, and a shortcut. Each test opens the
 * activity on one page and reads the titles of its expandable groups. It then confirms Clear all
 * and checks that only that page's kind of row was removed. Fresh.browserData resets the data
 * first, and the database is closed after each test.
 */
package app.history2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import app.bookmark.db.BookmarkManager;
import app.browser.db.BrowserDatabase;

import com.braranor.bookmark.TowTabsActivity;
import com.braranor.browser.dataprovider.Fresh;
import com.braranor.sumebrowser.core.db.Bookmark;
import com.braranor.sumebrowser.core.db.BookmarkDao;
import com.wordly.translate.browser.R;

import host.AppRunner;
import host.Views;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppRunner.class)
public class HistoryFragmentTest {
    private Application app;
    private BookmarkManager store;

    @Before
    public void storeOneOfEachKind() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Fresh.browserData(app);
        BrowserDatabase history = BrowserDatabase.getInstance();
        // Both visits are recorded now; the second one is moved a day back below, so the two land
        // in different groups.
        history.recordVisit("Today", "https://today.example/", "0");
        history.recordVisit("Yesterday", "https://yesterday.example/", "0");
        // A visit of yesterday noon: the engine records with the clock of the visit.
        BookmarkDao dao = history.getBookmarkDao();
        Bookmark old = dao.queryBuilder().where(BookmarkDao.Properties.Title.eq("Yesterday")).unique();
        // 86400000 ms is 24 hours, which puts this row in group 1 instead of group 0 with today's
        // visit.
        old.setDate(System.currentTimeMillis() - 86400000L);
        dao.update(old);
        store = BookmarkManager.getInstance(app);
        store.saveBookmark("Kept bookmark", "https://kept.example/", null, 0L, "0");
        // addShortcut stores the row that the reading-list page (StartPage 3) lists.
        store.addShortcut("Long read", "https://read.example/", null, 0, "0");
    }

    @After
    public void close() {
        BrowserDatabase.getInstance().getSession().getDatabase().close();
    }

    @Test
    public void historyListsVisitsByDayAndClearEmptiesOnlyHistory() {
        // StartPage 4 opens the history page: group 0 holds today's visit and group 1 holds
        // yesterday's.
        TowTabsActivity activity = open(4);
        ExpandableListAdapter groups = ((ExpandableListView) activity.findViewById(R.id.history_list)).getExpandableListAdapter();
        assertEquals(List.of("Today"), titles(groups, 0));
        assertEquals(List.of("Yesterday"), titles(groups, 1));

        confirmClearAll(activity);
        // Here getFavorites returns the visit rows, and after the clear it is empty, while the
        // shortcut and the root bookmark remain.
        assertTrue(store.getFavorites("0").isEmpty());
        assertEquals(1, store.getShortcuts("0").size());
        assertEquals(1, store.getBookmarksInFolder(0, "0").size());
    }

    @Test
    public void readingListListsItsOwnRowsAndClearEmptiesOnlyIt() {
        TowTabsActivity activity = open(3);
        ExpandableListAdapter groups = ((ExpandableListView) activity.findViewById(R.id.history_list)).getExpandableListAdapter();
        assertEquals(List.of("Long read"), titles(groups, 0));
        // Groups 1 and 2 are empty, so neither visits nor the bookmark appear on this page.
        assertEquals(0, groups.getChildrenCount(1) + groups.getChildrenCount(2));

        confirmClearAll(activity);
        assertTrue(store.getShortcuts("0").isEmpty());
        // Clearing the reading list leaves both visits, read back as the two favorites.
        assertEquals(2, store.getFavorites("0").size());
    }

    private TowTabsActivity open(int startCode) {
        TowTabsActivity activity = Robolectric.buildActivity(TowTabsActivity.class,
                new Intent(app, TowTabsActivity.class).putExtra("StartPage", startCode)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return activity;
    }

    private void confirmClearAll(TowTabsActivity activity) {
        // Finds the Clear all button on whichever page the pager is showing, so the same helper
        // serves both start pages.
        View page = activity.pagerAdapter.getItem(activity.viewPager.getCurrentItem()).getView();
        Views.tap(page.findViewById(R.id.tvClearAll));
        Views.tap(Views.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.delete)));
        // A full second of idling lets work posted by the delete finish before the test reads the
        // store.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /**
     * Collects the child titles of one group in order; each child must be a Bookmark, or the cast
     * fails.
     */
    private static List<String> titles(ExpandableListAdapter groups, int group) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < groups.getChildrenCount(group); i++) {
            titles.add(((Bookmark) groups.getChild(group, i)).getTitle());
        }
        return titles;
    }
}
