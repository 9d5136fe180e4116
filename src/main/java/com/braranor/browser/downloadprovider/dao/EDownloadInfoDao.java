/*
 * Maps EDownloadInfo objects to rows of the EDOWNLOAD_INFO SQLite table through greenDAO's
 * AbstractDao, with a Long row id as the key. createTable and dropTable manage the schema. The
 * column order in that schema must agree with the Property ordinals 0 to 33, the 1-based bind
 * indexes used by bindValues (ordinal plus one), and the offset-plus-ordinal cursor reads in both
 * readEntity methods. On insert the entity is bound through bindValues, and updateKeyAfterInsert
 * then writes the generated row id back into it. On load, readKey and readEntity decode the row
 * from a cursor. Adding or moving a column means changing every one of these places together.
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
 * DAO for table "EDOWNLOAD_INFO".
*/
public class EDownloadInfoDao extends AbstractDao<EDownloadInfo, Long> {

    /**
     * Must match the quoted table name used in the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "EDOWNLOAD_INFO";

    /**
     * Properties of entity EDownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal, which is the cursor offset used by readEntity
         * and one less than the bind index used by bindValues. The fourth argument marks the
         * primary key and is true only here, where the property maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * String properties map to nullable TEXT columns and are only bound when the value is
         * non-null, so a missing value is stored as NULL.
         */
        public final static Property Link_url = new Property(1, String.class, "link_url", false, "LINK_URL");
        public final static Property File_name = new Property(2, String.class, "file_name", false, "FILE_NAME");
        public final static Property Cache_path = new Property(3, String.class, "cache_path", false, "CACHE_PATH");
        public final static Property Save_path = new Property(4, String.class, "save_path", false, "SAVE_PATH");
        public final static Property Cookie_data = new Property(5, String.class, "cookie_data", false, "COOKIE_DATA");
        public final static Property User_agent = new Property(6, String.class, "user_agent", false, "USER_AGENT");
        public final static Property Referer = new Property(7, String.class, "referer", false, "REFERER");
        public final static Property Mime_type = new Property(8, String.class, "mime_type", false, "MIME_TYPE");
        /**
         * Primitive long, int and boolean properties map to INTEGER NOT NULL columns and are
         * always bound, so these columns never hold NULL.
         */
        public final static Property Total_bytes = new Property(9, long.class, "total_bytes", false, "TOTAL_BYTES");
        public final static Property Speed_bytes = new Property(10, long.class, "speed_bytes", false, "SPEED_BYTES");
        public final static Property Last_sample_time = new Property(11, long.class, "last_sample_time", false, "LAST_SAMPLE_TIME");
        public final static Property Last_sample_bytes = new Property(12, long.class, "last_sample_bytes", false, "LAST_SAMPLE_BYTES");
        public final static Property Thread_count = new Property(13, int.class, "thread_count", false, "THREAD_COUNT");
        public final static Property Thread_no1 = new Property(14, long.class, "thread_no1", false, "THREAD_NO1");
        public final static Property Thread_no2 = new Property(15, long.class, "thread_no2", false, "THREAD_NO2");
        public final static Property Thread_no3 = new Property(16, long.class, "thread_no3", false, "THREAD_NO3");
        /**
         * Boolean properties are stored as INTEGER 0 or 1, because SQLite has no boolean column
         * type.
         */
        public final static Property Is_show_notify = new Property(17, boolean.class, "is_show_notify", false, "IS_SHOW_NOTIFY");
        public final static Property Is_notification_shown = new Property(18, boolean.class, "is_notification_shown", false, "IS_NOTIFICATION_SHOWN");
        public final static Property Is_hide_from_list = new Property(19, boolean.class, "is_hide_from_list", false, "IS_HIDE_FROM_LIST");
        public final static Property Current_status = new Property(20, int.class, "current_status", false, "CURRENT_STATUS");
        public final static Property Allowed_network = new Property(21, int.class, "allowed_network", false, "ALLOWED_NETWORK");
        public final static Property Retry_count = new Property(22, int.class, "retry_count", false, "RETRY_COUNT");
        public final static Property Is_retry_on = new Property(23, boolean.class, "is_retry_on", false, "IS_RETRY_ON");
        public final static Property Creation_time = new Property(24, long.class, "creation_time", false, "CREATION_TIME");
        public final static Property Last_modification_time = new Property(25, long.class, "last_modification_time", false, "LAST_MODIFICATION_TIME");
        public final static Property Is_got_token = new Property(26, boolean.class, "is_got_token", false, "IS_GOT_TOKEN");
        public final static Property Is_deleted = new Property(27, boolean.class, "is_deleted", false, "IS_DELETED");
        public final static Property IsActionSelected = new Property(28, boolean.class, "isActionSelected", false, "IS_ACTION_SELECTED");
        public final static Property PrivacyId = new Property(29, String.class, "privacyId", false, "PRIVACY_ID");
        public final static Property Tag = new Property(30, String.class, "tag", false, "TAG");
        public final static Property FileType = new Property(31, String.class, "fileType", false, "FILE_TYPE");
        /**
         * This is the only flag declared as boxed Boolean, so it can be null and its column has no
         * NOT NULL. This keeps three states, null, false and true, instead of two.
         */
        public final static Property IsVideoToAudio = new Property(32, Boolean.class, "isVideoToAudio", false, "IS_VIDEO_TO_AUDIO");
        public final static Property Expand = new Property(33, String.class, "expand", false, "EXPAND");
    }


    /**
     * Builds the DAO from a table configuration alone, with no session passed to AbstractDao.
     */
    public EDownloadInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to AbstractDao along with the configuration, so this DAO is tied to that
     * session.
     */
    public EDownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, "IF NOT EXISTS " is added to both the table and the index
        // statement, so a repeat call on an existing schema does nothing. When it is false, a
        // second call fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the cursor positions that readEntity reads, for example
        // TOTAL_BYTES at position 9. AUTOINCREMENT on _id keeps SQLite from reusing the row id of
        // a deleted row. The IS_DELETED index created next serves lookups filtered on that flag.
        db.execSQL("CREATE TABLE " + constraint + "\"EDOWNLOAD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LINK_URL\" TEXT," + // 1: link_url
                "\"FILE_NAME\" TEXT," + // 2: file_name
                "\"CACHE_PATH\" TEXT," + // 3: cache_path
                "\"SAVE_PATH\" TEXT," + // 4: save_path
                "\"COOKIE_DATA\" TEXT," + // 5: cookie_data
                "\"USER_AGENT\" TEXT," + // 6: user_agent
                "\"REFERER\" TEXT," + // 7: referer
                "\"MIME_TYPE\" TEXT," + // 8: mime_type
                "\"TOTAL_BYTES\" INTEGER NOT NULL ," + // 9: total_bytes
                "\"SPEED_BYTES\" INTEGER NOT NULL ," + // 10: speed_bytes
                "\"LAST_SAMPLE_TIME\" INTEGER NOT NULL ," + // 11: last_sample_time
                "\"LAST_SAMPLE_BYTES\" INTEGER NOT NULL ," + // 12: last_sample_bytes
                "\"THREAD_COUNT\" INTEGER NOT NULL ," + // 13: thread_count
                "\"THREAD_NO1\" INTEGER NOT NULL ," + // 14: thread_no1
                "\"THREAD_NO2\" INTEGER NOT NULL ," + // 15: thread_no2
                "\"THREAD_NO3\" INTEGER NOT NULL ," + // 16: thread_no3
                "\"IS_SHOW_NOTIFY\" INTEGER NOT NULL ," + // 17: is_show_notify
                "\"IS_NOTIFICATION_SHOWN\" INTEGER NOT NULL ," + // 18: is_notification_shown
                "\"IS_HIDE_FROM_LIST\" INTEGER NOT NULL ," + // 19: is_hide_from_list
                "\"CURRENT_STATUS\" INTEGER NOT NULL ," + // 20: current_status
                "\"ALLOWED_NETWORK\" INTEGER NOT NULL ," + // 21: allowed_network
                "\"RETRY_COUNT\" INTEGER NOT NULL ," + // 22: retry_count
                "\"IS_RETRY_ON\" INTEGER NOT NULL ," + // 23: is_retry_on
                "\"CREATION_TIME\" INTEGER NOT NULL ," + // 24: creation_time
                "\"LAST_MODIFICATION_TIME\" INTEGER NOT NULL ," + // 25: last_modification_time
                "\"IS_GOT_TOKEN\" INTEGER NOT NULL ," + // 26: is_got_token
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 27: is_deleted
                "\"IS_ACTION_SELECTED\" INTEGER NOT NULL ," + // 28: isActionSelected
                "\"PRIVACY_ID\" TEXT," + // 29: privacyId
                "\"TAG\" TEXT," + // 30: tag
                "\"FILE_TYPE\" TEXT," + // 31: fileType
                "\"IS_VIDEO_TO_AUDIO\" INTEGER," + // 32: isVideoToAudio
                "\"EXPAND\" TEXT);"); // 33: expand
        // Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EDOWNLOAD_INFO_IS_DELETED" +
                " ON \"EDOWNLOAD_INFO\"" +
                " (\"IS_DELETED\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a table that is not there is a no-op instead of an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EDOWNLOAD_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, EDownloadInfo entity) {
        // The statement object is reused across entities, and null values are skipped rather than
        // bound. Without clearing, an index skipped for this entity would keep the previous
        // entity's value. After clearing, any unbound index is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 unbound, so it is NULL and SQLite assigns a new row id on
        // insert. A non-null id inserts or updates that exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String link_url = entity.getLink_url();
        if (link_url != null) {
            // Bind indexes are the Property ordinal plus one, because statement parameters count
            // from 1. Link_url has ordinal 1, so it binds at index 2.
            stmt.bindString(2, link_url);
        }
 
        String file_name = entity.getFile_name();
        if (file_name != null) {
            stmt.bindString(3, file_name);
        }
 
        String cache_path = entity.getCache_path();
        if (cache_path != null) {
            stmt.bindString(4, cache_path);
        }
 
        String save_path = entity.getSave_path();
        if (save_path != null) {
            stmt.bindString(5, save_path);
        }
 
        String cookie_data = entity.getCookie_data();
        if (cookie_data != null) {
            stmt.bindString(6, cookie_data);
        }
 
        String user_agent = entity.getUser_agent();
        if (user_agent != null) {
            stmt.bindString(7, user_agent);
        }
 
        String referer = entity.getReferer();
        if (referer != null) {
            stmt.bindString(8, referer);
        }
 
        String mime_type = entity.getMime_type();
        if (mime_type != null) {
            stmt.bindString(9, mime_type);
        }
        // From here to index 29 every value is primitive and is bound unconditionally. For
        // example, Total_bytes has ordinal 9 and binds at index 10.
        stmt.bindLong(10, entity.getTotal_bytes());
        stmt.bindLong(11, entity.getSpeed_bytes());
        stmt.bindLong(12, entity.getLast_sample_time());
        stmt.bindLong(13, entity.getLast_sample_bytes());
        // The int value is widened to long for binding, and readEntity narrows it back with
        // getInt.
        stmt.bindLong(14, entity.getThread_count());
        stmt.bindLong(15, entity.getThread_no1());
        stmt.bindLong(16, entity.getThread_no2());
        stmt.bindLong(17, entity.getThread_no3());
        // Each boolean is encoded as 1L for true and 0L for false, which readEntity decodes as
        // non-zero meaning true.
        stmt.bindLong(18, entity.getIs_show_notify() ? 1L: 0L);
        stmt.bindLong(19, entity.getIs_notification_shown() ? 1L: 0L);
        stmt.bindLong(20, entity.getIs_hide_from_list() ? 1L: 0L);
        stmt.bindLong(21, entity.getCurrent_status());
        stmt.bindLong(22, entity.getAllowed_network());
        stmt.bindLong(23, entity.getRetry_count());
        stmt.bindLong(24, entity.getIs_retry_on() ? 1L: 0L);
        stmt.bindLong(25, entity.getCreation_time());
        stmt.bindLong(26, entity.getLast_modification_time());
        stmt.bindLong(27, entity.getIs_got_token() ? 1L: 0L);
        stmt.bindLong(28, entity.getIs_deleted() ? 1L: 0L);
        stmt.bindLong(29, entity.getIsActionSelected() ? 1L: 0L);
 
        // Nullable text columns resume here at ordinal 29, bound at index 30.
        String privacyId = entity.getPrivacyId();
        if (privacyId != null) {
            stmt.bindString(30, privacyId);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(31, tag);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(32, fileType);
        }
 
        // A null Boolean is left unbound and stored as NULL, which is kept distinct from false,
        // stored as 0. readEntity relies on this with its isNull check.
        Boolean isVideoToAudio = entity.getIsVideoToAudio();
        if (isVideoToAudio != null) {
            stmt.bindLong(33, isVideoToAudio ? 1L: 0L);
        }
 
        // Expand has ordinal 33, so it binds at index 34, the last parameter. That index must stay
        // in step with the column count of the table.
        String expand = entity.getExpand();
        if (expand != null) {
            stmt.bindString(34, expand);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, EDownloadInfo entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement. Both overloads
        // must keep the same indexes, null skipping and 0/1 encoding, or rows would differ
        // depending on which statement type greenDAO uses.
        stmt.clearBindings();
 
        // As in the other overload, a null id leaves index 1 as NULL, so SQLite generates the row
        // id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String link_url = entity.getLink_url();
        if (link_url != null) {
            stmt.bindString(2, link_url);
        }
 
        String file_name = entity.getFile_name();
        if (file_name != null) {
            stmt.bindString(3, file_name);
        }
 
        String cache_path = entity.getCache_path();
        if (cache_path != null) {
            stmt.bindString(4, cache_path);
        }
 
        String save_path = entity.getSave_path();
        if (save_path != null) {
            stmt.bindString(5, save_path);
        }
 
        String cookie_data = entity.getCookie_data();
        if (cookie_data != null) {
            stmt.bindString(6, cookie_data);
        }
 
        String user_agent = entity.getUser_agent();
        if (user_agent != null) {
            stmt.bindString(7, user_agent);
        }
 
        String referer = entity.getReferer();
        if (referer != null) {
            stmt.bindString(8, referer);
        }
 
        String mime_type = entity.getMime_type();
        if (mime_type != null) {
            stmt.bindString(9, mime_type);
        }
        // Same primitive block as above, always bound at ordinal plus one, from total_bytes at
        // index 10 to isActionSelected at index 29.
        stmt.bindLong(10, entity.getTotal_bytes());
        stmt.bindLong(11, entity.getSpeed_bytes());
        stmt.bindLong(12, entity.getLast_sample_time());
        stmt.bindLong(13, entity.getLast_sample_bytes());
        stmt.bindLong(14, entity.getThread_count());
        stmt.bindLong(15, entity.getThread_no1());
        stmt.bindLong(16, entity.getThread_no2());
        stmt.bindLong(17, entity.getThread_no3());
        stmt.bindLong(18, entity.getIs_show_notify() ? 1L: 0L);
        stmt.bindLong(19, entity.getIs_notification_shown() ? 1L: 0L);
        stmt.bindLong(20, entity.getIs_hide_from_list() ? 1L: 0L);
        stmt.bindLong(21, entity.getCurrent_status());
        stmt.bindLong(22, entity.getAllowed_network());
        stmt.bindLong(23, entity.getRetry_count());
        stmt.bindLong(24, entity.getIs_retry_on() ? 1L: 0L);
        stmt.bindLong(25, entity.getCreation_time());
        stmt.bindLong(26, entity.getLast_modification_time());
        stmt.bindLong(27, entity.getIs_got_token() ? 1L: 0L);
        stmt.bindLong(28, entity.getIs_deleted() ? 1L: 0L);
        stmt.bindLong(29, entity.getIsActionSelected() ? 1L: 0L);
 
        String privacyId = entity.getPrivacyId();
        if (privacyId != null) {
            stmt.bindString(30, privacyId);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(31, tag);
        }
 
        String fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindString(32, fileType);
        }
 
        // A null isVideoToAudio is kept as NULL here too, matching the other overload.
        Boolean isVideoToAudio = entity.getIsVideoToAudio();
        if (isVideoToAudio != null) {
            stmt.bindLong(33, isVideoToAudio ? 1L: 0L);
        }
 
        String expand = entity.getExpand();
        if (expand != null) {
            stmt.bindString(34, expand);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity, at offset plus 0. A NULL becomes
        // null instead of 0. The offset lets this entity's columns start partway through a wider
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EDownloadInfo readEntity(Cursor cursor, int offset) {
        // Arguments must follow the EDownloadInfo constructor order, and each value is read from
        // offset plus its Property ordinal. Text columns and the boxed isVideoToAudio check isNull
        // first and yield null; primitive columns are read directly. Booleans decode as
        // getShort(...) != 0, so a stored 1, or any other non-zero value such as 2, reads as true
        // and only 0 reads as false.
        EDownloadInfo entity = new EDownloadInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // link_url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // file_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cache_path
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // save_path
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cookie_data
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // user_agent
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // referer
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mime_type
            cursor.getLong(offset + 9), // total_bytes
            cursor.getLong(offset + 10), // speed_bytes
            cursor.getLong(offset + 11), // last_sample_time
            cursor.getLong(offset + 12), // last_sample_bytes
            cursor.getInt(offset + 13), // thread_count
            cursor.getLong(offset + 14), // thread_no1
            cursor.getLong(offset + 15), // thread_no2
            cursor.getLong(offset + 16), // thread_no3
            cursor.getShort(offset + 17) != 0, // is_show_notify
            cursor.getShort(offset + 18) != 0, // is_notification_shown
            cursor.getShort(offset + 19) != 0, // is_hide_from_list
            cursor.getInt(offset + 20), // current_status
            cursor.getInt(offset + 21), // allowed_network
            cursor.getInt(offset + 22), // retry_count
            cursor.getShort(offset + 23) != 0, // is_retry_on
            cursor.getLong(offset + 24), // creation_time
            cursor.getLong(offset + 25), // last_modification_time
            cursor.getShort(offset + 26) != 0, // is_got_token
            cursor.getShort(offset + 27) != 0, // is_deleted
            cursor.getShort(offset + 28) != 0, // isActionSelected
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // privacyId
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // tag
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // fileType
            cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0, // isVideoToAudio
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33) // expand
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EDownloadInfo entity, int offset) {
        // Refills an existing entity in place through its setters, using the same column mapping
        // as the constructor-based readEntity. The two methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLink_url(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFile_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCache_path(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSave_path(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCookie_data(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUser_agent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReferer(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMime_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTotal_bytes(cursor.getLong(offset + 9));
        entity.setSpeed_bytes(cursor.getLong(offset + 10));
        entity.setLast_sample_time(cursor.getLong(offset + 11));
        entity.setLast_sample_bytes(cursor.getLong(offset + 12));
        // Thread_count is read back with getInt, mirroring the int-to-long widening done when it
        // was bound.
        entity.setThread_count(cursor.getInt(offset + 13));
        entity.setThread_no1(cursor.getLong(offset + 14));
        entity.setThread_no2(cursor.getLong(offset + 15));
        entity.setThread_no3(cursor.getLong(offset + 16));
        // A stored 0 gives false and any other value gives true, the reverse of the 1L/0L encoding
        // in bindValues.
        entity.setIs_show_notify(cursor.getShort(offset + 17) != 0);
        entity.setIs_notification_shown(cursor.getShort(offset + 18) != 0);
        entity.setIs_hide_from_list(cursor.getShort(offset + 19) != 0);
        entity.setCurrent_status(cursor.getInt(offset + 20));
        entity.setAllowed_network(cursor.getInt(offset + 21));
        entity.setRetry_count(cursor.getInt(offset + 22));
        entity.setIs_retry_on(cursor.getShort(offset + 23) != 0);
        entity.setCreation_time(cursor.getLong(offset + 24));
        entity.setLast_modification_time(cursor.getLong(offset + 25));
        entity.setIs_got_token(cursor.getShort(offset + 26) != 0);
        entity.setIs_deleted(cursor.getShort(offset + 27) != 0);
        entity.setIsActionSelected(cursor.getShort(offset + 28) != 0);
        entity.setPrivacyId(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setTag(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setFileType(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        // The isNull check keeps a NULL column as null on the entity instead of collapsing it to
        // false.
        entity.setIsVideoToAudio(cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0);
        entity.setExpand(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(EDownloadInfo entity, long rowId) {
        // rowId is the id that SQLite assigned on insert. It is written into the entity so that
        // later updates and deletes address the same row, and it is returned as the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EDownloadInfo entity) {
        // Returns null for a null entity instead of throwing. For a new entity that has not been
        // inserted yet, the result is also null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EDownloadInfo entity) {
        // True once an id has been set, either by the caller or by updateKeyAfterInsert. Unlike
        // getKey, a null entity here throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that loaded entities of this type may be updated and
        // refreshed in place, which relies on the setter-based readEntity above.
        return true;
    }
    
}
