/*
 * Stand-in for the news SDK+'s breaking-news transparent activity (outside code): the breaking
 * notification's tap (request code 5300) and dismiss (4100) go to BreakingNotificationReceiver; it
 * finishes at once.
 */
package com.cyratra.android.plus.notifications.push;

import android.app.Activity;
import android.os.Bundle;

import app.push.breaking.BreakingNotificationReceiver;

public class PushNotificationsTransparentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BreakingNotificationReceiver.onReceive(getApplicationContext(), getIntent());
        finish();
    }
}
