/*
 * Stand-in for the news SDK+'s re-engagement transparent activity (outside code): the
 * notification's tap (request code 7000) goes to ReEngagementIntentHandler; it finishes at once.
 */
package com.cyratra.android.plus.notifications.reEngaged;

import android.app.Activity;
import android.os.Bundle;

import app.velrilia.notification.ReEngagementIntentHandler;

public class ReEngagementNotificationsTransparentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReEngagementIntentHandler.handleIntent(getApplicationContext(), getIntent());
        finish();
    }
}
