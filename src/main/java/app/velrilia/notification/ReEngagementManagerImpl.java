/*
 * Sets up and drives the re-engagement notification feature. initFeature validates and parses the
 * config from the SDK core, builds storage, event reporter and renderer, marks the manager
 * initialized, reports activation and schedules the periodic refresh work. Later calls reuse those
 * fields: an app launch reschedules the refresh work, markLimitReached stamps the time and
 * schedules reset work, and renderNotification delegates to the renderer. Until initFeature
 * succeeds, the fields stay null and isInitialized returns false.
 */
package app.velrilia.notification;

import android.content.Context;

import androidx.annotation.RequiresApi;
import androidx.work.ExistingPeriodicWorkPolicy;

import app.plus.bridge.FeatureCallback;
import app.plus.bridge.PlusSdkCore;

import sdk.plus.internal.util.Logger;

import com.google.gson.JsonElement;
import com.cyratra.android.plus.core.PlusFeature;
import com.cyratra.android.plus.notifications.reEngaged.job.ReEngagedNotificationRefreshWork;
import com.cyratra.android.plus.notifications.reEngaged.job.ReEngagedNotificationResetWork;

@RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
public class ReEngagementManagerImpl extends ReEngagementManager {

    public static final String TAG = "i";
    public Context context;
    public ReEngagementConfig config;
    public ReEngagementStorage storage;
    public boolean initialized = false;
    public ReEngagementEvents events;
    public NotificationRenderer renderer;

    @Override
    @RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
    public void initFeature(PlusSdkCore pluginCore, FeatureCallback callback) {
        JsonElement reEngagedNotificationConfig = pluginCore.getSdkPlusConfig().getReEngagedNotificationConfig();
        ConfigParser configParser = new ConfigParser();

        // A missing config and an invalid one each fail the feature with their own message, and
        // neither path sets any field.
        if (reEngagedNotificationConfig != null) {
            if (configParser.validate(reEngagedNotificationConfig)) {
                context = pluginCore.getContext();
                config = configParser.parseConfig(reEngagedNotificationConfig, ReEngagementConfig.class);
                storage = new ReEngagementStorage(context, "tb_re_engaged_notification_storage");
                initialized = true;
                events = new ReEngagementEvents(pluginCore);
                renderer = new NotificationRenderer(
                        context,
                        storage,
                        config,
                        pluginCore.getLocalizationStrings(),
                        events
                );

                // Initialization passes KEEP here, while reportHostingAppWasOpened and
                // rescheduleAll pass REPLACE to scheduleRefreshWork.
                callback.onFeatureActivated(PlusFeature.RE_ENGAGED_NOTIFICATION);
                scheduleRefreshWork(context, ExistingPeriodicWorkPolicy.KEEP);
            } else {
                callback.onFeatureFailed(PlusFeature.RE_ENGAGED_NOTIFICATION, new Exception("Failed to init re engaged notification feature, config is invalid"));
            }
        } else {
            callback.onFeatureFailed(PlusFeature.RE_ENGAGED_NOTIFICATION, new Exception("Failed to init re engaged notification feature, config is missing"));
        }
    }

    @Override
    public ReEngagementEvents getEvents() {
        return events;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ReEngagementConfig getConfig() {
        return config;
    }

    @Override
    public ReEngagementStorage getStorage() {
        return storage;
    }

    @Override
    public void reportHostingAppWasOpened() {
        // Nothing happens when the feature flag is off; otherwise the current time is stored as
        // the last launch and the refresh work is rescheduled with REPLACE.
        if (config.isReEngagedFeatureEnabled()) {
            if (storage != null) {
                long currentTimestamp = System.currentTimeMillis();
                storage.setLastHostingAppLaunchTimestamp(currentTimestamp);

                scheduleRefreshWork(context, ExistingPeriodicWorkPolicy.REPLACE);
            } else {
                Logger.error(TAG, "reportHostingAppWasOpened: cannot update timer, local storage isn't init");
            }
        }
    }

    @Override
    public void renderNotification() {
        // Does nothing before initFeature has built the renderer.
        if (renderer != null) renderer.renderEngagedNotification();
    }

    @Override
    public void rescheduleAll() {
        scheduleRefreshWork(context, ExistingPeriodicWorkPolicy.REPLACE);
        scheduleResetWork(context);
    }

    @Override
    public void markLimitReached() {
        // Records when the render limit was hit, then schedules the reset work with the configured
        // reset interval.
        storage.setLastLimitReachedTimestamp(System.currentTimeMillis());
        scheduleResetWork(context);
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * When e returns true for the context, c is called before f; f always receives the configured
     * inactivity interval and the caller's policy.
     */
    public final void scheduleRefreshWork(Context context, ExistingPeriodicWorkPolicy policy) {
        if (ReEngagedNotificationRefreshWork.e(context)) {
            ReEngagedNotificationRefreshWork.c(context);
        }
        ReEngagedNotificationRefreshWork.f(context, config.getNonActiveIntervalMs(), policy);
    }

    /**
     * Follows the same pattern as scheduleRefreshWork: when c returns true, b is called, then d
     * receives the configured reset interval.
     */
    public final void scheduleResetWork(Context context) {
        if (ReEngagedNotificationResetWork.c(context)) {
            ReEngagedNotificationResetWork.b(context);
        }
        ReEngagedNotificationResetWork.d(context, config.getNotificationResetIntervalMs());
    }
}
