/*
 * Runs every table of app_data.db through one SQLiteOpenHelper. Each reader opens a cursor, maps
 * the columns by index into a model object, and closes the cursor through try-with-resources. Each
 * multi-row write runs in a single transaction, so a failure part-way leaves the table as it was.
 * The search history, top-site and offline-page tables carry a privacy_id column, and the spaceId
 * argument limits reads, deletes and replacements to that one space.
 */
package com.braranor.browser.dataprovider.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.braranor.commontools.utils.AssetsUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own database (search engines, search history, top sites, game domains, offline pages,
 * privacy spaces) on plain SQLite. Every value goes into the SQL as a parameter. On first creation
 * the search engine table is filled from the asset search_engines.json, so the engine provider
 * never starts with an empty list.
 */
public class AppDatabaseService {
    private static final String DB_NAME = "app_data.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, not onCreate, on databases already on
     * the device.
     */
    private static final int DB_VERSION = 1;
    private static final String SEED_ENGINES = "search_engines.json";

    /**
     * Opens the file lazily: onCreate runs inside the first getReadableDatabase or
     * getWritableDatabase call.
     */
    private final SQLiteOpenHelper mHelper;

    public AppDatabaseService(final Context context) {
        // The helper keeps its context for as long as this object lives, so the application
        // context is preferred to the caller's context.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mHelper = new SQLiteOpenHelper(appContext, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The column order is part of the contract: readers that query every column use
                // fixed indexes, so search_engine index 1 is name and index 6 is encoding.
                db.execSQL("CREATE TABLE search_engine (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                        + " search_uri TEXT, suggest_uri TEXT, favicon_uri TEXT, domain TEXT, encoding TEXT)");
                db.execSQL("CREATE TABLE search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT,"
                        + " created INTEGER, privacy_id TEXT)");
                db.execSQL("CREATE TABLE website (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT,"
                        + " icon TEXT, position INTEGER, editable INTEGER, deletable INTEGER, type INTEGER,"
                        + " click_count INTEGER, add_by_user INTEGER, privacy_id TEXT, visible INTEGER, extra TEXT)");
                db.execSQL("CREATE TABLE game_domain (_id INTEGER PRIMARY KEY AUTOINCREMENT, domain TEXT, time INTEGER)");
                db.execSQL("CREATE TABLE offline_page (_id INTEGER PRIMARY KEY AUTOINCREMENT, file_name TEXT,"
                        + " url TEXT, file_path TEXT, file_size INTEGER, created INTEGER, privacy_id TEXT)");
                // url is the key, so saveVideoPosition's replace keeps one row per video.
                db.execSQL("CREATE TABLE video_position (url TEXT PRIMARY KEY, position INTEGER)");
                // space_id holds the space's password and is the key, so a second space with the
                // same password is rejected.
                db.execSQL("CREATE TABLE privacy_space (space_id TEXT PRIMARY KEY, retrieve_password TEXT)");
                // A missing or empty asset leaves the engine table empty; seeding happens only
                // here, when the file is first created.
                String json = AssetsUtils.getStringFromAssetsFile(appContext, SEED_ENGINES);
                if (!TextUtils.isEmpty(json)) {
                    List<SearchEngine> engines = new Gson().fromJson(json, new TypeToken<List<SearchEngine>>() {
                    }.getType());
                    // Passes the db under construction, because calling getWritableDatabase from
                    // inside onCreate would re-enter the helper's open.
                    writeSearchEngines(db, engines);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    // ---- search engines ----

    public List<SearchEngine> getAllSearchEngines() {
        List<SearchEngine> list = new ArrayList<>();
        // Ordered by _id, which AUTOINCREMENT only ever raises, so the engines come back in the
        // order of the last list written.
        try (Cursor c = mHelper.getReadableDatabase().query("search_engine", null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                SearchEngine se = new SearchEngine();
                se.setId(c.getLong(0));
                se.setSearch_engine_name(c.getString(1));
                se.setSearch_uri(c.getString(2));
                se.setSuggest_uri(c.getString(3));
                se.setFavicon_uri(c.getString(4));
                se.setDomain(c.getString(5));
                se.setEncoding(c.getString(6));
                list.add(se);
            }
        }
        return list;
    }

    /**
     * Replaces the whole engine list.
     */
    public void insertSearchEngines(List<SearchEngine> engines) {
        writeSearchEngines(mHelper.getWritableDatabase(), engines);
    }

    /**
     * Delete-all and inserts share one transaction, so readers never see a half-written list;
     * inside onCreate it nests in the helper's own transaction.
     */
    private static void writeSearchEngines(SQLiteDatabase db, List<SearchEngine> engines) {
        db.beginTransaction();
        try {
            db.delete("search_engine", null, null);
            for (SearchEngine se : engines) {
                ContentValues v = new ContentValues();
                v.put("name", se.getSearch_engine_name());
                v.put("search_uri", se.getSearch_uri());
                v.put("suggest_uri", se.getSuggest_uri());
                v.put("favicon_uri", se.getFavicon_uri());
                v.put("domain", se.getDomain());
                v.put("encoding", se.getEncoding());
                db.insert("search_engine", null, v);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---- search history ----

    /**
     * Stores a searched keyword for the space; a keyword already stored there moves to now.
     */
    public void insertSearchKeyword(String keyword, String spaceId) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Deleting first keeps one row per keyword and space. Searching "cats" again drops the old
        // row and adds a new one with the current time and a new _id.
        db.delete("search_history", "keyword = ? AND privacy_id = ?", new String[]{keyword, spaceId});
        db.insert("search_history", null, history(null, keyword, System.currentTimeMillis(), spaceId));
    }

    /**
     * The space's searched keywords, newest first.
     */
    public List<SearchHistory> getAllSearchHistory(String spaceId) {
        List<SearchHistory> list = new ArrayList<>();
        try (Cursor c = mHelper.getReadableDatabase().query("search_history", new String[]{"_id", "keyword", "created"},
                "privacy_id = ?", new String[]{spaceId}, null, null, "created DESC, _id DESC")) {
            while (c.moveToNext()) {
                SearchHistory h = new SearchHistory();
                h.setId(c.getLong(0));
                h.setKeyword(c.getString(1));
                h.setCreated(c.getLong(2));
                // privacy_id is not selected, so the filter argument fills it.
                h.setPrivacyId(spaceId);
                list.add(h);
            }
        }
        return list;
    }

    public void deleteAllSearchHistory(String spaceId) {
        mHelper.getWritableDatabase().delete("search_history", "privacy_id = ?", new String[]{spaceId});
    }

    /**
     * Copies migrated history rows in, keeping their ids.
     */
    public void transferSearchKeyword(List<SearchHistory> histories) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (SearchHistory h : histories) {
                // REPLACE on the kept _id means an incoming row whose id already exists overwrites
                // that row.
                db.insertWithOnConflict("search_history", null,
                        history(h.getId(), h.getKeyword(), h.getCreated(), h.getPrivacyId()), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static ContentValues history(Long id, String keyword, long created, String spaceId) {
        ContentValues v = new ContentValues();
        // Leaving _id out lets SQLite assign the next AUTOINCREMENT value, as insertSearchKeyword
        // relies on.
        if (id != null) {
            v.put("_id", id);
        }
        v.put("keyword", keyword);
        v.put("created", created);
        v.put("privacy_id", spaceId);
        return v;
    }

    // ---- top sites ----

    public ArrayList<Website> getAllWebsite(String spaceId) {
        ArrayList<Website> list = new ArrayList<>();
        try (Cursor c = mHelper.getReadableDatabase().query("website", null, "privacy_id = ?",
                new String[]{spaceId}, null, null, "position, _id")) {
            while (c.moveToNext()) {
                list.add(new Website(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4),
                        c.getInt(5) != 0, c.getInt(6) != 0, c.getInt(7), c.getInt(8), c.getInt(9) != 0,
                        c.getString(10), c.getInt(11) != 0, c.getString(12)));
            }
        }
        return list;
    }

    public boolean isWebsiteExist(String url, String spaceId) {
        return DatabaseUtils.queryNumEntries(mHelper.getReadableDatabase(), "website",
                "url = ? AND privacy_id = ?", new String[]{url, spaceId}) > 0;
    }

    /**
     * Appends a site at the end of its space's grid.
     */
    public void addWebsite(Website website) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // The count of the space's rows becomes the new position: with 4 sites stored, the new one
        // gets position 4.
        int position = (int) DatabaseUtils.queryNumEntries(db, "website", "privacy_id = ?",
                new String[]{website.getPrivacyId()});
        db.insert("website", null, website(website, website.getPrivacyId(), position));
    }

    public void deleteWebsite(String url, String spaceId) {
        mHelper.getWritableDatabase().delete("website", "url = ? AND privacy_id = ?", new String[]{url, spaceId});
    }

    /**
     * Replaces the space's sites by the given list, in its order.
     */
    public void updateWebsite(List<Website> websites, String spaceId) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Delete and re-insert in one transaction, so either the whole new order is stored or
            // the old one stays.
            db.delete("website", "privacy_id = ?", new String[]{spaceId});
            for (int i = 0; i < websites.size(); i++) {
                // The list index becomes the position, renumbering the space 0, 1, 2 … with no
                // gaps.
                db.insert("website", null, website(websites.get(i), spaceId, i));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void updateWebsiteItem(String oldUrl, String title, String url, String icon, boolean addByUser, String spaceId) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("url", url);
        v.put("icon", icon);
        v.put("add_by_user", addByUser ? 1 : 0);
        // Matches by the old URL, so every row of the space with that URL changes; position, click
        // count and the other flags stay as they were.
        mHelper.getWritableDatabase().update("website", v, "url = ? AND privacy_id = ?", new String[]{oldUrl, spaceId});
    }

    /**
     * Stores the server's top sites for the space: the sites it sent before are replaced, the
     * ones the user added stay after them.
     */
    public void insertWebsiteInTx(List<Website> websites, String spaceId) {
        if (websites == null) {
            return;
        }
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Only server-sent rows go; rows the user added survive and are moved next.
            db.delete("website", "privacy_id = ? AND add_by_user = 0", new String[]{spaceId});
            ContentValues shift = new ContentValues();
            // Reads through the same helper inside the transaction, so it lists only the user rows
            // left after the delete.
            for (Website w : getAllWebsite(spaceId)) {
                // Pushes each user row past the incoming list: with 3 server sites, user rows at 5
                // and 6 move to 8 and 9, and the server sites take 0, 1 and 2.
                shift.put("position", websites.size() + w.getPosition());
                db.update("website", shift, "_id = ?", new String[]{String.valueOf(w.getId())});
            }
            for (int i = 0; i < websites.size(); i++) {
                db.insert("website", null, website(websites.get(i), spaceId, i));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Booleans are stored as 1 or 0, and getAllWebsite reads any non-zero value back as true.
     */
    private static ContentValues website(Website w, String spaceId, int position) {
        ContentValues v = new ContentValues();
        v.put("title", w.getTitle());
        v.put("url", w.getUrl());
        v.put("icon", w.getIcon());
        v.put("position", position);
        v.put("editable", w.getEditable() ? 1 : 0);
        v.put("deletable", w.getDeletable() ? 1 : 0);
        v.put("type", w.getType());
        v.put("click_count", w.getClickCount());
        v.put("add_by_user", w.getAddByUser() ? 1 : 0);
        v.put("privacy_id", spaceId);
        v.put("visible", w.getVisible() ? 1 : 0);
        v.put("extra", w.getExtra());
        return v;
    }

    // ---- game domains ----

    public List<GameDomain> getAllGameDomains() {
        List<GameDomain> list = new ArrayList<>();
        try (Cursor c = mHelper.getReadableDatabase().query("game_domain", null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                list.add(new GameDomain(c.getLong(0), c.getString(1), c.getLong(2)));
            }
        }
        return list;
    }

    /**
     * Replaces the whole domain list.
     */
    public void updateGameDomains(List<GameDomain> domains) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            // Same whole-list replace as the engines: delete and inserts commit together or not at
            // all.
            db.delete("game_domain", null, null);
            for (GameDomain d : domains) {
                ContentValues v = new ContentValues();
                v.put("domain", d.getDomain());
                v.put("time", d.getTime());
                db.insert("game_domain", null, v);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---- offline pages ----

    public void insert(String fileName, String url, String filePath, long fileSize, String spaceId) {
        OfflinePage page = new OfflinePage();
        page.setFileName(fileName);
        page.setUrl(url);
        page.setFilePath(filePath);
        page.setFileSize(fileSize);
        // created is stamped here, not taken from the caller, and drives the newest-first order of
        // the offline queries.
        page.setCreated(System.currentTimeMillis());
        page.setPrivacyId(spaceId);
        mHelper.getWritableDatabase().insert("offline_page", null, offline(page));
    }

    /**
     * The page saved under this file name in the space, or null.
     */
    public OfflinePage queryOfflineExistByTitle(String fileName, String spaceId) {
        List<OfflinePage> pages = queryOffline("file_name = ? AND privacy_id = ?", new String[]{fileName, spaceId});
        // With several pages under one name, the newest one is returned because queryOffline sorts
        // by created descending.
        return pages.isEmpty() ? null : pages.get(0);
    }

    /**
     * The pages of the given privacy space, newest first.
     */
    public List<OfflinePage> getAllOfflineData(String spaceId) {
        return queryOffline("privacy_id = ?", new String[]{spaceId});
    }

    public void deleteOfflineItem(OfflinePage page) {
        // A page with no id was never read back from the table, so there is no row to delete and
        // nothing happens.
        if (page.getId() != null) {
            mHelper.getWritableDatabase().delete("offline_page", "_id = ?", new String[]{String.valueOf(page.getId())});
        }
    }

    public void deleteOfflineAll(String spaceId) {
        mHelper.getWritableDatabase().delete("offline_page", "privacy_id = ?", new String[]{spaceId});
    }

    public void transferOfflineData(List<OfflinePage> pages) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (OfflinePage page : pages) {
                // offline() writes no _id, so every copied page gets a new id, unlike
                // transferSearchKeyword, which keeps the ids.
                db.insert("offline_page", null, offline(page));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private List<OfflinePage> queryOffline(String where, String[] args) {
        List<OfflinePage> list = new ArrayList<>();
        // The indexes 0 to 6 follow the offline_page CREATE TABLE order.
        try (Cursor c = mHelper.getReadableDatabase().query("offline_page", null, where, args, null, null, "created DESC")) {
            while (c.moveToNext()) {
                OfflinePage page = new OfflinePage();
                page.setId(c.getLong(0));
                page.setFileName(c.getString(1));
                page.setUrl(c.getString(2));
                page.setFilePath(c.getString(3));
                page.setFileSize(c.getLong(4));
                page.setCreated(c.getLong(5));
                page.setPrivacyId(c.getString(6));
                list.add(page);
            }
        }
        return list;
    }

    private static ContentValues offline(OfflinePage page) {
        ContentValues v = new ContentValues();
        v.put("file_name", page.getFileName());
        v.put("url", page.getUrl());
        v.put("file_path", page.getFilePath());
        v.put("file_size", page.getFileSize());
        v.put("created", page.getCreated());
        v.put("privacy_id", page.getPrivacyId());
        return v;
    }

    // ---- video play positions ----

    public void saveVideoPosition(String url, long position) {
        ContentValues v = new ContentValues();
        v.put("url", url);
        v.put("position", position);
        // REPLACE on the url key overwrites the earlier position instead of adding a second row.
        mHelper.getWritableDatabase().insertWithOnConflict("video_position", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteVideoPosition(String url) {
        mHelper.getWritableDatabase().delete("video_position", "url = ?", new String[]{url});
    }

    /**
     * The stored position, or null when none is stored for this video.
     */
    public Long getVideoPosition(String url) {
        try (Cursor c = mHelper.getReadableDatabase().query("video_position", new String[]{"position"},
                "url = ?", new String[]{url}, null, null, null)) {
            // url is the key, so there is at most one row; no row gives null, which keeps "never
            // saved" apart from a position of 0.
            return c.moveToFirst() ? c.getLong(0) : null;
        }
    }

    // ---- privacy spaces (the password is the space id) ----

    public boolean addPrivacySpace(String password) {
        // Creates the space with a null retrieve password.
        return addPrivacySpace(password, null);
    }

    /**
     * False when a space with this password exists already.
     */
    public boolean addPrivacySpace(String password, String retrievePassword) {
        ContentValues v = new ContentValues();
        v.put("space_id", password);
        v.put("retrieve_password", retrievePassword);
        // IGNORE leaves an existing row with the same password untouched, including its retrieve
        // password.
        return mHelper.getWritableDatabase().insertWithOnConflict("privacy_space", null, v,
                SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    /**
     * The number of privacy spaces created so far.
     */
    public long getPrivacySpaceCount(boolean privateMode) {
        return DatabaseUtils.queryNumEntries(mHelper.getReadableDatabase(), "privacy_space");
    }

    public boolean isPrivacySpaceExist(String id) {
        return DatabaseUtils.queryNumEntries(mHelper.getReadableDatabase(), "privacy_space",
                "space_id = ?", new String[]{id}) > 0;
    }

    public boolean isRetrievePasswordExist(String retrievePassword) {
        // Any space holding this retrieve password counts, whichever password it has.
        return DatabaseUtils.queryNumEntries(mHelper.getReadableDatabase(), "privacy_space",
                "retrieve_password = ?", new String[]{retrievePassword}) > 0;
    }

    /**
     * Sets the retrieve password of the space with this password; false when there is none.
     */
    public boolean updatePrivacySpace(String password, String retrievePassword) {
        ContentValues v = new ContentValues();
        v.put("retrieve_password", retrievePassword);
        // update returns the number of rows changed, which is 0 when no space has this password.
        return mHelper.getWritableDatabase().update("privacy_space", v, "space_id = ?", new String[]{password}) > 0;
    }
}
