/*
 * Maps Geolocation objects to rows of the GEOLOCATION table for greenDAO. Each Properties ordinal
 * is the cursor offset readKey and readEntity use, and one less than the bind index in bindValues.
 * The boolean allow is stored as an INTEGER: 1 or 0 on write, and any non-zero value reads as
 * true.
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

/** DAO for table "GEOLOCATION", in the shape greenDAO 3 generates. */
public class GeolocationDao extends AbstractDao<Geolocation, Long> {

    public static final String TABLENAME = "GEOLOCATION";

    /** Properties of entity Geolocation, in column order. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        /**
         * A Java boolean with no SQLite boolean type behind it, hence the INTEGER NOT NULL column.
         */
        public final static Property Allow = new Property(2, boolean.class, "allow", false, "ALLOW");
    }

    public GeolocationDao(DaoConfig config) {
        super(config);
    }

    public GeolocationDao(DaoConfig config, BrowserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing ifNotExists as true lets this run against a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GEOLOCATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"URL\" TEXT ," + // 1: url
                "\"ALLOW\" INTEGER NOT NULL)"); // 2: allow
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GEOLOCATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Geolocation entity) {
        // Clearing first matters because the statement is reused: a null url must bind as NULL,
        // not as the previous row's url.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL, so SQLite picks the row id.
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        // Always bound, since allow cannot be null; true writes 1 and false writes 0.
        stmt.bindLong(3, entity.getAllow() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Geolocation entity) {
        // The same columns as the DatabaseStatement form.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Geolocation readEntity(Cursor cursor, int offset) {
        Geolocation entity = new Geolocation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.getShort(offset + 2) != 0 // allow
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Geolocation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Applies the same decoding as the constructor form to an existing object in place.
        entity.setAllow(cursor.getShort(offset + 2) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Geolocation entity, long rowId) {
        // Copies the new row id into the entity so a later update or delete finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Geolocation entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Geolocation entity) {
        // A null id means the decision has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write the generated key back after insert.
        return true;
    }

}
