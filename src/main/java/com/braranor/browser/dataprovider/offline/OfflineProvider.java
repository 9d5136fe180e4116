/*
 * Implements IOfflineProvider by passing each call straight to the app database obtained from
 * DataProvider, with lists, lookups and bulk deletes scoped by privacy space id. The constructor
 * takes a Context but keeps nothing, so instances hold no state of their own.
 */
package com.braranor.browser.dataprovider.offline;

import android.content.Context;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.database.OfflinePage;

import java.util.List;

/**
 * Provider for offline pages
 */

public class OfflineProvider implements IOfflineProvider {

    public OfflineProvider(Context context) {

    }

    @Override
    public void deleteAll(String spaceId) {
        DataProvider.getInstance().getAppDatabase().deleteOfflineAll(spaceId);
    }

    @Override
    public void deleteItem(OfflinePage target) {
        DataProvider.getInstance().getAppDatabase().deleteOfflineItem(target);
    }

    @Override
    public List<OfflinePage> getAllData(String spaceId) {
        return DataProvider.getInstance().getAppDatabase().getAllOfflineData(spaceId);
    }

    @Override
    public OfflinePage getOfflineEntry(String fileName, String spaceId) {
        // The file name is matched through the database's title query. isOfflineExist runs the
        // same query and only tests the result for null.
        return DataProvider.getInstance().getAppDatabase().queryOfflineExistByTitle(fileName, spaceId);
    }

    @Override
    public void insert(String fileName, String url, String fullPath, long fileSize, String spaceId) {
        // The arguments go through unchanged, and getOfflineEntry later finds the row by the same
        // fileName and spaceId.
        DataProvider.getInstance().getAppDatabase().insert(fileName, url, fullPath, fileSize, spaceId);
    }

    @Override
    public boolean isOfflineExist(String fileName, String spaceId) {
        // True when a record with this file name is found in the space.
        return DataProvider.getInstance().getAppDatabase().queryOfflineExistByTitle(fileName, spaceId) != null;
    }
}
