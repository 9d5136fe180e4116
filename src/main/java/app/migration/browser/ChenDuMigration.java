/*
 * Imports bookmarks and history from the browser2.db SQLite database into the bookmark store of
 * the current privacy space. migrateIfNeeded checks two stored flags independently. Bookmarks are
 * imported on the thread pool through runBookmarkImport and importBookmarks, while history is
 * imported on the calling thread through importHistory. Both go through readFromDatabase, whose
 * boolean picks readBookmarks or readHistory to map rows to Bookmark objects using lowercase
 * column names. Each list is then written with updatePrivacyBookmarks. Each reader sets its own
 * flag only after reading every row, so a failed read leaves that import to be tried on a later
 * call.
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

public class ChenDuMigration extends MigrationBase {
    /**
     * Shared instance, volatile for the double-checked locking in getInstance.
     */
    public static volatile ChenDuMigration instance;

    public ChenDuMigration(Context context) {
        super(context);
    }

    /**
     * Static hop used by the background task. It reads and saves synchronously on the calling
     * thread.
     */
    public static void runBookmarkImport(ChenDuMigration migration, String databaseName, String sql) {
        migration.importBookmarks(databaseName, sql);
    }

    /**
     * The null test is repeated inside the lock so concurrent first callers build only one
     * instance. The first caller's Context is kept.
     */
    public static ChenDuMigration getInstance(Context context) {
        if (instance == null) {
            synchronized (ChenDuMigration.class) {
                if (instance == null) {
                    instance = new ChenDuMigration(context);
                }
            }
        }
        return instance;
    }

    /**
     * Maps every bookmark row to a Bookmark whose bookmarkType is always 0. It returns null when
     * the database or cursor is null or a step throws. Otherwise it returns a list, which is empty
     * when there are no rows. The database is closed on every path past the null check.
     */
    public final List<Bookmark> readBookmarks(SQLiteDatabase database, String sql) {
        List<Bookmark> bookmarks = null;
        Cursor cursor = null;
        if (database == null) {
            return null;
        }
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor == null) {
                UmeLogger.i("error = %s", "cursor == null");
                return null;
            }

            bookmarks = new ArrayList<>();
            int idIndex = cursor.getColumnIndex("_id");
            int titleIndex = cursor.getColumnIndex("title");
            // The "folder" column ends up in the Bookmark's type via setType, not in its
            // bookmarkType.
            int bookmarkIndex = cursor.getColumnIndex("folder");

            int urlIndex = cursor.getColumnIndex("url");
            int parentIndex = cursor.getColumnIndex("parent");
            cursor.getColumnIndex("version");
            int createdIndex = cursor.getColumnIndex("created");
            int modifiedIndex = cursor.getColumnIndex("modified");
            cursor.getColumnIndex("position");
            if (cursor.moveToFirst()) {
                // step back before the first row so moveToNext() reads every row
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    long id = cursor.getInt(idIndex);
                    int isBookmark = cursor.getInt(bookmarkIndex);
                    String title = cursor.getString(titleIndex);
                    // Logs each title as it is read.
                    UmeLogger.i("ume Bookmark title = %s", title);
                    String url = cursor.getString(urlIndex);
                    long parent = cursor.getInt(parentIndex);
                    long created = cursor.getLong(createdIndex);
                    long modified = cursor.getLong(modifiedIndex);

                    Bookmark bookmark = new Bookmark();
                    // An empty or null title is left unset here rather than replaced with an empty
                    // string, unlike the url.
                    if (!TextUtils.isEmpty(title)) {
                        bookmark.setTitle(title);
                    }
                    if (!TextUtils.isEmpty(url)) {
                        bookmark.setUrl(url);
                    } else {
                        bookmark.setUrl("");
                    }
                    bookmark.setId(id);
                    // The row's modified time supplies the Bookmark's date.
                    bookmark.setDate(modified);
                    bookmark.setCreated(created);
                    bookmark.setBookmarkType(0);
                    // A parent of 1 is stored as folder id 0. Any other parent, for example 5, is
                    // kept unchanged as folder id 5.
                    if (parent == 1) {
                        parent = 0;
                    }
                    bookmark.setFolderId(parent);
                    bookmark.setType(isBookmark);
                    bookmarks.add(bookmark);
                }
            }
            // Set only after a complete read, so a failed read is retried later.
            MigrationPrefs.setFlag(context, "migration_bookmark_chendu", true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            database.close();
            if (null != cursor) {
                cursor.close();
            }
        }

        return bookmarks;
    }

    /**
     * Maps history rows to Bookmark objects with bookmarkType 1 and folder id 0. It keeps title,
     * url, created, date and visits, and sets no id. A null database or cursor, or any exception,
     * gives null, and the database is closed once the query is attempted.
     */
    public final List<Bookmark> readHistory(SQLiteDatabase database, String sql) {
        List<Bookmark> histories = null;
        Cursor cursor = null;
        if (database == null) {
            return null;
        }
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor == null) {
                UmeLogger.i("error = %s", "cursor == null");
                return null;
            }

            histories = new ArrayList<>();
            int titleIndex = cursor.getColumnIndex("title");
            int urlIndex = cursor.getColumnIndex("url");
            cursor.getColumnIndex("url_hostname");

            int createdIndex = cursor.getColumnIndex("created");
            int dateIndex = cursor.getColumnIndex("date");
            int visitsIndex = cursor.getColumnIndex("visits");
            cursor.getColumnIndex("user_entered");

            // A fresh cursor sits before the first row, so moveToNext alone visits every row, and
            // an empty result skips the loop.
            while (cursor.moveToNext()) {
                String title = cursor.getString(titleIndex);
                UmeLogger.i("ume History title = %s", title);
                String url = cursor.getString(urlIndex);
                long created = cursor.getLong(createdIndex);
                long date = cursor.getLong(dateIndex);
                int visits = cursor.getInt(visitsIndex);

                Bookmark bookmark = new Bookmark();
                if (!TextUtils.isEmpty(title)) {
                    bookmark.setTitle(title);
                }
                // An empty url is left unset here, whereas readBookmarks stores an empty string.
                if (!TextUtils.isEmpty(url)) {
                    bookmark.setUrl(url);
                }
                bookmark.setDate(date);
                bookmark.setCreated(created);
                bookmark.setBookmarkType(1);
                bookmark.setVisits(visits);
                bookmark.setFolderId(0L);
                histories.add(bookmark);
            }
            // Set only after a complete read, so a failed read is retried later.
            MigrationPrefs.setFlag(context, "migration_history_chendu", true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            database.close();
            if (null != cursor) {
                cursor.close();
            }
        }

        return histories;
    }

    public void migrateIfNeeded() {
        try {
            // The bookmark table check and import run on the thread pool, so this branch returns
            // at once.
            if (!MigrationPrefs.getFlag(context, "migration_bookmark_chendu", false)) {
                ThreadPoolManager.getInstance().executor(new Runnable() {
                    @Override
                    public void run() {
                        boolean bookmarkInfoExist = MigrationPrefs.isTableExist(context, "browser2.db", "select * from bookmarks");
                        UmeLogger.i("ume isTableExist %s", bookmarkInfoExist);
                        if (bookmarkInfoExist) {
                            UmeLogger.i("ume ChenDu migration Bookmark start %s", System.currentTimeMillis());
                            runBookmarkImport(ChenDuMigration.this, "browser2.db", "select * from bookmarks");
                        }
                    }
                });
            }

            // This check runs regardless of the bookmark flag and stays on the calling thread, so
            // the history read and write block the caller. Any exception here or above is
            // swallowed.
            if (!MigrationPrefs.getFlag(context, "migration_history_chendu", false)) {
                final boolean historyInfoExist = MigrationPrefs.isTableExist(context, "browser2.db", "select * from history");
                UmeLogger.i("ume History isTableExist %s", historyInfoExist);
                if (historyInfoExist) {
                    UmeLogger.i("ume ChenDu migration History start %s", System.currentTimeMillis());
                    importHistory("browser2.db", "select * from history");
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Reads bookmark rows, then writes them. A null result from a failed read is skipped by
     * saveBookmarks.
     */
    public final void importBookmarks(String databaseAbsolutePath, String sql) {
        saveBookmarks(readFromDatabase(databaseAbsolutePath, sql, true));
    }

    /**
     * Reads history rows, then writes them. A null result from a failed read is skipped by
     * saveHistory.
     */
    public final void importHistory(String databaseAbsolutePath, String sql) {
        saveHistory(readFromDatabase(databaseAbsolutePath, sql, false));
    }

    /**
     * isReadBookmark picks the row mapper. The database is opened with mode 0 and closed in
     * finally. It returns the mapper's list, or null when the mapper returns null or throws.
     */
    public final List<Bookmark> readFromDatabase(String databaseAbsolutePath, String sql, boolean isReadBookmark) {
        SQLiteDatabase database = context.openOrCreateDatabase(databaseAbsolutePath, 0, null);
        try {
            List<Bookmark> list;
            if (isReadBookmark) {
                list = readBookmarks(database, sql);
            } else {
                list = readHistory(database, sql);
            }
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (database != null) {
                database.close();
            }
        }
        return null;
    }

    //需要将读出的数据写入到维护的书签章节中去
    public void saveBookmarks(List<Bookmark> bookmarks) {
        try {
            if (bookmarks != null && !bookmarks.isEmpty()) {
                // Writes the whole list to the privacy space current at save time. A null or empty
                // list is skipped, and exceptions are printed and dropped.
                bookmarkManager.updatePrivacyBookmarks(bookmarks, privacySpaceProvider.getCurrentPrivacySpaceId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //需要将读出的数据写入到历史记录章节中去
    public final void saveHistory(List<Bookmark> histories) {
        // History entries go through the same updatePrivacyBookmarks call as bookmarks. They are
        // told apart only by the bookmarkType 1 set in readHistory.
        try {
            if (histories != null && !histories.isEmpty()) {
                bookmarkManager.updatePrivacyBookmarks(histories, privacySpaceProvider.getCurrentPrivacySpaceId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
