package com.braranor.sumebrowser.core.db;

/**
 * One row of the BOOKMARK table. bookmarkType tells the kinds apart as BookmarkManager reads them:
 * 0 history, 1 bookmark or folder, 2 reading list. Among kind 1, type 1 is a folder (empty url) and
 * type 0 a bookmark; folderId is the parent row id, 0 the root. privacyId scopes every query ("0" is
 * the normal space). Column names follow the BOOKMARK table BrowserBookmarkMigration reads (kind in
 * "BOOKMARK", postion in "POSTION", always 0). extra1..extra3 are written as "", null or 0 and read
 * by nothing.
 */
public class Bookmark {

    private Long id;
    private String title;
    private String url;
    private Integer visits;
    private Long date;
    private Long created;
    private int bookmarkType;
    private byte[] favicon;
    private long folderId;
    private Integer type;
    private int postion;
    private String privacyId;
    private String extra1;
    private String extra2;
    private Integer extra3;

    public Bookmark() {
    }

    public Bookmark(Long id, String title, String url, Integer visits, Long date, Long created, int bookmarkType, byte[] favicon, long folderId, Integer type, int postion, String privacyId, String extra1, String extra2, Integer extra3) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.visits = visits;
        this.date = date;
        this.created = created;
        this.bookmarkType = bookmarkType;
        this.favicon = favicon;
        this.folderId = folderId;
        this.type = type;
        this.postion = postion;
        this.privacyId = privacyId;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getVisits() {
        return visits;
    }

    public void setVisits(Integer visits) {
        this.visits = visits;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public int getBookmarkType() {
        return bookmarkType;
    }

    public void setBookmarkType(int bookmarkType) {
        this.bookmarkType = bookmarkType;
    }

    public byte[] getFavicon() {
        return favicon;
    }

    public void setFavicon(byte[] favicon) {
        this.favicon = favicon;
    }

    public long getFolderId() {
        return folderId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public String getPrivacyId() {
        return privacyId;
    }

    public void setPrivacyId(String privacyId) {
        this.privacyId = privacyId;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public Integer getExtra3() {
        return extra3;
    }

    public void setExtra3(Integer extra3) {
        this.extra3 = extra3;
    }

    /** A folder: kind 1 (bookmark/folder) with type 1. */
    public boolean isBookmarkFolder() {
        return bookmarkType == 1 && type != null && type == 1;
    }

    /** A bookmark: kind 1 (bookmark/folder) with type 0. */
    public boolean isBookmark() {
        return bookmarkType == 1 && type != null && type == 0;
    }

}
