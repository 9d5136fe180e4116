/*
 * Stand-in for the news SDK+'s entry point (outside code). init builds the SDK core
 * (app.plus.bridge.PlusSdkCore), which loads the config (cached, else from the config source:
 * see com.cyratra.android.monitor.MonitorHelper) and checks its version and required keys; then
 * the kill switch (blocked device ids, frequent-crash block) decides whether the SDK runs, and each
 * active feature's manager (from the CoreProvider) is started. The async getters answer once init
 * has settled. The CoreProvider is there before init too (made for the app's Application), so a
 * push token that comes first reaches the push manager, which keeps it for its registration.
 */
package com.cyratra.android.plus.core;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.cyratra.android.monitor.MonitorHelper;
import com.cyratra.android.plus.core.kill_switch.KillSwitchConfig;
import com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationsManager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import app.killswitch.KillSwitchUtils;
import app.plus.bridge.ConfigBuilder;
import app.plus.bridge.ConfigListener;
import app.plus.bridge.CoreManagerCallback;
import app.plus.bridge.CoreProvider;
import app.plus.bridge.DestinationManagerCallback;
import app.plus.bridge.FeatureCallback;
import app.plus.bridge.FeatureInitTask;
import app.plus.bridge.HomeScreenFeature;
import app.plus.bridge.HomeScreenNewsCallback;
import app.plus.bridge.PlusFeatureCallback;
import app.plus.bridge.PlusSdkCore;
import app.plus.bridge.PushFeature;
import app.plus.bridge.PushHandler;
import app.plus.bridge.PushManagerCallback;
import app.plus.bridge.RemoteConfigScheduler;
import app.plus.bridge.ScheduledManagerCallback;
import app.plus.bridge.SdkPlusPublisherInfo;
import app.plus.bridge.WidgetManager;
import app.plus.bridge.WidgetManagerCallback;
import sdk.plus.internal.SdkComponents;
import sdk.plus.internal.features.common.network.NetworkManager;
import sdk.plus.internal.util.Logger;

public class TaboolaSdkPlus {
    private static final String TAG = "TaboolaSdkPlus";
    private static final TaboolaSdkPlus INSTANCE = new TaboolaSdkPlus();

    private static CoreProvider coreProvider;
    private static PlusSdkCore sdkPlusCore;
    private static final Set<PlusFeature> requested = EnumSet.noneOf(PlusFeature.class);
    private static final Set<PlusFeature> activated = EnumSet.noneOf(PlusFeature.class);
    private static final Set<PlusFeature> failed = EnumSet.noneOf(PlusFeature.class);
    private static Throwable coreError;
    /** Async requests waiting for init to settle. */
    private static final List<Runnable> pending = new ArrayList<>();

    private interface Answer {
        void ready(Object manager);

        void error(Throwable t);
    }

    public static synchronized void init(@NonNull Context context, @NonNull final SdkPlusPublisherInfo publisherInfo,
                                         @NonNull final PlusFeatureCallback callback) {
        if (coreError != null) {
            // A failed start may be tried again.
            requested.clear();
            failed.clear();
            coreError = null;
            if (coreProvider instanceof SdkPlusCoreProvider) {
                coreProvider = null;
            }
        }
        if (sdkPlusCore != null || !requested.isEmpty()) {
            Logger.warning(TAG, "init: already started");
            return;
        }
        final Context appContext = context.getApplicationContext();
        if (coreProvider == null) {
            coreProvider = new SdkPlusCoreProvider(appContext);
        }
        final PlusFeature[] features = publisherInfo.getActiveFeatures() == null ? new PlusFeature[0] : publisherInfo.getActiveFeatures();
        for (PlusFeature feature : features) {
            requested.add(feature);
        }
        MonitorHelper monitorHelper = new MonitorHelper();
        NetworkManager networkManager = new NetworkManager(appContext, monitorHelper);
        final PlusSdkCore core = new PlusSdkCore(appContext, new SdkComponents(networkManager),
                new RemoteConfigScheduler(), networkManager, monitorHelper);
        core.initWithPublisher(publisherInfo, coreProvider.getLifecycleHandler(), new ConfigListener() {
            @Override
            public void onConfigReady(@NonNull PlusSdkCore readyCore) {
                KillSwitchConfig killSwitch = readyCore.getSdkPlusConfig().getCoreConfig().getKillSwitch();
                if (!KillSwitchUtils.isDeviceAllowed(killSwitch)) {
                    onError(new IllegalStateException("SDK+ is switched off for this device by the kill switch"));
                } else if (KillSwitchUtils.isFrequentCrashBlocked(appContext, killSwitch.b())) {
                    onError(new IllegalStateException("SDK+ is blocked after frequent crashes"));
                } else {
                    readyCore.getExecutors().getMainExecutor().execute(() -> startFeatures(readyCore, publisherInfo, features, callback));
                }
            }

            @Override
            public void onError(Throwable error) {
                final Throwable cause = error != null ? error : new Exception("SDK+ init failed");
                Logger.error(TAG, "init failed: " + cause, cause);
                core.getExecutors().getMainExecutor().execute(() -> {
                    synchronized (TaboolaSdkPlus.class) {
                        coreError = cause;
                        failed.addAll(requested);
                    }
                    for (PlusFeature feature : features) {
                        callback.onFeatureInitFailed(feature, cause);
                    }
                    runPending();
                });
            }
        });
    }

    private static void startFeatures(PlusSdkCore core, SdkPlusPublisherInfo publisherInfo, PlusFeature[] features,
                                      final PlusFeatureCallback callback) {
        setSdkPlusCore(core);
        FeatureCallback featureCallback = new FeatureCallback() {
            @Override
            public void onFeatureFailed(PlusFeature feature, Exception e) {
                synchronized (TaboolaSdkPlus.class) {
                    failed.add(feature);
                }
                callback.onFeatureInitFailed(feature, e);
                runPending();
            }

            @Override
            public void onFeatureActivated(PlusFeature feature) {
                synchronized (TaboolaSdkPlus.class) {
                    activated.add(feature);
                }
                callback.onFeatureInitSuccessful(INSTANCE, feature);
                runPending();
            }
        };
        for (PlusFeature feature : features) {
            Object manager = managerOf(feature);
            if (manager == null) {
                featureCallback.onFeatureFailed(feature, new UnsupportedOperationException(feature + " is not available"));
            } else if (feature == PlusFeature.SCHEDULED_NOTIFICATIONS) {
                // The publisher's icon id travels in its "frequency".
                Bundle publisherParams = new Bundle();
                publisherParams.putInt(ScheduledNotificationsManager.KEY_ICON, publisherInfo.getFrequency());
                ((HomeScreenFeature) manager).onSdkInit(publisherParams, core.getContext());
                ((HomeScreenFeature) manager).trackEvent(core, publisherInfo.getExtraProperties(), featureCallback);
            } else if (feature == PlusFeature.PUSH_NOTIFICATIONS) {
                ((PushFeature) manager).registerToken(core, publisherInfo.getPublisherName(), featureCallback);
            } else if (feature == PlusFeature.APP_WIDGET) {
                // The publisher's icon id travels in its "frequency".
                ((WidgetManager) manager).onErrorCode(publisherInfo.getFrequency());
                ((WidgetManager) manager).onEvent(core, publisherInfo.getExtraProperties(), featureCallback);
            } else {
                ((FeatureInitTask) manager).initFeature(core, featureCallback);
            }
        }
    }

    private static Object managerOf(PlusFeature feature) {
        switch (feature) {
            case SCHEDULED_NOTIFICATIONS:
                return coreProvider.getScheduledManager();
            case PUSH_NOTIFICATIONS:
                return coreProvider.getPushManager();
            case APP_WIDGET:
                return coreProvider.getWidgetManager();
            default:
                return coreProvider.getReEngagedManager();
        }
    }

    private static void runPending() {
        List<Runnable> waiting;
        synchronized (TaboolaSdkPlus.class) {
            waiting = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable request : waiting) {
            request.run();
        }
    }

    /** Answers now when the feature has settled, else when it does. */
    private static void request(final PlusFeature feature, final Answer answer) {
        synchronized (TaboolaSdkPlus.class) {
            if (requested.contains(feature) && !activated.contains(feature) && !failed.contains(feature)) {
                pending.add(() -> request(feature, answer));
                return;
            }
        }
        if (activated.contains(feature)) {
            answer.ready(managerOf(feature));
        } else {
            answer.error(coreError != null && requested.contains(feature) ? coreError
                    : new IllegalStateException(feature + " is not initialized"));
        }
    }

    public static boolean isFeatureActivated(PlusFeature feature) {
        synchronized (TaboolaSdkPlus.class) {
            return activated.contains(feature);
        }
    }

    public static synchronized CoreProvider getCoreProvider() {
        if (coreProvider == null) {
            coreProvider = new SdkPlusCoreProvider(android.app.ActivityThread.currentApplication());
        }
        return coreProvider;
    }

    public static void setCoreProvider(CoreProvider provider) {
        coreProvider = provider;
    }

    public static synchronized void setSdkPlusCore(PlusSdkCore core) {
        sdkPlusCore = core;
    }

    public static void getSdkPlusCoreAsync(final CoreManagerCallback callback) {
        synchronized (TaboolaSdkPlus.class) {
            if (sdkPlusCore == null && coreError == null && !requested.isEmpty()) {
                pending.add(() -> getSdkPlusCoreAsync(callback));
                return;
            }
        }
        if (sdkPlusCore != null) {
            callback.onManagerReady(sdkPlusCore);
        } else {
            callback.onFailure(coreError != null ? coreError : new IllegalStateException("SDK+ is not initialized"));
        }
    }

    public static void getScheduledNotificationManagerAsync(final ScheduledManagerCallback callback) {
        request(PlusFeature.SCHEDULED_NOTIFICATIONS, new Answer() {
            public void ready(Object manager) {
                callback.onScheduledManagerReady((HomeScreenFeature) manager);
            }

            public void error(Throwable t) {
                callback.onError(t);
            }
        });
    }

    public static void getPushNotificationManagerAsync(final PushManagerCallback callback) {
        request(PlusFeature.PUSH_NOTIFICATIONS, new Answer() {
            public void ready(Object manager) {
                callback.onPushManagerReady((PushFeature) manager);
            }

            public void error(Throwable t) {
                callback.onError(t);
            }
        });
    }

    public static void getWidgetManagerAsync(final WidgetManagerCallback callback) {
        request(PlusFeature.APP_WIDGET, new Answer() {
            public void ready(Object manager) {
                callback.onManagerReady((WidgetManager) manager);
            }

            public void error(Throwable t) {
                callback.onError(t);
            }
        });
    }

    public static void getReEngagedNotificationManagerAsync(final DestinationManagerCallback callback) {
        request(PlusFeature.RE_ENGAGED_NOTIFICATION, new Answer() {
            public void ready(Object manager) {
                callback.onDestinationManagerReady((FeatureInitTask) manager);
            }

            public void error(Throwable t) {
                callback.onError(t);
            }
        });
    }

    /** No destination feature exists in this SDK. */
    public static void getDestinationNotificationManagerAsync(DestinationManagerCallback callback) {
        callback.onError(new UnsupportedOperationException("destination notifications are not available"));
    }

    /** No home-screen news feature exists in this SDK. */
    public static void getHomeScreenNewsManagerAsync(HomeScreenNewsCallback callback) {
        callback.onError(new UnsupportedOperationException("home-screen news is not available"));
    }

    public static PushHandler getPushNotificationManager() {
        return isFeatureActivated(PlusFeature.PUSH_NOTIFICATIONS) ? coreProvider.getPushManager() : null;
    }

    public static ConfigBuilder getScheduledNotificationManager() {
        return isFeatureActivated(PlusFeature.SCHEDULED_NOTIFICATIONS) ? coreProvider.getScheduledManager() : null;
    }
}
