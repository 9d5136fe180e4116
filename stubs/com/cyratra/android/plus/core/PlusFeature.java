/*
 * Stand-in for the news SDK+ (outside code): the features a publisher can activate.
 */
package com.cyratra.android.plus.core;

public enum PlusFeature {
    SCHEDULED_NOTIFICATIONS,
    PUSH_NOTIFICATIONS,
    APP_WIDGET,
    RE_ENGAGED_NOTIFICATION
}
