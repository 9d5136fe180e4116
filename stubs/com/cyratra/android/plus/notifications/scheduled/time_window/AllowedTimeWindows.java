/*
 * Stand-in for the news SDK+'s allowed time window (outside code): a daily window, as hour and
 * minute strings ("09", "30"), within which running notifications may be shown.
 */
package com.cyratra.android.plus.notifications.scheduled.time_window;

import com.google.gson.annotations.SerializedName;

public class AllowedTimeWindows {
    @SerializedName("startHour")
    private String startHour;
    @SerializedName("startMin")
    private String startMin;
    @SerializedName("endHour")
    private String endHour;
    @SerializedName("endMin")
    private String endMin;

    public String getStartHour() {
        return startHour;
    }

    public String getStartMin() {
        return startMin;
    }

    public String getEndHour() {
        return endHour;
    }

    public String getEndMin() {
        return endMin;
    }
}
