/*
 * Plain data holder for one searched keyword: a nullable id, the keyword text, a creation time and
 * the id of the privacy space it belongs to, each with a getter and setter.
 */
package com.braranor.browser.dataprovider.database;

/**
 * A searched keyword, kept per privacy space.
 */
public class SearchHistory {
    private Long id;
    private String keyword;
    /**
     * Primitive long, so it reads 0 until set, while the boxed id reads null.
     */
    private long created;
    private String privacyId;

    public SearchHistory() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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
