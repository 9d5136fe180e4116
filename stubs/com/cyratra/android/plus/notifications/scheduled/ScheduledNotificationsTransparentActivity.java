/*
 * Stand-in for the news SDK+'s transparent activity of scheduled notifications (outside code). The
 * request code in "intent_key_request_code" tells the action: 4000 the notification was dismissed;
 * 5000+n, 5100+n, 5200+n open item n (main tap, collapsed, expanded view), 6100/6200 the sponsored
 * label. An open reports the tap, closes the notification and hands the item to the recommendation
 * API's click (the app's listener opens its URL). It finishes at once.
 */
package com.cyratra.android.plus.notifications.scheduled;

import static com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationStateReceiver.KEY_COLLAPSED_LAYOUT;
import static com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationStateReceiver.KEY_EXPANDED_LAYOUT;
import static com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationStateReceiver.KEY_IS_HOT_ITEM;
import static com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationStateReceiver.KEY_PLACEMENT;
import static com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationStateReceiver.KEY_PLACEMENT_LIST;
import static com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationStateReceiver.KEY_READ_MORE_RANDOM_COUNTER;
import static com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationStateReceiver.KEY_REQUEST_CODE;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyratra.android.api.TBPlacement;
import com.cyratra.android.api.TaboolaApi;

import java.util.ArrayList;

import app.notification.analytics.DependencyLoader;
import app.notification.analytics.NotificationDependencies;

public class ScheduledNotificationsTransparentActivity extends Activity {
    public static final int DISMISS = 4000;
    public static final int OPEN_ITEM = 5000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final int code = intent.getIntExtra(KEY_REQUEST_CODE, 0);
        final ArrayList<TBPlacement> placements = intent.getParcelableArrayListExtra(KEY_PLACEMENT_LIST);
        TBPlacement placement = intent.getParcelableExtra(KEY_PLACEMENT);
        if (placement == null && placements != null && !placements.isEmpty()) {
            placement = placements.get(0);
        }
        final TBPlacement target = placement;
        final String collapsed = intent.getStringExtra(KEY_COLLAPSED_LAYOUT);
        final String expanded = intent.getStringExtra(KEY_EXPANDED_LAYOUT);
        final boolean hot = intent.getBooleanExtra(KEY_IS_HOT_ITEM, false);
        final String randomCounter = intent.getStringExtra(KEY_READ_MORE_RANDOM_COUNTER);
        DependencyLoader.loadDependencies(new NotificationDependencies.InitCallback() {
            @Override
            public void onReady(NotificationDependencies dependencies) {
                if (code == DISMISS) {
                    dependencies.getPresenter().onDismissed(placements, collapsed, expanded, hot, randomCounter);
                    dependencies.getEngagementController().recordInteraction();
                    dependencies.getRenderer().dismiss();
                } else if (code >= OPEN_ITEM && target != null && !target.getItems().isEmpty()) {
                    dependencies.getPresenter().onTap(target, false, collapsed, expanded, hot, randomCounter);
                    dependencies.getEngagementController().recordDisplay();
                    dependencies.getRenderer().dismiss();
                    TaboolaApi.getInstance().handleItemClick(ScheduledNotificationsTransparentActivity.this, target, target.getItems().get(0));
                }
            }

            @Override
            public void onError(Throwable error) {
            }
        });
        finish();
    }
}
