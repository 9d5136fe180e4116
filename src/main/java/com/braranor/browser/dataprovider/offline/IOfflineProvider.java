package com.braranor.browser.dataprovider.offline;

import com.braranor.browser.dataprovider.database.OfflinePage;

import java.util.List;

/**
 * Interface for offline pages
 */

public interface IOfflineProvider {

    /**
     * Get all the offlines
     * @return offlines
     */
    List<OfflinePage> getAllData(String where);

    /**
     * Removes the given offline page record.
     */
    void deleteItem(OfflinePage target);

    /**
     * Remove all offline record
     */
    void deleteAll(String bookmarkId);

    /**
     * @return current offline record
     */
    OfflinePage getOfflineEntry(String url, String title);

    /**
     * check if entry exist
     */
    boolean isOfflineExist(String url, String title);

    /**
     * Stores a new offline page record. It can be found again with getOfflineEntry by the same url
     * and title.
     */
    void insert(String url, String title, String fullPath, long createTime, String thumbPath);
}
