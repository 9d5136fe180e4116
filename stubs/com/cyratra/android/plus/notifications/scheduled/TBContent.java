/*
 * Stand-in for the news SDK+'s notification content (outside code): the fetched placements, one
 * item each, in the order they are shown, and the optional read-more pair.
 */
package com.cyratra.android.plus.notifications.scheduled;

import com.cyratra.android.api.TBPlacement;
import com.cyratra.android.api.TBRecommendationItem;

import java.util.ArrayList;

public class TBContent {
    private final ArrayList<TBPlacement> placements;
    private final ReadMoreNotificationItem readMoreNotificationItem;

    public TBContent(ArrayList<TBPlacement> placements, ReadMoreNotificationItem readMoreNotificationItem) {
        this.placements = placements;
        this.readMoreNotificationItem = readMoreNotificationItem;
    }

    public ArrayList<TBPlacement> getPlacements() {
        return placements;
    }

    /** The first item of each placement. */
    public ArrayList<TBRecommendationItem> getItems() {
        ArrayList<TBRecommendationItem> items = new ArrayList<>();
        for (TBPlacement placement : placements) {
            items.add(placement.getItems().get(0));
        }
        return items;
    }

    public int getContentSize() {
        return placements.size();
    }

    public boolean isEmpty() {
        return placements.isEmpty();
    }

    public ReadMoreNotificationItem getReadMoreNotificationItem() {
        return readMoreNotificationItem;
    }

    /** The read-more page: one placement's text opens, another's image is shown. */
    public static class ReadMoreNotificationItem {
        private final TBPlacement target;
        private final TBPlacement image;

        public ReadMoreNotificationItem(TBPlacement target, TBPlacement image) {
            this.target = target;
            this.image = image;
        }

        /** The placement the button opens (its title and description are shown). */
        public TBPlacement a() {
            return target;
        }

        /** The placement whose image is shown. */
        public TBPlacement b() {
            return image;
        }
    }
}
