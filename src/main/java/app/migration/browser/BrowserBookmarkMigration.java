/*
 * Copies bookmark rows from a local SQLite database into the bookmark store of the current privacy
 * space. migrateIfNeeded checks a stored flag. When the flag is unset, it schedules a background
 * task that checks the BOOKMARK table exists and then calls runImport. That leads to
 * importFromDatabase, which opens the database in readFromDatabase, turns each row into a Bookmark
 * in readBookmarks, and hands the list to saveBookmarks. readBookmarks sets the done flag in its
 * finally block, so after one query attempt, successful or not, later calls to migrateIfNeeded
 * schedule nothing.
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

public class BrowserBookmarkMigration extends MigrationBase {
    /**
     * Lazily created shared instance. It is volatile so that the double-checked locking in
     * getInstance publishes a fully constructed object to other threads.
     */
    public static volatile BrowserBookmarkMigration instance;

    public BrowserBookmarkMigration(Context context) {
        super(context);
    }

    /**
     * Static hop used by the background task in migrateIfNeeded. It runs the database read and the
     * store write synchronously on whatever thread calls it.
     */
    public static void runImport(BrowserBookmarkMigration migration, String databaseName, String sql) {
        migration.importFromDatabase(databaseName, sql);
    }

    /**
     * The first null test skips the lock once an instance exists. The second test, inside the
     * lock, stops two threads that both saw null from each building one. The Context of the first
     * caller is the one kept.
     */
    public static BrowserBookmarkMigration getInstance(Context context) {
        if (instance == null) {
            synchronized (BrowserBookmarkMigration.class) {
                if (instance == null) {
                    instance = new BrowserBookmarkMigration(context);
                }
            }
        }
        return instance;
    }

    /**
     * Runs sql and maps every row to a Bookmark using uppercase column names. It returns null if
     * the database or cursor is null or any step throws. Otherwise it returns a list, which is
     * empty when the query gives no rows. The database passed in is closed once the try block is
     * entered.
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
                UmeLogger.i("ume_base" + " error = %s", "cursor == null");
                return null;
            }

            bookmarks = new ArrayList<>();
            int idIndex = cursor.getColumnIndex("_id");
            int nameIndex = cursor.getColumnIndex("TITLE");
            int urlIndex = cursor.getColumnIndex("URL");
            int visitsIndex = cursor.getColumnIndex("VISITS");
            int dateIndex = cursor.getColumnIndex("DATE");
            int createdIndex = cursor.getColumnIndex("CREATED");
            int bookmarkIndex = cursor.getColumnIndex("BOOKMARK");
            int faviconIndex = cursor.getColumnIndex("FAVICON");
            //数据库存入folder_id
            int folderIdIndex = cursor.getColumnIndex("FOLDER_ID");
            cursor.getColumnIndex("POSTION");
            int typeIndex = cursor.getColumnIndex("TYPE");

            // moveToFirst returns false for an empty result, leaving the list empty. Otherwise the
            // loop reads the current row first and breaks when moveToNext finds no further row.
            if (cursor.moveToFirst()) {
                while (true) {
                    // The id is read with getInt and then widened to long.
                    long id = cursor.getInt(idIndex);
                    String name = cursor.getString(nameIndex);
                    String url = cursor.getString(urlIndex);
                    int visits = cursor.getInt(visitsIndex);
                    long date = cursor.getLong(dateIndex);
                    long created = cursor.getLong(createdIndex);
                    int bookmarkValue = cursor.getInt(bookmarkIndex);
                    byte[] favicon = cursor.getBlob(faviconIndex);
                    long folderId = cursor.getLong(folderIdIndex);
                    int type = cursor.getInt(typeIndex);

                    Bookmark bookmark = new Bookmark();
                    // A null or empty title or url becomes an empty string, so every Bookmark
                    // built here has a non-null title and url.
                    if (!TextUtils.isEmpty(name)) {
                        bookmark.setTitle(name);
                    } else {
                        bookmark.setTitle("");
                    }
                    if (!TextUtils.isEmpty(url)) {
                        bookmark.setUrl(url);
                    } else {
                        bookmark.setUrl("");
                    }
                    bookmark.setId(id);
                    bookmark.setDate(date);
                    bookmark.setCreated(created);
                    bookmark.setBookmarkType(bookmarkValue);
                    bookmark.setVisits(visits);
                    bookmark.setFavicon(favicon);
                    bookmark.setFolderId(folderId);
                    bookmark.setType(type);
                    bookmarks.add(bookmark);

                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            UmeLogger.i("ume_base" + " data error=%s", e.getMessage());
            e.printStackTrace();
            return null;
        } finally {
            database.close();
            if (null != cursor) {
                cursor.close();
            }
            // Written in finally, so the flag is set after a successful read and also after a read
            // that threw and returned null. From then on, migrateIfNeeded skips the import.
            MigrationPrefs.setFlag(context, "migration_bookmark_base", true);
        }

        return bookmarks;
    }

    public void migrateIfNeeded() {
        try {
            // Work is scheduled only while the flag is unset. The table check and import run on
            // the thread pool, so this method returns at once. Exceptions while reading the flag
            // or scheduling are swallowed here.
            if (!MigrationPrefs.getFlag(context, "migration_bookmark_base", false)) {
                ThreadPoolManager.getInstance().executor(new Runnable() {
                    @Override
                    public void run() {
                        // Checks that the BOOKMARK table in the "browser" database can be queried
                        // before importing from it.
                        boolean bookmarkInfoExist = MigrationPrefs.isTableExist(context, "browser", "select * from BOOKMARK");
                        UmeLogger.i("ume_base" + " isTableExist %s", bookmarkInfoExist);
                        if (bookmarkInfoExist) {
                            UmeLogger.i("ume_base" + " Base migration Bookmark start %s", System.currentTimeMillis());
                            runImport(BrowserBookmarkMigration.this, "browser","select * from BOOKMARK");
                        }
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Read then save. A null list from a failed read is ignored by saveBookmarks, so a failure
     * ends without a write.
     */
    public final void importFromDatabase(String databaseAbsolutePath, String sql) {
        saveBookmarks(readFromDatabase(databaseAbsolutePath, sql));
    }

    public final List<Bookmark> readFromDatabase(String databaseAbsolutePath, String sql) {
        // Mode 0 opens the database private to the app, creating it if absent. A bare name such as
        // "browser" is resolved in the app's database directory.
        SQLiteDatabase database = context.openOrCreateDatabase(databaseAbsolutePath, 0, null);
        try {
            List<Bookmark> bookmarks = readBookmarks(database, sql);
            if (bookmarks != null) {
                return bookmarks;
            }
            return null;
        } catch (Exception e) {
            UmeLogger.i("ume_base" + " readFromDb error = %s", e.getMessage());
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
                // The whole list goes to the privacy space that is current at save time. A null or
                // empty list writes nothing, and any exception from the write is printed and
                // dropped.
                bookmarkManager.updatePrivacyBookmarks(bookmarks, privacySpaceProvider.getCurrentPrivacySpaceId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
