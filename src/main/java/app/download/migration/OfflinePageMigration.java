/*
 * Copies rows of the legacy OFFLINE_PAGE table in the browser_website database into the app
 * database. The migrate method checks a completion flag and, if it is unset, runs the copy on the
 * thread pool. There it first confirms the table has a readable row, then migrateTable reads the
 * rows into OfflinePage objects through initDatabase and queryOfflinePages, and saveOfflinePage
 * writes them. The flag is set in the finally block of queryOfflinePages, so any query attempt
 * records completion, even one that fails or yields no rows.
 */
package app.download.migration;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.database.OfflinePage;
import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.logger.UmeLogger;

import java.util.ArrayList;
import java.util.List;

public class OfflinePageMigration {

    public Context mContext;
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile OfflinePageMigration mInstance;

    public OfflinePageMigration(Context context) {
        mContext = context;
    }

    /**
     * Once the instance exists, later calls ignore their context argument and return the instance
     * holding the first context.
     */
    public static OfflinePageMigration getInstance(Context context) {
        if (mInstance == null) {
            synchronized (OfflinePageMigration.class) {
                if (mInstance == null) {
                    mInstance = new OfflinePageMigration(context);
                }
            }
        }
        return mInstance;
    }

    public void migrate() {
        boolean hasMigration = MigrationPrefs.getFlag(mContext, "migration_offline_base", Boolean.FALSE);
        if (!hasMigration) {
            ThreadPoolManager.getInstance().executor(new Runnable() {
                @Override
                public void run() {
                    // If the file is missing or the table is empty or absent, nothing is read and
                    // the flag stays unset, so the next migrate call tries again.
                    boolean result = MigrationPrefs.isTableExist(mContext, "browser_website", "select * from OFFLINE_PAGE");
                    UmeLogger.i("ume isTableExist %s", result);
                    if (result) {
                        UmeLogger.i("ume Base migration offline start %s", System.currentTimeMillis());
                        migrateTable("browser_website", "select * from OFFLINE_PAGE");
                    }
                }
            });
        }
    }

    public final void migrateTable(String databaseName, String sql) {
        List<OfflinePage> pageList = initDatabase(databaseName, sql);
        saveOfflinePage(pageList);
    }

    /**
     * Returns null when the query throws or yields null. In that case saveOfflinePage writes
     * nothing.
     */
    public final List<OfflinePage> initDatabase(String oldDatabaseName, String sql) {
        List<OfflinePage> result = null;
        SQLiteDatabase db = mContext.openOrCreateDatabase(oldDatabaseName, Context.MODE_PRIVATE, null);
        try {
            List<OfflinePage> offlinePages = queryOfflinePages(db, sql);
            if (null != offlinePages) {
                result = offlinePages;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != db) {
                db.close();
            }
        }
        return result;
    }

    public final List<OfflinePage> queryOfflinePages(SQLiteDatabase db, String sql) {
        if(null == db) {
            return null;
        }
        List<OfflinePage> offlinePages = null;
        Cursor offlinePageCursor = null;
        try {
            offlinePageCursor = db.rawQuery(sql, null);
            if(null == offlinePageCursor) {
                UmeLogger.i("error = %s", "cursor == null");
                return null;
            }
            offlinePages = new ArrayList<>();
            // Column positions are looked up once, before iterating, and reused for every row.
            int idColumn = offlinePageCursor.getColumnIndex("_id");
            int titleColumn = offlinePageCursor.getColumnIndex("TITLE");
            int urlColumn = offlinePageCursor.getColumnIndex("URL");
            int createdDateColumn = offlinePageCursor.getColumnIndex("CREATED");
            int sizeColumn = offlinePageCursor.getColumnIndex("SIZE");
            if (offlinePageCursor.moveToFirst()) {
                // The privacy space id is fetched once, so every migrated page is tagged with the
                // space current at migration time.
                String privacyId = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
                do {
                    int id = offlinePageCursor.getInt(idColumn);
                    String filename = offlinePageCursor.getString(titleColumn);
                    String filepath = offlinePageCursor.getString(urlColumn);
                    long created = offlinePageCursor.getLong(createdDateColumn);
                    long size = offlinePageCursor.getLong(sizeColumn);
                    OfflinePage offlinePage = new OfflinePage();
                    // A null title or URL is stored as an empty string. CREATED and SIZE are
                    // copied unchanged.
                    offlinePage.setFileName(null == filename ? "" : filename);
                    offlinePage.setFilePath(null == filepath ? "" : filepath);
                    offlinePage.setCreated(created);
                    offlinePage.setFileSize(size);
                    offlinePage.setPrivacyId(privacyId);
                    offlinePages.add(offlinePage);
                } while (offlinePageCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the partly built list is dropped and null is returned, yet the
            // finally block still marks the migration done.
            return null;
        } finally {
            if (null != db) {
                db.close();
            }
            if(null != offlinePageCursor) {
                offlinePageCursor.close();
            }
            // This runs on every path out of the try, including the null-cursor return, so a
            // failed read is not retried later.
            MigrationPrefs.setFlag(mContext, "migration_offline_base", Boolean.TRUE);
        }
        return offlinePages;
    }

    public final void saveOfflinePage(List<OfflinePage> offlinePages) {
        try {
            // A null or empty list skips the write. An exception from the transfer is printed and
            // swallowed, and because the flag is already set it is not retried.
            if (null != offlinePages && !offlinePages.isEmpty()) {
                DataProvider.getInstance().getAppDatabase().transferOfflineData(offlinePages);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
