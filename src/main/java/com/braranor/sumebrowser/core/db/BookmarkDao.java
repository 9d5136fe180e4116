/*
 * Maps Bookmark objects to rows of the BOOKMARK table for greenDAO. The fifteen Properties fix
 * each field's ordinal, which is its cursor offset in readKey and readEntity and, plus one, its
 * bind index in bindValues. Changing one ordinal means changing the bind indexes and cursor
 * offsets together. The primitive fields bookmarkType, folderId and postion sit in NOT NULL
 * columns and are always bound and read without a null check, while every object field may be
 * NULL. After an insert, updateKeyAfterInsert copies the new row id into the entity.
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

/** DAO for table "BOOKMARK", in the shape greenDAO 3 generates. */
public class BookmarkDao extends AbstractDao<Bookmark, Long> {

    public static final String TABLENAME = "BOOKMARK";

    /** Properties of entity Bookmark, in column order. */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Visits = new Property(3, Integer.class, "visits", false, "VISITS");
        public final static Property Date = new Property(4, Long.class, "date", false, "DATE");
        public final static Property Created = new Property(5, Long.class, "created", false, "CREATED");
        /**
         * The Java field bookmarkType lives in the column named BOOKMARK, so queries on this
         * property use that column name.
         */
        public final static Property BookmarkType = new Property(6, int.class, "bookmarkType", false, "BOOKMARK");
        public final static Property Favicon = new Property(7, byte[].class, "favicon", false, "FAVICON");
        /**
         * A primitive long with no null form, matched by a NOT NULL column.
         */
        public final static Property FolderId = new Property(8, long.class, "folderId", false, "FOLDER_ID");
        public final static Property Type = new Property(9, Integer.class, "type", false, "TYPE");
        public final static Property Postion = new Property(10, int.class, "postion", false, "POSTION");
        public final static Property PrivacyId = new Property(11, String.class, "privacyId", false, "PRIVACY_ID");
        public final static Property Extra1 = new Property(12, String.class, "extra1", false, "EXTRA1");
        public final static Property Extra2 = new Property(13, String.class, "extra2", false, "EXTRA2");
        public final static Property Extra3 = new Property(14, Integer.class, "extra3", false, "EXTRA3");
    }

    public BookmarkDao(DaoConfig config) {
        super(config);
    }

    public BookmarkDao(DaoConfig config, BrowserDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the three primitive-backed columns carry NOT NULL; the rest accept NULL for null
        // fields.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOKMARK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"URL\" TEXT ," + // 2: url
                "\"VISITS\" INTEGER ," + // 3: visits
                "\"DATE\" INTEGER ," + // 4: date
                "\"CREATED\" INTEGER ," + // 5: created
                "\"BOOKMARK\" INTEGER NOT NULL ," + // 6: bookmarkType
                "\"FAVICON\" BLOB ," + // 7: favicon
                "\"FOLDER_ID\" INTEGER NOT NULL ," + // 8: folderId
                "\"TYPE\" INTEGER ," + // 9: type
                "\"POSTION\" INTEGER NOT NULL ," + // 10: postion
                "\"PRIVACY_ID\" TEXT ," + // 11: privacyId
                "\"EXTRA1\" TEXT ," + // 12: extra1
                "\"EXTRA2\" TEXT ," + // 13: extra2
                "\"EXTRA3\" INTEGER)"); // 14: extra3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOKMARK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Bookmark entity) {
        // The statement is reused, so clearing first turns each skipped null field into NULL
        // instead of the previous bookmark's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id NULL and SQLite assigns the next row id.
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        Integer visits = entity.getVisits();
        if (visits != null) {
            stmt.bindLong(4, visits);
        }

        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(5, date);
        }

        Long created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(6, created);
        }
        // Primitive fields are bound unconditionally, so a bookmarkType that was never set writes
        // 0.
        stmt.bindLong(7, entity.getBookmarkType());

        byte[] favicon = entity.getFavicon();
        if (favicon != null) {
            // The favicon bytes go in as a BLOB; a null array leaves the column NULL.
            stmt.bindBlob(8, favicon);
        }
        // The bind index is the ordinal plus one: folderId, ordinal 8, goes to index 9.
        stmt.bindLong(9, entity.getFolderId());

        Integer type = entity.getType();
        if (type != null) {
            // A null type leaves TYPE NULL, which Bookmark's folder and bookmark checks both treat
            // as neither.
            stmt.bindLong(10, type);
        }
        // postion, ordinal 10, binds at index 11; a value that was never set writes 0.
        stmt.bindLong(11, entity.getPostion());

        String privacyId = entity.getPrivacyId();
        if (privacyId != null) {
            // A null privacyId is stored as NULL, not as a string.
            stmt.bindString(12, privacyId);
        }

        String extra1 = entity.getExtra1();
        if (extra1 != null) {
            stmt.bindString(13, extra1);
        }

        String extra2 = entity.getExtra2();
        if (extra2 != null) {
            stmt.bindString(14, extra2);
        }

        Integer extra3 = entity.getExtra3();
        if (extra3 != null) {
            // extra3, the last of the fifteen columns, binds at index 15.
            stmt.bindLong(15, extra3);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Bookmark entity) {
        // The same columns as the DatabaseStatement form.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at the entity's start offset; NULL gives a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Bookmark readEntity(Cursor cursor, int offset) {
        // With offset 0 the columns map one to one onto the constructor's parameters. The NOT NULL
        // columns bookmarkType, folderId and postion are read without a null check.
        Bookmark entity = new Bookmark( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // visits
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // date
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // created
            cursor.getInt(offset + 6), // bookmarkType
            cursor.isNull(offset + 7) ? null : cursor.getBlob(offset + 7), // favicon
            cursor.getLong(offset + 8), // folderId
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // type
            cursor.getInt(offset + 10), // postion
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // privacyId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // extra1
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // extra2
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // extra3
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Bookmark entity, int offset) {
        // Overwrites every field of an existing object in place, in the same order as the
        // constructor form, so a cached entity can be refreshed.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVisits(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCreated(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setBookmarkType(cursor.getInt(offset + 6));
        entity.setFavicon(cursor.isNull(offset + 7) ? null : cursor.getBlob(offset + 7));
        entity.setFolderId(cursor.getLong(offset + 8));
        entity.setType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setPostion(cursor.getInt(offset + 10));
        entity.setPrivacyId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setExtra1(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExtra2(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExtra3(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(Bookmark entity, long rowId) {
        // Keeps the entity's id in step with the row just inserted, so a later update or delete
        // targets that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Bookmark entity) {
        if (entity != null) {
            // A null entity yields a null key instead of failing.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Bookmark entity) {
        // A null id marks a bookmark that is not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write the generated key back into the entity after insert.
        return true;
    }

}
