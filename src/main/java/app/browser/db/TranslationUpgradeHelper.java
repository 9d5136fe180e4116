/*
 * Replaces DevOpenHelper's drop-and-recreate upgrade, so existing tables and data survive. The
 * only change is rewriting the translation destination 'zh' to 'zh-CN' when the stored version is
 * below 10.
 */
package app.browser.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

public class TranslationUpgradeHelper extends BrowserDaoMaster.DevOpenHelper {
    public TranslationUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, final int newVersion) {
        // Upgrades that start at version 10 or later change nothing.
        if (oldVersion < 10) {
            db.execSQL("update \"TRANSLATION_BEAN\" set \"TO\" = 'zh-CN' WHERE \"TO\" ='zh'");
        }
    }
}
