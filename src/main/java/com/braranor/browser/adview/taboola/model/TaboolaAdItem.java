/*
 * Plain data holder for one ad entry and its thumbnails. Of its fields, TaboolaAdResponse.getData
 * copies only name, created, url, branding and the first thumbnail.
 */
package com.braranor.browser.adview.taboola.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * For Taboola Ad usage.
 */
@Keep
public class TaboolaAdItem {
    public String id;

    public String url;

    public int views;

    public int duration;

    public String created;

    public String name;

    public String type;

    public String origin;

    public String branding;

    public String[] categories;

    public List<TaboolaAdThumbnail> thumbnail;
}
