/*
 * Stand-in for the news SDK+'s re-engagement notification receiver (outside code): the
 * notification's dismiss (request code 7100) goes to ReEngagementIntentHandler.
 */
package com.cyratra.android.plus.notifications.reEngaged;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.velrilia.notification.ReEngagementIntentHandler;

public class ReEngagementNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ReEngagementIntentHandler.handleIntent(context.getApplicationContext(), intent);
    }
}
