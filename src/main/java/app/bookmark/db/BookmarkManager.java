/*
 * Stores bookmarks, folders, favorites and shortcuts as rows of one greenDAO table. The rows are
 * told apart by a BookmarkType column: favorite methods read 0, bookmark and folder methods read
 * 1, and shortcut methods read 2. Most queries also filter on privacyId, so each privacy space
 * sees only its own rows. The single instance from getInstance takes its session and DAO from the
 * shared BrowserDatabase, opening it if needed, and every other method works through that DAO.
 * Folders are BookmarkType 1 rows whose FolderId links children to a parent id, which
 * getBookmarksInFolder and deleteFolderRecursive walk. Listing methods hide URLs that match
 * excludedDomains, and operator bookmarks are imported on a worker thread, gated by a timestamp
 * kept in preferences.
 */
package app.bookmark.db;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.browser.base.prefs.PrefsHelper;
import app.browser.db.BrowserDaoMaster;
import app.browser.db.BrowserDaoSession;
import app.browser.db.BrowserDatabase;
import app.download.notify.DownloadNotifierImpl;
import app.resource.color.DrawableResources;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.operator.OperatorDataManager;
import com.braranor.browser.dataprovider.operator.bean.OperatorConfigBean;
import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.sumebrowser.core.db.Bookmark;
import com.braranor.sumebrowser.core.db.BookmarkDao;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class BookmarkManager {
    public static BookmarkManager instance;
    /**
     * isExcludedUrl matches these fragments as substrings anywhere in a URL; matching entries are
     * dropped from favorites, shortcuts and searches whose type is not 0.
     */
    public static final String[] excludedDomains = {"startpage.example", "newsfeed.example"};
    /**
     * The constructor sets this to the application context, so the long-lived instance does not
     * hold on to an Activity.
     */
    public Context context;

    public BrowserDaoMaster daoMaster;
    public BrowserDaoSession session;
    public SQLiteDatabase database;
    public BookmarkDao bookmarkDao;

    /**
     * Only the first call's context is used; once the instance exists, later context arguments are
     * ignored.
     */
    public static BookmarkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BookmarkManager.class) {
                if (instance == null) {
                    instance = new BookmarkManager(context);
                }
            }
        }
        return instance;
    }

    public BookmarkManager(Context context) {
        this.context = context.getApplicationContext();
        session = BrowserDatabase.getInstance().getSession();
        // Opens the shared BrowserDatabase when no one has done so yet.
        if (session == null) {
            session = initSession();
        }
        // The DAO is read separately from the session; if the database has none yet, it is
        // initialised again and the DAO is taken from the new session.
        bookmarkDao = BrowserDatabase.getInstance().getBookmarkDao();
        if (bookmarkDao == null) {
            bookmarkDao = initSession().getBookmarkDao();
        }
    }

    // Gives the worker in insertOperatorBookmarks the application context.
    public static Context getContext(BookmarkManager manager) {
        return manager.context;
    }

    /**
     * Initialises the shared BrowserDatabase with the application context, then caches and returns
     * its session; the constructor calls this when no session exists yet.
     */
    public final BrowserDaoSession initSession() {
        BrowserDatabase.getInstance().init(context);
        session = BrowserDatabase.getInstance().getSession();
        return session;
    }

    /**
     * Updates the newest BookmarkType 1 row with this URL in the privacy space, or creates one;
     * nothing is written when the title or URL is empty.
     */
    public void saveBookmark(String title, String url, byte[] favicon, long folderId, String privacyId) {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
            Bookmark bookmark = findLatestBookmark(url, privacyId);
            long now = System.currentTimeMillis();
            // A new row gets BookmarkType 1 so the bookmark queries find it; an existing row keeps
            // its URL and creation time, and only its folder, title, favicon and date are
            // replaced.
            if (bookmark == null) {
                bookmark = new Bookmark(null, title, url, 0, now, now,
                        1, favicon, folderId, 0, 0, privacyId,
                        null, null, null);
            } else {
                bookmark.setFolderId(folderId);
                bookmark.setTitle(title);
                bookmark.setFavicon(favicon);
                bookmark.setDate(now);
            }
            // insertOrReplace writes by key, so a found row is overwritten in place and a new row
            // gets a fresh key.
            bookmarkDao.insertOrReplace(bookmark);
        }
    }

    /**
     * Inserts a BookmarkType 2 row, which getShortcuts and hasShortcutUrl read; with no duplicate
     * check, two calls with one URL leave two shortcuts, and deleteShortcutByUrl removes both.
     */
    public void addShortcut(String title, String url, byte[] favicon, long folderId, String privacyId) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            return;
        }
        long now = System.currentTimeMillis();
        // Type 0 (not a folder), which searchBookmarks requires.
        Bookmark bookmark = new Bookmark(null, title, url, 0, now, now,
                2, favicon, folderId, 0, 0, privacyId,
                null, null, null);
        bookmarkDao.insert(bookmark);
    }

    /**
     * Looks up the bookmark by its old title and URL together; if none matches, a new row is
     * inserted with the new title and URL and no favicon instead of failing.
     */
    public void saveOrUpdateBookmark(String oldTitle, String oldUrl, String title, String url, long folderId, String privacyId) {
        List<Bookmark> list = bookmarkDao.queryBuilder().where(BookmarkDao.Properties.Title.eq(oldTitle),
                BookmarkDao.Properties.Url.eq(oldUrl),
                BookmarkDao.Properties.BookmarkType.eq(1),
                BookmarkDao.Properties.PrivacyId.eq(privacyId)
        )
                .limit(1)
                .list();
        if (list == null || list.isEmpty()) {
            Bookmark bookmark = new Bookmark(null, title, url, 0, System.currentTimeMillis(), System.currentTimeMillis(),
                    1, null, folderId, 0, 0,
                    privacyId, null, null, null);
            bookmarkDao.insert(bookmark);
        } else {
            Bookmark bookmark = list.get(0);
            bookmark.setTitle(title);
            bookmark.setUrl(url);
            bookmark.setFolderId(folderId);
            bookmark.setDate(System.currentTimeMillis());
            bookmarkDao.update(bookmark);
        }
    }

    /**
     * Only the most recently dated match is moved, so older duplicates with the same URL stay in
     * their folders.
     */
    public void moveBookmarkToFolder(String url, String privacyId, long folderId) {
        List<Bookmark> bookmarks = bookmarkDao
                .queryBuilder()
                .where(BookmarkDao.Properties.Url.eq(url), BookmarkDao.Properties.PrivacyId.eq(privacyId), BookmarkDao.Properties.BookmarkType.eq(1))
                .orderDesc(BookmarkDao.Properties.Date)
                .list();
        if (!bookmarks.isEmpty()) {
            Bookmark bookmark = bookmarks.get(0);
            bookmark.setFolderId(folderId);
            bookmarkDao.insertOrReplace(bookmark);
        }
    }

    /**
     * Returns true when nothing was inserted: the title is empty, folderId is negative, or any
     * BookmarkType 1 row (folder or not) already has this title in that parent. Returns false
     * after inserting a new folder row with Type 1.
     */
    public boolean createFolderIfAbsent(String title, long folderId, String privacyId) {
        if (TextUtils.isEmpty(title) || folderId < 0 || hasBookmarkInFolder(title, folderId, privacyId)) {
            return true;
        }
        Bookmark folder = new Bookmark(null, title, "", 0, System.currentTimeMillis(), System.currentTimeMillis(),
                1, null, folderId, 1, 0, privacyId,
                null, null, null);
        bookmarkDao.insert(folder);
        return false;
    }

    /**
     * Renames the first BookmarkType 1 row that the query returns with the old title in that
     * folder; if nothing matches, nothing changes.
     */
    public void renameBookmark(String newTitle, String oldTitle, long folderId, String privacyId) {
        List<Bookmark> list = bookmarkDao.queryBuilder().where(BookmarkDao.Properties.Title.eq(oldTitle),
                BookmarkDao.Properties.FolderId.eq(folderId),
                BookmarkDao.Properties.BookmarkType.eq(1),
                BookmarkDao.Properties.PrivacyId.eq(privacyId))
                .limit(1)
                .list();
        if (list == null || list.isEmpty()) {
            return;
        }
        Bookmark bookmark = list.get(0);
        bookmark.setTitle(newTitle);
        bookmark.setDate(System.currentTimeMillis());
        bookmarkDao.update(bookmark);
    }

    /**
     * Returns the key of an existing non-folder bookmark with the same title, URL and parent, or
     * inserts the given entity and returns its new row key. privacyId is not part of the match,
     * and -1 is returned if the query or the insert throws.
     */
    public long ensureBookmarkId(Bookmark bookmark) {
        try {
            List<Bookmark> list = bookmarkDao.queryBuilder().where(BookmarkDao.Properties.Title.eq(bookmark.getTitle()),
                    BookmarkDao.Properties.Url.eq(bookmark.getUrl()),
                    BookmarkDao.Properties.FolderId.eq(bookmark.getFolderId()),
                    BookmarkDao.Properties.BookmarkType.eq(1),
                    BookmarkDao.Properties.Type.eq(0))
                    .list();
            if (list.isEmpty()) {
                return bookmarkDao.insert(bookmark);
            } else {
                Bookmark target = list.get(0);
                return target.getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Same lookup for folders: matches Type 1 rows by title and parent only and ignores the URL,
     * returning the found key, the new key, or -1 on an exception.
     */
    public long ensureBookmarkIdByType(Bookmark bookmark) {
        try {
            List<Bookmark> list = bookmarkDao.queryBuilder().where(BookmarkDao.Properties.Title.eq(bookmark.getTitle()),
                    BookmarkDao.Properties.FolderId.eq(bookmark.getFolderId()),
                    BookmarkDao.Properties.BookmarkType.eq(1),
                    BookmarkDao.Properties.Type.eq(1))
                    .list();
            if (list.isEmpty()) {
                return bookmarkDao.insert(bookmark);
            } else {
                Bookmark target = list.get(0);
                return target.getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Inserts the given entity unchanged unless a BookmarkType 1 row with its title already exists
     * anywhere in its privacy space.
     */
    public void addBookmarkIfTitleAbsent(Bookmark bookmark) {
        if (bookmark == null) {
            return;
        }
        if (!hasBookmarkTitle(bookmark.getTitle(), bookmark.getPrivacyId())) {
            bookmarkDao.insert(bookmark);
        }
    }

    /**
     * Builds a new entity with a null key, so the database assigns a fresh id and the source row
     * is left as it is. BookmarkType is forced to 1 and the copy is skipped when that title
     * already exists in the privacy space.
     */
    public void copyBookmark(Bookmark bookmark) {
        if (bookmark == null) {
            return;
        }
        String title = bookmark.getTitle();
        String privacyId = bookmark.getPrivacyId();
        if (!hasBookmarkTitle(title, privacyId)) {
            Bookmark newBookmark = new Bookmark(null, bookmark.getTitle(),
                    bookmark.getUrl(), bookmark.getVisits(),
                    bookmark.getDate(), bookmark.getCreated(),
                    1, bookmark.getFavicon(),
                    bookmark.getFolderId(), bookmark.getType(), 0, bookmark.getPrivacyId(), null, null, null);
            bookmarkDao.insert(newBookmark);
        }
    }

    /**
     * Each child is handled as a folder whose id is its own key, so the recursion reaches leaves,
     * deletes them by key, then deletes each parent on the way back. For folder 5 holding folder 8
     * (with bookmark 9) and bookmark 7, the order is 9, 8, 7, 5. Only BookmarkType 1 children in
     * this privacy space are visited.
     */
    public void deleteFolderRecursive(long folderId, String privacyId) {
        // Copies the result so the loop does not depend on a list that the recursive calls could
        // change.
        List<Bookmark> children = new ArrayList<>(getBookmarksInFolder(folderId, privacyId));
        int size = children.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                Bookmark bookmark = children.get(i);
                deleteFolderRecursive(bookmark.getId(), privacyId);
            }
        } else {
            bookmarkDao.deleteByKey(folderId);
        }
        bookmarkDao.deleteByKey(folderId);
    }

    /**
     * A bulk SQL delete of every BookmarkType 1 row with this URL in the privacy space; entities
     * already loaded stay cached in the session.
     */
    public void deleteBookmarkByUrl(String url, String privacyId) {
        bookmarkDao.queryBuilder().where(BookmarkDao.Properties.BookmarkType.eq(1),
                BookmarkDao.Properties.Url.eq(url),
                BookmarkDao.Properties.PrivacyId.eq(privacyId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void deleteBookmark(Bookmark bookmark) {
        if (bookmark != null) {
            bookmarkDao.delete(bookmark);
        }
    }

    /**
     * The same bulk delete for BookmarkType 2 rows, so all shortcuts sharing the URL go at once.
     */
    public void deleteShortcutByUrl(String url, String privacyId) {
        bookmarkDao.queryBuilder().where(BookmarkDao.Properties.BookmarkType.eq(2),
                BookmarkDao.Properties.Url.eq(url),
                BookmarkDao.Properties.PrivacyId.eq(privacyId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Lists the direct BookmarkType 1 children of a folder, newest date first, and then moves
     * folders ahead of the other rows.
     */
    public List<Bookmark> getBookmarksInFolder(long folderId, String privacyId) {
        // Clears the session's cached entities so the query builds fresh objects that match the
        // database, not instances changed elsewhere in memory.
        session.clear();
        List<Bookmark> list = bookmarkDao.queryBuilder().where(BookmarkDao.Properties.FolderId.eq(folderId),
                BookmarkDao.Properties.BookmarkType.eq(1),
                BookmarkDao.Properties.PrivacyId.eq(privacyId)
        ).orderDesc(BookmarkDao.Properties.Date).list();
        if (list != null && !list.isEmpty()) {
            sortFoldersFirst(list);
        }
        return list;
    }

    /**
     * Unordered and not limited to one parent: type 1 returns every folder of the privacy space at
     * any depth.
     */
    public List<Bookmark> getBookmarksByType(final int type, String privacyId) {
        List<Bookmark> list = bookmarkDao.queryBuilder().where(
                BookmarkDao.Properties.BookmarkType.eq(1),
                BookmarkDao.Properties.Type.eq(type),
                BookmarkDao.Properties.PrivacyId.eq(privacyId)).list();
        return list;
    }

    /**
     * Returns BookmarkType 0 rows, newest date first, skipping null rows and URLs on
     * excludedDomains; an empty list, never null, when none qualify.
     */
    public ArrayList<Bookmark> getFavorites(String privacyId) {
        ArrayList<Bookmark> results = new ArrayList<>();
        List<Bookmark> list = bookmarkDao.queryBuilder().where(BookmarkDao.Properties.BookmarkType.eq(0), BookmarkDao.Properties.PrivacyId.eq(privacyId)).orderDesc(BookmarkDao.Properties.Date).list();
        if (list != null && !list.isEmpty()) {
            for (Bookmark bookmark : list) {
                if (bookmark == null) {
                    continue;
                }
                String url = bookmark.getUrl();
                if (!isExcludedUrl(url)) {
                    results.add(bookmark);
                }
            }
        }
        return results;
    }

    /**
     * Same filtering as getFavorites, but over BookmarkType 2 rows.
     */
    public ArrayList<Bookmark> getShortcuts(String privacyId) {
        ArrayList<Bookmark> results = new ArrayList<>();
        List<Bookmark> list = bookmarkDao.queryBuilder().where(BookmarkDao.Properties.BookmarkType.eq(2), BookmarkDao.Properties.PrivacyId.eq(privacyId)).orderDesc(BookmarkDao.Properties.Date).list();
        if (list != null && !list.isEmpty()) {
            for (Bookmark bookmark : list) {
                if (bookmark == null) {
                    continue;
                }
                String url = bookmark.getUrl();
                if (!isExcludedUrl(url)) {
                    results.add(bookmark);
                }
            }
        }
        return results;
    }

    /**
     * Uses ge(1), so a URL saved as either a bookmark (1) or a shortcut (2) counts; favorites (0)
     * do not.
     */
    public boolean hasUrl(String url, String privacyId) {
        List<Bookmark> list = bookmarkDao.queryBuilder().where(
                BookmarkDao.Properties.Url.eq(url),
                BookmarkDao.Properties.PrivacyId.eq(privacyId),
                BookmarkDao.Properties.BookmarkType.ge(1))
                .orderDesc(BookmarkDao.Properties.Date)
                .list();
        return list != null && !list.isEmpty();
    }

    public boolean hasBookmarkUrl(String url, String privacyId) {
        List<Bookmark> list = bookmarkDao.queryBuilder().where(
                BookmarkDao.Properties.Url.eq(url),
                BookmarkDao.Properties.PrivacyId.eq(privacyId),
                BookmarkDao.Properties.BookmarkType.eq(1))
                .orderDesc(BookmarkDao.Properties.Date)
                .list();
        return list != null && !list.isEmpty();
    }

    /**
     * Matches the title in any folder of the privacy space, which is the duplicate rule that
     * copyBookmark and addBookmarkIfTitleAbsent use.
     */
    public final boolean hasBookmarkTitle(String title, String privacyId) {
        List<Bookmark> list = bookmarkDao.queryBuilder().where(BookmarkDao.Properties.Title.eq(title),
                BookmarkDao.Properties.BookmarkType.eq(1),
                BookmarkDao.Properties.PrivacyId.eq(privacyId))
                .orderDesc(BookmarkDao.Properties.Date)
                .list();
        return list != null && !list.isEmpty();
    }

    /**
     * Checks BookmarkType 0 rows only, which is the duplicate rule that addBookmarkForPrivacy
     * uses.
     */
    public final boolean hasFavoriteUrl(String url, String privacyId) {
        List<Bookmark> list = bookmarkDao.queryBuilder().where(BookmarkDao.Properties.Url.eq(url),
                BookmarkDao.Properties.PrivacyId.eq(privacyId),
                BookmarkDao.Properties.BookmarkType.eq(0))
                .orderDesc(BookmarkDao.Properties.Date)
                .list();
        return list != null && !list.isEmpty();
    }

    public boolean hasFavoriteTitle(String title, String privacyId) {
        List<Bookmark> list = bookmarkDao.queryBuilder().where(BookmarkDao.Properties.Title.eq(title),
                BookmarkDao.Properties.PrivacyId.eq(privacyId),
                BookmarkDao.Properties.BookmarkType.eq(0))
                .orderDesc(BookmarkDao.Properties.Date)
                .list();
        return list != null && !list.isEmpty();
    }

    public boolean hasShortcutUrl(String url, String privacyId) {
        List<Bookmark> list = bookmarkDao.queryBuilder().where(BookmarkDao.Properties.Url.eq(url),
                BookmarkDao.Properties.PrivacyId.eq(privacyId),
                BookmarkDao.Properties.BookmarkType.eq(2))
                .orderDesc(BookmarkDao.Properties.Date)
                .list();
        return list != null && !list.isEmpty();
    }

    /**
     * Returns an empty string both when the id does not exist and when it belongs to another
     * privacy space.
     */
    public String getTitleById(long id, String privacyId) {
        List<Bookmark> list = bookmarkDao.queryBuilder().where(BookmarkDao.Properties.PrivacyId.eq(privacyId), BookmarkDao.Properties.Id.eq(id)).limit(1).list();
        if (list != null && !list.isEmpty()) {
            return list.get(0).getTitle();
        }
        return "";
    }

    /**
     * Wraps the key in % for a substring LIKE on title or URL, combined by AND with non-folder,
     * privacy and type filters; a % or _ inside the key acts as a wildcard.
     */
    public List<Bookmark> searchBookmarks(String key, String privacyId, int type) {
        List<Bookmark> list = bookmarkDao.queryBuilder().whereOr(
                BookmarkDao.Properties.Title.like("%" + key + "%"),
                BookmarkDao.Properties.Url.like("%" + key + "%")
        ).where(
                BookmarkDao.Properties.Type.eq(0),
                BookmarkDao.Properties.PrivacyId.eq(privacyId),
                BookmarkDao.Properties.BookmarkType.eq(type)
        ).list();
        // Type 0 results skip the excluded-domain filter: a URL containing newsfeed.example is
        // returned for type 0 but dropped for type 1.
        if (type == 0 || list == null || list.isEmpty()) {
            return list;
        }
        List<Bookmark> results = new ArrayList<>();
        for (Bookmark bookmark : list) {
            if (bookmark == null) {
                continue;
            }
            String url = bookmark.getUrl();
            if (!isExcludedUrl(url)) {
                results.add(bookmark);
            }
        }
        return results;
    }

    /**
     * Returns the most recently dated BookmarkType 1 row for the URL, or null; saveBookmark uses
     * it to decide between update and insert.
     */
    public Bookmark findLatestBookmark(String url, String privacyId) {
        List<Bookmark> list = bookmarkDao.queryBuilder().where(BookmarkDao.Properties.Url.eq(url),
                BookmarkDao.Properties.PrivacyId.eq(privacyId),
                BookmarkDao.Properties.BookmarkType.eq(1))
                .orderDesc(BookmarkDao.Properties.Date)
                .list();
        if (!list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Re-stamps the newest row with this URL, of any BookmarkType, with the current time, which
     * moves it up in every date-descending listing.
     */
    public void touchBookmark(Bookmark bookmark) {
        if (bookmark == null) {
            return;
        }
        Bookmark target = findLatestByUrl(bookmark.getUrl(), bookmark.getPrivacyId());
        if (target != null) {
            target.setDate(System.currentTimeMillis());
            bookmarkDao.update(target);
        }
    }

    /**
     * Unlike findLatestBookmark, this ignores BookmarkType, so a favorite, bookmark or shortcut
     * can be returned.
     */
    public Bookmark findLatestByUrl(String url, String privacyId) {
        List<Bookmark> list = bookmarkDao.queryBuilder().where(BookmarkDao.Properties.Url.eq(url), BookmarkDao.Properties.PrivacyId.eq(privacyId)).orderDesc(BookmarkDao.Properties.Date).list();
        if (!list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Skips the insert only if a favorite (BookmarkType 0) already has this URL in the target
     * space; the passed entity is changed and inserted as it is.
     */
    public void addBookmarkForPrivacy(Bookmark bookmark, String privacyId) {
        if (bookmark == null) {
            return;
        }
        if (!hasFavoriteUrl(bookmark.getUrl(), privacyId)) {
            bookmark.setPrivacyId(privacyId);
            bookmarkDao.insert(bookmark);
        }
    }

    /**
     * Moves each given entity into the given privacy space and writes it back by key, inserting
     * rows whose key is not stored yet.
     */
    public void updatePrivacyBookmarks(List<Bookmark> bookmarks, String idRepresentingBlankPw) {
        for (Bookmark bookmark : bookmarks) {
            bookmark.setPrivacyId(idRepresentingBlankPw);
            bookmarkDao.insertOrReplace(bookmark);
        }
    }

    /**
     * Title match within one parent; it counts folders and plain bookmarks alike.
     */
    public boolean hasBookmarkInFolder(String title, long folderId, String privacyId) {
        List<Bookmark> list = bookmarkDao
                .queryBuilder()
                .where(BookmarkDao.Properties.Title.eq(title),
                        BookmarkDao.Properties.BookmarkType.eq(1),
                        BookmarkDao.Properties.FolderId.eq(folderId),
                        BookmarkDao.Properties.PrivacyId.eq(privacyId))
                .list();
        return list != null && !list.isEmpty();
    }

    /**
     * True when a bookmark with exactly this title and URL sits directly in the folder.
     */
    public boolean containsBookmarkInFolder(String title, String url, long folderId, String privacyId) {
        List<Bookmark> list = bookmarkDao
                .queryBuilder()
                .where(BookmarkDao.Properties.Title.eq(title),
                        BookmarkDao.Properties.Url.eq(url),
                        BookmarkDao.Properties.BookmarkType.eq(1),
                        BookmarkDao.Properties.FolderId.eq(folderId),
                        BookmarkDao.Properties.PrivacyId.eq(privacyId))
                .limit(1)
                .list();
        return list != null && !list.isEmpty();
    }

    /**
     * Like containsBookmarkInFolder, but in any folder of the privacy space.
     */
    public boolean hasBookmark(String title, String url, String privacyId) {
        List<Bookmark> list = bookmarkDao
                .queryBuilder()
                .where(BookmarkDao.Properties.Title.eq(title),
                        BookmarkDao.Properties.Url.eq(url),
                        BookmarkDao.Properties.BookmarkType.eq(1),
                        BookmarkDao.Properties.PrivacyId.eq(privacyId))
                .limit(1)
                .list();
        return list != null && !list.isEmpty();
    }

    /**
     * Adds a root-level bookmark with the app's own icon, unless one with this title and URL
     * already exists.
     */
    public void addBookmarkIfNew(String title, String url, String privacyId) {
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
            if (!hasBookmark(title, url, privacyId)) {
                byte[] appIcon = getAppIconBytes();
                // Date and created are Long.MAX_VALUE, so newest-first ordering keeps this row
                // above any real timestamp until touchBookmark or saveBookmark re-stamps it.
                Bookmark bookmark = new Bookmark(null, title, url, null, Long.MAX_VALUE, Long.MAX_VALUE,
                        1, appIcon, 0L, 0, 0, privacyId, "", "", 0);
                bookmarkDao.insert(bookmark);
            }
        }
    }

    // Entries of type 1 first, then the rest, each group keeping its order.
    public final List<Bookmark> sortFoldersFirst(List<Bookmark> list) {
        // Works in place: for [A, F, B], where only F has type 1, the list becomes [F, A, B], and
        // the same list object is returned.
        ArrayList<Bookmark> folders = new ArrayList<>();
        ArrayList<Bookmark> records = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Bookmark bookmark = list.get(i);
            if (bookmark.getType() == 1) {
                folders.add(bookmark);
            } else {
                records.add(bookmark);
            }
        }
        list.clear();
        if (!folders.isEmpty()) {
            list.addAll(folders);
            folders.clear();
        }
        if (!records.isEmpty()) {
            list.addAll(records);
            records.clear();
        }
        return list;
    }

    /**
     * Returns null after logging when the package is not installed.
     */
    public Drawable getApplicationIcon(String packageName) {
        Drawable drawable = null;
        try {
            drawable = context.getPackageManager().getApplicationInfo(packageName, 0).loadIcon(context.getPackageManager());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * Encodes this app's icon as PNG bytes; returns null if the icon or its bitmap cannot be
     * obtained.
     */
    public final byte[] getAppIconBytes() {
        Drawable drawable = getApplicationIcon(context.getPackageName());
        Bitmap bitmap = null;
        if (drawable != null) {
            bitmap = DownloadNotifierImpl.toBitmap(drawable);
        }
        byte[] byteArray = null;
        if (bitmap != null) {
            ByteArrayOutputStream blob = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, blob);
            byteArray = blob.toByteArray();
        }
        return byteArray;
    }

    /**
     * Adds a favorite (BookmarkType 0) at the root of the current privacy space, dated
     * Long.MAX_VALUE so it sorts first. It stops when a title or URL is null, or when a row of any
     * BookmarkType already has this URL there.
     */
    public void addBookmarkToCurrentSpace(String title, String url, byte[] icon, Integer type) {
        if (url == null || title == null) {
            return;
        }
        String privacySpaceId = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
        Bookmark existing = findLatestByUrl(url, privacySpaceId);
        if (existing != null) {
            return;
        }
        Bookmark bookmark = new Bookmark(null, title, url, null, Long.MAX_VALUE, Long.MAX_VALUE,
                0, icon, 0L, type, 0, privacySpaceId,
                "", "", 0);
        bookmarkDao.insert(bookmark);
    }

    /**
     * A plain contains check: a URL with startpage.example in its query string is excluded too; a
     * null or empty URL never is.
     */
    public final boolean isExcludedUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            for (String domain : excludedDomains) {
                if (url.contains(domain)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns at once; the icon is encoded once on a pool thread and shared by every entry, and
     * entries whose URL already exists in the current space are skipped by
     * addBookmarkToCurrentSpace.
     */
    public final void insertOperatorBookmarks(final String operator, final List<OperatorConfigBean.BookMarksBean.DataBean> data) {
        ThreadPoolManager.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                Bitmap iconBitmap = null;
                // Only this exact operator value uses the bundled favicon; any other value, or an
                // empty one, falls back to the app icon.
                if (!TextUtils.isEmpty(operator) && "Guatemala_claro".equals(operator)) {
                    BitmapDrawable icon = (BitmapDrawable) ContextCompat.getDrawable(BookmarkManager.getContext(BookmarkManager.this), DrawableResources.guatemala_claro_favicon);
                    iconBitmap = icon.getBitmap();
                } else {
                    Drawable appDrawable = BookmarkManager.this.getApplicationIcon(BookmarkManager.getContext(BookmarkManager.this).getPackageName());
                    if (appDrawable != null) {
                        iconBitmap = DownloadNotifierImpl.toBitmap(appDrawable);
                    }
                }
                byte[] iconBytes = null;
                if (iconBitmap != null) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    iconBytes = bos.toByteArray();
                }

                // Entries with an empty name or URL are skipped silently; a null or empty list
                // inserts nothing.
                if (data != null && !data.isEmpty()) {
                    for (OperatorConfigBean.BookMarksBean.DataBean bean : data) {
                        String title = bean.getName();
                        String url = bean.getUrl();
                        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                            addBookmarkToCurrentSpace(title, url, iconBytes, 0);
                        }

                    }
                }


            }
        });
    }

    /**
     * Imports only when the config's timestamp is newer than the stored one: with 0 stored and a
     * config at 100, it imports and stores 100, and a later call with 100 does nothing.
     */
    public void importOperatorBookmarks(String operator) {
        OperatorConfigBean.BookMarksBean bookMarksBean = OperatorDataManager.getInstance(context).getOperBookmarks();
        if (bookMarksBean != null) {
            long lastTimestamp = PrefsHelper.getLong(context, "operator_bookmark_key", 0L);
            long time = bookMarksBean.getTimestamp();
            if (lastTimestamp < time) {
                insertOperatorBookmarks(operator, bookMarksBean.getData());
                // Stored right after the work is queued, before the worker thread has inserted
                // anything.
                PrefsHelper.putLong(context, "operator_bookmark_key", time);
            }
        }
    }


}
