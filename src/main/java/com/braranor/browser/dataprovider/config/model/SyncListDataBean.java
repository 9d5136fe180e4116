/*
 * Holds one synced entry as plain fields, each set separately. A word entry uses name, album, url
 * and usage. A sentence entry uses text and translation. Both kinds share the from/to language
 * pair and the timestamp. Nothing is checked or derived here, and any field the reply lacks stays
 * null, or 0 for the timestamp.
 */
package com.braranor.browser.dataprovider.config.model;

/**
 * Content of one sync row: a word (name, album, url, usage) or a sentence (text, translation), with
 * its language pair and time.
 */
public class SyncListDataBean {

    private String album;
    /**
     * The source language; with to it forms the pair the entry was translated between.
     */
    private String from;
    private String to;
    private String name;
    private String url;
    /**
     * Filled only for word entries; sentence entries leave it null.
     */
    private String usage;
    private String text;
    private String translation;
    /**
     * A primitive long, so a missing value reads as 0, never null.
     */
    private long timestamp;

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
