/*
 * Stand-in for the news SDK+'s read-more layout config (outside code): the layout keys and the
 * localization keys of the read-more button, collapsed and expanded.
 */
package com.cyratra.android.plus.notifications.scheduled.read_more;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

public class ReadMoreNotificationsLayoutConfig {
    @SerializedName("collapsedLayout")
    private String collapsedLayout = "layout_collapsed_read_more";
    @SerializedName("expandedLayout")
    private String expandedLayout = "layout_expanded_read_more";
    @SerializedName("layoutSpecificProperties")
    private LayoutSpecificProperties layoutSpecificProperties = new LayoutSpecificProperties();

    /** Required keys. */
    public static ArrayList<String> d() {
        return new ArrayList<>(Arrays.asList("collapsedLayout", "expandedLayout"));
    }

    public String getCollapsedLayout() {
        return collapsedLayout;
    }

    public String getExpandedLayout() {
        return expandedLayout;
    }

    public LayoutSpecificProperties getLayoutSpecificProperties() {
        return layoutSpecificProperties;
    }

    public static class LayoutSpecificProperties {
        @SerializedName("collapsed")
        private ActionConfig collapsed = new ActionConfig();
        @SerializedName("expanded")
        private ActionConfig expanded = new ActionConfig();

        public ActionConfig getCollapsedLayoutSpecificConfig() {
            return collapsed;
        }

        public ActionConfig getExpandedLayoutSpecificConfig() {
            return expanded;
        }
    }

    public static class ActionConfig {
        @SerializedName("actionTextKey")
        private String actionTextKey = "readMore";

        /** The localization key of the read-more button's text. */
        public String a() {
            return actionTextKey;
        }
    }
}
