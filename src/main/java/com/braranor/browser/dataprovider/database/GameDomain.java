package com.braranor.browser.dataprovider.database;

/**
 * A host name from the server's game_domain list, with the time it was stored.
 */
public class GameDomain {
    private Long id;
    private String domain;
    private long time;

    public GameDomain(Long id, String domain, long time) {
        this.id = id;
        this.domain = domain;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public String getDomain() {
        return domain;
    }

    public long getTime() {
        return time;
    }
}
