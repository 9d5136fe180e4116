/*
 * Records one-time migration completion flags in a private shared-preferences file, and checks
 * whether a legacy SQLite database file exists and holds a readable row. The first call to either
 * flag method caches the preferences handle in a static field, and later calls reuse it whatever
 * context they pass. The migration classes in this package read a flag before they schedule their
 * work and set it after the work has run.
 */
package app.download.migration;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.braranor.commontools.logger.UmeLogger;

import java.io.File;

public class MigrationPrefs {

    /**
     * Null until getFlag or setFlag first runs. After that it is shared by every caller in the
     * process.
     */
    public static SharedPreferences prefs;

    public static boolean getFlag(Context context, String key, Boolean defaultValue) {
        if(null == prefs) {
            prefs = context.getSharedPreferences("ume_transfer", Context.MODE_PRIVATE);
        }
        return prefs.getBoolean(key, defaultValue);
    }

    public static void setFlag(Context context, String key, Boolean value) {
        if(null == prefs) {
            prefs = context.getSharedPreferences("ume_transfer", Context.MODE_PRIVATE);
        }
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getFlag right after this already sees the new value.
        prefs.edit().putBoolean(key, value).apply();
    }

    // True when the database file exists and the query's first row has a non-negative first column.
    public static boolean isTableExist(Context context, String dbName, String sql) {
        // The file's existence is checked before openOrCreateDatabase, because that call would
        // otherwise create an empty database under this name.
        final File file = new File("/data/data/" + context.getPackageName() + File.separator + "databases" + File.separator + dbName);
        UmeLogger.i("ume file %s", dbName + " exist " + file.exists());
        if(file.exists()) {
            int result = -1;
            Cursor cursor = null;
            SQLiteDatabase db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            try {
                if (db != null) {
                    cursor = db.rawQuery(sql, null);
                    // Only the first row's first column is read. An empty table leaves result at
                    // -1 and returns false, so an existing but empty legacy table counts as
                    // absent.
                    if (cursor.moveToNext()) {
                        int count = cursor.getInt(0);
                        if (count >= 0) {
                            result = count;
                        }
                    }
                }
            } catch (Exception e) {
                // A missing table makes rawQuery throw. The exception is printed and swallowed,
                // result stays -1, and the method returns false.
                e.printStackTrace();
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
                if (null != db) {
                    db.close();
                }
            }
            return result >= 0;
        } else {
            return false;
        }
    }
}
