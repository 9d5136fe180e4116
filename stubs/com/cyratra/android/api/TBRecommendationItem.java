/*
 * Stand-in for the news recommendation SDK's item (outside code): the item's fields as the
 * recommendation source gives them (name, branding, url, thumbnail, id, type, isHot, ...), and the
 * placement it came in.
 */
package com.cyratra.android.api;

import java.util.HashMap;
import java.util.Map;

public class TBRecommendationItem {
    private final HashMap<String, String> extraDataMap;
    TBPlacement placement;

    public TBRecommendationItem(HashMap<String, String> extraDataMap) {
        this.extraDataMap = extraDataMap;
    }

    public HashMap<String, String> getExtraDataMap() {
        return extraDataMap;
    }

    public TBPlacement getPlacement() {
        return placement;
    }

    public boolean isHotItem() {
        return Boolean.parseBoolean(extraDataMap.get("isHot"));
    }

    /** An event about this item for the recommendation server: telemetry, not sent by this stand-in. */
    public void reportEvent(String eventType, Map<String, String> properties, String source) {
    }
}
