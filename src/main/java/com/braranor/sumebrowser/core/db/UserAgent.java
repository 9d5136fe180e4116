/*
 * Plain holder for one row of USER_AGENT, filled and read by UserAgentDao through the full
 * constructor, getters and setters.
 */
package com.braranor.sumebrowser.core.db;

/** A user agent string kept for one host. */
public class UserAgent {

    /**
     * Null until the row is inserted. UserAgentDao then stores the new row id here, and hasKey
     * tests this field.
     */
    private Long id;
    private String host;
    /**
     * Nullable. It is saved in the TEXT column USER_AGENT, and null is written as NULL.
     */
    private String userAgent;

    public UserAgent() {
    }

    public UserAgent(Long id, String host, String userAgent) {
        this.id = id;
        this.host = host;
        this.userAgent = userAgent;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

}
