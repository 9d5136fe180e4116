/*
 * Holds one user-marked ad element: the host it was marked on and the CSS selector that finds it,
 * with the row id AdblockMarkAdDao reads and writes.
 */
package com.braranor.sumebrowser.core.db;

/** An element the user marked as an ad on one host, by CSS selector. */
public class AdblockMarkAd {

    /**
     * Null until the row is inserted; the DAO then writes the new row id back.
     */
    private Long id;
    private String host;
    private String selector;

    public AdblockMarkAd() {
    }

    public AdblockMarkAd(Long id, String host, String selector) {
        this.id = id;
        this.host = host;
        this.selector = selector;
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

    public String getSelector() {
        return selector;
    }

    public void setSelector(String selector) {
        this.selector = selector;
    }

}
