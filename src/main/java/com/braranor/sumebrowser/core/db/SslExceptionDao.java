/*
 * Lets greenDAO's AbstractDao store SslException objects in an SQLite table with the columns _id,
 * HOST and ERROR. createTable and dropTable manage the schema. bindValues copies an entity's
 * fields into statement parameters by position, and readKey and the two readEntity forms read them
 * back from cursor columns at the same positions. After an insert, the new row id is written back
 * into the entity. Properties, the CREATE TABLE text, the bind indexes and the cursor offsets must
 * all list the columns in the same order.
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

/** DAO for table "SSL_EXCEPTION", in the shape greenDAO 3 generates. */
public class SslExceptionDao extends AbstractDao<SslException, Long> {

    public static final String TABLENAME = "SSL_EXCEPTION";

    /** Properties of entity SslException, in column order. */
    public static class Properties {
        /**
         * The first argument is the cursor offset, and one less than the bind index. Only Id
         * passes true, which marks it as the primary key held in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Host = new Property(1, String.class, "host", false, "HOST");
        public final static Property Error = new Property(2, Integer.class, "error", false, "ERROR");
    }

    public SslExceptionDao(DaoConfig config) {
        super(config);
    }

    public SslExceptionDao(DaoConfig config, BrowserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the row id and picks a value when it is
        // inserted as NULL. The other columns carry no constraint and accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SSL_EXCEPTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HOST\" TEXT ," + // 1: host
                "\"ERROR\" INTEGER)"); // 2: error
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SSL_EXCEPTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SslException entity) {
        // The statement can be reused for several entities. Clearing first makes a null field go
        // in as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // SQL parameters count from 1, so each index is the property ordinal plus one.
            stmt.bindLong(1, id);
        }

        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(2, host);
        }

        Integer error = entity.getError();
        if (error != null) {
            // bindLong is the only integer binder, so the Integer is widened to long.
            stmt.bindLong(3, error);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SslException entity) {
        // The same columns as the DatabaseStatement form.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of the entity's first column, so the reader still works when
        // other columns come before it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SslException readEntity(Cursor cursor, int offset) {
        SslException entity = new SslException( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // host
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // error
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SslException entity, int offset) {
        // Every field is overwritten, so a NULL column clears whatever value the object held
        // before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHost(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setError(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(SslException entity, long rowId) {
        // For example, inserting an entity whose id is null and getting row id 7 leaves getId()
        // returning 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SslException entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SslException entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True allows AbstractDao to set the key on the entity after insert through
        // updateKeyAfterInsert.
        return true;
    }

}
