package com.browser.bookmark.listener;

/**
 * Receives the name typed into FolderDialog and the id of the folder the new one goes into.
 */
public interface FolderNameListener {
    void onFolderNameEntered(String folderName, long parentId);
}
