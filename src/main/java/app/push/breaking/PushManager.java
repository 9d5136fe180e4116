/*
 * Routes push traffic for the breaking-news feature. registerToken builds the collaborators from
 * the SDK core and validates the config and device state. It then starts a registration whose
 * response sets initialized and answers the FeatureCallback on the main executor. Parsed
 * notification objects reach handleNotification, which reads the action from their JSON custom
 * data and hands breaking content to the host app, renders it through BreakingNotifier, or handles
 * a wake push. Clicks arrive via handleBundle, and Firebase tokens are sent at once or cached
 * until the next registration.
 */
package app.push.breaking;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;

import app.plus.bridge.ExecutorProvider;
import app.plus.bridge.FeatureCallback;
import app.plus.bridge.PlusSdkCore;
import app.plus.bridge.PushHandler;

import sdk.plus.internal.util.Logger;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.ocamba.hoood.OcambaHoood;
import com.ocamba.hoood.notifications.OcambaNotificationObject;
import com.cyratra.android.global_components.advertisingid.AdvertisingIdInfo;
import com.cyratra.android.plus.common.LocalizationStrings;
import com.cyratra.android.plus.common.TBDeviceInfoUtil;
import com.cyratra.android.plus.core.PlusFeature;
import com.cyratra.android.plus.notifications.push.PushNotificationsConfig;
import com.cyratra.android.plus.notifications.push.models.BreakingNotificationContent;
import com.cyratra.android.plus.notifications.push.models.TBPushRawData;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import sdk.plus.events.EventsStore;
import sdk.plus.events.PushPermissions;
import sdk.plus.events.SdkUtils;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class PushManager extends PushNotificationManager {

    public static final String TAG = "m";
    /**
     * Set true only in the 201 branch of the registration callback and false in its failure
     * branch; the constructor leaves it false, so isInitialized, handleRemoteMessage and
     * setPushToken treat the manager as not ready until registration succeeds.
     */
    public  boolean initialized;
    public  Context context;
    /**
     * Apart from tokenStore, which the constructor creates, these collaborators stay null until
     * registerToken assigns them, and pushConfig is set only once the config passes validation;
     * the handlers below rely on a completed registerToken.
     */
    public  PushEventTracker stateStore;
    public  PushPreferences tokenStore;
    public  PushNotificationHelper contentFactory;
    public  BreakingNotifier renderer;
    public  PlusSdkCore sdkConfig;
    public  EventsStore tracker;
    public  PushNotificationsConfig pushConfig ;
    public  LocalizationStrings localizationStrings ;
    public  ExecutorProvider taskExecutor;
    public  AdvertisingIdInfo advertisingIdInfo;
    public  Gson gson;

    public  HashSet<String> allowedTrackingKeys = new HashSet<>();

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public  PushHandler withToken(String token) {
        // Relies on registerToken having created contentFactory; returning this lets calls be
        // chained.
        contentFactory.saveApplicationName(token);
        return this;
    }

    public PushManager(@NonNull Context context) {
        this.context = context;
        tokenStore = new  PushPreferences(context);
    }

    @Override
    public void start() {
        // Exceptions from the renderer, including the one thrown when registerToken has not yet
        // created it, are logged rather than propagated.
        try {
            Logger.info(TAG, "dismissPushNotification");
            renderer.cancelNotification();
        } catch (Exception e) {
            Logger.error(TAG, "dismissNotification: " + e, e);
        }
    }

    @Override
    public PushEventTracker getNotifier() {
        return stateStore;
    }

    @Override
    public  LocalizationStrings getLocalization() {
        return localizationStrings;
    }

    @Override
    public PushNotificationsConfig getConfig() {
        return pushConfig;
    }

    @Override
    public boolean areNotificationsBlocked() {
        // Syncs the stored "Breaking News" channel state with the system state and returns true
        // when the user has blocked it. A report is sent only when the two differ, so repeated
        // calls with no change add nothing beyond the daily check.
        boolean isEnabled = SdkUtils.isChannelEnabled(context, "Breaking News");
        boolean wasPushEnabled = tracker.isBreakingEnabled();
        stateStore.checkNotificationStatusDaily(!isEnabled);
        // Stored before the comparisons below, which use the earlier value kept in wasPushEnabled;
        // e.g. with true stored and the channel now disabled, this writes false, reports a system
        // disable and returns true, and the next call with the same state reports nothing.
        tracker.setBreakingEnabled(isEnabled);
        if (isEnabled) {
            // Push not previously enabled
            if (!wasPushEnabled) {
                stateStore.reportNotificationsEnabledBySystem();
            }
            return false;
        } else {
            // Push previously enabled
            if (wasPushEnabled) {
                stateStore.reportNotificationsDisabledBySystem();
            }
            return true;
        }
    }

    @Override
    public void handleNotification(OcambaNotificationObject ocambaNotificationObject) {
        // The custom data is parsed as a JSON object of string pairs; when it is empty, parsing is
        // skipped and customDataMap stays null, which routes the push to the invalid-custom-data
        // report below.
        String customData = ocambaNotificationObject.g();
        String action = "";
        String pushGroup = "";
        HashMap<String, String> customDataMap = null;
        if (!TextUtils.isEmpty(customData)) {
            try {
                Type type = new TypeToken<HashMap<String, String>>() {
                }.getType();
                HashMap<String, String> parsedMap = (HashMap<String, String>) gson.fromJson(customData, type);
                Logger.debug(TAG, "handleNotificationObject, customDataMap = [" + parsedMap.toString() + "]");
                action = PushNotificationHelper.getClickAction(parsedMap);
                pushGroup = PushNotificationHelper.getMessageId(parsedMap);
                // Assigned last, so customDataMap is non-null only when parsing and both lookups
                // succeeded; an exception in between leaves it null even if action was already
                // set.
                customDataMap = parsedMap;
            } catch (Exception ex) {
                Logger.error(TAG, "handleNotificationObject | fail to parse push custom data " + ex.getMessage(), ex);
                pushGroup = "";
            }
        }

        // Built once and passed to each report this method sends, so every report carries the raw
        // push for diagnosis.
        String rawObject = ContentValidator.buildPushObjString(ocambaNotificationObject);
        if (customDataMap == null) {
            Logger.warning(TAG, "handleNotificationObject | isNotificationObjectValid: customDataContent is invalid");
            stateStore.reportInvalidPushItem("Push object custom data is invalid",
                    "Custom data from Ocamba notification object is null" + rawObject, "");
        } else if (ContentValidator.isNotEmpty(action)) {
            // Receipt is reported before the switch, so pushes with an unknown action are still
            // reported as received even though nothing else happens to them.
            stateStore.reportPushReceived(ocambaNotificationObject.S(), pushGroup, action, rawObject);

            switch (action) {
                case "breaking":
                    // When the config check passes, the host app renders the push itself;
                    // otherwise the SDK validates and renders it.
                    if (isBreakingAllowed(pushConfig)) {
                        handleManualRendering(ocambaNotificationObject, context, customDataMap);
                    } else {
                        handleBreakingPush(ocambaNotificationObject, pushGroup, customDataMap);
                    }
                    break;
                case "wake":
                    // The push group is turned into a token request, and SDK core initialization
                    // is ensured only if that request validates.
                    if (ContentValidator.validateToken(PushNotificationHelper.createTokenRequest(pushGroup), stateStore)) {
                        PushNotificationHelper.ensureInitialized(sdkConfig);
                    } else {
                        Logger.error(TAG, "handleNotificationObject: Wake push validation failed, wake push will be ignored");
                    }
                    break;
                default:
                    Logger.debug(TAG, "handleNotificationObject | Unknown type of push notification");
            }
        } else {
            Logger.error(TAG, "handleOcambaNotification: Invalid action, push notification will be ignored");
            stateStore.reportInvalidPushItem("Invalid action",
                    "Action: = " + action + rawObject, pushGroup);
        }
    }


    /**
     * Checks the push config; when true, breaking pushes are handed to the host app for rendering.
     */
    public final boolean isBreakingAllowed(@NonNull PushNotificationsConfig config) {
        return PushNotificationHelper.isConfigEnabled(config);
    }

    public final void handleManualRendering(
            @NonNull OcambaNotificationObject ocambaNotificationObject,
            @NonNull Context context,
            @NonNull HashMap<String, String> customDataMap) {

        // Built outside the try, so a failure here propagates to handleNotification instead of
        // being logged.
        TBPushRawData rawData = PushNotificationHelper.buildRawData(ocambaNotificationObject, customDataMap);
        try {
            Intent intent = new Intent("com.cyratra.android.plus.push_notification.PUSH_NOTIFICATION_MANUAL_RENDER");
            intent.putExtra("com.cyratra.android.plus.push_notification.PUSH_NOTIFICATION_MANUAL_RENDER_RAW_DATA", rawData);
            // Restricting the intent to the app's own package keeps both the activity lookup and
            // the broadcast inside the host app.
            intent.setPackage(context.getPackageName());

            PackageManager pm = context.getPackageManager();
            // An activity registered for the action takes precedence; otherwise the same intent
            // goes out as a broadcast, so the host app may listen either way.
            if (pm.resolveActivity(intent, 0) == null) {
                context.sendBroadcast(intent);
                Logger.debug(TAG, "handleManualRendering sendBroadcast" + rawData.toString());
            } else {
                // NEW_TASK is required when starting an activity from a non-activity context, and
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity
                // instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Logger.debug(TAG, "handleManualRendering startActivity" + rawData.toString());
            }

            // Reached only when dispatch did not throw, so a failed delivery is logged but not
            // reported here.
            stateStore.reportManualDelivery(rawData);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }


    /**
     * Handle Breaking news push messages
     *
     * @param ocambaObj      - Ocamba push object
     * @param pushGroup      - Push group for tracking
     * @param customDataMap - payload details
     */
    public final void handleBreakingPush(OcambaNotificationObject ocambaObj,
                                              String pushGroup, HashMap<String, String> customDataMap) {
        // Content is assembled from the notification object, its custom data and the push group,
        // then checked before any rendering or render reporting takes place.
        BreakingNotificationContent content = PushNotificationHelper.buildContent(ocambaObj, customDataMap, pushGroup);
        if (ContentValidator.validateContent(content, stateStore)) {
            // Starts push notification.
            renderBreakingNotification(content);
        } else {
            Logger.error(TAG, "handleRenderingPushBySdkPlus: Breaking push validation failed, push notification won't be shown");
        }
    }

    public void renderBreakingNotification(BreakingNotificationContent content) {
        // The pre-render report goes out for every attempt, ahead of both paths, so each render or
        // render-failed report below follows one.
        stateStore.reportPreRender(content);
        // When pushConfig.b().b() equals this string, rendering runs through a listener and
        // reports from it; any other value renders directly with the push config and reports right
        // away. Both paths report success, or the failure with its message, in the same way.
        if ("nativeItemNotificationsLayout".equals(pushConfig.b().b())) {
            renderer.showNotification(content, new ReadyListener() {
                @Override
                public void handle(BreakingNotifier.Result result) {
                    if (result.isSuccess()) {
                        stateStore.reportRender(content);
                    } else {
                        final String errorMessage = result.getMessage();
                        Logger.error(TAG, "Failed to renderContent 'NativeNotification' with error: " + errorMessage);
                        stateStore.reportRenderFailed(content, errorMessage);
                    }
                }
            });
        } else {
            BreakingNotifier.Result result = renderer.showNotificationNow(content, pushConfig);
            if (result.isSuccess()) {
                stateStore.reportRender(content);
            } else {
                final String errorMessage = result.getMessage();
                Logger.error(TAG, "Failed to renderContent with error: " + errorMessage);
                stateStore.reportRenderFailed(content, errorMessage);
            }
        }

    }
    @Override
    public void handleBundle(
            @NonNull Bundle bundle,
            @NonNull Context context) {
        // A missing extra leaves content null, and a null or empty URL read from it ends in the
        // error log below without any click handling.
        BreakingNotificationContent content = bundle.getParcelable("com.cyratra.android.plus.notification.NOTIFICATION_INTENT_EXTRA_KEY_PUSH_CONTENT");

        String browserUrl = null;
        if (content != null) {
            browserUrl = content.g();
        }
        if (!TextUtils.isEmpty(browserUrl)) {
            // When pushConfig.c() is true, the click goes to the host app through
            // handleManualClick; otherwise notifyIfPermitted handles it with the URL.
            if (pushConfig.c()) {
                handleManualClick(content, context);
            } else {
                PushNotificationHelper.notifyIfPermitted(getNotifier(), content, context, browserUrl);
            }
        } else {
            Logger.error(TAG, "handleClick: Click url is empty");
        }
    }

    @Override
    public void handleRemoteMessage(
            @NonNull RemoteMessage remoteMessage) {
        Logger.debug(TAG, "handleTaboolaPushInternal: ");
        // Messages arriving before registration succeeds are dropped with an error log and not
        // stored for later.
        if (isInitialized()) {
            PushNotificationsConfig config = getConfig();
            boolean isPushEnabled = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                isPushEnabled =  PushNotificationHelper.hasApplicationName(config, context);
            }
            // The handled report is sent before forwarding and carries the enabled flag, so
            // ignored messages are reported too.
            stateStore.reportPushHandled(remoteMessage, isPushEnabled);
            if (isPushEnabled) {
                OcambaHoood.notification().f(remoteMessage);
            } else {
                Logger.info(TAG, "handleTaboolaPush: Push message ignored because push notifications feature is disabled");
            }
        } else {
            Logger.error(TAG, "handleTaboolaPush: push manager is not initialized");
        }
    }
    /*-------------------------------------------------------------
             Init related
    -------------------------------------------------------------*/

    @Override
    public void registerToken(@NonNull PlusSdkCore sdkConfig, @NonNull String publisherId,
                              @NonNull FeatureCallback callback) {
        // Collaborators are assigned before any validation, so even a registration that fails
        // below leaves stateStore, renderer and the other fields set.
        this.sdkConfig = sdkConfig;
        stateStore = new PushEventTracker(sdkConfig);
        tracker = sdkConfig.getEventsStore();
        contentFactory = new PushNotificationHelper(tokenStore, context);
        renderer = new BreakingNotifier(context, this ,contentFactory);
        taskExecutor = sdkConfig.getExecutors();
        advertisingIdInfo = sdkConfig.getAdvertisingIdInfo();
        gson = sdkConfig.getGson();
        initAllowedTrackingKeys();

        String applicationName ;
        // Config failures and the checks after this block call onFeatureFailed on the calling
        // thread and return, whereas the registration result further down reaches the callback
        // through the main executor.
        try {
            localizationStrings = sdkConfig.getLocalizationStrings();
            PushConfigValidator configValidator = new PushConfigValidator();
            JsonElement sdkConfigItem =     sdkConfig.getSdkPlusConfig().getPushNotificationsConfig();
            if (!configValidator.validate(sdkConfigItem)) {
                 callback.onFeatureFailed(PlusFeature.PUSH_NOTIFICATIONS,
                        new Exception("Push config is invalid "));
                return;
            }
            pushConfig = configValidator.parseConfig(sdkConfigItem, PushNotificationsConfig.class);
            // An empty application name from the parsed config fails the feature with the same
            // message as an invalid config.
            applicationName = pushConfig.a(context);
            if (TextUtils.isEmpty(applicationName)){
                callback.onFeatureFailed(PlusFeature.PUSH_NOTIFICATIONS,
                        new Exception("Push config is invalid "));
               return ;
            }

        }catch (Exception e) {
            Logger.error(TAG, "error while parsing push config "+ e);
            callback.onFeatureFailed(PlusFeature.PUSH_NOTIFICATIONS,
                    new Exception("error while parsing push config " , e));
            return ;
        }
        // Each check below fails the feature with its own message and stops, so only the first
        // unmet condition is reported; e.g. a missing publisherId is reported even when Firebase
        // is also absent.
        if (TextUtils.isEmpty(publisherId)) {
            callback.onFeatureFailed(PlusFeature.PUSH_NOTIFICATIONS,
                    new IllegalStateException("Missing publisher_id to init push"));
           return;
        }

        if (!PushNotificationHelper.isFirebaseAvailable()) {
            callback.onFeatureFailed(PlusFeature.PUSH_NOTIFICATIONS,
                    new Exception("Firebase is not present"));
            return;
        }
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            callback.onFeatureFailed(PlusFeature.PUSH_NOTIFICATIONS,
                    new Exception("Notifications are not enabled"));
            return;
        }
        if (!PushNotificationHelper.canShowNotifications(OcambaHoood.getContext())) {
            callback.onFeatureFailed(PlusFeature.PUSH_NOTIFICATIONS,
                    new Exception("canShowNotificationsInPushSDK failed"));
            return;
        }
        String configVariant = sdkConfig.getSdkPlusConfig().getCoreConfig().getConfigVariant();
        // A token cached while the feature was off is sent before registration starts.
        // sendFirebaseToken clears that cache only on success.
        clearTokenIfDisabled(tokenStore, context);

        String token = tokenStore.getFirebaseToken();
        if (!TextUtils.isEmpty(token)) {
            sendFirebaseToken(token);
        }

            OcambaHoood.push().x(new OcambaHoood.RegisterCallback() {
                @Override
                public void a(Exception e) {
                    // Failure path, also reached from b for any non-201 code: it reports the
                    // exception, clears initialized and posts onFeatureFailed to the main
                    // executor.
                    Logger.error(TAG, "initPushNotifications error while init push " + e.getLocalizedMessage(),e);
                    stateStore.reportInitFailure(e);
                    initialized = false;
                    taskExecutor.getMainExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                             callback.onFeatureFailed(PlusFeature.PUSH_NOTIFICATIONS, e);
                        }
                    });
                }
                @Override
                public void b(int code, String body) {
                    Logger.debug(TAG, "initPushNotifications.onResponse() called with: code = [" + code + "], response = [" + body + "]");
                    // Only status 201 counts as success; e.g. code 400 with body "bad key" becomes
                    // an Exception whose message is "bad key", handled by a(). On 201, initialized
                    // is set before onFeatureActivated is posted, so the host's callback already
                    // sees isInitialized() return true.
                    if (201 == code) {
                        OcambaHoood.notification().a();
                        sendPushTrackingData(tracker, context, publisherId, sdkConfig.getPublisherName(), configVariant);
                        initialized = true;
                        taskExecutor.getMainExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFeatureActivated(PlusFeature.PUSH_NOTIFICATIONS);
                            }
                        });

                    } else {
                        a(new Exception(body));
                    }
                }
            }).l(applicationName);
            Logger.debug(TAG, "init: is called using pushApiKey");
        // Firebase service discovery is logged only when SDK monitoring is enabled.
        if (sdkConfig.getMonitorHelper().isSdkMonitorEnabled()) {
            logFirebaseServices();
        }
    }

    @Override
    public void setPushToken(String token) {
        // The token is sent only when registration has completed and the config check passes;
        // otherwise it is cached. registerToken sends a cached token once its checks pass, so a
        // token that arrives before registration is sent then.
        boolean isPushEnabled = false;
        if (isInitialized()) {
            PushNotificationsConfig config = getConfig();
            isPushEnabled =  PushNotificationHelper.hasApplicationName(config, context);
        }
        Logger.debug(TAG, "onNewFirebaseTokenInternal() called");
        if (isPushEnabled) {
            sendFirebaseToken(token);
        } else {
            cacheFirebaseToken(token);
        }
    }







    /**
     * Checks the stored notification icon id with PushPermissions.isValidIconId and clears only
     * that id when it is rejected; the cached Firebase token is not touched here.
     */
    public static void clearTokenIfDisabled(@NonNull PushPreferences tokenStorage, @NonNull Context context) {
        if (!PushPermissions.isValidIconId(context, tokenStorage.getNotificationIconId())) {
            tokenStorage.clearNotificationIconId();
        }
    }



    public final void cacheFirebaseToken(String token) {
        tokenStore.setFirebaseToken(token);
        Logger.debug(TAG, "cacheFirebaseToken() called");
    }

    /**
     * If the send throws, the cache clear is skipped, so the token stays cached for the next
     * registerToken run; the exception is only logged at debug level.
     */
    public final void sendFirebaseToken(String token) {
        try {
            OcambaHoood.notification().g(token);
            Logger.debug(TAG, "sendFirebaseToken() called");
            tokenStore.setFirebaseToken(null);
        } catch (Exception e) {
            Logger.debug(TAG, "onNewFirebaseToken error " + e);
        }
    }

    /**
     * The tracker parameter, which shadows the field, is used only to look up the SIM country.
     */
    public final void sendPushTrackingData( EventsStore tracker,@NonNull Context context,
                                        @NonNull String publisherId, @NonNull String publisherName , @NonNull String configVariant) {

        // Filled with the same keys that initAllowedTrackingKeys lists; the advertising id fills
        // both device_id and adid, and Build.MANUFACTURER fills both device_manufacturer and
        // device_brand.
        HashMap data = new HashMap<>();
        String adid = advertisingIdInfo.getAdvertisingId();

        data.put("device_id", adid);
        data.put("os_name", "Android");
        data.put("platform", "Android");
        data.put("os_version", Build.VERSION.RELEASE);
        data.put("device_model", TBDeviceInfoUtil.d());
        data.put("app_version", TBDeviceInfoUtil.b(context));
        data.put("appId", context.getPackageName());
        data.put("device_manufacturer", Build.MANUFACTURER);
        data.put("device_brand", Build.MANUFACTURER);
        data.put("carrier", TBDeviceInfoUtil.c(context));
        // toUpperCase() uses the default locale; e.g. a default language "en" is sent as "EN", and
        // simCountry below is upper-cased the same way.
        data.put("language", Locale.getDefault().getLanguage().toUpperCase());
        data.put("adid", adid);
        // Both SDK version entries are fixed literals, not read at runtime.
        data.put("sdk+(TaboolaPlus)version", "2.6.1");
        data.put("sdk(TaboolaApi)version", "2.9.1");
        data.put("simCountry", TBDeviceInfoUtil.f(tracker,context).toUpperCase());
        data.put("publisher", publisherId);
        data.put("localizedPublisher", publisherName);
        data.put("configVariant", configVariant);

        OcambaHoood.track(data);
        OcambaHoood.sendTrack();
        Logger.debug(TAG, "sendPushTrackingData() called with: = [" + data.toString() + "]");
    }

    /**
     * Initialize list of allowed keys for tracking
     */
    public final void initAllowedTrackingKeys() {
        // The set is replaced rather than cleared, so each init starts fresh. It holds the same
        // keys sendPushTrackingData writes, so a key added there should be added here too.
        allowedTrackingKeys = new HashSet<>();
        allowedTrackingKeys.add("device_id");
        allowedTrackingKeys.add("os_name");
        allowedTrackingKeys.add("platform");
        allowedTrackingKeys.add("os_version");
        allowedTrackingKeys.add("device_model");
        allowedTrackingKeys.add("app_version");
        allowedTrackingKeys.add("appId");
        allowedTrackingKeys.add("device_manufacturer");
        allowedTrackingKeys.add("device_brand");
        allowedTrackingKeys.add("carrier");
        allowedTrackingKeys.add("language");
        allowedTrackingKeys.add("adid");
        allowedTrackingKeys.add("sdk+(TaboolaPlus)version");
        allowedTrackingKeys.add("sdk(TaboolaApi)version");
        allowedTrackingKeys.add("simCountry");
        allowedTrackingKeys.add("publisher");
        allowedTrackingKeys.add("localizedPublisher");
        allowedTrackingKeys.add("configVariant");

    }

    /**
     * Uses the same activity-or-broadcast dispatch as handleManualRendering and passes content.g()
     * and content.a() under the URL and BRAND extras; unlike that method, it sends no report.
     */
    public final void handleManualClick(BreakingNotificationContent content, Context context) {
        try {
            Logger.debug(TAG, "handleManualClick");
            Intent intent = new Intent("com.cyratra.android.plus.push_notification.PUSH_NOTIFICATION_MANUAL_CLICK");
            intent.putExtra("com.cyratra.android.plus.push_notification.PUSH_NOTIFICATION_URL", content.g());
            intent.putExtra("com.cyratra.android.plus.push_notification.PUSH_NOTIFICATION_BRAND", content.a());
            intent.setPackage(context.getPackageName());

            PackageManager pm = context.getPackageManager();
            if (pm.resolveActivity(intent, 0) == null) {
                context.sendBroadcast(intent);
                Logger.debug(TAG, "handleManualClick sendBroadcast, data was sent");
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Logger.debug(TAG, "handleManualClick startActivity, data was sent");
            }
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
    }


    /**
     * Diagnostic only: lists the app's services that declare the Firebase messaging event action,
     * collecting their names in a set so duplicates appear once; any exception, per entry or
     * overall, is swallowed so this logging cannot interrupt registerToken.
     */
    public final void logFirebaseServices() {
        // query event receivers
        try {
            Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
            intent.setPackage(context.getPackageName());
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> resolveInfos = packageManager.queryIntentServices(intent, 0);
            Set<String> eventReceivers = new HashSet<>();
            for (ResolveInfo info : resolveInfos) {
                try {
                    eventReceivers.add(info.serviceInfo.name);
                } catch (Exception ignored) {
                }
            }
            Logger.debug(TAG, "init: firebase services => " + eventReceivers.toString());
        } catch (Exception e) {
        }
    }

}
