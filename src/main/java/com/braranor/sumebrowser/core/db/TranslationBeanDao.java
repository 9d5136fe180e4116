/*
 * Lets greenDAO's AbstractDao store TranslationBean objects in the TRANSLATION_BEAN table, with
 * one column per bean field and _id as the key. On insert or update, bindValues copies the twenty
 * fields into statement parameters 1 to 20. On query, readEntity and readKey read them back from
 * cursor offsets 0 to 19, counted from a given start. updateKeyAfterInsert then gives a newly
 * inserted bean its row id. Properties, the CREATE TABLE text, bindValues and both readEntity
 * forms list the columns in one order, so a column added or moved in one place must change in all
 * of them.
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

/** DAO for table "TRANSLATION_BEAN", in the shape greenDAO 3 generates. */
public class TranslationBeanDao extends AbstractDao<TranslationBean, Long> {

    /**
     * createTable and dropTable repeat this name in their SQL text, so renaming the table means
     * changing those strings too.
     */
    public static final String TABLENAME = "TRANSLATION_BEAN";

    /** Properties of entity TranslationBean, in column order. */
    public static class Properties {
        /**
         * The first argument is the column position: cursor offset 0 here, and parameter 1 in
         * bindValues. Only Id passes true, marking it as the primary key stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Updated_at = new Property(2, Long.class, "updated_at", false, "UPDATED_AT");
        public final static Property Cid = new Property(3, Long.class, "cid", false, "CID");
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        public final static Property Origin = new Property(5, String.class, "origin", false, "ORIGIN");
        public final static Property Uuid = new Property(6, String.class, "uuid", false, "UUID");
        public final static Property StudiesNum = new Property(7, Integer.class, "studiesNum", false, "STUDIES_NUM");
        public final static Property Flag = new Property(8, Integer.class, "flag", false, "FLAG");
        public final static Property Album = new Property(9, String.class, "album", false, "ALBUM");
        public final static Property Usage = new Property(10, String.class, "usage", false, "USAGE");
        public final static Property Url = new Property(11, String.class, "url", false, "URL");
        public final static Property Us = new Property(12, String.class, "us", false, "US");
        public final static Property Uk = new Property(13, String.class, "uk", false, "UK");
        public final static Property UsUrl = new Property(14, String.class, "usUrl", false, "US_URL");
        public final static Property UkUrl = new Property(15, String.class, "ukUrl", false, "UK_URL");
        /**
         * FROM and TO are SQL keywords. They work as column names only because createTable quotes
         * every name, and any hand-written query naming them must quote them too.
         */
        public final static Property From = new Property(16, String.class, "from", false, "FROM");
        public final static Property To = new Property(17, String.class, "to", false, "TO");
        public final static Property FlashType = new Property(18, Integer.class, "flashType", false, "FLASH_TYPE");
        public final static Property Version = new Property(19, Integer.class, "version", false, "VERSION");
    }

    public TranslationBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the other constructor, but also hands the BrowserDaoSession to AbstractDao.
     */
    public TranslationBeanDao(DaoConfig config, BrowserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Long and Integer fields map to INTEGER and String fields to TEXT. No column other than
        // _id has a constraint, so every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TRANSLATION_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"UPDATED_AT\" INTEGER ," + // 2: updated_at
                "\"CID\" INTEGER ," + // 3: cid
                "\"TYPE\" INTEGER ," + // 4: type
                "\"ORIGIN\" TEXT ," + // 5: origin
                "\"UUID\" TEXT ," + // 6: uuid
                "\"STUDIES_NUM\" INTEGER ," + // 7: studiesNum
                "\"FLAG\" INTEGER ," + // 8: flag
                "\"ALBUM\" TEXT ," + // 9: album
                "\"USAGE\" TEXT ," + // 10: usage
                "\"URL\" TEXT ," + // 11: url
                "\"US\" TEXT ," + // 12: us
                "\"UK\" TEXT ," + // 13: uk
                "\"US_URL\" TEXT ," + // 14: usUrl
                "\"UK_URL\" TEXT ," + // 15: ukUrl
                "\"FROM\" TEXT ," + // 16: from
                "\"TO\" TEXT ," + // 17: to
                "\"FLASH_TYPE\" INTEGER ," + // 18: flashType
                "\"VERSION\" INTEGER)"); // 19: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRANSLATION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TranslationBean entity) {
        // The statement can serve several beans in turn. Without clearing, a null field would keep
        // the value bound for the previous bean instead of being written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // The bind index is the property ordinal plus one, because SQL parameters count from
            // 1. A null id leaves parameter 1 as NULL, so SQLite picks the key on insert.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Long updated_at = entity.getUpdated_at();
        if (updated_at != null) {
            stmt.bindLong(3, updated_at);
        }

        Long cid = entity.getCid();
        if (cid != null) {
            stmt.bindLong(4, cid);
        }

        Integer type = entity.getType();
        if (type != null) {
            // Integer fields such as type are widened to long, since bindLong is the only integer
            // binder.
            stmt.bindLong(5, type);
        }

        String origin = entity.getOrigin();
        if (origin != null) {
            stmt.bindString(6, origin);
        }

        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(7, uuid);
        }

        Integer studiesNum = entity.getStudiesNum();
        if (studiesNum != null) {
            stmt.bindLong(8, studiesNum);
        }

        Integer flag = entity.getFlag();
        if (flag != null) {
            stmt.bindLong(9, flag);
        }

        String album = entity.getAlbum();
        if (album != null) {
            stmt.bindString(10, album);
        }

        String usage = entity.getUsage();
        if (usage != null) {
            stmt.bindString(11, usage);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(12, url);
        }

        String us = entity.getUs();
        if (us != null) {
            stmt.bindString(13, us);
        }

        String uk = entity.getUk();
        if (uk != null) {
            stmt.bindString(14, uk);
        }

        String usUrl = entity.getUsUrl();
        if (usUrl != null) {
            stmt.bindString(15, usUrl);
        }

        String ukUrl = entity.getUkUrl();
        if (ukUrl != null) {
            stmt.bindString(16, ukUrl);
        }

        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(17, from);
        }

        String to = entity.getTo();
        if (to != null) {
            stmt.bindString(18, to);
        }

        Integer flashType = entity.getFlashType();
        if (flashType != null) {
            stmt.bindLong(19, flashType);
        }

        Integer version = entity.getVersion();
        if (version != null) {
            // Version is property 19 and therefore parameter 20, the last one. A new column would
            // take parameter 21 and cursor offset 20.
            stmt.bindLong(20, version);
        }
    }

    /**
     * Wraps the platform statement so that both overloads bind through one method, and their
     * column lists cannot drift apart.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TranslationBean entity) {
        // The same columns as the DatabaseStatement form.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of the bean's first column, so the readers work even when
        // other columns come first. A NULL _id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TranslationBean readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because getLong and getInt return primitives
        // and could never give null.
        TranslationBean entity = new TranslationBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // updated_at
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // cid
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // origin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // uuid
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // studiesNum
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // flag
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // album
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // usage
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // url
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // us
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // uk
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // usUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ukUrl
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // from
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // to
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // flashType
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19) // version
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TranslationBean entity, int offset) {
        // Refills an existing bean instead of creating one. Every field is set, so a NULL column
        // clears any old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdated_at(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCid(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setOrigin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUuid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStudiesNum(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setFlag(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setAlbum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUsage(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUs(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUk(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUsUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUkUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setFrom(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTo(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFlashType(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setVersion(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
    }

    @Override
    protected final Long updateKeyAfterInsert(TranslationBean entity, long rowId) {
        // Because _id is the row id, a bean inserted with a null id that gets row id 42 leaves
        // here with getId() equal to 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TranslationBean entity) {
        // Null-safe, unlike hasKey below, which needs a non-null bean.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TranslationBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True allows AbstractDao to write the row id back into the bean after insert through
        // updateKeyAfterInsert.
        return true;
    }

}
