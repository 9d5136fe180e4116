/*
 * Serializable data holder for one phrasebook entry: name, title, url, cover, an int size and a
 * long timestamp, each with a getter and setter and no checks. With no explicit constructor, the
 * default one leaves the strings null and the two numbers at 0.
 */
package com.braranor.browser.dataprovider.operator.bean;

import java.io.Serializable;

/**
 * One phrasebook offered by word_album_config.
 */
public class PhraseBookListBean implements Serializable {
    private String name;
    private String title;
    private String url;
    private String cover;
    /**
     * Kept as an int, so any value set here must fit in 32 bits.
     */
    private int size;
    private long timestamp;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
