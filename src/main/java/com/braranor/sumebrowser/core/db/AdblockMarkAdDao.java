/*
 * Maps AdblockMarkAd objects to rows of the ADBLOCK_MARK_AD table for greenDAO. Properties gives
 * each field's ordinal and column. That ordinal is the cursor offset read by readKey and
 * readEntity, and one less than the statement index bindValues uses. On insert, greenDAO binds
 * values, runs the statement and passes the new row id to updateKeyAfterInsert.
 */
package com.braranor.sumebrowser.core.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.browser.db.BrowserDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "ADBLOCK_MARK_AD", in the shape greenDAO 3 generates. */
public class AdblockMarkAdDao extends AbstractDao<AdblockMarkAd, Long> {

    public static final String TABLENAME = "ADBLOCK_MARK_AD";

    /** Properties of entity AdblockMarkAd, in column order. */
    public static class Properties {
        /**
         * Id maps to _id, the INTEGER PRIMARY KEY, so it is also the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Host = new Property(1, String.class, "host", false, "HOST");
        public final static Property Selector = new Property(2, String.class, "selector", false, "SELECTOR");
    }

    public AdblockMarkAdDao(DaoConfig config) {
        super(config);
    }

    public AdblockMarkAdDao(DaoConfig config, BrowserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing ifNotExists as true makes creation a no-op when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADBLOCK_MARK_AD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HOST\" TEXT ," + // 1: host
                "\"SELECTOR\" TEXT)"); // 2: selector
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADBLOCK_MARK_AD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdblockMarkAd entity) {
        // The statement is reused between rows, so clearing first makes every null field bind as
        // NULL rather than as the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, so SQLite assigns a fresh row id.
            stmt.bindLong(1, id);
        }

        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(2, host);
        }

        String selector = entity.getSelector();
        if (selector != null) {
            stmt.bindString(3, selector);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdblockMarkAd entity) {
        // The same columns as the DatabaseStatement form.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AdblockMarkAd readEntity(Cursor cursor, int offset) {
        // The offset lets the same reading work on a cursor whose entity columns start later; with
        // offset 2, host is read from column 3.
        AdblockMarkAd entity = new AdblockMarkAd( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // host
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // selector
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AdblockMarkAd entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHost(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSelector(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(AdblockMarkAd entity, long rowId) {
        // Stores the generated row id in the entity so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdblockMarkAd entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdblockMarkAd entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write keys back into entities after insert.
        return true;
    }

}
