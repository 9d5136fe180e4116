/*
 * Stand-in for the news SDK+'s scheduled-notification receiver (outside code). The request code in
 * "intent_key_request_code" tells the action: 2200 previous item, 3100/3200 next item (collapsed /
 * expanded view), 3500 the alarm (the next item by itself), 3600 an image that failed to load. The
 * extras are those of ScheduledNotificationBuilder.createPlacementBundle.
 */
package com.cyratra.android.plus.notifications.scheduled;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyratra.android.api.TBPlacement;

import java.util.ArrayList;

import app.notification.analytics.DependencyLoader;
import app.notification.analytics.NotificationAnalytics;
import app.notification.analytics.NotificationDependencies;
import sdk.plus.internal.util.Logger;

public class ScheduledNotificationStateReceiver extends BroadcastReceiver {
    public static final String KEY_REQUEST_CODE = "intent_key_request_code";
    public static final int PREVIOUS = 2200;
    public static final int NEXT = 3100;
    public static final int NEXT_ARROW = 3200;
    public static final int ALARM = 3500;
    public static final int IMAGE_LOAD_FAILED = 3600;

    private static final String PREFIX = "com.cyratra.android.plus.notifications.scheduled.NOTIFICATION_INTENT_EXTRA_KEY_";
    public static final String KEY_PLACEMENT = PREFIX + "PLACEMENT";
    public static final String KEY_PLACEMENT_LIST = PREFIX + "PLACEMENT_LIST";
    // Both layout keys end with a space, as the builder writes them.
    public static final String KEY_COLLAPSED_LAYOUT = PREFIX + "COLLAPSED_NOTIFICATION_LAYOUT ";
    public static final String KEY_EXPANDED_LAYOUT = PREFIX + "EXPANDED_NOTIFICATION_LAYOUT ";
    public static final String KEY_IS_HOT_ITEM = PREFIX + "IS_HOT_ITEM";
    public static final String KEY_IS_READ_MORE = PREFIX + "IS_READ_MORE";
    public static final String KEY_READ_MORE_RANDOM_COUNTER = PREFIX + "READ_MORE_RANDOM_COUNTER";
    public static final String KEY_IMAGE_URI = PREFIX + "IMAGE_URI";
    public static final String KEY_EXCEPTION = PREFIX + "EXCEPTION";

    @Override
    public void onReceive(Context context, final Intent intent) {
        final int code = intent.getIntExtra(KEY_REQUEST_CODE, 0);
        final ArrayList<TBPlacement> placements = intent.getParcelableArrayListExtra(KEY_PLACEMENT_LIST);
        final String collapsed = intent.getStringExtra(KEY_COLLAPSED_LAYOUT);
        final String expanded = intent.getStringExtra(KEY_EXPANDED_LAYOUT);
        final boolean hot = intent.getBooleanExtra(KEY_IS_HOT_ITEM, false);
        DependencyLoader.loadDependencies(new NotificationDependencies.InitCallback() {
            @Override
            public void onReady(NotificationDependencies dependencies) {
                NotificationAnalytics analytics = dependencies.getPresenter();
                switch (code) {
                    case PREVIOUS:
                        dependencies.getRenderer().loadPreviousPage();
                        analytics.onPrevItem(placements, collapsed, expanded, hot);
                        break;
                    case NEXT:
                    case NEXT_ARROW:
                        dependencies.getRenderer().loadNextPage(false);
                        analytics.onNextItem(placements, collapsed, expanded, hot);
                        break;
                    case ALARM:
                        if (dependencies.getCounters().isNotificationEnabled()) {
                            dependencies.getRenderer().loadNextPage(true);
                            analytics.onAutoNextItem();
                        }
                        break;
                    case IMAGE_LOAD_FAILED:
                        Throwable error = (Throwable) intent.getSerializableExtra(KEY_EXCEPTION);
                        analytics.onImageLoadFailed(intent.getStringExtra(KEY_IMAGE_URI),
                                error != null ? error : new Exception("image load failed"),
                                intent.getBooleanExtra(KEY_IS_READ_MORE, false) ? "readMore" : null);
                        break;
                    default:
                }
            }

            @Override
            public void onError(Throwable error) {
                Logger.warning("ScheduledNotifications", "request " + code + " dropped: " + error);
            }
        });
    }
}
