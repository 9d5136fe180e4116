/*
 * Handles breaking-news notification intents. onReceive drops intents without extras, gets the
 * push manager asynchronously through PushManagerProvider, and then passes the intent to
 * dispatchRequest, which routes on the request-code extra. A dismiss reports the dismissal of the
 * carried content. A click goes to launchBreakingClick, which debounces taps, checks connectivity,
 * opens the app's click activity with the content, reports the tap and starts the manager. The
 * static lastLaunchTime is shared by all calls and is the only state the class keeps.
 */
package app.push.breaking;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.cyratra.android.plus.common.LocalizationStrings;
import com.cyratra.android.plus.notifications.push.models.BreakingNotificationContent;

import sdk.plus.events.SdkUtils;
import sdk.plus.internal.util.Logger;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class BreakingNotificationReceiver {

    public static final String TAG = "f";
    /**
     * Milliseconds of the last completed click launch. Its starting value of 0 lets the first tap
     * through. It is written only after a launch, so a tap rejected for having no network does not
     * restart the window.
     */
    public static long lastLaunchTime = 0;

    public static String getTag() {
        return TAG;
    }

    public static void onReceive(final Context context, final Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        // If the provider never gets an initialized manager, neither callback runs and the intent
        // is silently dropped.
        PushManagerProvider.getManagerAsync(new PushNotificationManager.ManagerCallback() {
            @Override
            public void onError(Throwable e) {
                String msg = "onReceive: failed to handle request : getPushNotificationManagerAsync failed : " + e.getMessage();
                Logger.error(getTag(), msg);
            }

            @Override
            public void onPushManagerReady(PushNotificationManager pushNotificationManager) {
                dispatchRequest(context, intent, pushNotificationManager, pushNotificationManager.getNotifier());
            }
        });
    }

    public static void closeSystemDialogs(Context context) {
        // From API 31 (Android 12) the platform restricts ACTION_CLOSE_SYSTEM_DIALOGS for apps, so
        // the broadcast is sent only below that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void launchBreakingClick(Context context, Intent intent, PushNotificationManager pushNotificationManager, PushEventTracker pushEventTracker) {
        // Debounce window of 3000 ms: with lastLaunchTime at 10000, a tap at 12000 is ignored
        // because 12000 < 13000, while a tap at 13000 passes.
        if (System.currentTimeMillis() < (lastLaunchTime + 3000)) {
            return;
        }
        if (!SdkUtils.isNetworkConnected(context)) {
            LocalizationStrings localizationStrings = pushNotificationManager.getLocalization();
            Toast.makeText(context, localizationStrings.getNoNetworkConnection(), Toast.LENGTH_LONG).show();
            return;
        }

        closeSystemDialogs(context);
        BreakingNotificationContent notificationContent = intent.getParcelableExtra("com.cyratra.android.plus.notification.NOTIFICATION_INTENT_EXTRA_KEY_PUSH_CONTENT");
        Intent activityIntent = new Intent("com.cyratra.android.plus.notification.NOTIFICATION_CLICK_EVENT");
        // NEW_TASK is needed because the context may not be an Activity. CLEAR_TOP with SINGLE_TOP
        // clears any activities above an existing instance of the target and hands that instance
        // the intent instead of creating a new one.
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.putExtra("notification_type", "breaking");
        activityIntent.putExtra("com.cyratra.android.plus.notification.NOTIFICATION_INTENT_EXTRA_KEY_PUSH_CONTENT", notificationContent);
        activityIntent.setPackage(context.getPackageName());//setting package name to make intent only for my app
        try {
            context.startActivity(activityIntent);
        } catch (ActivityNotFoundException e) {
            e.getMessage();
        }
        // The tap is reported whether or not startActivity succeeded, but only when the intent
        // carried content.
        if (notificationContent != null) {
            pushEventTracker.reportTapOnPush(notificationContent);
        }
        pushNotificationManager.start();
        lastLaunchTime = System.currentTimeMillis();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void dispatchRequest(Context context, Intent intent, PushNotificationManager pushNotificationManager, PushEventTracker pushEventTracker) {
        // A missing extra defaults to -1, which falls to the default branch like any other unknown
        // code.
        int requestCode = intent.getIntExtra("intent_key_request_code", -1);

        switch (requestCode) {
            case 4100: // push dismissed
                BreakingNotificationContent notificationContent = intent.getParcelableExtra("com.cyratra.android.plus.notification.NOTIFICATION_INTENT_EXTRA_KEY_PUSH_CONTENT");
                if (notificationContent != null) {
                    pushEventTracker.reportPushDismissed(notificationContent);
                }
                break;
            case 5300: // push clicked
                launchBreakingClick(context, intent, pushNotificationManager, pushEventTracker);
                break;
            default:
                String msg = "onReceive: Illegal request code: " + requestCode;
        }
    }
}
