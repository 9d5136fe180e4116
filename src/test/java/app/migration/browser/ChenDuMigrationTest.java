/*
 * Checks two migrations of browser data against SQLite sources that the test builds in memory:
 * reading bookmarks with ChenDuMigration, and importing history with a second migrator whose rows
 * are then counted by BrowserDatabase. setUp nulls the static instances of BrowserDatabase,
 * BookmarkManager and MigrationPrefs before each test, so the migration flag and stored rows are
 * read through instances the test itself brings up.
 */
package app.migration.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.bookmark.db.BookmarkManager;
import app.browser.db.BrowserDatabase;
import app.download.migration.MigrationPrefs;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.sumebrowser.core.db.Bookmark;
import com.braranor.sumebrowser.core.db.BookmarkDao;

import host.AppRunner;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class ChenDuMigrationTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        BrowserDatabase.instance = null;
        BookmarkManager.instance = null;
        MigrationPrefs.prefs = null;
    }

    private static SQLiteDatabase source() {
        // SQLiteDatabase.create(null) opens an in-memory database, so each call gives a new source
        // that holds the same two bookmark rows.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("create table bookmarks (_id integer primary key, title text, url text, folder integer,"
                + " parent integer, version integer, created integer, modified integer, position integer)");
        db.execSQL("insert into bookmarks values (1, 'First', 'https://example.org/', 0, 1, 0, 10, 20, 0)");
        db.execSQL("insert into bookmarks values (2, 'Second', 'https://example.com/', 0, 1, 0, 30, 40, 1)");
        return db;
    }

    @Test
    public void everyBookmarkRowIsReadAndOnlyAReadMarksTheMigrationDone() {
        ChenDuMigration migration = new ChenDuMigration(context);

        // A query on a missing table makes readBookmarks return null and leaves the migration flag
        // false; only a read that succeeds sets the flag to true.
        assertNull(migration.readBookmarks(source(), "select * from missing"));
        assertFalse(MigrationPrefs.getFlag(context, "migration_bookmark_chendu", false));

        List<Bookmark> bookmarks = migration.readBookmarks(source(), "select * from bookmarks");
        // Both rows come back, with First at position 0.
        assertEquals(2, bookmarks.size());
        assertEquals("First", bookmarks.get(0).getTitle());
        assertTrue(MigrationPrefs.getFlag(context, "migration_bookmark_chendu", false));
    }

    @Test
    public void aYandexHistoryRowCountsTheNextVisitOnTopOfItsImportedVisits() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("create table urls (url text, title text, visit_count integer, last_visit_time integer)");
        db.execSQL("insert into urls values ('https://example.org/', 'Example', 3, 50)");
        YandexMigrator migrator = new YandexMigrator(context);
        // The imported row brings a visit_count of 3 for example.org.
        migrator.saveHistory(migrator.queryHistory(db, "select * from urls"));

        String space = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
        // Recording one more visit for the same URL in the current privacy space gives 3 + 1 = 4
        // on that single row; unique() reads back the one row with this URL.
        BrowserDatabase.getInstance().recordVisit("Example", "https://example.org/", space);

        Bookmark row = BrowserDatabase.getInstance().getBookmarkDao().queryBuilder()
                .where(BookmarkDao.Properties.Url.eq("https://example.org/")).unique();
        assertEquals(4, (int) row.getVisits());
    }
}
