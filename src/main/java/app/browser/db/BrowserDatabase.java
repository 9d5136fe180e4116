/*
 * Single access point for the browser's stored data: bookmarks and visit history, per-site
 * geolocation answers, and saved translations. init opens the database once through
 * TranslationUpgradeHelper and caches the session's DAOs in fields, so every other method needs
 * init to have run first or it hits a null DAO. Translation saves are keyed by phrase and language
 * pair, and reads filter by flag, type, origin and album and return newest updated first. Visits
 * and favicons go to bookmark rows of type 0, which the clearing and age-based deletion methods
 * remove.
 */
package app.browser.db;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commontools.utils.UiUtils;
import com.braranor.sumebrowser.core.db.AdblockMarkAdDao;
import com.braranor.sumebrowser.core.db.Bookmark;
import com.braranor.sumebrowser.core.db.BookmarkDao;
import com.braranor.sumebrowser.core.db.Geolocation;
import com.braranor.sumebrowser.core.db.GeolocationDao;
import com.braranor.sumebrowser.core.db.SslExceptionDao;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.sumebrowser.core.db.TranslationBeanDao;
import com.braranor.sumebrowser.core.db.UserAgentDao;

import common.json.util.JsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class BrowserDatabase {

    /**
     * Created lazily by getInstance and shared by all callers; its DAO fields stay null until init
     * runs.
     */
    public static BrowserDatabase instance;
    /**
     * Set once init has opened the database; later init calls then do nothing.
     */
    public boolean initialized;
    public BrowserDaoSession session;
    public BookmarkDao bookmarkDao;
    public SslExceptionDao sslExceptionDao;
    public GeolocationDao geolocationDao;
    public UserAgentDao userAgentDao;
    public AdblockMarkAdDao adblockMarkAdDao;
    public TranslationBeanDao translationBeanDao;
    public static BrowserDatabase getInstance() {
        if (instance == null) {
            instance = new BrowserDatabase();
        }
        return instance;
    }

    /**
     * Only the first call opens the database file "umecore"; contexts passed later are ignored.
     * The helper is TranslationUpgradeHelper, so a schema upgrade runs its data fix instead of the
     * drop-all of DevOpenHelper.
     */
    public void init(Context context) {
        if (!initialized) {
            TranslationUpgradeHelper helper = new TranslationUpgradeHelper(context, "umecore", null);
            session = new BrowserDaoMaster(helper.getWritableDatabase()).newSession();
            bookmarkDao = session.getBookmarkDao();
            sslExceptionDao = session.getSslExceptionDao();
            geolocationDao = session.getGeolocationDao();
            userAgentDao = session.getUserAgentDao();
            adblockMarkAdDao = session.getAdblockMarkAdDao();
            translationBeanDao = session.getTranslationBeanDao();
            initialized = true;
        }
    }

    public BookmarkDao getBookmarkDao() {
        return bookmarkDao;
    }

    public BrowserDaoSession getSession() {
        return session;
    }

    /**
     * Returns a JSON array string of translation names, newest updated first, limited to rows with
     * flag not 4, type 0 and origin 'wordly_browser'. For a row "apple" updated after a row "pear"
     * the result is ["apple","pear"]; any exception gives "[]".
     */
    public String getTranslationNamesJson() {
        try {
            // Raw SQL fragment for the origin column, added beside the typed flag and type
            // conditions.
            WhereCondition.StringCondition condition = new WhereCondition.StringCondition(" origin='wordly_browser'");
            List<TranslationBean> translationBeans = translationBeanDao.queryBuilder()
                    .where(TranslationBeanDao.Properties.Flag.notEq(4)
                            ,TranslationBeanDao.Properties.Type.eq(0))
                    .where(condition)
                    .orderDesc(TranslationBeanDao.Properties.Updated_at)
                    .list();
            if (translationBeans == null) {
                translationBeans = new ArrayList<>();
            }
            JSONArray jsonArray = new JSONArray();
            for (TranslationBean bean : translationBeans) {
                jsonArray.add(bean.getName());
            }
            return jsonArray.toJSONString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "[]";
    }

    /**
     * Inserts or updates one translation keyed by phrase, source language and destination
     * language. An empty or null phrase does nothing. An empty from falls back to the primary
     * language from settings, both for the lookup and for a new row, so a later save with the same
     * inputs finds that row again.
     */
    public void saveTranslation(String phase, String result, String usage, int type, String us, String uk, String us_audio_url, String uk_audio_url, String from) {
        if (!TextUtils.isEmpty(phase)) {
            TranslationBean bean = findTranslation(phase
                    , TextUtils.isEmpty(from) ? DataProvider.getInstance().getTranslationSettingsProvider().getLanguagePrimary() : from
                    , DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination());
            if (bean == null) {
                // New rows take the current time, a fresh UUID, the selected phrasebook album and
                // the literal 'wordly_browser', the same value getTranslationNamesJson filters on.
                // Null or "null" phonetics and audio links are stored as "".
                bean = new TranslationBean(null
                        ,phase
                        ,UiUtils.getCurrentTimeMillis()
                        ,0L
                        ,type
                        ,"wordly_browser"
                        ,UiUtils.getUuid()
                        ,0
                        ,1
                        ,DataProvider.getInstance().getTranslationSettingsProvider().getPhrasebookSelectData()
                        ,usage
                        ,result
                        ,emptyIfNull(us)
                        ,emptyIfNull(uk)
                        ,emptyIfNull(us_audio_url)
                        ,emptyIfNull(uk_audio_url)
                        ,TextUtils.isEmpty(from) ? DataProvider.getInstance().getTranslationSettingsProvider().getLanguagePrimary() : from
                        ,DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination()
                        ,0
                        ,0);
                translationBeanDao.insertOrReplace(bean);
            } else {
                // Bumping updated_at moves the row to the front of the newest-first lists.
                bean.setUpdated_at(UiUtils.getCurrentTimeMillis());
                // An empty result keeps the stored url and usage; phonetics and audio links below
                // are always overwritten, so a null there clears the stored value to "".
                if (!TextUtils.isEmpty(result)) {
                    bean.setUrl(emptyIfNull(result));
                    bean.setUsage(emptyIfNull(usage));
                }
                bean.setUsUrl(emptyIfNull(us_audio_url));
                bean.setUkUrl(emptyIfNull(uk_audio_url));
                bean.setUs(emptyIfNull(us));
                bean.setUk(emptyIfNull(uk));
                bean.setAlbum(DataProvider.getInstance().getTranslationSettingsProvider().getPhrasebookSelectData());
                // A flag of 1 is kept as is; any other flag becomes 2.
                if (bean.getFlag() != 1){
                    bean.setFlag(2);
                }
                translationBeanDao.update(bean);
            }
        }
    }

    /**
     * Finds a translation by name, ignoring letter case through COLLATE NOCASE. A from of "auto"
     * in any case drops the source-language condition, so "Apple", "auto", "zh-CN" matches a row
     * named "apple" with any source language and destination zh-CN. Returns the first matching
     * row, or null when none match or the query throws.
     */
    public TranslationBean findTranslation(String phase, String from, String to) {
        try {
            QueryBuilder<TranslationBean> queryBuilder;
            if ("auto".equalsIgnoreCase(from)) {
                queryBuilder = translationBeanDao.queryBuilder()
                        .where(TranslationBeanDao.Properties.To.eq(to))
                        .where(new WhereCondition.StringCondition("name = ? COLLATE NOCASE", String.valueOf(phase)));
            } else {
                queryBuilder = translationBeanDao.queryBuilder()
                        .where(TranslationBeanDao.Properties.From.eq(from), TranslationBeanDao.Properties.To.eq(to))
                        .where(new WhereCondition.StringCondition("name = ? COLLATE NOCASE", String.valueOf(phase)));
            }
            List<TranslationBean> translationBeans = queryBuilder.build().list();
            if (translationBeans != null && translationBeans.size() > 0) {
                return translationBeans.get(0);
            }else {
                return null;
            }
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Deletes only rows of bookmark type 0, the kind recordVisit writes; bookmarks of other types
     * stay. Objects already loaded stay in the session's identity scope after the delete.
     */
    public void clearBookmarks() {
        bookmarkDao.queryBuilder()
                .where(BookmarkDao.Properties.BookmarkType.eq(0))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * The cutoff is local midnight today minus olderThanDays. With 7 on a Wednesday afternoon it
     * is the previous Wednesday at 00:00:00.000, so a type 0 row dated the Tuesday before is
     * deleted and one from that Wednesday morning is kept. With 0, every type 0 row dated before
     * today's midnight goes.
     */
    public void deleteBookmarksOlderThan(int olderThanDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_YEAR, -olderThanDays);
        Date filterDate = calendar.getTime();
        bookmarkDao.queryBuilder()
                .where(BookmarkDao.Properties.BookmarkType.eq(0)
                        , BookmarkDao.Properties.Date.le(filterDate.getTime()))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Upsert keyed by url: the first matching row gets the new answer, otherwise a row is inserted
     * with a null id so the database assigns one.
     */
    public void setGeolocationPermission(String url, boolean allow) {
        QueryBuilder<Geolocation> queryBuilder = geolocationDao.queryBuilder()
                .where(GeolocationDao.Properties.Url.eq(url));
        if (queryBuilder.count() > 0) {
            Geolocation geolocation = queryBuilder.list().get(0);
            geolocation.setAllow(allow);
            geolocationDao.update(geolocation);
        } else {
            Geolocation geolocation = new Geolocation(null, url, allow);
            geolocationDao.insert(geolocation);
        }
    }

    public void clearGeolocations() {
        geolocationDao.deleteAll();
    }

    /** Returns 1 if allowed, 2 if denied and 0 if no entry exists for the url. */
    public int getGeolocationPermission(String url) {
        QueryBuilder<Geolocation> queryBuilder = geolocationDao.queryBuilder()
                .where(GeolocationDao.Properties.Url.eq(url));
        if (queryBuilder.count() > 0) {
            // Only the first matching row is read when several share the url.
            return queryBuilder.list().get(0).getAllow()
                    ? 1
                    : 2;
        } else {
            return 0;
        }
    }

    /**
     * Counts visits per url and privacyId among type 0 rows, so the same url under two privacy ids
     * keeps two separate counts. An existing row gets one more visit and a fresh date, which keeps
     * it clear of deleteBookmarksOlderThan; a new row is created with the title and the current
     * time.
     */
    public void recordVisit(String title, String url, String privacyId) {
        QueryBuilder<Bookmark> queryBuilder = bookmarkDao.queryBuilder()
                .where(BookmarkDao.Properties.Url.eq(url)
                        , BookmarkDao.Properties.PrivacyId.eq(privacyId)
                        , BookmarkDao.Properties.BookmarkType.eq(0));
        if (queryBuilder.count() > 0) {
            Bookmark bookmark = queryBuilder.list().get(0);
            bookmark.setVisits(bookmark.getVisits() + 1);
            bookmark.setDate(System.currentTimeMillis());
            bookmarkDao.update(bookmark);
        } else {
            // We only know the page title, page url but not the
            // favicon yet. The favicon will be set as soon as its received
            // through an update.
            long now = System.currentTimeMillis();
            Bookmark bookmark = new Bookmark(null
                    , title
                    , url
                    , 1
                    , now
                    , now
                    , 0
                    , null
                    , 0L
                    , 0
                    , 0
                    , privacyId
                    , ""
                    , ""
                    , 0);
            bookmarkDao.insert(bookmark);
        }
    }

    /**
     * Matches on url and type 0 only, not privacyId, so when several rows share the url only the
     * first gets the icon. With no matching row the icon is not stored.
     */
    public void updateFavicon(String url, byte[] blob) {
        QueryBuilder<Bookmark> queryBuilder = bookmarkDao.queryBuilder();
        queryBuilder.where(BookmarkDao.Properties.Url.eq(url)
                , BookmarkDao.Properties.BookmarkType.eq(0));
        if (queryBuilder.count() > 0) {
            Bookmark bookmark = queryBuilder.list().get(0);
            bookmark.setFavicon(blob);
            bookmarkDao.update(bookmark);
        }
    }


    /**
     * Maps null and the literal "null" in any case to ""; "NULL" gives "", while "" and every
     * other string come back unchanged.
     */
    public final String emptyIfNull(String txt) {
        if (txt == null || "null".equalsIgnoreCase(txt)) {
            return "";
        }
        return txt;
    }

    public TranslationBeanDao getTranslationBeanDao() {
        return translationBeanDao;
    }


    /**
     * Selects translations with flag not 4 and type 0, newest updated first, limited by album. A
     * null list means only album 'Browser'; an empty list builds no condition, so every album is
     * included. Any exception yields an empty list.
     */
    public List<TranslationBean> queryTranslationsByAlbums(List<AlbumItem> albums) {
        try {
            WhereCondition.StringCondition condition = null;
            if (albums != null && albums.size() > 0) {
                List<Object> albumNames = new ArrayList<>();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("(");
                // Each album adds " album=? or" and one bound argument, so album names are passed
                // as parameters, not written into the SQL.
                for (AlbumItem item : albums) {
                    stringBuilder.append(" album=?")
                            .append(" or");
                    albumNames.add(String.valueOf(item.getAlbum()));
                }
                // Trims the trailing "or" and closes the group: for albums A and B, "( album=? or
                // album=? or" becomes "( album=? or album=? )" with arguments [A, B].
                String text = stringBuilder.substring(0, stringBuilder.length() - 2) + ")";

                condition = new WhereCondition.StringCondition(text, albumNames.toArray());
            }

            if (albums == null) {
                condition = new WhereCondition.StringCondition("( album='Browser' )");
            }

            List<TranslationBean> translationBeans = condition != null ? translationBeanDao.queryBuilder()
                    .where(TranslationBeanDao.Properties.Flag.notEq(4)
                            , TranslationBeanDao.Properties.Type.eq(0))
                    .where(condition)
                    .orderDesc(TranslationBeanDao.Properties.Updated_at)
                    .list() : translationBeanDao.queryBuilder()
                    .where(TranslationBeanDao.Properties.Flag.notEq(4)
                            , TranslationBeanDao.Properties.Type.eq(0))
                    .orderDesc(TranslationBeanDao.Properties.Updated_at)
                    .list();
            if (translationBeans == null) {
                translationBeans = new ArrayList<>();
            }
            return translationBeans;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Reads the saved album selection JSON from settings and loads matching translations. Empty
     * settings fall back to the 'Browser' album; a JSON array "[]" parses to an empty list, which
     * queryTranslationsByAlbums treats as all albums.
     */
    public List<TranslationBean> loadSelectedTranslations() {
        List<TranslationBean> translationBeans = new ArrayList<>();
        try {
            String data = DataProvider.getInstance().getTranslationSettingsProvider().getTranslationOriginSelectData();
            if (!TextUtils.isEmpty(data)) {
                List<AlbumItem> items = JsonUtils.parseArray(data, AlbumItem.class);
                translationBeans.addAll(queryTranslationsByAlbums(items));
            } else {
                translationBeans.addAll(queryTranslationsByAlbums(null));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (translationBeans.size() == 0) {
                translationBeans.addAll(queryTranslationsByAlbums(null));
            }
        }
        return translationBeans;
    }

}
