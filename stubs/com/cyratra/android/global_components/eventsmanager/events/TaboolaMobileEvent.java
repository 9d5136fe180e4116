/*
 * Stand-in for the news SDK's mobile event (outside code): a named event with its data.
 */
package com.cyratra.android.global_components.eventsmanager.events;

import java.util.Map;

public class TaboolaMobileEvent {
    private final String type;
    private final Map<String, String> data;

    public TaboolaMobileEvent(String type, Map<String, String> data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public String toString() {
        return type + " " + data;
    }
}
