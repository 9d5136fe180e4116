/*
 * Gives synchronous access to the push manager held by the SDK. A notifier is returned only when a
 * manager exists and its config passes PushNotificationHelper.isConfigVisible; forwardToNotifier
 * reports an open by id through that notifier.
 */
package app.push.breaking;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.cyratra.android.plus.core.TaboolaSdkPlus;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class PushManagerAccess {
    @Nullable
    public static PushEventTracker getNotifier() {
        PushNotificationManager pushNotificationManager = getPushManager();

        if (isManagerReady(pushNotificationManager)) {
            return pushNotificationManager.getNotifier();
        }

        return null;
    }

    @Nullable
    public static PushNotificationManager getPushManager() {
        // The cast is unchecked: a non-null object of another class throws ClassCastException,
        // while null passes through.
        return (PushNotificationManager) TaboolaSdkPlus.getPushNotificationManager();
    }

    public static boolean isManagerReady(PushNotificationManager pushNotificationManager) {
        return pushNotificationManager != null && PushNotificationHelper.isConfigVisible(pushNotificationManager.getConfig());
    }

    public static boolean forwardToNotifier(@NonNull String notificationId) {
        PushEventTracker notifier = getNotifier();
        if (notifier != null) {
            notifier.reportOpenSuccessById(notificationId);
            // The return value tells the caller whether the report was made.
            return true;
        }
        return false;
    }
}
