/*
 * Collects push-notification helpers. They check whether the system lets the app show
 * notifications, read values from a push data map, detect Firebase classes by reflection, test
 * config flags, and build content, raw-data and token objects from a notification object. The
 * static methods need no state. The instance methods use the PushPreferences and Context given to
 * the constructor to pick the small icon and the displayed app name, falling back to app defaults
 * when the stored value is unusable.
 */
package app.push.breaking;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;

import com.ocamba.hoood.notifications.OcambaNotificationObject;
import com.cyratra.android.plus.notifications.push.PushNotificationsConfig;
import com.cyratra.android.plus.notifications.push.models.BreakingNotificationContent;
import com.cyratra.android.plus.notifications.push.models.TBPushRawData;

import java.util.HashMap;

import app.base.core.util.AppInfo;
import app.plus.bridge.PlusBridge;
import app.plus.bridge.PlusSdkCore;
import sdk.plus.events.AppUtils;
import sdk.plus.events.PushPermissions;
import app.velrilia.value.TextHolder;
import sdk.plus.internal.util.Logger;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class PushNotificationHelper {

    public static final String TAG = "g";

    public final PushPreferences preferences;
    public final Context context;

    public PushNotificationHelper(@NonNull PushPreferences preferences, @NonNull Context context) {
        this.preferences = preferences;
        this.context = context;
    }

    public static boolean areNotificationsEnabled(Context context) {
        // The system setting is queried twice: once for the log and once for the result.
        Logger.debug(TAG, "areNotificationsEnabled: " + NotificationManagerCompat.from(context).areNotificationsEnabled());
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Returns true if applications can show notifications, otherwise false.
     */
    public static boolean canShowNotifications(Context context) {
        if (context == null) {
            Logger.error(TAG, "canShowNotifications() called, but context is null!: ");
            return false;
        }

        // The channel id is the application id plus a fixed suffix; both that channel and the
        // app-wide setting must allow notifications.
        String channel = AppInfo.getApplicationId(context) + ".ocamba.notification.channel.id";
        return isChannelEnabled(context, channel) && areNotificationsEnabled(context);
    }

    public static String getClickAction(@Nullable HashMap<String, String> dataMap) {
        return PushNotificationHelper.getMapValue(dataMap, "action");
    }

    public static String getBrandName(@Nullable HashMap<String, String> dataMap) {
        return PushNotificationHelper.getMapValue(dataMap, "brandName");
    }

    public static String getMessageId(@Nullable HashMap<String, String> dataMap) {
        return PushNotificationHelper.getMapValue(dataMap, "messageId");
    }

    public static String getMapValue(@Nullable HashMap<String, String> dataMap, String key) {
        // A null or empty map, a missing key, or a null value all give "", so callers never get
        // null.
        String value = (dataMap == null || dataMap.isEmpty()) ? null : dataMap.get(key);
        return null == value ? "" : value;
    }

    public static boolean isFirebaseAvailable() {
        try {
            // All three Firebase classes must be on the classpath; the first missing one throws,
            // is logged, and yields false.
            Class.forName("com.google.firebase.FirebaseApp");
            Class.forName("com.google.firebase.messaging.FirebaseMessaging");
            Class.forName("com.google.firebase.messaging.RemoteMessage");
            return true;
        } catch (ClassNotFoundException e) {
            Logger.error(TAG, "Firebase class is missing " +e.toString());
            return false;
        }
    }

    public static boolean isChannelEnabled(Context context, @Nullable String channelId) {
        // Notification channels exist from API 26; below that level only the app-wide setting is
        // checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!TextUtils.isEmpty(channelId)) {
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
                // A channel that has not been created yet is treated as enabled.
                if (channel == null) {
                    Logger.debug(TAG, "channel is null ");
                    return true;
                }

                Logger.debug(TAG, "channel.getImportance() != 0 " + (channel.getImportance() != NotificationManager.IMPORTANCE_NONE));
                // Only IMPORTANCE_NONE counts as blocked; any other importance, including low,
                // counts as enabled.
                return channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
            }
            // An empty id cannot be looked up, so on API 26 and up it counts as disabled.
            return false;
        } else {
            return areNotificationsEnabled(context);
        }
    }

    public static void ensureInitialized(PlusSdkCore sdkCore) {
        PlusBridge.initialize(sdkCore);
    }

    public static boolean isConfigVisible(PushNotificationsConfig config) {
        // A null config gives false rather than throwing.
        return config != null && config.f();
    }

    public static boolean hasApplicationName(PushNotificationsConfig config, Context context) {
        // config must be non-null, because it is dereferenced without a check.
        if (!config.g()) {
            return false;
        }

        String appName = config.a(context);

        return !android.text.TextUtils.isEmpty(appName);
    }

    public static void notifyIfPermitted(PushEventTracker notifier, @NonNull BreakingNotificationContent notificationContent,
                                           @NonNull Context context, @Nullable String channelId) {
        // Reports open success only when PushPermissions allows notifying on this channel;
        // otherwise nothing is reported.
        if (PushPermissions.canNotify(context, channelId)) {
            notifier.reportOpenSuccess(notificationContent);
        }
    }

    public static BreakingNotificationContent buildContent(OcambaNotificationObject notificationObject,
                                            HashMap<String, String> dataMap,
                                            String id) {
        String title = notificationObject.S();
        String body = notificationObject.i();
        String image = notificationObject.u();
        String url = notificationObject.U();
        // The brand comes from the "brandName" map entry and is "" when absent. The other four
        // values come straight from the notification object, and id is passed through unchanged.
        String brand = getBrandName(dataMap);

        return new BreakingNotificationContent(title,
                body,
                image,
                url,
                brand,
                id);
    }

    public static TBPushRawData buildRawData(@NonNull OcambaNotificationObject notificationObject,
                                      @NonNull HashMap<String, String> dataMap) {
        String title = notificationObject.S();
        String body = notificationObject.i();
        String image = notificationObject.u();
        String actionUri = notificationObject.U();

        // Unlike buildContent, the whole data map is passed on instead of a single entry.
        return new TBPushRawData(title, body, image, actionUri, dataMap);
    }

    public static TextHolder createTokenRequest(String value) {
        return new TextHolder(value);
    }

    public int getSmallIconResId() {
        int iconId = preferences.getNotificationIconId();

        // A stored id rejected by PushPermissions.isValidIconId falls back to the application's
        // icon resource from its ApplicationInfo.
        if (PushPermissions.isValidIconId(context, iconId)) {
            return iconId;
        }

        return context.getApplicationInfo().icon;
    }

    public String getAppName(@NonNull PushNotificationsConfig.PushNotificationsLayout layoutConfig) {
        // The order of priority is the saved preference, then the layout config's value, then the
        // app label from AppUtils. For example, with no saved name and a layout value of "News",
        // the result is "News".
        String applicationName = preferences.getApplicationName();

        if (!TextUtils.isEmpty(applicationName)) {
            return applicationName;
        }

        String layoutValue = layoutConfig.a();

        if (!TextUtils.isEmpty(layoutValue)) {
            return layoutValue;
        }

        return AppUtils.getAppName(context);
    }

    public void saveApplicationName(String value) {
        // A value saved here takes precedence in later getAppName calls.
        preferences.setApplicationName(value);
    }

    public static boolean isConfigEnabled(PushNotificationsConfig config) {
        // A null config gives false.
        return config != null && config.d();
    }
}
