/*
 * Holds a parsed ad response and flattens it into display items. getData reads only the first
 * placement and maps each of its entries to a TaboolaItem.
 */
package com.braranor.browser.adview.taboola.model;

import androidx.annotation.Keep;

import com.braranor.browser.adview.taboola.TaboolaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * For Taboola Ad usage.
 */
@Keep
public class TaboolaAdResponse {
    public String externalVariant;

    public TaboolaUser user;

    public List<TaboolaPlacement> placements;

    public List<TaboolaItem> getData() {
        // Returns null rather than an empty list when there are no placements or the first
        // placement has no entries, so callers must check for null.
        if (placements == null || placements.isEmpty()) return null;
        List<TaboolaAdItem> items = placements.get(0).list;
        if (items == null || items.isEmpty()) return null;

        // Output keeps the input order, with one item per entry, including entries whose fields
        // are null.
        List<TaboolaItem> itemList = new ArrayList<>();
        for (TaboolaAdItem item : items) {
            TaboolaItem taboolaItem = new TaboolaItem();
            taboolaItem.title = item.name;
            taboolaItem.created = item.created;
            taboolaItem.url = item.url;
            taboolaItem.branding = item.branding;
            // Only the first thumbnail's URL is used; with no thumbnails, thumb is left unset.
            if (item.thumbnail != null && !item.thumbnail.isEmpty()) {
                taboolaItem.thumb = item.thumbnail.get(0).url;
            }
            itemList.add(taboolaItem);
        }
        return itemList;
    }
}
