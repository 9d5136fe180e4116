/*
 * Stand-in for the news recommendation SDK's placement (outside code): a named list of items.
 */
package com.cyratra.android.api;

import java.util.ArrayList;

public class TBPlacement {
    private final String name;
    private final ArrayList<TBRecommendationItem> items;

    public TBPlacement(String name, ArrayList<TBRecommendationItem> items) {
        this.name = name;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public ArrayList<TBRecommendationItem> getItems() {
        return items;
    }
}
