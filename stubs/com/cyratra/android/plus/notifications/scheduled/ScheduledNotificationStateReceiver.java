/*
 * Stand-in for the news SDK+'s scheduled-notification receiver (outside code): the request code
 * in the "intent_key_request_code" extra tells the action: 2200 previous item, 3100/3200 next
 * item (the second from the arrows), 3500 the alarm.
 */
package com.cyratra.android.plus.notifications.scheduled;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyratra.android.plus.core.TaboolaSdkPlus;

public class ScheduledNotificationStateReceiver extends BroadcastReceiver {
    public static final String KEY_REQUEST_CODE = "intent_key_request_code";
    public static final int PREVIOUS = 2200;
    public static final int NEXT = 3100;
    public static final int NEXT_ARROW = 3200;
    public static final int ALARM = 3500;

    @Override
    public void onReceive(Context context, Intent intent) {
        Object manager = TaboolaSdkPlus.getScheduledNotificationManager();
        if (!(manager instanceof ScheduledNotificationsManager)) return;
        ScheduledNotificationsManager scheduled = (ScheduledNotificationsManager) manager;
        switch (intent.getIntExtra(KEY_REQUEST_CODE, 0)) {
            case PREVIOUS:
                scheduled.showPage(-1);
                break;
            case NEXT:
            case NEXT_ARROW:
                scheduled.showPage(1);
                break;
            case ALARM:
                scheduled.fetchAndShow();
                break;
            default:
        }
    }
}
