/*
 * Carries one saved page between the code and the offline_page table, one field per column.
 * AppDatabaseService's insert and transferOfflineData write these fields, but not id. Its queries
 * read every field back. The id stays null until a page is read from the table, and
 * deleteOfflineItem uses that null to skip pages that have no row.
 */
package com.braranor.browser.dataprovider.database;

/**
 * A page saved for offline reading: the saved file's name and path, the page URL, the file size
 * and when it was saved, per privacy space.
 */
public class OfflinePage {
    /**
     * A boxed Long, so null can mean "not read from the table"; queryOffline always sets it.
     */
    private Long id;
    private String fileName;
    private String url;
    private String filePath;
    private long fileSize;
    /**
     * Set from System.currentTimeMillis when a page is inserted, and used as the newest-first sort
     * key.
     */
    private long created;
    /**
     * The space the page belongs to; the offline queries and deleteOfflineAll filter on it.
     */
    private String privacyId;

    public OfflinePage() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getPrivacyId() {
        return privacyId;
    }

    public void setPrivacyId(String privacyId) {
        this.privacyId = privacyId;
    }
}
