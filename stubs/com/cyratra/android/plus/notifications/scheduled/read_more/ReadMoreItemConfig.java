/*
 * Stand-in for the news SDK+'s read-more item config (outside code): whether a "read more" page
 * follows once every item was shown.
 */
package com.cyratra.android.plus.notifications.scheduled.read_more;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;

public class ReadMoreItemConfig {
    @SerializedName("enabled")
    private boolean enabled;

    /** Required keys. */
    public static ArrayList<String> c() {
        return new ArrayList<>(Collections.singletonList("enabled"));
    }

    /** The read-more page is on. */
    public boolean b() {
        return enabled;
    }
}
