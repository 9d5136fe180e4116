/*
 * Static facade over the SDK entry class. Each request method passes its callback unchanged to the
 * matching asynchronous getter. initialize calls onWakePushReceived on the given core. Then, for
 * the scheduled-notification and app-widget features, it requests the manager of each activated
 * one and calls onForeground or onComplete on it. Retrieval errors are only logged.
 */
package app.plus.bridge;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import sdk.plus.internal.util.Logger;

import com.cyratra.android.plus.core.PlusFeature;
import com.cyratra.android.plus.core.TaboolaSdkPlus;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class PlusBridge {
    public static void requestDestinationNotificationManager(
            @NonNull final DestinationManagerCallback callback) {
        TaboolaSdkPlus.getDestinationNotificationManagerAsync(callback);
    }

    public static void requestHomeScreenNewsManager(
            @NonNull final HomeScreenNewsCallback callback) {
        TaboolaSdkPlus.getHomeScreenNewsManagerAsync(callback);
    }

    public static void requestPushNotificationManager(
            @NonNull final PushManagerCallback callback) {
        TaboolaSdkPlus.getPushNotificationManagerAsync(callback);
    }

    /**
     * Takes a DestinationManagerCallback, the same callback type as the destination manager
     * request.
     */
    public static void requestReEngagedNotificationManager(
            @NonNull final DestinationManagerCallback callback) {
        TaboolaSdkPlus.getReEngagedNotificationManagerAsync(callback);
    }

    public static void requestScheduledNotificationManager(
            @NonNull final ScheduledManagerCallback callback) {
        TaboolaSdkPlus.getScheduledNotificationManagerAsync(callback);
    }

    public static void requestSdkPlusCore(@NonNull final CoreManagerCallback callback) {
        TaboolaSdkPlus.getSdkPlusCoreAsync(callback);
    }

    public static void requestWidgetManager(@NonNull final WidgetManagerCallback callback) {
        TaboolaSdkPlus.getWidgetManagerAsync(callback);
    }

    public static boolean isFeatureActivated(@NonNull final PlusFeature feature) {
        return TaboolaSdkPlus.isFeatureActivated(feature);
    }

    /**
     * onWakePushReceived runs before either manager is requested. This method returns without
     * waiting for either callback.
     */
    public static void initialize(@NonNull final PlusSdkCore core) {
        core.onWakePushReceived();

        // notify scheduled notifications manager
        if (PlusBridge.isFeatureActivated(PlusFeature.SCHEDULED_NOTIFICATIONS)) {
            PlusBridge.requestScheduledNotificationManager(
                    new ScheduledManagerCallback() {
                        @Override
                        public void onError(Throwable t) {
                            Logger.error("BridgeInternalCore", "onWakePushReceived | onManagerRetrieveFailed: " + t.toString(), t);
                        }

                        @Override
                        public void onScheduledManagerReady(final HomeScreenFeature feature) {
                            feature.onForeground();
                        }
                    });
        }

        // notify widget manager
        if (PlusBridge.isFeatureActivated(PlusFeature.APP_WIDGET)) {
            PlusBridge.requestWidgetManager(
                    new WidgetManagerCallback() {
                        @Override
                        public void onError(Throwable t) {
                            Logger.error("BridgeInternalCore", "onWakePushReceived | onManagerFailed: " + t.toString(), t);

                        }

                        @Override
                        public void onManagerReady(final WidgetManager manager) {
                            manager.onComplete();
                        }
                    });
        }
    }
}
