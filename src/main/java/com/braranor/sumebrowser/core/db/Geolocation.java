/*
 * Holds one remembered geolocation decision: the page url and whether access was allowed, plus the
 * row id GeolocationDao manages.
 */
package com.braranor.sumebrowser.core.db;

/** Geolocation grant or refusal for one page url. */
public class Geolocation {

    private Long id;
    private String url;
    /**
     * Primitive, so a Geolocation built with the empty constructor starts as refused (false).
     */
    private boolean allow;

    public Geolocation() {
    }

    public Geolocation(Long id, String url, boolean allow) {
        this.id = id;
        this.url = url;
        this.allow = allow;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getAllow() {
        return allow;
    }

    public void setAllow(boolean allow) {
        this.allow = allow;
    }

}
