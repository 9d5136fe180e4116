/*
 * Stand-in for the news SDK+'s feature registry (outside code): one manager per feature, made on
 * first use, and the app-lifecycle hook that tells the managers when the app comes to the
 * foreground or goes to the background. Features whose managers are not in the build answer null.
 */
package com.cyratra.android.plus.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationsManager;

import app.push.breaking.PushManager;
import app.velrilia.notification.ReEngagementManagerImpl;
import app.widget.remote.DefaultWidgetController;
import app.widget.remote.WidgetPreferences;
import com.ocamba.hoood.OcambaHoood;

import app.plus.bridge.ComponentLifecycle;
import app.plus.bridge.CoreProvider;
import app.plus.bridge.FeatureInitTask;
import app.plus.bridge.HomeScreenFeature;
import app.plus.bridge.PushFeature;
import app.plus.bridge.SdkPlusFeature;
import app.plus.bridge.SecondaryFeature;
import app.plus.bridge.WidgetManager;

public class SdkPlusCoreProvider implements CoreProvider {
    private final Context context;
    private HomeScreenFeature scheduledManager;
    private FeatureInitTask reEngagedManager;
    private WidgetManager widgetManager;
    private PushFeature pushManager;

    private final ComponentLifecycle lifecycle = new ComponentLifecycle() {
        private int started;

        @Override
        public boolean isSupported(Context context) {
            return context instanceof Application;
        }

        @Override
        public void initialize(@NonNull Context context) {
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    if (started++ > 0) {
                        return;
                    }
                    if (TaboolaSdkPlus.isFeatureActivated(PlusFeature.SCHEDULED_NOTIFICATIONS)) {
                        getScheduledManager().onForeground();
                    }
                    if (TaboolaSdkPlus.isFeatureActivated(PlusFeature.RE_ENGAGED_NOTIFICATION)) {
                        getReEngagedManager().reportHostingAppWasOpened();
                    }
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    if (--started == 0 && TaboolaSdkPlus.isFeatureActivated(PlusFeature.SCHEDULED_NOTIFICATIONS)) {
                        getScheduledManager().onBackground();
                    }
                }

                @Override
                public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                }
            });
        }
    };

    public SdkPlusCoreProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public synchronized HomeScreenFeature getScheduledManager() {
        if (scheduledManager == null) {
            scheduledManager = new ScheduledNotificationsManager(context);
        }
        return scheduledManager;
    }

    @Override
    public synchronized PushFeature getPushManager() {
        if (pushManager == null) {
            // The push manager sits on the Ocamba push SDK, which needs the app's context.
            OcambaHoood.init(context);
            pushManager = new PushManager(context);
        }
        return pushManager;
    }

    @Override
    public synchronized WidgetManager getWidgetManager() {
        if (widgetManager == null) {
            // The icon id is handed over before the feature starts, so the store is ready at once.
            DefaultWidgetController controller = new DefaultWidgetController();
            controller.context = context;
            controller.preferences = new WidgetPreferences(context);
            widgetManager = controller;
        }
        return widgetManager;
    }

    @Override
    public synchronized FeatureInitTask getReEngagedManager() {
        if (reEngagedManager == null) {
            reEngagedManager = new ReEngagementManagerImpl();
        }
        return reEngagedManager;
    }

    @Override
    public SdkPlusFeature getHomeNewsManager() {
        return null;
    }

    @Override
    public FeatureInitTask getDestinationManager() {
        return null;
    }

    @Override
    public SecondaryFeature getConfigManager() {
        return null;
    }

    @Override
    public ComponentLifecycle getLifecycleHandler() {
        return lifecycle;
    }
}
