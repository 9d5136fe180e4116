/*
 * One ad placement: its id, name, ui value, list of entries and event data.
 */
package com.braranor.browser.adview.taboola.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * For Taboola Ad usage.
 */
@Keep
public class TaboolaPlacement {
    public String id;

    public String name;

    public String ui;

    public List<TaboolaAdItem> list;

    public TaboolaAdEvent events;
}
