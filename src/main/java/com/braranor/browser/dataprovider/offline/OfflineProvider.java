package com.braranor.browser.dataprovider.offline;

import android.content.Context;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.database.OfflinePage;

import java.util.List;

/**
 * Provider for offline pages
 */

public class OfflineProvider implements IOfflineProvider {

    /**
     * The context is not used. Every call goes to the shared app database.
     */
    public OfflineProvider(Context context) {

    }

    @Override
    public void deleteAll(String where) {
        // The argument is passed to the database unchanged as its filter.
        DataProvider.getInstance().getAppDatabase().deleteOfflineAll(where);
    }

    @Override
    public void deleteItem(OfflinePage target) {
        DataProvider.getInstance().getAppDatabase().deleteOfflineItem(target);
    }

    @Override
    public List<OfflinePage> getAllData(String where) {
        return DataProvider.getInstance().getAppDatabase().getAllOfflineData(where);
    }

    @Override
    public OfflinePage getOfflineEntry(String url, String title) {
        return DataProvider.getInstance().getAppDatabase().queryOfflineExistByTitle(url, title);
    }

    @Override
    public void insert(String url, String title, String fullPath, long createTime, String thumbPath) {
        DataProvider.getInstance().getAppDatabase().insert(url, title, fullPath, createTime, thumbPath);
    }

    @Override
    public boolean isOfflineExist(String url, String title) {
        // True when a record with this url and title is found.
        return DataProvider.getInstance().getAppDatabase().queryOfflineExistByTitle(url, title) != null;
    }
}
