/*
 * Starts and toggles news notifications through TaboolaSdkPlus. init checks the API level and the
 * settings switches. It then waits 3 seconds on the main thread, fills publisher info chosen by
 * the install's channel id, and initialises the SDK with four features. The per-feature success
 * callback sets up push and scheduled notifications and installs a shared click listener that
 * opens article URLs in the browser. The static application context is set by init and read by the
 * id lookups and the click listener, so they depend on init having run.
 */
package com.braranor.browser.homeview.news.taboola;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.plus.bridge.PlusFeatureCallback;
import app.plus.bridge.SdkPlusPublisherInfo;
import app.plus.bridge.PushHandler;
import app.plus.bridge.ConfigBuilder;
import app.plus.notification.NotificationClickHandler;
import app.res.drawable2.DrawableResourceIds;

import com.cyratra.android.api.TaboolaApi;
import com.cyratra.android.api.TaboolaOnClickListener;
import com.cyratra.android.plus.core.PlusFeature;
import com.cyratra.android.plus.core.TaboolaSdkPlus;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.model.RequestParams;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.logger.UmeLogger;
import com.braranor.commontools.utils.BrowserUtils;
import com.braranor.commontools.utils.HandlerUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class TaboolaNotification {

    /**
     * Set only by init, after the API-level check; it stays null if init never gets that far.
     */
    private static Context APP_CONTEXT;

    /**
     * Opens every clicked item in the browser, organic or not, and logs a click event with the
     * stored context.
     */
    private static TaboolaOnClickListener TABOOLA_CLICK_LISTENER = new TaboolaOnClickListener() {
        @Override
        public boolean onItemClick(String itemId, String placementName, String url, boolean organic) {
            BrowserUtils.openUrl(APP_CONTEXT, url, false, false);
            UmeAnalytics.logEvent(APP_CONTEXT, "notification_news_click");
            return false;
        }
    };

    /**
     * Compares the channel id case-insensitively, so "gp" and "GP" both match; an unknown or
     * missing id falls back to the GP value. Both config constants are equal, so every branch
     * yields the same id.
     */
    private static String getConfigId() {
        RequestParams requestParams = new RequestParams(APP_CONTEXT);
        if (TaboolaUtils.CID_GP.equalsIgnoreCase(requestParams.getCid())) {
            return TaboolaUtils.NOTIFICATION_CONFIG_ID_GP;
        } else if (TaboolaUtils.CID_Nubia.equalsIgnoreCase(requestParams.getCid())) {
            return TaboolaUtils.NOTIFICATION_CONFIG_ID_Nubia;
        } else {
            return TaboolaUtils.NOTIFICATION_CONFIG_ID_GP;
        }
    }

    /**
     * Uses the same channel matching as getConfigId, but here the two publisher constants differ,
     * so the channel does change the result.
     */
    private static String getPublisherName() {
        RequestParams requestParams = new RequestParams(APP_CONTEXT);
        if (TaboolaUtils.CID_GP.equalsIgnoreCase(requestParams.getCid())) {
            return TaboolaUtils.NOTIFICATION_PUBLISHER_GP;
        } else if (TaboolaUtils.CID_Nubia.equalsIgnoreCase(requestParams.getCid())) {
            return TaboolaUtils.NOTIFICATION_PUBLISHER_Nubia;
        } else {
            return TaboolaUtils.NOTIFICATION_PUBLISHER_GP;
        }
    }

    /**
     * Notifications start only when the settings and the user's notification switch allow it. If
     * there is no translation settings provider, they default to enabled.
     */
    public static void init(Context context) {
        // Below API 21 nothing is set, not even APP_CONTEXT.
        if (!isAvailable()) return;
        APP_CONTEXT = context;
        boolean NotificationConfig = true;
        if (DataProvider.getInstance().getTranslationSettingsProvider() != null) {
            NotificationConfig = DataProvider.getInstance().getTranslationSettingsProvider().isNotificationNew();
        }
        // The two switches are ANDed. A missing app settings object is skipped, which leaves only
        // the translation switch in effect.
        if (DataProvider.getInstance().getAppSettings() != null) {
            NotificationConfig = NotificationConfig && DataProvider.getInstance().getAppSettings().isTaboolaNotificationEnable();
        }
        System.out.println("taboola NotificationConfig = " + NotificationConfig);
        if (NotificationConfig) {
            // The SDK is configured 3000 ms later on the main thread, so init returns before any
            // feature is set up.
            HandlerUtils.postOnMainThreadDelay(new Runnable() {
                @Override
                public void run() {
                    SdkPlusPublisherInfo sdkPlusPublisherInfo = new SdkPlusPublisherInfo();
                    sdkPlusPublisherInfo.setPublisherName(getPublisherName());
                    sdkPlusPublisherInfo.setConfigId(getConfigId());
                    // Four features are requested. The success callback below runs with whichever
                    // feature it reports, and each call logs the show event.
                    sdkPlusPublisherInfo.setActiveFeatures(PlusFeature.SCHEDULED_NOTIFICATIONS, PlusFeature.PUSH_NOTIFICATIONS,
                            PlusFeature.APP_WIDGET, PlusFeature.RE_ENGAGED_NOTIFICATION);
                    sdkPlusPublisherInfo.setFrequency(DrawableResourceIds.ic_launcher);
                    TaboolaSdkPlus.init(APP_CONTEXT, sdkPlusPublisherInfo, new PlusFeatureCallback() {
                        @Override
                        public void onFeatureInitFailed(PlusFeature plusFeature, Throwable throwable) {
                            UmeLogger.e("taboola notification init failed = %s", throwable.toString());
                            System.out.println("taboola NotificationConfig  init failed = " + throwable.toString());
                        }

                        @Override
                        public void onFeatureInitSuccessful(TaboolaSdkPlus taboolaSdkPlus, PlusFeature plusFeature) {
                            System.out.println("taboola NotificationConfig  init success = " + plusFeature);
                            // Only push and scheduled notifications get extra setup; APP_WIDGET
                            // and RE_ENGAGED_NOTIFICATION go to default and only log the event.
                            switch (plusFeature) {
                                case PUSH_NOTIFICATIONS:
                                    PushHandler pushHandler = TaboolaSdkPlus.getPushNotificationManager();
                                    if (pushHandler != null) {
                                        pushHandler.withToken("News for you");
                                    }
                                    break;
                                case SCHEDULED_NOTIFICATIONS:
                                    ConfigBuilder scheduledNotificationManager = TaboolaSdkPlus.getScheduledNotificationManager();
                                    if (scheduledNotificationManager != null) {
                                        // The extra properties are set on the TaboolaApi instance
                                        // before reset, and the click listener is registered after
                                        // it. That registration is what routes clicks to
                                        // TABOOLA_CLICK_LISTENER.
                                        Map<String, String> extraProperties = new HashMap<>();
                                        extraProperties.put("allowNonOrganicClickOverride", "true");
                                        extraProperties.put("enabledRawDataResponse", "true");
                                        extraProperties.put("apiParams", "user.opt_out=false");
                                        TaboolaApi.getInstance().setExtraProperties(extraProperties);

                                        scheduledNotificationManager.setLanguages(Arrays.asList("general", "breakingNews"));
                                        scheduledNotificationManager.reset();
                                        TaboolaApi.getInstance().setOnClickListener(TABOOLA_CLICK_LISTENER);
                                    }
                                    if (TaboolaSdkPlus.getScheduledNotificationManager() != null) {
                                        TaboolaSdkPlus.getScheduledNotificationManager().setFilter("News for you");
                                    }
                                    break;
                                default:
                            }
                            UmeAnalytics.logEvent(APP_CONTEXT, "notification_news_show");
                        }
                    });
                }
            }, 3000);
        }
    }

    /**
     * Hands the intent to the SDK's click handler; does nothing below API 21.
     */
    public static void handleClick(Intent intent, Context context) {
        if (!isAvailable()) return;
        NotificationClickHandler.handleClick(intent, context);
    }

    /**
     * Enabling calls reset and disabling calls build on the scheduled manager, and the click
     * listener is registered again either way. When the manager is null, init runs instead.
     * isEnable is not consulted on that path, so whether notifications start depends only on the
     * settings init reads.
     */
    public static void setNotificationEnable(Context context, boolean isEnable) {
        if (!isAvailable()) return;
        ConfigBuilder scheduledNotificationManager = TaboolaSdkPlus.getScheduledNotificationManager();
        if (scheduledNotificationManager != null) {
            if (isEnable) {
                scheduledNotificationManager.reset();
            } else {
                scheduledNotificationManager.build();
            }
            TaboolaApi.getInstance().setOnClickListener(TABOOLA_CLICK_LISTENER);
        } else {
            // if no init ,init it and enable
            init(context);
        }
    }

    /**
     * True from API 21 (Lollipop) up. Every public entry point in this class returns early
     * otherwise.
     */
    public static boolean isAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
