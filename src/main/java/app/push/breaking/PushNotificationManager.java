/*
 * Abstract push manager that the bridge supplies as a PushFeature. Callers obtain it through
 * PushManagerProvider, use its notifier, localization and config, and call start after a
 * notification click.
 */
package app.push.breaking;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.ocamba.hoood.notifications.OcambaNotificationObject;
import com.cyratra.android.plus.common.LocalizationStrings;
import com.cyratra.android.plus.notifications.push.PushNotificationsConfig;

import app.plus.bridge.PushFeature;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public abstract class PushNotificationManager extends PushFeature {

    public abstract void handleNotification(OcambaNotificationObject notificationObject);

    public abstract void start();

    public abstract boolean areNotificationsBlocked();

    public abstract PushEventTracker getNotifier();

    public abstract PushNotificationsConfig getConfig();

    public abstract LocalizationStrings getLocalization();

    /**
     * PushManagerProvider calls onPushManagerReady only with a non-null, initialized manager, and
     * forwards bridge errors to onError.
     */
    public interface ManagerCallback {
        void onError(Throwable e);

        void onPushManagerReady(PushNotificationManager pushNotificationManager);
    }
}
