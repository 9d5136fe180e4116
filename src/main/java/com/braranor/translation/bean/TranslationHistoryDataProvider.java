/*
 * Reads and writes saved translation entries, both single words (type 0) and longer texts (type
 * 1), through one greenDAO DAO over a single table. Most listing queries filter rows by type, by
 * an integer flag, by origin and by album, and most of them drop flag 4 rows. The write methods
 * find an existing row with queryByTitle, queryTextByTitle or queryTranslationByTitle, then insert
 * a new row or update that one. Language pairs and the phrasebook selection come from the settings
 * provider. The two sync methods first store the server timestamp for the account token, then
 * delete, insert or update one local row per server item.
 */
package com.braranor.translation.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.account.AccountManager;
import app.browser.db.AlbumItem;
import app.browser.db.BrowserDaoMaster;
import app.browser.db.BrowserDaoSession;
import app.browser.db.BrowserDatabase;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.model.SyncListBean;
import com.braranor.browser.dataprovider.config.model.SyncListDataBean;
import com.braranor.browser.dataprovider.config.model.SyncTranslationBean;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.utils.UiUtils;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.sumebrowser.core.db.TranslationBeanDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONArray;

/**
 * Every method goes through the one DAO held in mTranslationDao. getInstance hands out a shared
 * object, while the public constructor builds a separate one that looks up its DAO the same way.
 */
public class TranslationHistoryDataProvider {

    /**
     * The application context rather than the caller's. It is used to open the fallback database
     * and for the account and analytics calls.
     */
    private Context mContext;
    private BrowserDaoSession daoSession;
    /**
     * Assigned only inside getNewDaoSession, so it stays null when the shared BrowserDatabase
     * supplies both the session and the DAO.
     */
    private BrowserDaoMaster daoMaster;
    private TranslationBeanDao mTranslationDao;
    /**
     * Like daoMaster, set only when the fallback database is opened in getNewDaoSession.
     */
    private SQLiteDatabase db;

    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed object.
     */
    private static volatile TranslationHistoryDataProvider instance;
    /**
     * Album value "Browser". insertTranslationList stamps it on every row, and both
     * getTranslationCardsByOrigin overloads filter on it when the album list is null.
     */
    public final static String album ="Browser";

    /**
     * Origin stamped on rows created by insertTranslationItem and used as the default origin in
     * cancelFlashCard. queryTranslationByAlbum matches the same literal.
     */
    public final String origin = "wordly_browser";
    /**
     * In syncData, a server item whose origin equals this value (ignoring case) gets
     * origin_extension as its album instead of the album sent by the server.
     */
    public final String wordly_extension = "wordly_extension";
    public final String origin_extension = "from Extension";

    /**
     * Double-checked locking. Only the context from the very first call is used, and contexts
     * passed on later calls are ignored.
     */
    public static TranslationHistoryDataProvider getInstance(Context nContext) {
        if (instance == null) {
            synchronized (TranslationHistoryDataProvider.class) {
                if (instance == null) {
                    instance = new TranslationHistoryDataProvider(nContext);
                }
            }
        }
        return instance;
    }

    public TranslationHistoryDataProvider(Context context) {
        mContext = context.getApplicationContext();
        // Prefers the session and DAO of the shared BrowserDatabase and opens a private database
        // only when one of them is null.
        daoSession = BrowserDatabase.getInstance().getSession();
        if (daoSession == null) {
            daoSession = getNewDaoSession();
        }
        mTranslationDao = BrowserDatabase.getInstance().getTranslationBeanDao();
        if (mTranslationDao == null) {
            // If the shared session was also null, this is a second call to getNewDaoSession, so
            // the fields end up holding the database, master and session from this second call.
            mTranslationDao = getNewDaoSession().getTranslationBeanDao();
        }

    }

    /**
     * Opens "translation_db" through the generated DevOpenHelper in writable mode, and caches the
     * database, master and session in the fields before returning the session.
     */
    private BrowserDaoSession getNewDaoSession() {
        BrowserDaoMaster.DevOpenHelper helper = new BrowserDaoMaster.DevOpenHelper(mContext, "translation_db", null);
        db = helper.getWritableDatabase();
        daoMaster = new BrowserDaoMaster(db);
        daoSession = daoMaster.newSession();
        return daoSession;
    }

    /**
     * Returns one row per distinct origin among type 0 rows whose flag is not 4. The GROUP BY is
     * placed inside the raw condition text, which greenDAO splices into the WHERE clause, and
     * greenDAO adds the ORDER BY after it, so the newest-first sort applies to the grouped rows.
     * For each group, SQLite chooses which row supplies the other columns.
     */
    public List<TranslationBean> getTranslationOriginAll(){

        List<TranslationBean> noteList = mTranslationDao.queryBuilder()
                .where(TranslationBeanDao.Properties.Type.eq(0))
                .where(new WhereCondition.StringCondition("flag != 4 GROUP BY origin "))
                .orderDesc(TranslationBeanDao.Properties.Updated_at)
                .list();

        if (noteList == null || noteList.isEmpty()){

        }

        return noteList;

    }

    /**
     * Uses the same raw-condition grouping, here one row per album, and keeps only rows whose
     * origin equals the origin field.
     */
    public List<TranslationBean> getTranslationAlbumsAll(){

        List<TranslationBean> noteList = mTranslationDao.queryBuilder()
                .where(TranslationBeanDao.Properties.Type.eq(0))
                .where(TranslationBeanDao.Properties.Origin.eq(origin))
                .where(new WhereCondition.StringCondition("flag != 4 GROUP BY album "))
                .orderDesc(TranslationBeanDao.Properties.Updated_at)
                .list();
        if (noteList == null || noteList.isEmpty()){


        }
        return noteList;

    }

    /**
     * The argument is bound to the album column, not to origin, through a "?" placeholder, so
     * quotes in it are passed as a value rather than spliced into the SQL. Any exception is
     * printed and an empty list is returned.
     */
    public List<TranslationBean> getTranslationAlbumData(String origin) {
        WhereCondition.StringCondition cond;
        try {
        cond = new WhereCondition.StringCondition(" album=?", String.valueOf(origin));
        List<TranslationBean> noteList = mTranslationDao.queryBuilder()
                .where(TranslationBeanDao.Properties.Flag.notEq(4),
                        TranslationBeanDao.Properties.Type.eq(0))
                .where(cond)
                .orderDesc(TranslationBeanDao.Properties.Updated_at)
                .list();

        if (noteList == null){

            return new ArrayList<>();

        }

        return noteList;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return new ArrayList<>();

    }

    /**
     * One row per album among type 0 rows with origin "wordly_screen", selected by the raw flag
     * and album clause. It has no ORDER BY, so group order is up to SQLite.
     */
    public List<TranslationBean> getTranslationScreenWordsAlbum() {

        List<TranslationBean> noteList = mTranslationDao.queryBuilder()
                .where(TranslationBeanDao.Properties.Type.eq(0))
                .where(TranslationBeanDao.Properties.Origin.eq("wordly_screen"))
                .where(new WhereCondition.StringCondition("flag != 4 and album!=\"\" GROUP BY album "))
                .list();

        if (noteList == null
                || noteList.isEmpty()){

        }

        return noteList;

    }

    /**
     * Type 1 rows with any flag except 0, flag 4 included, newest first. This differs from
     * getTranslationSentence, which keeps flag 0 and drops flag 4.
     */
    public List<TranslationBean> getTranslationSentenceSynData() {

        List<TranslationBean> noteList = mTranslationDao.queryBuilder()
                .where(TranslationBeanDao.Properties.Type.eq(1),
                        TranslationBeanDao.Properties.Flag.notEq(0))
                .orderDesc(TranslationBeanDao.Properties.Updated_at)
                .list();

        if (noteList == null
                || noteList.isEmpty()){

        }

        return noteList;

    }

    /**
     * Type 1 rows without flag 4, newest first, from every origin.
     */
    public List<TranslationBean> getTranslationSentence() {

        List<TranslationBean> noteList = mTranslationDao.queryBuilder()
                .where(TranslationBeanDao.Properties.Type.eq(1),
                        TranslationBeanDao.Properties.Flag.notEq(4))
                .orderDesc(TranslationBeanDao.Properties.Updated_at)
                .list();

        if (noteList == null
                || noteList.isEmpty()){

        }

        return noteList;

    }

    /**
     * Type 0 rows without flag 4, newest first, from every origin and album.
     */
    public List<TranslationBean> getTranslationWords() {

        List<TranslationBean> noteList = mTranslationDao.queryBuilder()
                .where(TranslationBeanDao.Properties.Type.eq(0),TranslationBeanDao.Properties.Flag.notEq(4))
                .orderDesc(TranslationBeanDao.Properties.Updated_at)
                .list();

        if (noteList == null
                || noteList.isEmpty()){

        }

        return noteList;

    }

    /**
     * Exact album match on non-flag-4 type 0 rows from the origin field's source, in no set order.
     */
    public List<TranslationBean> getTranslationWordsAlbumBy(String album) {

        List<TranslationBean> noteList = mTranslationDao.queryBuilder()
                .where(TranslationBeanDao.Properties.Type.eq(0))
                .where(TranslationBeanDao.Properties.Origin.eq(origin))
                .where(TranslationBeanDao.Properties.Flag.notEq(4))
                .where(TranslationBeanDao.Properties.Album.eq(album))
                .list();

        if (noteList == null
                || noteList.isEmpty()){

        }

        return noteList;

    }

    /**
     * Type 0 rows with any flag except 0, flag 4 included, newest first. Rows with origin
     * "wordly_difficult_guide", which insertTranslationList creates, are left out.
     */
    public List<TranslationBean> getTranslationWordsSync() {

        List<TranslationBean> noteList = mTranslationDao.queryBuilder()
                .where(TranslationBeanDao.Properties.Type.eq(0),
                        TranslationBeanDao.Properties.Flag.notEq(0),
                        TranslationBeanDao.Properties.Origin.notEq("wordly_difficult_guide"))
                .orderDesc(TranslationBeanDao.Properties.Updated_at)
                .list();

        if (noteList == null
                || noteList.isEmpty()){

        }

        return noteList;

    }

    /**
     * Type 0 rows without flag 4 whose origin equals the argument, newest first.
     */
    public List<TranslationBean> getTranslationWordsOriginBy(String origin) {

        List<TranslationBean> noteList = mTranslationDao.queryBuilder()
                .where(TranslationBeanDao.Properties.Type.eq(0),TranslationBeanDao.Properties.Flag.notEq(4))
                .where(TranslationBeanDao.Properties.Origin.eq(origin))
                .orderDesc(TranslationBeanDao.Properties.Updated_at)
                .list();

        if (noteList == null
                || noteList.isEmpty()){

        }

        return noteList;

    }


    /**
     * The row is not removed. It is set to flag 4 and written back with insertOrReplace, so the
     * listings that skip flag 4 hide it, while queries using Flag.notEq(0) and the title lookups
     * still return it.
     */
    public void deleteTranslationSentence(TranslationBean item) {

        item.setFlag(4);
        mTranslationDao.insertOrReplace(item);

    }


    /**
     * Case-insensitive name match through COLLATE NOCASE. For example, word "Hello" with from
     * "AUTO" and to "de" matches a row named "hello" with to "de" and any source language.
     */
    public TranslationBean queryByTitle(String word,String from,String to) {
        WhereCondition.StringCondition contains;
        if ("auto".equalsIgnoreCase(from)){
            contains = new WhereCondition.StringCondition("name = ? COLLATE NOCASE", String.valueOf(word));

        }else {
            contains = new WhereCondition.StringCondition("name = ? COLLATE NOCASE", String.valueOf(word));

        }
        try {
            List<TranslationBean> items = null;
            // A from of "auto" in any case removes the source-language filter, and only the
            // destination must match.
            if ("auto".equalsIgnoreCase(from)){
                items = mTranslationDao.queryBuilder()
                        .where(TranslationBeanDao.Properties.To.eq(to))
                        .where(contains)
                        .build().list();
            }else {
                items = mTranslationDao.queryBuilder()
                        .where(TranslationBeanDao.Properties.From.eq(from),TranslationBeanDao.Properties.To.eq(to))
                        .where(contains)
                        .build().list();
            }

            // With several matches, the first row is returned. The query has no ORDER BY, so which
            // row comes first is up to SQLite.
            if (items != null && items.size() > 0) {
                return items.get(0);
            }

        } catch (Exception e) {

        }
        // Reached on no match and also on any exception, which is swallowed, so callers cannot
        // tell the two apart.
        return null;
    }

    /**
     * Same lookup as the three-argument overload, plus an exact origin match. The sync and insert
     * paths use it so that an entry stored under one origin does not match another.
     */
    public TranslationBean queryByTitle(String word,String from,String to,String origin) {
        WhereCondition.StringCondition contains;
        if ("auto".equalsIgnoreCase(from)){
            contains = new WhereCondition.StringCondition("name = ? COLLATE NOCASE", String.valueOf(word));

        }else {
            contains = new WhereCondition.StringCondition("name = ? COLLATE NOCASE", String.valueOf(word));

        }
        try {
            List<TranslationBean> items = null;
            if ("auto".equalsIgnoreCase(from)){
                items = mTranslationDao.queryBuilder()
                        .where(TranslationBeanDao.Properties.To.eq(to))
                        .where(TranslationBeanDao.Properties.Origin.eq(origin))
                        .where(contains)
                        .build().list();
            }else {
                items = mTranslationDao.queryBuilder()
                        .where(TranslationBeanDao.Properties.From.eq(from),TranslationBeanDao.Properties.To.eq(to),TranslationBeanDao.Properties.Origin.eq(origin))
                        .where(contains)
                        .build().list();
            }

            if (items != null && items.size() > 0) {
                return items.get(0);
            }

        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Name.eq is a plain "=" comparison, which is case-sensitive under SQLite's default BINARY
     * collation, unlike the NOCASE match in queryByTitle. It has no origin or type filter.
     * syncTextData uses it to find text rows.
     */
    public TranslationBean queryTextByTitle(String text,String from,String to) {
        try {
            List<TranslationBean> items = null;
            if ("auto".equalsIgnoreCase(from)){
                items = mTranslationDao.queryBuilder()
                        .where(TranslationBeanDao.Properties.To.eq(to))
                        .where(TranslationBeanDao.Properties.Name.eq(text))
                        .build().list();
            }else {
                items = mTranslationDao.queryBuilder()
                        .where(TranslationBeanDao.Properties.From.eq(from),TranslationBeanDao.Properties.To.eq(to))
                        .where(TranslationBeanDao.Properties.Name.eq(text))
                        .build().list();
            }

            if (items != null && items.size() > 0) {
                return items.get(0);
            }

        } catch (Exception e) {

        }
        return null;
    }

    /**
     * The origin parameter is the entry text, and this.origin is the "wordly_browser" source tag.
     * Null or empty text makes the call do nothing.
     */
    public void insertTranslationItem(String origin,String name,String body,int type,String us,String uk,String usurl,String ukurl,String from) {

        if (!TextUtils.isEmpty(origin)) {

            // The source language is from, or the primary language when from is empty. The
            // destination always comes from the settings. The lookup is limited to this.origin
            // rows, so the same word saved under another origin leads to a new row.
            TranslationBean bean = queryByTitle(origin,TextUtils.isEmpty(from)?DataProvider.getInstance().getTranslationSettingsProvider().getLanguagePrimary():from,DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination(),this.origin);
            if (bean == null) {
                // New row with the current time, a fresh UUID, and the current phrasebook
                // selection (the same value the update branch writes into album). Pronunciation
                // values pass through getNoNullString, so null or "null" become "".
                bean = new TranslationBean(
                        null, origin,
                        UiUtils.getCurrentTimeMillis(), 0l,
                        type,
                        this.origin,
                        UiUtils.getUuid(),
                        0,
                        1,
                        DataProvider.getInstance().getTranslationSettingsProvider().getPhrasebookSelectData(),
                        body,name,getNoNullString(us),getNoNullString(uk),getNoNullString(usurl),getNoNullString(ukurl),
                        TextUtils.isEmpty(from)?DataProvider.getInstance().getTranslationSettingsProvider().getLanguagePrimary():from,
                        DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination(),
                        0,0);
                mTranslationDao.insertOrReplace(bean);
            } else {
                // The existing row is touched and updated in place rather than duplicated.
                bean.setUpdated_at(UiUtils.getCurrentTimeMillis());
                // The name and body values are replaced only when name is non-empty. The name goes
                // into the row's url field and the body into usage.
                if (!TextUtils.isEmpty(name)) {
                    bean.setUrl(getNoNullString(name));

                    bean.setUsage(getNoNullString(body));
                }
                // The four pronunciation fields are always overwritten, so a call with empty
                // values clears what was stored.
                bean.setUsUrl(getNoNullString(usurl));

                bean.setUkUrl(getNoNullString(ukurl));

                bean.setUs(getNoNullString(us));

                bean.setUk(getNoNullString(uk));
                bean.setAlbum(DataProvider.getInstance().getTranslationSettingsProvider().getPhrasebookSelectData());
                // Flag 1 is kept. Flags 0, 2 and 4 all become 2, so a row at flag 4 shows up again
                // in every listing that filters out 4.
                if (!(bean.getFlag().intValue() == 1)){
                    bean.setFlag(2);
                }

                mTranslationDao.update(bean);
            }

        }

    }

    /**
     * The lookup and new rows use the primary and destination languages from the settings and the
     * given origin. Any exception is printed, and nothing from the batch is written if it happens
     * before the insert.
     */
    public void insertTranslationListJson(JSONArray jsonArray,String origin) {
        try {

        List<TranslationBean> items = new ArrayList<>();
            // Each element is turned into a word with toString. If the same word appears twice in
            // the array and is not stored yet, both lookups miss and two rows are queued.
            for (int i=0;i<jsonArray.length();i++){

                TranslationBean bean = queryByTitle(jsonArray.get(i).toString(),DataProvider.getInstance().getTranslationSettingsProvider().getLanguagePrimary(),DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination(),origin);
                if (bean == null) {
                // A row is built only for words not found. Words already stored keep their rows
                // unchanged.
                items.add(new TranslationBean(null,
                        jsonArray.get(i).toString(),
                        UiUtils.getCurrentTimeMillis(),
                        0l,
                        0,
                        origin,
                        UiUtils.getUuid(),
                        0,
                        0,
                        origin,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "",
                        DataProvider.getInstance().getTranslationSettingsProvider().getLanguagePrimary(),
                        DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination(),0,0));
                }
            }
                // One transaction for the whole batch, run only after the loop has finished every
                // lookup.
                mTranslationDao.insertOrReplaceInTx(items);
            items.clear();
            // Clears the DAO's identity scope, so later queries load fresh entity objects instead
            // of the cached ones.
            mTranslationDao.detachAll();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Row ids are fixed at 22021 plus the array index. Three words get ids 22021, 22022 and 22023,
     * so calling again replaces those same rows instead of adding more, and any other row holding
     * one of those ids is overwritten.
     */
    public void insertTranslationList(String[] word) {

        List<TranslationBean> items = new ArrayList<>();

        for (int i=0;i<word.length;i++){

            items.add(new TranslationBean(22021l+i,
                    word[i],
                    UiUtils.getCurrentTimeMillis(),
                    0l,
                    0,
                    "wordly_difficult_guide",
                    UiUtils.getUuid(),
                    0,
                    0,
                    album,
                    "","","","","","",
                    DataProvider.getInstance().getTranslationSettingsProvider().getLanguagePrimary(),
                    DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination(),0,0));
        }
        mTranslationDao.insertOrReplaceInTx(items);
        items.clear();
        mTranslationDao.detachAll();
    }

    /**
     * Fills pronunciation data on the first row matching the user text and language pair, and only
     * when that row has no us value yet. Existing pronunciations are never replaced here.
     */
    public void updateUSUK(String user, String from, String to, String us, String uk, String usurl, String ukurl) {

        if (!TextUtils.isEmpty(user)) {

            TranslationBean bean = queryByTitle(user,from,to);
            if (bean != null && TextUtils.isEmpty(bean.getUs())){

                bean.setUsUrl(getNoNullString(usurl));

                bean.setUkUrl(getNoNullString(ukurl));

                bean.setUs(getNoNullString(us));

                bean.setUk(getNoNullString(uk));
                mTranslationDao.update(bean);
            }

        }

    }

    /**
     * Turns null, and the text "null" in any case (e.g. "NULL"), into "". Every other string is
     * returned unchanged.
     */
    private String getNoNullString(String str) {
        if (str == null || ("null").equalsIgnoreCase(str)) {
            return "";
        }
        return str;
    }

    /**
     * Exact, case-sensitive name match over every type and origin, skipping flag 4 rows.
     */
    public List<TranslationBean> queryTranslationList(String origin) {

        List<TranslationBean> list = mTranslationDao.queryBuilder()
                .where(TranslationBeanDao.Properties.Name.eq(origin),
                        TranslationBeanDao.Properties.Flag.notEq(4)
                )
                .list();

        if (list == null
                || list.isEmpty()) {

        }

        return list;

    }

    /**
     * List form of queryByTitle. It returns every match instead of the first, and an empty list
     * instead of null on no match or on a swallowed exception.
     */
    public List<TranslationBean> queryTranslationByTitle(String word,String from,String to) {
        WhereCondition.StringCondition contains;
        if ("auto".equalsIgnoreCase(from)){
            contains = new WhereCondition.StringCondition("name = ? COLLATE NOCASE", String.valueOf(word));

        }else {
            contains = new WhereCondition.StringCondition("name = ? COLLATE NOCASE", String.valueOf(word));

        }
        try {
            List<TranslationBean> items = null;
            if ("auto".equalsIgnoreCase(from)){
                items = mTranslationDao.queryBuilder()
                        .where(TranslationBeanDao.Properties.To.eq(to))
                        .where(contains)
                        .build().list();
            }else {
                items = mTranslationDao.queryBuilder()
                        .where(TranslationBeanDao.Properties.From.eq(from),TranslationBeanDao.Properties.To.eq(to))
                        .where(contains)
                        .build().list();
            }

            if (items != null && !items.isEmpty()) {
                return items;
            }

        } catch (Exception e) {

        }
        return new ArrayList<>();
    }

    /**
     * List form of the four-argument queryByTitle. Flag 4 rows are not filtered out, so callers
     * also get rows marked that way.
     */
    public List<TranslationBean> queryTranslationByTitle(String word,String from,String to,String origin) {
        WhereCondition.StringCondition contains;
        if ("auto".equalsIgnoreCase(from)){
            contains = new WhereCondition.StringCondition("name = ? COLLATE NOCASE", String.valueOf(word));

        }else {
            contains = new WhereCondition.StringCondition("name = ? COLLATE NOCASE", String.valueOf(word));

        }
        try {
            List<TranslationBean> items = null;
            if ("auto".equalsIgnoreCase(from)){
                items = mTranslationDao.queryBuilder()
                        .where(TranslationBeanDao.Properties.To.eq(to))
                        .where(TranslationBeanDao.Properties.Origin.eq(origin))
                        .where(contains)
                        .build().list();
            }else {
                items = mTranslationDao.queryBuilder()
                        .where(TranslationBeanDao.Properties.From.eq(from),TranslationBeanDao.Properties.To.eq(to),TranslationBeanDao.Properties.Origin.eq(origin))
                        .where(contains)
                        .build().list();
            }

            if (items != null && !items.isEmpty()) {
                return items;
            }

        } catch (Exception e) {

        }
        return new ArrayList<>();
    }

    /**
     * Type 0 rows from the "wordly_browser" origin (the same literal as the origin field) in one
     * album, skipping flag 4. An exception gives an empty list.
     */
    public List<TranslationBean> queryTranslationByAlbum(String album) {


        try {
            List<TranslationBean> items = null;
                items = mTranslationDao.queryBuilder()
                        .where(TranslationBeanDao.Properties.Album.eq(album))
                        .where(TranslationBeanDao.Properties.Flag.notEq(4))
                        .where(TranslationBeanDao.Properties.Type.eq(0))
                        .where(TranslationBeanDao.Properties.Origin.eq("wordly_browser"))
                        .build().list();
            if (items != null && !items.isEmpty()) {
                return items;
            }

        } catch (Exception e) {

        }
        return new ArrayList<>();
    }

    // Unchecking marks every entry as deleted (flag 4); checking keeps its current flag.
    public void cancelAlbum(String album, boolean isChecked) {
        // A null or empty album name does nothing.
        if (!(album == null) && !("").equalsIgnoreCase(album)){
            // Because queryTranslationByAlbum skips flag 4 rows, checking cannot bring such rows
            // back. A flag other than 0 or 1 (for example 2) is written as 2 when checked.
            List<TranslationBean> finalBeans = new ArrayList<>(queryTranslationByAlbum(album));
            int count = finalBeans.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    if (finalBeans.get(i).getFlag().intValue() == 0) {
                        finalBeans.get(i).setFlag(isChecked?0:4);
                    }else if (finalBeans.get(i).getFlag().intValue() == 1) {
                        finalBeans.get(i).setFlag(isChecked?1:4);

                    }else {
                        finalBeans.get(i).setFlag(isChecked?2:4);

                    }

                    // Each row is written separately, not in one transaction, so a failure partway
                    // leaves the earlier rows changed.
                    mTranslationDao.update(finalBeans.get(i));
                }
            }

        }
    }

    /**
     * The origin parameter is the entry text, and originword is the row origin, which defaults to
     * the origin field when null. A null or empty entry text does nothing.
     */
    public void cancelFlashCard(String origin, boolean isChecked,String from,String to,String originword) {
        if (!(origin == null) && !("").equalsIgnoreCase(origin)){
            if (originword == null){
                originword = this.origin;
            }
            // This lookup does not skip flag 4 rows. Checking therefore moves a flag 4 row to 2
            // through the last branch, and unchecking sets 4 on every match.
            List<TranslationBean> finalBeans = new ArrayList<>(queryTranslationByTitle(origin,from,to,originword));
            int count = finalBeans.size();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    if (finalBeans.get(i).getFlag().intValue() == 0) {
                        finalBeans.get(i).setFlag(isChecked?0:4);
                    }else if (finalBeans.get(i).getFlag().intValue() == 1) {
                        finalBeans.get(i).setFlag(isChecked?1:4);

                    }else {
                        finalBeans.get(i).setFlag(isChecked?2:4);

                    }

                    mTranslationDao.update(finalBeans.get(i));
                }
            }

        }
    }

    /**
     * Applies a server batch of word entries. A null batch returns at once without storing a
     * timestamp.
     */
    public void syncData(SyncTranslationBean syncTranslationBean) {

        if (syncTranslationBean == null){
            return;
        }

            // The server timestamp is stored for the current account token before any item is
            // applied, so an exception later in the loop still leaves the new timestamp saved.
            DataProvider.getInstance().getTranslationSettingsProvider().setTranslationSyncWordDate(AccountManager.getInstance(mContext).getToken(), syncTranslationBean.getTimestamp());

        if (syncTranslationBean.getList() != null) {


            int count = syncTranslationBean.getList().size();
            for (int i = 0; i < count; i++) {
                SyncListBean listBean = syncTranslationBean.getList().get(i);
                // Only the first element of each item's data list is used. Items with an empty
                // data list are skipped.
                if (listBean.getData().size()>0) {
                    SyncListDataBean dataBean = listBean.getData().get(0);
                    // The local row is found by name (ignoring case), language pair and the item's
                    // own origin.
                    TranslationBean bean = queryByTitle(dataBean.getName(),dataBean.getFrom(),dataBean.getTo(),listBean.getOrigin());

                    // A server flag of 0 with a local row at flag 4 deletes the local row outright
                    // and skips the analytics event.
                    if (listBean.getFlag() == 0 && !(bean == null)
                            && bean.getFlag().intValue() == 4) {
                        mTranslationDao.delete(bean);
                        continue;
                    }
                    // Logged once for every item that gets past the first check, including
                    // deletions.
                    UmeAnalytics.logEvent(mContext,"translation_sync_word");
                    // Server flag 4 removes the local row when one exists. Either way, nothing
                    // else happens for this item.
                    if (listBean.getFlag() == 4) {
                        if (bean != null) {
                            mTranslationDao.delete(bean);
                        }
                        continue;
                    }
                    // Server flag 1 with no local row inserts one. Its id comes from the item's
                    // id, its uuid position from the item's cid, and its album is "from Extension"
                    // for the extension origin, otherwise the data album.
                    if (listBean.getFlag() == 1 && bean == null) {
                        bean = new TranslationBean(null,
                                dataBean.getName(),
                                Long.valueOf(dataBean.getTimestamp()),
                                Long.valueOf(listBean.getId()),
                                0,
                                listBean.getOrigin(), listBean.getCid(),
                                0,
                                0,
                                wordly_extension.equalsIgnoreCase(listBean.getOrigin())?origin_extension:dataBean.getAlbum(),
                                dataBean.getUsage(),
                                dataBean.getUrl(),
                                "",
                                "",
                                "",
                                "",
                                dataBean.getFrom(),
                                dataBean.getTo(),
                                0,
                                0);
                        mTranslationDao.insertOrReplace(bean);
                        continue;
                    }
                    // Any other match is overwritten from the server and set to flag 0. The row's
                    // cid takes the item's id and its uuid takes the item's cid, and a null server
                    // album leaves the stored album unchanged. A flag 0 or flag 2 item with no
                    // local row adds nothing.
                    if (bean != null) {
                        bean.setUrl(dataBean.getUrl());
                        bean.setUsage(dataBean.getUsage());
                        bean.setFlag(0);
                        bean.setCid(listBean.getId());
                        bean.setVersion(listBean.getVersion());
                        bean.setUpdated_at(dataBean.getTimestamp());
                        if (wordly_extension.equalsIgnoreCase(listBean.getOrigin())) {
                            bean.setAlbum(origin_extension);
                        }else if (!(dataBean.getAlbum() == null)){
                            bean.setAlbum(dataBean.getAlbum());
                        }
                        bean.setOrigin(listBean.getOrigin());
                        bean.setUuid(listBean.getCid());

                        mTranslationDao.update(bean);
                    }
                }
            }
        }
    }

    /**
     * Text-entry version of syncData. It has the same null return and the same timestamp-first
     * order, and it stores the timestamp through the text setting instead.
     */
    public void syncTextData(SyncTranslationBean syncTranslationBean) {

        if (syncTranslationBean == null){
            return;
        }

        DataProvider.getInstance().getTranslationSettingsProvider().setTranslationSyncTextDate(AccountManager.getInstance(mContext).getToken(), syncTranslationBean.getTimestamp());

        if (syncTranslationBean.getList() != null) {


            int count = syncTranslationBean.getList().size();
            for (int i = 0; i < count; i++) {
                SyncListBean listBean = syncTranslationBean.getList().get(i);
                if (listBean.getData().size()>0) {
                    SyncListDataBean dataBean = listBean.getData().get(0);

                    // The text must match exactly, case included, and the origin is not checked.
                    TranslationBean bean = queryTextByTitle(dataBean.getText(),dataBean.getFrom(),dataBean.getTo());
                    // Skips an entry that is neither allowed by the sync setting nor in flag 0
                    if (DataProvider.getInstance().getTranslationSettingsProvider().getTranslationSyncOff()
                            && AccountManager.getInstance(mContext).isTranslationSyncEnabled()
                            || listBean.getFlag() == 0) {

                        // In the gate, && binds tighter than ||, so an item passes when both sync
                        // settings are true, or when its flag is 0. With the sync-off setting
                        // true, the enabled setting false and server flag 4, the item is skipped
                        // and the local row stays.
                        UmeAnalytics.logEvent(mContext,"translation_sync_text");
                        if (listBean.getFlag() == 4) {
                            if (bean != null) {
                                mTranslationDao.delete(bean);
                            }
                            continue;
                        }
                        // A missing row is created as type 1 with the item's version. This happens
                        // even for a server flag 0 or 1.
                        if (bean == null) {
                            bean = new TranslationBean(null, dataBean.getText(),
                                    Long.valueOf(dataBean.getTimestamp()),
                                    Long.valueOf(listBean.getId()),
                                    1,
                                    listBean.getOrigin(),
                                    listBean.getCid(),
                                    0,
                                    0,
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    dataBean.getFrom(),
                                    dataBean.getTo(),
                                    0,
                                    listBean.getVersion());
                            mTranslationDao.insertOrReplace(bean);
                            continue;
                        }
                        // An existing row is set to flag 0 even if it was at 4 locally, so a row
                        // marked 4 comes back. Its text and language pair are left as they were.
                        bean.setFlag(0);
                        bean.setVersion(listBean.getVersion());
                        bean.setUpdated_at(dataBean.getTimestamp());
                        bean.setCid(listBean.getId());
                        bean.setOrigin(listBean.getOrigin());
                        bean.setUuid(listBean.getCid());
                        mTranslationDao.update(bean);
                    } else {
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Sets the study count on every row found by queryTranslationByTitle, flag 4 rows included,
     * writing each with insertOrReplace. No match means no write.
     */
    public void updateFlashCardNumber(String origin,int number,String from,String to,String origins) {
        List<TranslationBean> finalBeans = new ArrayList<>(queryTranslationByTitle(origin,from,to,origins));
        int count = finalBeans.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                finalBeans.get(i).setStudiesNum(number);
                mTranslationDao.insertOrReplace(finalBeans.get(i));
            }
        }
    }

    /**
     * Sets the flash type on every matching row, flag 4 rows included, writing each separately
     * with insertOrReplace.
     */
    public void updateFlashCardType(String origin,int type,String from,String to,String origins) {
        List<TranslationBean> finalBeans = new ArrayList<>(queryTranslationByTitle(origin,from,to,origins));
        int count = finalBeans.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                finalBeans.get(i).setFlashType(type);
                mTranslationDao.insertOrReplace(finalBeans.get(i));
            }
        }
    }

    /**
     * Non-flag-4 type 0 rows, newest first, with an album filter chosen by the list. A null list
     * means album "Browser", an empty list means no album filter, and otherwise any album in the
     * list. Exceptions give an empty list.
     */
    public List<TranslationBean> getTranslationCardsByOrigin(List<AlbumItem> album) {
        WhereCondition.StringCondition cond = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            if (album != null && album.size() > 0) {

                List<Object> albumValues = new ArrayList<>();
                stringBuilder .append("(");

                for (AlbumItem lb :album) {

                    stringBuilder.append(" album=? or");
                    albumValues.add(String.valueOf(lb.getAlbum()));


                }
                // Dropping the last two characters removes the trailing "or". For albums "A" and
                // "B", the text "( album=? or album=? or" becomes "( album=? or album=? )", with
                // the values bound in list order.
                String data = stringBuilder.substring(0, stringBuilder.length() - 2) + ")";
                cond = new WhereCondition.StringCondition(data, albumValues.toArray());
            }
            // A null list falls back to the album constant, and the constant is spliced directly
            // into the condition text.
            if (album == null){
                cond = new WhereCondition.StringCondition("( album='"+TranslationHistoryDataProvider.album+"')");
            }
            List<TranslationBean> noteList = null;
            if (cond != null) {

                noteList = mTranslationDao.queryBuilder()
                        .where(TranslationBeanDao.Properties.Flag.notEq(4),
                                TranslationBeanDao.Properties.Type.eq(0))
                        .where(cond)
                        .orderDesc(TranslationBeanDao.Properties.Updated_at)
                        .list();
            }else {
                noteList = mTranslationDao.queryBuilder()
                        .where(TranslationBeanDao.Properties.Flag.notEq(4),
                                TranslationBeanDao.Properties.Type.eq(0))
                        .orderDesc(TranslationBeanDao.Properties.Updated_at)
                        .list();
            }

            if (noteList == null){
                return new ArrayList<>();
            }

            return noteList;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Origin is bound through a placeholder. The result is non-flag-4 type 0 rows, newest first,
     * or an empty list on an exception.
     */
    public List<TranslationBean> getTranslationHistoryOriginBy(String origin) {
        WhereCondition.StringCondition cond;
        try {
            cond = new WhereCondition.StringCondition(" origin=?", String.valueOf(origin));
            List<TranslationBean> noteList = mTranslationDao.queryBuilder()
                    .where(TranslationBeanDao.Properties.Flag.notEq(4),
                            TranslationBeanDao.Properties.Type.eq(0))
                    .where(cond)
                    .orderDesc(TranslationBeanDao.Properties.Updated_at)
                    .list();

            if (noteList == null){

                return new ArrayList<>();

            }

            return noteList;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return new ArrayList<>();

    }

    /**
     * Builds the same album filter as the one-argument overload, then narrows by flash type and
     * study count. The results are not sorted.
     */
    public List<TranslationBean> getTranslationCardsByOrigin(int type,int studyNum,List<AlbumItem> album) {
        WhereCondition.StringCondition cond = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            if (album != null && album.size() > 0) {

                List<Object> albumValues = new ArrayList<>();
                stringBuilder .append("(");

                for (AlbumItem lb :album) {

                    stringBuilder.append(" album=? or");
                    albumValues.add(String.valueOf(lb.getAlbum()));


                }
                // Same placeholder building as the other overload, e.g. two albums give "( album=?
                // or album=? )".
                String data = stringBuilder.substring(0, stringBuilder.length() - 2) + ")";
                cond = new WhereCondition.StringCondition(data, albumValues.toArray());
            }
            if (album == null){
                cond = new WhereCondition.StringCondition("( album='"+TranslationHistoryDataProvider.album+"')");
            }
            List<TranslationBean> noteList = null;
            // type 0 means any flash type; studyNum -1 means any study count, 10 or more means at least that many
            if (cond != null) {
                if (type == 0) {
                    if (studyNum >= 10){
                        noteList = mTranslationDao.queryBuilder()
                                .where(TranslationBeanDao.Properties.Flag.notEq(4),
                                        TranslationBeanDao.Properties.Type.eq(0),
                                        TranslationBeanDao.Properties.StudiesNum.ge(studyNum))
                                .where(cond)
                                .list();
                    }else if (studyNum == -1){
                        noteList = mTranslationDao.queryBuilder()
                                .where(TranslationBeanDao.Properties.Flag.notEq(4),
                                        TranslationBeanDao.Properties.Type.eq(0))
                                .where(cond)
                                .list();
                    }else{
                        // Any other study count picks a three-value window ending at it. For
                        // example, studyNum 5 keeps rows with a count of 3, 4 or 5.
                        noteList = mTranslationDao.queryBuilder()
                                .where(TranslationBeanDao.Properties.Flag.notEq(4),
                                        TranslationBeanDao.Properties.Type.eq(0))
                                .where(TranslationBeanDao.Properties.StudiesNum.le(studyNum),TranslationBeanDao.Properties.StudiesNum.ge(studyNum-2))
                                .where(cond)
                                .list();
                    }
                }else {
                    // A nonzero type adds an exact FlashType match and otherwise applies the same
                    // three study-count cases.
                    if (studyNum >= 10){
                        noteList = mTranslationDao.queryBuilder()
                                .where(TranslationBeanDao.Properties.Flag.notEq(4),
                                        TranslationBeanDao.Properties.Type.eq(0))
                                .where(TranslationBeanDao.Properties.FlashType.eq(type))
                                .where(TranslationBeanDao.Properties.StudiesNum.ge(studyNum))
                                .where(cond)
                                .list();
                    }else if (studyNum == -1){
                        noteList = mTranslationDao.queryBuilder()
                                .where(TranslationBeanDao.Properties.Flag.notEq(4),
                                        TranslationBeanDao.Properties.Type.eq(0))
                                .where(TranslationBeanDao.Properties.FlashType.eq(type))
                                .where(cond)
                                .list();
                    }else{
                        noteList = mTranslationDao.queryBuilder()
                                .where(TranslationBeanDao.Properties.Flag.notEq(4),
                                        TranslationBeanDao.Properties.Type.eq(0))
                                .where(TranslationBeanDao.Properties.FlashType.eq(type))
                                .where(TranslationBeanDao.Properties.StudiesNum.le(studyNum),TranslationBeanDao.Properties.StudiesNum.ge(studyNum-2))
                                .where(cond)
                                .list();
                    }
                }

            }else {
                // An empty album list leaves cond null, so these branches apply the same type and
                // study-count rules with no album filter.
                if (type == 0) {
                    if (studyNum >= 10){
                        noteList = mTranslationDao.queryBuilder()
                                .where(TranslationBeanDao.Properties.Flag.notEq(4),
                                        TranslationBeanDao.Properties.Type.eq(0),
                                        TranslationBeanDao.Properties.StudiesNum.ge(studyNum))
                                .list();
                    }else if (studyNum == -1){
                        noteList = mTranslationDao.queryBuilder()
                                .where(TranslationBeanDao.Properties.Flag.notEq(4),
                                        TranslationBeanDao.Properties.Type.eq(0))
                               .list();
                    }else{
                        noteList = mTranslationDao.queryBuilder()
                                .where(TranslationBeanDao.Properties.Flag.notEq(4),
                                        TranslationBeanDao.Properties.Type.eq(0))
                               .where(TranslationBeanDao.Properties.StudiesNum.le(studyNum),TranslationBeanDao.Properties.StudiesNum.ge(studyNum-2))
                               .list();
                    }
                }else {
                    if (studyNum >= 10){
                        noteList = mTranslationDao.queryBuilder()
                                .where(TranslationBeanDao.Properties.Flag.notEq(4),
                                        TranslationBeanDao.Properties.Type.eq(0))
                                .where(TranslationBeanDao.Properties.FlashType.eq(type))
                                .where(TranslationBeanDao.Properties.StudiesNum.ge(studyNum))
                                .list();
                    }else if (studyNum == -1){
                        noteList = mTranslationDao.queryBuilder()
                                .where(TranslationBeanDao.Properties.Flag.notEq(4),
                                        TranslationBeanDao.Properties.Type.eq(0))
                                .where(TranslationBeanDao.Properties.FlashType.eq(type))
                                .list();
                    }else{
                        noteList = mTranslationDao.queryBuilder()
                                .where(TranslationBeanDao.Properties.Flag.notEq(4),
                                        TranslationBeanDao.Properties.Type.eq(0))
                                .where(TranslationBeanDao.Properties.FlashType.eq(type))
                                .where(TranslationBeanDao.Properties.StudiesNum.le(studyNum),TranslationBeanDao.Properties.StudiesNum.ge(studyNum-2))
                                .list();
                    }
                }
            }

            // A null result becomes an empty list, so callers never receive null from this method.
            if (noteList == null){
                return new ArrayList<>();
            }

            return noteList;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return new ArrayList<>();
    }
}
