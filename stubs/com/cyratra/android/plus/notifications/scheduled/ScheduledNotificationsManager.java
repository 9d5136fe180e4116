/*
 * Stand-in for the news SDK+'s scheduled-notification manager (outside code): the concrete
 * NotificationDependencies that TaboolaSdkPlus.getScheduledNotificationManager returns. Starting
 * the feature checks and reads the config's "scheduledNotifications" section
 * (NotificationsConfigValidator) and wires the project's presenter chain: NotificationPreferences,
 * NotificationAnalytics, EngagementController, FrequencyRules, NotificationItemHelper,
 * ScheduledNotificationBuilder, NotificationAlarmScheduler, ContentFeed and NotificationRenderer.
 * As ConfigBuilder: setLanguages = the content tags, setFilter = the application name, reset = on,
 * build = off. Turning on schedules the periodic refresh (TBNotificationRefreshWork) and runs one now;
 * a refresh fetches and shows new items when the rules allow; the renderer sets the alarm that shows
 * the next item. Turning off cancels the refresh, the alarm and the notification.
 */
package com.cyratra.android.plus.notifications.scheduled;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyratra.android.api.TaboolaApi;
import com.cyratra.android.plus.common.LocalizationStrings;
import com.cyratra.android.plus.core.PlusFeature;
import com.cyratra.android.plus.core.kill_switch.FrequentCrashBlockConfig;
import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;

import app.notification.analytics.EngagementController;
import app.notification.analytics.LoadCallback;
import app.notification.analytics.NotificationAlarmScheduler;
import app.notification.analytics.NotificationAnalytics;
import app.notification.analytics.NotificationDependencies;
import app.notification.analytics.NotificationPreferences;
import app.notification.analytics.NotificationRenderer;
import app.notification.analytics.NotificationsConfigValidator;
import app.notification.analytics.ScheduledNotificationBuilder;
import app.notification.analytics.content.ContentFeed;
import app.notification.analytics.util.FrequencyRules;
import app.notification.analytics.util.NotificationItemHelper;
import app.plus.bridge.ConfigBuilder;
import app.plus.bridge.FeatureCallback;
import app.plus.bridge.PlusSdkCore;
import sdk.plus.internal.util.Logger;

public class ScheduledNotificationsManager extends NotificationDependencies {
    public static final int NOTIFICATION_ID = 64879717;
    public static final String CHANNEL_ID = FrequencyRules.CHANNEL_ID;
    /** onSdkInit's key of the notifications' small icon. */
    public static final String KEY_ICON = "icon";
    private static final String TAG = "ScheduledNotifications";

    private final Context context;
    private final NotificationPreferences preferences;
    private volatile boolean initialized;
    private ScheduledNotificationsConfig config;
    private FrequentCrashBlockConfig crashBlockConfig;
    private LocalizationStrings localization;
    private NotificationAnalytics analytics;
    private EngagementController engagement;
    private FrequencyRules frequencyRules;
    private NotificationItemHelper itemHelper;
    private NotificationAlarmScheduler scheduler;
    private NotificationRenderer renderer;

    public ScheduledNotificationsManager(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = new NotificationPreferences(this.context);
    }

    @Override
    public void trackEvent(@NonNull PlusSdkCore core, @Nullable Map<String, String> extras, @NonNull FeatureCallback callback) {
        NotificationsConfigValidator validator = new NotificationsConfigValidator();
        JsonElement json = core.getSdkPlusConfig().getScheduledNotificationsConfig();
        try {
            if (json == null || !json.isJsonObject() || !validator.validate(json)) {
                throw new IllegalArgumentException("the config's scheduledNotifications section is missing or invalid");
            }
            config = validator.parseConfig(json, ScheduledNotificationsConfig.class);
        } catch (RuntimeException e) {
            callback.onFeatureFailed(PlusFeature.SCHEDULED_NOTIFICATIONS, e);
            return;
        }
        crashBlockConfig = core.getSdkPlusConfig().getCoreConfig().getKillSwitch().b();
        localization = core.getLocalizationStrings() != null ? core.getLocalizationStrings() : new LocalizationStrings();
        analytics = new NotificationAnalytics(core, preferences);
        engagement = new EngagementController(analytics, preferences, config.getSmartNotificationFrequency());
        frequencyRules = new FrequencyRules(context, preferences, engagement);
        itemHelper = new NotificationItemHelper(context, preferences);
        scheduler = new NotificationAlarmScheduler(context);
        ScheduledNotificationBuilder builder = new ScheduledNotificationBuilder(analytics, preferences, itemHelper,
                frequencyRules, context, localization);
        renderer = new NotificationRenderer(new ContentFeed(config, preferences, analytics), builder, analytics,
                scheduler, preferences, engagement, itemHelper, config);
        TaboolaApi.getInstance().init(context, core.getEventsStore().getPublisher(),
                core.getSdkPlusConfig().getCoreConfig().getTaboolaApiKey(), extras);
        preferences.setExtraProperties(extras);
        if (preferences.shouldSendEngagementGroupEvent()) {
            analytics.onEngagementGroupSet(engagement.getCurrentGroup().d());
            preferences.setShouldSendEngagementGroupEvent(false);
        }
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
        preferences.setCategories(tags);
        return this;
    }

    /** The application name shown on the notifications. */
    @Override
    public ConfigBuilder setFilter(String applicationName) {
        preferences.setApplicationName(applicationName);
        return this;
    }

    /** Turns the notifications on: the periodic refresh is scheduled and one runs now. */
    @Override
    public ConfigBuilder reset() {
        preferences.setNotificationEnabled(true);
        analytics.onNotificationsEnabled();
        scheduler.scheduleRefreshWork(preferences.getCategories(), engagement.getCurrentGroup().f().getContentRefreshIntervalMs());
        scheduler.reset();
        return this;
    }

    /** Turns the notifications off: the refresh, the alarm and the shown notification go. */
    @Override
    public ConfigBuilder build() {
        preferences.setNotificationEnabled(false);
        analytics.onNotificationsDisabled();
        TBNotificationRefreshWork.cancel(context);
        renderer.dismiss();
        return this;
    }

    /**
     * A refresh (TBNotificationRefreshWork): while on, not blocked and within the rules, new items
     * are fetched for the tags and the first is shown.
     */
    public void refresh() {
        if (!preferences.isNotificationEnabled()) {
            return;
        }
        engagement.evaluate();
        if (frequencyRules.isBlocked()) {
            analytics.checkNotificationStatus(true);
            return;
        }
        if (!frequencyRules.canShowRunningNotification()) {
            return;
        }
        renderer.fetchContent(preferences.getCategories(), new LoadCallback() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onError(Throwable error) {
                Logger.warning(TAG, "refresh failed: " + error);
            }
        });
    }

    /** The SDK's start hands over the publisher's small icon for the notifications. */
    @Override
    public void onSdkInit(@NonNull Bundle publisherParams, @NonNull Context appContext) {
        if (publisherParams.containsKey(KEY_ICON)) {
            preferences.setIconId(publisherParams.getInt(KEY_ICON));
        }
    }

    /** The app came to the front: the periodic refresh is put back if it went missing. */
    @Override
    public void onForeground() {
        if (initialized && preferences.isNotificationEnabled() && !scheduler.isRefreshScheduled()) {
            scheduler.scheduleRefreshWork(preferences.getCategories(), engagement.getCurrentGroup().f().getContentRefreshIntervalMs());
        }
    }

    @Override
    public void onBackground() {
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public LocalizationStrings getLocalizationStrings() {
        return localization;
    }

    @Override
    public ScheduledNotificationsConfig getNotificationsConfig() {
        return config;
    }

    @Override
    public FrequentCrashBlockConfig getCrashBlockConfig() {
        return crashBlockConfig;
    }

    @Override
    public NotificationPreferences getCounters() {
        return preferences;
    }

    @Override
    public NotificationRenderer getRenderer() {
        return renderer;
    }

    @Override
    public NotificationAnalytics getPresenter() {
        return analytics;
    }

    @Override
    public FrequencyRules getFrequencyRules() {
        return frequencyRules;
    }

    @Override
    public EngagementController getEngagementController() {
        return engagement;
    }

    @Override
    public NotificationItemHelper getRecommendationRules() {
        return itemHelper;
    }
}
