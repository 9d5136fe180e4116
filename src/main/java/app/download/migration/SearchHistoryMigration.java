/*
 * Copies keywords from the legacy SEARCH_HOT_BEAN table in the browser_website database into the
 * app's search history. The migrate method checks a completion flag and, if it is unset, runs the
 * copy on the thread pool. There it confirms the table has a readable row, then migrateTable reads
 * the rows through initDatabase and querySearchHistory and passes them to saveSearchKeyword. The
 * flag is set in the finally block of querySearchHistory, after any query attempt. The class is a
 * process-wide singleton holding the first context given to getInstance.
 */
package app.download.migration;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.database.SearchHistory;
import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.logger.UmeLogger;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryMigration {

    public Context mContext;
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile SearchHistoryMigration mInstance;

    public SearchHistoryMigration(Context context) {
        mContext = context;
    }

    public static SearchHistoryMigration getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SearchHistoryMigration.class) {
                if (mInstance == null) {
                    mInstance = new SearchHistoryMigration(context);
                }
            }
        }
        return mInstance;
    }

    public void migrate() {
        boolean hasMigration = MigrationPrefs.getFlag(mContext, "migration_search_history_base", Boolean.FALSE);
        if (!hasMigration) {
            ThreadPoolManager.getInstance().executor(new Runnable() {
                @Override
                public void run() {
                    // A missing file or an empty or absent table skips the copy and leaves the
                    // flag unset, so a later migrate call checks again.
                    boolean result = MigrationPrefs.isTableExist(mContext, "browser_website", "select * from SEARCH_HOT_BEAN");
                    UmeLogger.i("ume isTableExist %s", result);
                    if(result) {
                        UmeLogger.i("ume base migration search history start %s", System.currentTimeMillis());
                        migrateTable("browser_website", "select * from SEARCH_HOT_BEAN");
                    }
                }
            });
        }
    }

    public final void migrateTable(String databaseName, String sql) {
        List<SearchHistory> historyList = initDatabase(databaseName, sql);
        saveSearchKeyword(historyList);
    }

    /**
     * Returns null if the query throws or yields null, which makes saveSearchKeyword a no-op.
     */
    public final List<SearchHistory> initDatabase(String oldDatabaseName, String sql) {
        List<SearchHistory> result = null;
        SQLiteDatabase db = mContext.openOrCreateDatabase(oldDatabaseName, Context.MODE_PRIVATE, null);
        try {
            List<SearchHistory> searchHistories = querySearchHistory(db, sql);
            if (null != searchHistories) {
                result = searchHistories;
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

    public final List<SearchHistory> querySearchHistory(SQLiteDatabase db, String sql) {
        if(null == db) {
            return null;
        }
        List<SearchHistory> searchHistories = null;
        Cursor hisCursor = null;
        try {
            hisCursor = db.rawQuery(sql, null);
            if(null == hisCursor) {
                UmeLogger.i("error = %s", "cursor == null");
                return null;
            }
            searchHistories = new ArrayList<>();
            int idColumn = hisCursor.getColumnIndex("_id");
            int keywordColumn = hisCursor.getColumnIndex("TITLE");
            if (hisCursor.moveToFirst()) {
                // The privacy space id is read once, and every copied keyword gets the same id.
                String privacyId = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
                do {
                    // The old _id is read as an int, widened to long, and kept as the new entry's
                    // id.
                    long id = hisCursor.getInt(idColumn);
                    String keyword = hisCursor.getString(keywordColumn);
                    SearchHistory searchHistory = new SearchHistory();
                    searchHistory.setId(id);
                    searchHistory.setKeyword(keyword);
                    searchHistory.setPrivacyId(privacyId);
                    // Each entry gets the time it was copied, not any timestamp from the old
                    // table. Entries in one run therefore differ by at most the loop's running
                    // time.
                    searchHistory.setCreated(System.currentTimeMillis());
                    searchHistories.add(searchHistory);
                } while (hisCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the collected list is discarded and null returned, but the finally
            // block below still marks the migration done.
            return null;
        } finally {
            if (null != db) {
                db.close();
            }
            if(null != hisCursor) {
                hisCursor.close();
            }
            // This runs on every exit from the try, so an empty, failed or null-cursor read is
            // never retried.
            MigrationPrefs.setFlag(mContext, "migration_search_history_base", Boolean.TRUE);
        }
        return searchHistories;
    }

    public final void saveSearchKeyword(List<SearchHistory> searchHistories) {
        try {
            // A null or empty list writes nothing. Exceptions from the transfer are printed and
            // swallowed.
            if (null != searchHistories && !searchHistories.isEmpty()) {
                DataProvider.getInstance().getAppDatabase().transferSearchKeyword(searchHistories);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
