/*
 * greenDAO master for the download database. It registers the two DAO classes under schema version
 * 1, hands out DaoSession objects built on its database and DAO configs, and offers static helpers
 * that create or drop both tables together.
 */
package com.braranor.browser.downloadprovider.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the "download" database (schema version 1): tables EDOWNLOAD_INFO and EDOWNLOAD_TAG.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base class and to OpenHelper, so raising it makes the open helper call
     * onUpgrade on existing database files.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the tables of all DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        EDownloadInfoDao.createTable(db, ifNotExists);
        EDownloadTagDao.createTable(db, ifNotExists);
    }

    /** Drops the tables of all DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        EDownloadInfoDao.dropTable(db, ifExists);
        EDownloadTagDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps a raw Android SQLiteDatabase in greenDAO's StandardDatabase, then continues in the
        // Database constructor.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering each DAO class fills daoConfigMap, which newSession reads; a DAO left out
        // here would be missing from every session.
        registerDaoClass(EDownloadInfoDao.class);
        registerDaoClass(EDownloadTagDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Defaults to session identity scope: within one session, loading the same key returns the
        // same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables when the database file is first made; upgrades are left to subclasses. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
