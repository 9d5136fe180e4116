/*
 * Stand-in for the news recommendation SDK's item (outside code): the item's fields as the
 * recommendation source gives them (name, branding, url, thumbnail, id, type, isHot, ...).
 */
package com.cyratra.android.api;

import java.util.HashMap;

public class TBRecommendationItem {
    private final HashMap<String, String> extraDataMap;

    public TBRecommendationItem(HashMap<String, String> extraDataMap) {
        this.extraDataMap = extraDataMap;
    }

    public HashMap<String, String> getExtraDataMap() {
        return extraDataMap;
    }

    public boolean isHotItem() {
        return Boolean.parseBoolean(extraDataMap.get("isHot"));
    }
}
