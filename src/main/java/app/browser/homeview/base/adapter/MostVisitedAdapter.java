/*
 * Fills the shared site grid with up to ten history rows, read once from the app database when the
 * adapter is built and never refreshed by this class.
 */
package app.browser.homeview.base.adapter;

import android.content.Context;

import com.braranor.sumebrowser.core.db.Bookmark;
import com.braranor.sumebrowser.core.db.BookmarkDao;

import java.util.ArrayList;
import java.util.List;

import app.browser.db.BrowserDatabase;

/**
 * The most visited pages: the history rows (kind 0) of the normal space with the most visits.
 */
public class MostVisitedAdapter extends SiteAdapter {
    private static final int MAX_ITEMS = 10;

    public MostVisitedAdapter(Context context) {
        super(context);
        BrowserDatabase database = BrowserDatabase.getInstance();
        // The database is initialised before the DAO is used, and the query runs on the thread
        // that builds the adapter.
        database.init(context);
        // Keeps kind 0 rows of privacy id "0", most visits first, capped at MAX_ITEMS.
        List<Bookmark> rows = database.getBookmarkDao().queryBuilder()
                .where(BookmarkDao.Properties.BookmarkType.eq(0), BookmarkDao.Properties.PrivacyId.eq("0"))
                .orderDesc(BookmarkDao.Properties.Visits)
                .limit(MAX_ITEMS)
                .list();
        List<String> titles = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        // Each row gives one title and one URL at the same index of the two lists; a missing title
        // is kept and the binder falls back to the URL.
        for (Bookmark row : rows) {
            titles.add(row.getTitle());
            urls.add(row.getUrl());
        }
        setSites(titles, urls);
    }
}
