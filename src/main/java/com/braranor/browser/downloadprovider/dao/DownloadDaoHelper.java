package com.braranor.browser.downloadprovider.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the download database. An upgrade keeps the stored rows and only adds the tables that are
 * missing.
 */
public class DownloadDaoHelper extends DaoMaster.OpenHelper {

    public DownloadDaoHelper(Context context, String name, CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}
