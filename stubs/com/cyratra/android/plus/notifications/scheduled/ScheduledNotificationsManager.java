/*
 * Stand-in for the news SDK+'s scheduled-notification manager (outside code): starting the feature
 * needs the config's "scheduledNotifications" section and starts the recommendation API with the
 * core's API key; the tags, the application name and the on/off state are kept. Turning on sets the
 * alarm (NotificationAlarmScheduler); when it fires, the items of the first tag's placement are
 * fetched and shown as one notification (id 64879717, channel "Scheduled News") with next/previous,
 * dismiss and tap actions. Turning off cancels the alarm and the notification.
 * The project's own presenter (app.notification.analytics.NotificationRenderer and
 * ScheduledNotificationBuilder with its layouts) is not in the build yet; this posts a plain
 * notification in its place.
 */
package com.cyratra.android.plus.notifications.scheduled;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyratra.android.api.TBPlacement;
import com.cyratra.android.api.TBRecommendationItem;
import com.cyratra.android.api.TaboolaApi;
import com.cyratra.android.plus.core.PlusFeature;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.plus.bridge.ConfigBuilder;
import app.plus.bridge.FeatureCallback;
import app.plus.bridge.HomeScreenFeature;
import app.notification.analytics.NotificationAlarmScheduler;
import app.plus.bridge.PlusSdkCore;
import sdk.plus.events.PendingIntentFactory;

public class ScheduledNotificationsManager extends HomeScreenFeature {
    private final Context context;
    private final SharedPreferences prefs;
    public static final int NOTIFICATION_ID = 64879717;
    public static final String CHANNEL_ID = "Scheduled News";
    /** The first notification comes this long after turning on. */
    static final long FIRST_ALARM_MS = 60_000L;
    /** Then one every this long. */
    static final long ALARM_INTERVAL_MS = 4 * 60 * 60_000L;
    static final int ITEM_COUNT = 5;

    private volatile boolean initialized;
    private TBPlacement placement;
    private int page;

    public ScheduledNotificationsManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("sdk_plus_scheduled_notifications", Context.MODE_PRIVATE);
    }

    @Override
    public void trackEvent(@NonNull PlusSdkCore core, @Nullable Map<String, String> extras, @NonNull FeatureCallback callback) {
        if (core.getSdkPlusConfig().getScheduledNotificationsConfig() == null) {
            callback.onFeatureFailed(PlusFeature.SCHEDULED_NOTIFICATIONS, new Exception("the config has no scheduledNotifications section"));
            return;
        }
        TaboolaApi.getInstance().init(context, core.getEventsStore().getPublisher(),
                core.getSdkPlusConfig().getCoreConfig().getTaboolaApiKey(), extras);
        initialized = true;
        callback.onFeatureActivated(PlusFeature.SCHEDULED_NOTIFICATIONS);
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    /** The content tags. */
    @Override
    public ConfigBuilder setLanguages(@NonNull List<String> tags) {
        prefs.edit().putStringSet("tags", new HashSet<>(tags)).apply();
        return this;
    }

    /** The application name shown on the notifications. */
    @Override
    public ConfigBuilder setFilter(String applicationName) {
        prefs.edit().putString("application_name", applicationName).apply();
        return this;
    }

    /** Turns the notifications on: the alarm is set. */
    @Override
    public ConfigBuilder reset() {
        prefs.edit().putBoolean("enabled", true).apply();
        new NotificationAlarmScheduler(context).scheduleAlarm(FIRST_ALARM_MS);
        return this;
    }

    /** Turns the notifications off: the alarm and the shown notification go. */
    @Override
    public ConfigBuilder build() {
        prefs.edit().putBoolean("enabled", false).apply();
        new NotificationAlarmScheduler(context).cancel();
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID);
        return this;
    }

    public boolean isEnabled() {
        return prefs.getBoolean("enabled", false);
    }

    /** The alarm: fetches the first tag's items and shows the first; the next alarm is set. */
    public void fetchAndShow() {
        if (!isEnabled()) return;
        new NotificationAlarmScheduler(context).scheduleAlarm(ALARM_INTERVAL_MS);
        ArrayList<String> tags = new ArrayList<>(prefs.getStringSet("tags", new HashSet<>()));
        String placementName = tags.contains("general") || tags.isEmpty() ? "general" : tags.get(0);
        TaboolaApi.getInstance().fetchRecommendations(placementName, ITEM_COUNT, new TaboolaApi.RecommendationsCallback() {
            @Override
            public void onRecommendationsFetched(TBPlacement fetched) {
                if (fetched.getItems().isEmpty()) return;
                synchronized (ScheduledNotificationsManager.this) {
                    placement = fetched;
                    page = 0;
                }
                showPage(0);
            }

            @Override
            public void onRecommendationsFailed(Throwable throwable) {
                android.util.Log.w("ScheduledNotifications", "no items: " + throwable);
            }
        });
    }

    /** Shows the item step places after the current one (wrapping round). */
    public synchronized void showPage(int step) {
        if (placement == null || !isEnabled()) return;
        ArrayList<TBRecommendationItem> items = placement.getItems();
        page = ((page + step) % items.size() + items.size()) % items.size();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        for (TBRecommendationItem item : items) {
            style.addLine(item.getExtraDataMap().get("name"));
        }
        TBRecommendationItem item = items.get(page);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_more)
                .setContentTitle(item.getExtraDataMap().get("name"))
                .setContentText(item.getExtraDataMap().get("branding"))
                .setSubText(prefs.getString("application_name", null))
                .setStyle(style)
                .setAutoCancel(true)
                .setContentIntent(activityIntent(ScheduledNotificationsTransparentActivity.OPEN_ITEM + page))
                .setDeleteIntent(activityIntent(ScheduledNotificationsTransparentActivity.DISMISS))
                .addAction(0, "Previous", broadcastIntent(ScheduledNotificationStateReceiver.PREVIOUS))
                .addAction(0, "Next", broadcastIntent(ScheduledNotificationStateReceiver.NEXT_ARROW));
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /** A tap on item n: the recommendation API's click (the app's listener opens the URL). */
    public void onItemClicked(Context from, int n) {
        TBPlacement shown;
        synchronized (this) {
            shown = placement;
        }
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID);
        if (shown != null && n < shown.getItems().size()) {
            TaboolaApi.getInstance().handleItemClick(from, shown, shown.getItems().get(n));
        }
    }

    public synchronized void onDismissed() {
        placement = null;
    }

    private PendingIntent activityIntent(int requestCode) {
        Intent intent = new Intent(context, ScheduledNotificationsTransparentActivity.class)
                .putExtra(ScheduledNotificationsTransparentActivity.KEY_REQUEST_CODE, requestCode)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntentFactory.getActivity(context, requestCode, intent);
    }

    private PendingIntent broadcastIntent(int requestCode) {
        Intent intent = new Intent(context, ScheduledNotificationStateReceiver.class)
                .putExtra(ScheduledNotificationStateReceiver.KEY_REQUEST_CODE, requestCode);
        return PendingIntentFactory.getBroadcast(context, requestCode, intent);
    }

    @Override
    public void onSdkInit(@NonNull Bundle savedInstanceState, @NonNull Context appContext) {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onBackground() {
    }
}
