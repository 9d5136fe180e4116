/*
 * Plain data holder for one search engine row: a nullable id plus six strings for the engine's
 * name, search and suggestion URIs, favicon URI, domain and encoding. Each field has a getter and
 * setter pair that stores or returns the value with no checks.
 */
package com.braranor.browser.dataprovider.database;

/**
 * One search engine row of the app database. The field names are the server's JSON keys
 * (setting_engine_config "engines") and the seed asset's keys.
 */
public class SearchEngine {
    /**
     * Boxed Long, so the id stays null until a value is set, unlike a primitive that would read 0.
     */
    private Long id;
    private String search_engine_name;
    private String search_uri;
    private String suggest_uri;
    private String favicon_uri;
    private String domain;
    private String encoding;

    /**
     * Leaves every field null; values arrive only through the setters.
     */
    public SearchEngine() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSearch_engine_name() {
        return search_engine_name;
    }

    public void setSearch_engine_name(String search_engine_name) {
        this.search_engine_name = search_engine_name;
    }

    public String getSearch_uri() {
        return search_uri;
    }

    public void setSearch_uri(String search_uri) {
        this.search_uri = search_uri;
    }

    public String getSuggest_uri() {
        return suggest_uri;
    }

    public void setSuggest_uri(String suggest_uri) {
        this.suggest_uri = suggest_uri;
    }

    public String getFavicon_uri() {
        return favicon_uri;
    }

    public void setFavicon_uri(String favicon_uri) {
        this.favicon_uri = favicon_uri;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }
}
