/*
 * Reads rows from the "browser2.db" database in the app's database directory and hands them to
 * bookmarkManager under the current privacy space id. migrate puts the bookmark pass on a
 * ThreadPoolManager worker and runs the history pass on the calling thread. Each pass runs a
 * query, turns the rows into Bookmark objects, then saves them. queryBookmarks and queryHistory
 * set their MigrationPrefs flag in their finally blocks, so a pass is marked done once a non-null
 * database has been queried, whether rows were read or an exception occurred. The context,
 * bookmarkManager and privacySpaceProvider fields are inherited from MigrationBase.
 */
package app.migration.browser;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.download.migration.MigrationPrefs;

import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.logger.UmeLogger;
import com.braranor.sumebrowser.core.db.Bookmark;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies bookmark and history rows from "browser2.db" into bookmarkManager. Each kind has its own
 * MigrationPrefs flag, and a pass is skipped once its flag is true.
 */
public class BrowserBookmarkMigrator extends MigrationBase {

    /**
     * Shared instance created lazily by getInstance; volatile so that a thread seeing it non-null
     * also sees a fully constructed object under the double-checked locking.
     */
    public static volatile BrowserBookmarkMigrator instance;

    public BrowserBookmarkMigrator(Context context) {
        super(context);
    }

    /**
     * The unlocked check skips synchronizing once the instance exists, and the second check inside
     * the lock stops two threads that both saw null from building two instances. Only the context
     * from the first call is kept; later calls ignore their argument.
     */
    public static BrowserBookmarkMigrator getInstance(Context context) {
        if (instance == null) {
            synchronized (BrowserBookmarkMigrator.class) {
                if (instance == null) {
                    instance = new BrowserBookmarkMigrator(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs each pass whose flag is still false. The bookmark pass is only queued, while the
     * history pass runs synchronously, so the two can overlap. Returning early when the history
     * table is missing does not cancel the already queued bookmark task. Exceptions thrown here
     * are swallowed.
     */
    public void migrate() {
        try {
            if (!MigrationPrefs.getFlag(context, "migration_bookmark_tcl", Boolean.FALSE)) {
                ThreadPoolManager.getInstance().executor(new Runnable() {
                    @Override
                    public void run() {
                        // The table check runs on the worker thread, so a missing bookmarks table
                        // ends only this task and leaves the bookmark flag false, letting a later
                        // migrate call try again.
                        boolean isTableExist = MigrationPrefs.isTableExist(context, "browser2.db", "select * from bookmarks");
                        UmeLogger.i("ume isTableExist %s", isTableExist);
                        if (!isTableExist) {//表不存在，直接返回
                            return;
                        }
                        UmeLogger.i("ume tcl migration Bookmark start %s", System.currentTimeMillis());
                        startBookmarkMigration(BrowserBookmarkMigrator.this, "browser2.db", "select * from bookmarks");
                    }
                });
            }
            if (!MigrationPrefs.getFlag(context, "migration_history_tcl", Boolean.FALSE)) {
                // Unlike the bookmark pass, this check and the import run on the caller's thread
                // and block it until saving finishes.
                boolean isTableExist = MigrationPrefs.isTableExist(context, "browser2.db", "select * from history");
                UmeLogger.i("ume History isTableExist %s", isTableExist);
                if (!isTableExist) {//表不存在，直接返回
                    return;
                }
                UmeLogger.i("ume tcl migration History start %s", System.currentTimeMillis());
                migrateHistory("browser2.db", "select * from history");
            }
        } catch (Exception e) {
        }
    }

    /**
     * A null list means the read failed; an empty list still goes to saveBookmarks, which ignores
     * it.
     */
    public final void migrateBookmarks(String dbName, String querySql) {
        List<Bookmark> bookmarks = queryDatabase(dbName, querySql, true);
        if (bookmarks == null)
            return;
        saveBookmarks(bookmarks);
    }

    public final void migrateHistory(String dbName, String querySql) {
        List<Bookmark> bookmarks = queryDatabase(dbName, querySql, false);
        if (bookmarks == null)
            return;
        saveHistory(bookmarks);
    }

    /**
     * Opens the named database with MODE_PRIVATE, creating it if absent, and dispatches on
     * isBookmark. Any null result or exception yields null, and the database is closed in finally
     * on every path.
     */
    public final List<Bookmark> queryDatabase(String dbName, String querySql, boolean isBookmark) {
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        try {
            List<Bookmark> bookmarks = isBookmark ? queryBookmarks(db, querySql) : queryHistory(db, querySql);
            if (bookmarks == null) {
                return null;
            }
            return bookmarks;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return null;
    }

    /**
     * Turns each non-deleted row into a Bookmark with bookmarkType 0. Column indexes are looked up
     * once before the loop and reused for every row.
     */
    public final List<Bookmark> queryBookmarks(SQLiteDatabase db, String sql) {
        if (db == null) {
            return null;
        }
        Cursor c = null;
        try {
            c = db.rawQuery(sql, null);
            if (c == null) {
                UmeLogger.i("error = %s", "cursor == null");
                return null;
            }
            List<Bookmark> bookmarks = new ArrayList<>();
            final int id_index = c.getColumnIndex("_id");
            final int name_index = c.getColumnIndex("title");
            final int url_index = c.getColumnIndex("url");
            final int folder_index = c.getColumnIndex("folder");
            final int parent_index = c.getColumnIndex("parent");
            final int version_index = c.getColumnIndex("version");
            final int created_index = c.getColumnIndex("created");
            final int modified_index = c.getColumnIndex("modified");
            final int position_index = c.getColumnIndex("position");
            final int id_deleted = c.getColumnIndex("deleted");
            // moveToNext after moveToFirst skips the first row
            if (c.moveToFirst()) {
                while (c.moveToNext()) {
                    // A row whose deleted column is nonzero, for example 1, is dropped before any
                    // other column is read.
                    int f_deleted = c.getInt(id_deleted);
                    if (f_deleted != 0) {
                        continue;
                    }
                    long f_id = c.getInt(id_index);
                    int f_folder = c.getInt(folder_index);
                    String f_name = c.getString(name_index);
                    UmeLogger.i("ume Bookmark title = %s", f_name);
                    String f_url = c.getString(url_index);
                    long f_parent = c.getInt(parent_index);
                    long f_created = c.getLong(created_index);
                    long f_modified = c.getLong(modified_index);
                    Bookmark bookmark = new Bookmark();
                    // An empty title leaves the Bookmark's title unset. An empty or null URL is
                    // stored as "", so every bookmark from this reader carries a non-null URL.
                    if (!TextUtils.isEmpty(f_name)) {
                        bookmark.setTitle(f_name);
                    }
                    if (!TextUtils.isEmpty(f_url)) {
                        bookmark.setUrl(f_url);
                    } else {
                        bookmark.setUrl("");
                    }
                    bookmark.setId(f_id);
                    // modified becomes the entry date and created is kept separately; both are
                    // copied as stored, with no unit conversion.
                    bookmark.setDate(f_modified);
                    bookmark.setCreated(f_created);
                    bookmark.setBookmarkType(0);
                    // Parent 1 maps to folder 0, the root according to the inline comment; any
                    // other parent id, for example 7, stays 7.
                    if (f_parent == 1) {
                        bookmark.setFolderId(0);//默认收藏根目录
                    } else {
                        bookmark.setFolderId(f_parent);
                    }
                    bookmark.setType(f_folder);
                    bookmarks.add(bookmark);
                }
            }
            return bookmarks;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            db.close();
            if (c != null) {
                c.close();
            }
            // Set in finally, so the bookmark pass counts as done even when the cursor was null or
            // reading threw, and it is not attempted again.
            MigrationPrefs.setFlag(context, "migration_bookmark_tcl", Boolean.TRUE);
        }
    }

    /**
     * Turns history rows into Bookmarks with bookmarkType 1 and folder 0. The loop starts with
     * moveToNext from before the first row, so every row is read, and no deleted column is
     * checked.
     */
    public final List<Bookmark> queryHistory(SQLiteDatabase db, String sql) {
        if (db == null) {
            return null;
        }
        Cursor c = null;
        try {
            c = db.rawQuery(sql, null);
            if (c == null) {
                UmeLogger.i("error = %s", "cursor == null");
                return null;
            }
            List<Bookmark> bookmarks = new ArrayList<>();
            final int title_index = c.getColumnIndex("title");
            final int url_index = c.getColumnIndex("url");
            final int id_hostname = c.getColumnIndex("url_hostname");
            final int created_index = c.getColumnIndex("created");
            final int date_index = c.getColumnIndex("date");
            final int id_visits = c.getColumnIndex("visits");
            final int id_enter = c.getColumnIndex("user_entered");
            while (c.moveToNext()) {
                String f_name = c.getString(title_index);
                UmeLogger.i("ume History title = %s", f_name);
                String f_url = c.getString(url_index);
                long f_created = c.getLong(created_index);
                long f_date = c.getLong(date_index);
                int f_visits = c.getInt(id_visits);
                Bookmark bookmark = new Bookmark();
                if (!TextUtils.isEmpty(f_name)) {
                    bookmark.setTitle(f_name);
                }
                // A row with an empty URL keeps the Bookmark's default URL instead of "".
                if (!TextUtils.isEmpty(f_url)) {
                    bookmark.setUrl(f_url);
                }
                bookmark.setDate(f_date);
                bookmark.setCreated(f_created);
                bookmark.setBookmarkType(1);
                bookmark.setVisits(f_visits);
                bookmark.setFolderId(0);
                bookmarks.add(bookmark);
            }
            return bookmarks;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            db.close();
            if (c != null) {
                c.close();
            }
            // Like the bookmark flag, this one is set on every exit after the null-database check,
            // so a failed read is not retried.
            MigrationPrefs.setFlag(context, "migration_history_tcl", Boolean.TRUE);
        }
    }

    /**
     * Static bridge that the anonymous Runnable in migrate uses to call migrateBookmarks on the
     * given instance.
     */
    public static void startBookmarkMigration(BrowserBookmarkMigrator migrator, String dbName, String sql) {
        migrator.migrateBookmarks(dbName, sql);
    }

    /**
     * Null or empty lists are ignored. Otherwise the whole list goes to updatePrivacyBookmarks
     * with the current privacy space id, and any exception is printed and swallowed.
     */
    public void saveBookmarks(List<Bookmark> bookmarks) {
        try {
            if (bookmarks != null && !bookmarks.isEmpty()) {
                String privacySpaceId = privacySpaceProvider.getCurrentPrivacySpaceId();
                bookmarkManager.updatePrivacyBookmarks(bookmarks, privacySpaceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same behaviour as saveBookmarks, written with an early return; history and bookmark entries
     * differ only in the fields the row readers set.
     */
    public final void saveHistory(List<Bookmark> bookmarks) {
        try {
            if (bookmarks == null || bookmarks.isEmpty()) {
                return;
            }
            String privacySpaceId = privacySpaceProvider.getCurrentPrivacySpaceId();
            bookmarkManager.updatePrivacyBookmarks(bookmarks, privacySpaceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
