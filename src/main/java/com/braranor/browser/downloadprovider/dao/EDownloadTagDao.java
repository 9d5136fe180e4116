/*
 * Maps EDownloadTag entities to rows of the EDOWNLOAD_TAG SQLite table for greenDAO, keyed by a
 * Long id. The property ordinals, the column order in createTable, the statement bind indexes and
 * the cursor offsets follow one layout: ordinal n is column n, cursor offset+n and bind index n+1.
 * The bindValues overloads turn an entity into statement parameters, and the readEntity methods
 * turn a cursor row back into an entity. After an insert, updateKeyAfterInsert writes the
 * generated row id back into the entity.
 */
package com.braranor.browser.downloadprovider.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EDOWNLOAD_TAG"
 */
public class EDownloadTagDao extends AbstractDao<EDownloadTag, Long> {
    public static final String TABLENAME = "EDOWNLOAD_TAG";

    /**
     * Properties of entity EDownloadTag. Can be used for QueryBuilder and
     * for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key and maps to _id; ordinals 0 to 7 must
         * stay in step with createTable, the bind indexes and the cursor offsets, so PrivacyId at
         * ordinal 3 is bind index 4 and cursor offset+3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tag = new Property(1, String.class, "tag", false, "TAG");
        public final static Property CreateTime = new Property(2, long.class, "createTime",
                false, "CREATE_TIME");
        public final static Property PrivacyId = new Property(3, String.class, "privacyId",
                false, "PRIVACY_ID");
        public final static Property Reserved1 = new Property(4, String.class, "reserved1",
                false, "RESERVED1");
        public final static Property Reserved2 = new Property(5, int.class, "reserved2",
                false, "RESERVED2");
        public final static Property Reserved3 = new Property(6, long.class, "reserved3",
                false, "RESERVED3");
        public final static Property Reserved4 = new Property(7, boolean.class, "reserved4",
                false, "RESERVED4");
    }


    public EDownloadTagDao(DaoConfig config) {
        super(config);
    }

    public EDownloadTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint
                + "\"EDOWNLOAD_TAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TAG\" TEXT NOT NULL ," + // 1: tag
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 2: createTime
                "\"PRIVACY_ID\" TEXT," + // 3: privacyId
                "\"RESERVED1\" TEXT," + // 4: reserved1
                "\"RESERVED2\" INTEGER NOT NULL ," + // 5: reserved2
                "\"RESERVED3\" INTEGER NOT NULL ," + // 6: reserved3
                "\"RESERVED4\" INTEGER NOT NULL );"); // 7: reserved4
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes the SQL statement fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EDOWNLOAD_TAG\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, EDownloadTag entity) {
        // Bindings are cleared first because the nullable fields are bound only when non-null, and
        // a parameter left unbound is NULL; without this a reused statement would keep the
        // previous entity's values. A null id therefore stays NULL and the AUTOINCREMENT column
        // assigns one.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Tag and the primitive fields are bound without a null check because their columns are
        // NOT NULL.
        stmt.bindString(2, entity.getTag());
        stmt.bindLong(3, entity.getCreateTime());

        String privacyId = entity.getPrivacyId();
        if (privacyId != null) {
            stmt.bindString(4, privacyId);
        }

        String reserved1 = entity.getReserved1();
        if (reserved1 != null) {
            stmt.bindString(5, reserved1);
        }
        stmt.bindLong(6, entity.getReserved2());
        stmt.bindLong(7, entity.getReserved3());
        // The boolean is stored as 1 or 0; readEntity turns it back with getShort != 0, so any
        // non-zero stored value reads as true.
        stmt.bindLong(8, entity.getReserved4() ? 1L : 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, EDownloadTag entity) {
        // Same bindings as the DatabaseStatement overload but for a raw SQLiteStatement; both must
        // change together or the two paths write different rows.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getTag());
        stmt.bindLong(3, entity.getCreateTime());

        String privacyId = entity.getPrivacyId();
        if (privacyId != null) {
            stmt.bindString(4, privacyId);
        }

        String reserved1 = entity.getReserved1();
        if (reserved1 != null) {
            stmt.bindString(5, reserved1);
        }
        stmt.bindLong(6, entity.getReserved2());
        stmt.bindLong(7, entity.getReserved3());
        stmt.bindLong(8, entity.getReserved4() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, read relative to offset; a NULL _id
        // gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public EDownloadTag readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so they come back as null; NOT NULL columns are
        // read directly.
        EDownloadTag entity = new EDownloadTag( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // tag
                cursor.getLong(offset + 2), // createTime
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // privacyId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // reserved1
                cursor.getInt(offset + 5), // reserved2
                cursor.getLong(offset + 6), // reserved3
                cursor.getShort(offset + 7) != 0 // reserved4
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, EDownloadTag entity, int offset) {
        // Fills an existing entity in place with the same mapping as the constructing readEntity,
        // so the two must be edited together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTag(cursor.getString(offset + 1));
        entity.setCreateTime(cursor.getLong(offset + 2));
        entity.setPrivacyId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReserved1(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReserved2(cursor.getInt(offset + 5));
        entity.setReserved3(cursor.getLong(offset + 6));
        entity.setReserved4(cursor.getShort(offset + 7) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(EDownloadTag entity, long rowId) {
        // Copies the row id assigned on insert into the entity, so later updates or deletes of the
        // same object target its row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(EDownloadTag entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(EDownloadTag entity) {
        // Unlike getKey there is no null check here, so entity must not be null; the result is
        // false until an id is set.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
