/*
 * Stand-in for the news SDK+'s read-more layout config (outside code): the layout keys and the
 * localization keys of the read-more button, collapsed and expanded.
 */
package com.cyratra.android.plus.notifications.scheduled.read_more;

import com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationsConfig;
import com.google.gson.annotations.SerializedName;

public class ReadMoreNotificationsLayoutConfig
        extends ScheduledNotificationsConfig.LayoutConfig<ReadMoreNotificationsLayoutConfig.LayoutSpecificProperties> {
    public ReadMoreNotificationsLayoutConfig() {
        super("layout_collapsed_read_more", "layout_expanded_read_more", new LayoutSpecificProperties());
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
