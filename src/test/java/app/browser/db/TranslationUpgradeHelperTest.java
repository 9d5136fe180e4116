/*
 * Builds a database at schema version 9 holding one translation row whose target is "zh". It then
 * reopens that database through TranslationUpgradeHelper and checks three things: the version
 * rises to BrowserDaoMaster.SCHEMA_VERSION, the row survives, and its target becomes "zh-CN". A
 * separate file name keeps the upgrade on a database this test alone creates.
 */
package app.browser.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.braranor.sumebrowser.core.db.TranslationBean;

import host.AppRunner;
import java.util.List;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public class TranslationUpgradeHelperTest {

    @Test
    public void versionNineDatabaseKeepsItsRowsAndTargetZhBecomesZhCn() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = context.openOrCreateDatabase("umecore_v9", Context.MODE_PRIVATE, null);
        // With false, greenDAO issues plain CREATE TABLE statements, which is fine on a new file.
        BrowserDaoMaster.createAllTables(new StandardDatabase(old), false);
        ContentValues row = new ContentValues();
        row.put("NAME", "apple");
        row.put("TYPE", 0);
        row.put("FLAG", 0);
        // TO is an SQL keyword, so the column key is written already quoted; ContentValues passes
        // the key through as the column name.
        row.put("\"TO\"", "zh");
        old.insert("TRANSLATION_BEAN", null, row);
        // Setting version 9 and closing before the reopen makes the helper see an older version on
        // the next open, so its upgrade path runs.
        old.setVersion(9);
        old.close();

        // Opened as BrowserDatabase.init opens its "umecore" database (which the started app already holds).
        SQLiteDatabase upgraded = new TranslationUpgradeHelper(context, "umecore_v9", null).getWritableDatabase();
        List<TranslationBean> rows = new BrowserDaoMaster(upgraded).newSession().getTranslationBeanDao().loadAll();

        assertEquals(BrowserDaoMaster.SCHEMA_VERSION, upgraded.getVersion());
        assertEquals(1, rows.size());
        assertEquals("apple", rows.get(0).getName());
        assertEquals("zh-CN", rows.get(0).getTo());
        upgraded.close();
    }
}
