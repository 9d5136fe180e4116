/*
 * Stand-in for the news SDK+'s transparent activity of scheduled notifications (outside code):
 * request code 4000 is the dismiss; 5000 + n opens the notification's item n. It finishes at once.
 */
package com.cyratra.android.plus.notifications.scheduled;

import android.app.Activity;
import android.os.Bundle;

import com.cyratra.android.plus.core.TaboolaSdkPlus;

public class ScheduledNotificationsTransparentActivity extends Activity {
    public static final String KEY_REQUEST_CODE = "intent_key_request_code";
    public static final int DISMISS = 4000;
    public static final int OPEN_ITEM = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object manager = TaboolaSdkPlus.getScheduledNotificationManager();
        int code = getIntent().getIntExtra(KEY_REQUEST_CODE, 0);
        if (manager instanceof ScheduledNotificationsManager) {
            ScheduledNotificationsManager scheduled = (ScheduledNotificationsManager) manager;
            if (code == DISMISS) {
                scheduled.onDismissed();
            } else if (code >= OPEN_ITEM && code < OPEN_ITEM + 100) {
                scheduled.onItemClicked(this, code - OPEN_ITEM);
            }
        }
        finish();
    }
}
