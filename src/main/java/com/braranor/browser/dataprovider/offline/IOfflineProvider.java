package com.braranor.browser.dataprovider.offline;

import com.braranor.browser.dataprovider.database.OfflinePage;

import java.util.List;

/**
 * Interface for offline pages
 */

public interface IOfflineProvider {

    /**
     * The offline pages of the given privacy space.
     */
    List<OfflinePage> getAllData(String spaceId);

    /**
     * Removes the given offline page record.
     */
    void deleteItem(OfflinePage target);

    /**
     * Removes every offline record of the given privacy space.
     */
    void deleteAll(String spaceId);

    /**
     * @return the record saved under this file name in the privacy space, or null
     */
    OfflinePage getOfflineEntry(String fileName, String spaceId);

    /**
     * check if entry exist
     */
    boolean isOfflineExist(String fileName, String spaceId);

    /**
     * Stores a new offline page record. It can be found again with getOfflineEntry by the same
     * file name and privacy space.
     */
    void insert(String fileName, String url, String fullPath, long fileSize, String spaceId);
}
