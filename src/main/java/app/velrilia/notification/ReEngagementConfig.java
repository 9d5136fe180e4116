/*
 * Gson-mapped settings for the re-engagement notification feature, read by the manager for
 * scheduling and by the renderer for content; each SerializedName value is the JSON key.
 */
package app.velrilia.notification;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

import sdk.plus.events.EventsPlaceholder;

public class ReEngagementConfig extends EventsPlaceholder {

    @SerializedName("isReEngagedNotificationFeatureEnabled")
    public boolean reEngagedFeatureEnabled = false;

    /**
     * The default of 43200000 ms is 12 hours; the manager passes this value when scheduling the
     * refresh work.
     */
    @SerializedName("nonActiveIntervalMs")
    public long nonActiveIntervalMs = 43200000L;

    @SerializedName("notificationRenderLimit")
    public int notificationRenderLimit = -1;

    @SerializedName("notificationTitle")
    public String notificationTitle = "";

    @SerializedName("notificationMessage")
    public String notificationMessage = "";

    @SerializedName("notificationImageUrl")
    public String notificationImageUrl = "";

    /**
     * The default of 7889400000 ms is about 91.3 days; the manager passes it when scheduling the
     * reset work.
     */
    @SerializedName("notificationResetIntervalMs")
    public long notificationResetIntervalMs = 7889400000L;

    /**
     * Returns a fresh mutable list on each call. The image URL and reset interval are not in it,
     * so a config may omit them and still pass ConfigParser.validate.
     */
    public static ArrayList<String> getRequiredFields() {
        return new ArrayList<>(Arrays.asList(
                "isReEngagedNotificationFeatureEnabled",
                "nonActiveIntervalMs",
                "notificationRenderLimit",
                "notificationMessage",
                "notificationTitle"
        ));
    }

    public long getNonActiveIntervalMs() {
        return nonActiveIntervalMs;
    }

    public String getNotificationImageUrl() {
        return notificationImageUrl;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public int getNotificationRenderLimit() {
        return notificationRenderLimit;
    }

    public long getNotificationResetIntervalMs() {
        return notificationResetIntervalMs;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public boolean isReEngagedFeatureEnabled() {
        return reEngagedFeatureEnabled;
    }
}
