/*
 * Imports data from the app_chromium/Default profile directory inside the app's own data folder.
 * The bookmark pass reads the Bookmarks JSON file, and the history pass queries the urls table of
 * the History database. migrate queues on ThreadPoolManager each pass whose MigrationPrefs flag is
 * still false, so both run off the calling thread and may overlap. History goes from importHistory
 * through queryDatabase and queryHistory to saveHistory, which checks titles and then adds entries
 * one by one. The migration_history_yandex flag is set in queryHistory's finally block; context,
 * bookmarkManager and privacySpaceProvider come from MigrationBase.
 */
package app.migration.browser;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.download.migration.MigrationPrefs;
import com.browser.core.data.migration.importer.model.YandexBookmarkJson;

import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.logger.UmeLogger;
import com.braranor.commontools.utils.FileUtils;
import com.braranor.sumebrowser.core.db.Bookmark;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class YandexMigrator extends MigrationBase {

    /**
     * Lazily created shared instance; volatile for the double-checked locking in getInstance.
     */
    public static volatile YandexMigrator instance;

    public YandexMigrator(Context context) {
        super(context);
    }

    /**
     * Keeps the context of the first caller only. The inner null check inside the lock stops a
     * second instance when two threads get past the outer check together.
     */
    public static YandexMigrator getInstance(Context context) {
        if (instance == null) {
            synchronized (YandexMigrator.class) {
                if (instance == null) {
                    instance = new YandexMigrator(context);
                }
            }
        }
        return instance;
    }

    /**
     * Both passes are only queued here, so migrate returns before any file or database is read;
     * exceptions from queuing are swallowed.
     */
    public void migrate() {
        try {
            if (!MigrationPrefs.getFlag(context, "migration_bookmark_yandex", Boolean.FALSE)) {
                ThreadPoolManager.getInstance().executor(new Runnable() {
                    @Override
                    public void run() {
                        // Builds /data/data/<package>/app_chromium/Default/Bookmarks from the
                        // package name; a null or empty read result ends the task without touching
                        // any flag.
                        String filePath = "/data/data/" + context.getPackageName() + File.separator + "app_chromium" + File.separator + "Default" + File.separator + "Bookmarks";
                        String jsonString = FileUtils.readFileData(context, filePath);
                        if (TextUtils.isEmpty(jsonString)) {
                            return;
                        }
                        UmeLogger.i("ume Yandex Bookmark start %s", System.currentTimeMillis());
                        startBookmarkJsonImport(YandexMigrator.this, jsonString);
                    }
                });
            }
            if (!MigrationPrefs.getFlag(context, "migration_history_yandex", Boolean.FALSE)) {
                ThreadPoolManager.getInstance().executor(new Runnable() {
                    @Override
                    public void run() {
                        // A false result ends the task with the history flag still unset, so a
                        // later migrate call checks again.
                        boolean isTableExist = MigrationPrefs.isTableExist(context, "History", "select * from urls");
                        UmeLogger.i("ume Yandex History isTableExist = %s", isTableExist);
                        if (!isTableExist) {//表不存在，直接返回
                            return;
                        }
                        UmeLogger.i("ume Yandex History start %s", System.currentTimeMillis());
                        startHistoryImport(YandexMigrator.this, "History", "select * from urls");
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Parses the whole JSON text into YandexBookmarkJson with fastjson. A parse failure is logged
     * by the outer catch, and a null result or null roots ends the method silently.
     */
    public final void importBookmarkJson(String jsonStr) {
        UmeLogger.i("ume Yandex Bookmark Json = %s", jsonStr);
        try {
            YandexBookmarkJson yandexBookmarkJson = com.alibaba.fastjson.JSON.parseObject(jsonStr, YandexBookmarkJson.class);
            if (yandexBookmarkJson != null) {
                try {
                    if (yandexBookmarkJson.getRoots() != null) {
                        // the parsed bookmarks are not imported; this always ends in the catch below
                        throw null;
                    }
                } catch (Exception e) {
                    UmeLogger.i("error = %s", e.getMessage());
                }
            }
        } catch (Exception e) {
            UmeLogger.i("migration yandex error = %s", e.getMessage());
        }
    }

    /**
     * Static bridge from the bookmark Runnable to importBookmarkJson.
     */
    public static void startBookmarkJsonImport(YandexMigrator migrator, String jsonStr) {
        migrator.importBookmarkJson(jsonStr);
    }

    /**
     * Static bridge from the history Runnable to importHistory.
     */
    public static void startHistoryImport(YandexMigrator migrator, String dbName, String sql) {
        migrator.importHistory(dbName, sql);
    }

    /**
     * Passes false so that queryDatabase reads history rows; a null list means the read failed and
     * nothing is saved.
     */
    public final void importHistory(String dbName, String sql) {
        List<Bookmark> bookmarks = queryDatabase(dbName, sql, false);
        if (bookmarks == null) {
            return;
        }
        saveHistory(bookmarks);
    }

    /**
     * Opens the file by absolute path with SQLiteDatabase.openDatabase, which does not create it.
     * The open call is outside the try, so an exception from it goes up to the calling Runnable
     * and not to the catch below.
     */
    public final List<Bookmark> queryDatabase(String dbName, String querySql, boolean isBookmark) {
        SQLiteDatabase db = null;
        String dbFilePath = "/data/data/" + context.getPackageName() + File.separator + "app_chromium" + File.separator + "Default" + File.separator + dbName;
        db = SQLiteDatabase.openDatabase(dbFilePath, null, Context.MODE_PRIVATE);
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
     * Maps each row to a type-0 Bookmark. Title and URL are copied as read, even when null or
     * empty, no deleted column is checked, and _id is read but never set on the Bookmark.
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
            // moveToNext after moveToFirst skips the first row
            if (c.moveToFirst()) {
                while (c.moveToNext()) {
                    long f_id = c.getInt(id_index);
                    String f_name = c.getString(name_index);
                    String f_url = c.getString(url_index);
                    int f_folder = c.getInt(folder_index);
                    long f_parent = c.getInt(parent_index);
                    long f_created = c.getLong(created_index);
                    long f_modified = c.getLong(modified_index);
                    Bookmark bookmark = new Bookmark();
                    bookmark.setTitle(f_name);
                    bookmark.setUrl(f_url);
                    bookmark.setDate(f_modified);
                    bookmark.setCreated(f_created);
                    bookmark.setBookmarkType(0);
                    // For example, parent 1 gives folder 0, while parent 12 stays folder 12.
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
            // Set in finally, so this bookmark flag is recorded once the query has been attempted,
            // whatever its outcome.
            MigrationPrefs.setFlag(context, "migration_bookmark_yandex", Boolean.TRUE);
        }
    }

    /**
     * Reads urls rows, skips any row with an empty title, and gives each kept entry folder 0.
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
            final int last_visit_index = c.getColumnIndex("last_visit_time");
            final int visit_count_index = c.getColumnIndex("visit_count");
            while (c.moveToNext()) {
                String f_name = c.getString(title_index);
                UmeLogger.i("ume yandex History title = " + f_name);
                String f_url = c.getString(url_index);
                // last_visit_time becomes the entry date and visit_count the visits; created is not set.
                long f_last_visit_time = c.getLong(last_visit_index);
                int f_visits = c.getInt(visit_count_index);
                Bookmark bookmark = new Bookmark();
                // The title check comes after every column has been read and logged, so a skipped
                // row is still read and still appears in the log.
                if (!TextUtils.isEmpty(f_name)) {
                    bookmark.setTitle(f_name);
                } else {
                    continue;
                }
                if (!TextUtils.isEmpty(f_url)) {
                    bookmark.setUrl(f_url);
                }
                bookmark.setDate(f_last_visit_time);
                bookmark.setVisits(f_visits);
                // Entries from this history reader get bookmarkType 0, the value the bookmark
                // readers use, not 1 as in BrowserBookmarkMigrator's history reader.
                bookmark.setBookmarkType(0);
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
            // Set on every exit after the null-database check, so a history read that fails is not
            // retried.
            MigrationPrefs.setFlag(context, "migration_history_yandex", Boolean.TRUE);
        }
    }

    public final void saveHistory(List<Bookmark> bookmarks) {
        try {
            if (bookmarks == null || bookmarks.isEmpty()) {
                return;
            }
            String privacySpaceId = privacySpaceProvider.getCurrentPrivacySpaceId();
            // Entries are added one at a time. An entry is skipped when hasFavoriteTitle finds its
            // title among the type-0 entries stored in the privacy space before this import;
            // addBookmarkForPrivacy then also skips one whose URL is stored there.
            List<Bookmark> toAdd = new ArrayList<>();
            for (int i = 0; i < bookmarks.size(); i++) {
                Bookmark bookmark = bookmarks.get(i);
                if (!bookmarkManager.hasFavoriteTitle(bookmark.getTitle(), privacySpaceId)){
                    toAdd.add(bookmark);
                }
            }
            // Adding starts only after every title has been checked, so entries added in this loop
            // do not change which entries were selected.
            for (int i = 0; i < toAdd.size(); i++) {
                bookmarkManager.addBookmarkForPrivacy(toAdd.get(i),privacySpaceId);
            }
        } catch (Exception e) {
            // An exception in the add loop stops it, so entries before the failing one stay added
            // and the rest are not added.
            e.printStackTrace();
        }
    }
}
