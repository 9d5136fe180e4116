/*
 * Stand-in for the news SDK+'s scheduled-notification manager (outside code), its start and
 * settings part: starting the feature needs the config's "scheduledNotifications" section and
 * starts the recommendation API with the core's API key; the tags, the application name and the
 * on/off state are kept. Fetching and showing the notifications belongs to the full manager.
 */
package com.cyratra.android.plus.notifications.scheduled;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyratra.android.api.TaboolaApi;
import com.cyratra.android.plus.core.PlusFeature;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.plus.bridge.ConfigBuilder;
import app.plus.bridge.FeatureCallback;
import app.plus.bridge.HomeScreenFeature;
import app.plus.bridge.PlusSdkCore;

public class ScheduledNotificationsManager extends HomeScreenFeature {
    private final Context context;
    private final SharedPreferences prefs;
    private volatile boolean initialized;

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

    /** Turns the notifications on. */
    @Override
    public ConfigBuilder reset() {
        prefs.edit().putBoolean("enabled", true).apply();
        return this;
    }

    /** Turns the notifications off. */
    @Override
    public ConfigBuilder build() {
        prefs.edit().putBoolean("enabled", false).apply();
        return this;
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
