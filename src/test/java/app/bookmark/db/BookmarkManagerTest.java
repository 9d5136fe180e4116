/*
 * Exercises BookmarkManager over a real BrowserDatabase. The cases are moving a bookmark into a
 * new folder, listing history by latest visit, and listing and searching reading-list entries.
 * Before each test both singletons are nulled and rebuilt, with the database initialised before
 * the manager is fetched. After each test the session's database is closed.
 */
package app.bookmark.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.browser.db.BrowserDatabase;

import com.braranor.sumebrowser.core.db.Bookmark;

import host.AppRunner;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class BookmarkManagerTest {
    private BookmarkManager manager;

    @Before
    public void openUmecore() {
        Context context = RuntimeEnvironment.getApplication();
        // Fresh singletons per test: each test gets a new app folder.
        BrowserDatabase.instance = null;
        BookmarkManager.instance = null;
        BrowserDatabase.getInstance().init(context);
        manager = BookmarkManager.getInstance(context);
    }

    @After
    public void closeUmecore() {
        // Closed after every test, so the next @Before starts on its own database.
        BrowserDatabase.getInstance().getSession().getDatabase().close();
    }

    @Test
    public void bookmarkMovedIntoANewFolderIsListedInsideIt() {
        String url = "https://example.com/";
        // Every call in this test uses "0", so all rows share one listing.
        manager.saveBookmark("Example", url, null, 0L, "0");
        // The call returns false, yet the folder still shows in the root listing below.
        assertFalse(manager.createFolderIfAbsent("News", 0, "0"));

        List<Bookmark> root = manager.getBookmarksInFolder(0, "0");
        // The root holds exactly the folder and the bookmark, with the folder first.
        assertEquals(2, root.size());
        Bookmark folder = root.get(0);
        assertTrue(folder.isBookmarkFolder());
        assertEquals("News", folder.getTitle());

        // EditActivity saves the folder picked in FolderActivity this way.
        manager.saveOrUpdateBookmark("Example", url, "Example", url, folder.getId(), "0");

        // After the move, the root lists only the folder.
        root = manager.getBookmarksInFolder(0, "0");
        assertEquals(1, root.size());
        assertEquals("News", root.get(0).getTitle());
        // The same URL now sits under the folder's id, as a bookmark rather than a folder.
        List<Bookmark> inFolder = manager.getBookmarksInFolder(folder.getId(), "0");
        assertEquals(1, inFolder.size());
        assertTrue(inFolder.get(0).isBookmark());
        assertEquals(url, inFolder.get(0).getUrl());
    }

    @Test
    public void historyIsListedByLatestVisitAndLeavesBookmarksOut() throws InterruptedException {
        BrowserDatabase history = BrowserDatabase.getInstance();
        history.recordVisit("A", "https://a.example/", "0");
        // The sleeps give each visit a distinct timestamp, so the ordering checked below is
        // deterministic.
        Thread.sleep(10);
        history.recordVisit("B", "https://b.example/", "0");
        Thread.sleep(10);
        // The second visit to A brings its count to 2 and makes it the latest, so A sorts ahead of
        // B.
        history.recordVisit("A", "https://a.example/", "0");
        history.recordVisit("Private", "https://p.example/", "1");
        // A bookmark in the same store must stay out of the history listing.
        manager.saveBookmark("Bookmarked", "https://c.example/", null, 0L, "0");

        List<Bookmark> rows = manager.getFavorites("0");
        // Only A and B are listed: the visit recorded under "1" and the bookmark are both left
        // out.
        assertEquals(2, rows.size());
        assertEquals("https://a.example/", rows.get(0).getUrl());
        assertEquals(2, rows.get(0).getVisits().intValue());
        assertEquals("https://b.example/", rows.get(1).getUrl());
        assertTrue(rows.get(0).getDate() > rows.get(1).getDate());
    }

    @Test
    public void readingListEntryIsListedAndFoundBySearch() {
        // AddBookmarkDialog's "reading list" switch; ReadingListSettingFragment lists and searches.
        manager.addShortcut("Long read", "https://read.example/", null, 0, "0");

        // An entry added by addShortcut counts for getShortcuts and search, but not for
        // getFavorites.
        assertEquals(1, manager.getShortcuts("0").size());
        assertEquals(1, manager.searchBookmarks("read", "0", 2).size());
        assertTrue(manager.getFavorites("0").isEmpty());
    }
}
