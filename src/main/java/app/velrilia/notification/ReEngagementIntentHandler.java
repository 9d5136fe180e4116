/*
 * Handles the intents fired when a re-engagement notification is tapped or dismissed. handleIntent
 * rejects intents without extras, waits for ManagerInitializer to supply the manager, then passes
 * the intent to routeRequestCode. That method reads the request code stored by
 * NotificationRenderer and runs the click or dismiss path.
 */
package app.velrilia.notification;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import sdk.plus.internal.util.Logger;

@RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
public class ReEngagementIntentHandler {
    public static final String TAG = "d";

    public static String getTag() {
        return TAG;
    }

    public static void dispatchIntent(Intent intent, Context context, ReEngagementManager reEngagementManager, ReEngagementEvents events) {
        routeRequestCode(intent, context, reEngagementManager, events);
    }

    public static void handleIntent(Context context, Intent intent) {
        if (intent != null && intent.getExtras() != null) {

            // Routing happens only inside onReady, so nothing is reported or launched until the
            // manager is available and initialized.
            ManagerInitializer.initialize(new ReEngagementManager.InitListener() {

                @Override
                public void onReady(@NonNull ReEngagementManager reEngagementManager) {
                    Logger.debug(getTag(), "onManagerRetrieved: re-engagementManager init successful");
                    ReEngagementEvents events = reEngagementManager.getEvents();

                    dispatchIntent(intent, context, reEngagementManager, events);
                }

                @Override
                public void onFailure(Throwable error) {
                    Logger.error(getTag(), "onManagerRetrieved: failed to handle request onManagerRetrieveFailed " + error.getMessage());
                }
            });
        } else {
            Logger.error(TAG, "handleIntent(): impossible to process notification, intent is null or extras are missing");
        }
    }

    /**
     * Starts the host app's launch activity. NEW_TASK is required when starting an activity from a
     * non-activity context, and together with CLEAR_TASK it replaces any existing task of the app
     * with a fresh one.
     */
    public static void openHostingApp(Context context) {
        String hostingAppPackageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();

        if (packageManager != null) {
            Intent launchIntent = packageManager.getLaunchIntentForPackage(hostingAppPackageName);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            context.startActivity(launchIntent);
        }
    }

    public static void routeRequestCode(
            Intent intent,
            Context context,
            ReEngagementManager reEngagementManager,
            ReEngagementEvents events
    ) {
        // -1 is the fallback when the extra is absent, and it lands in the default branch.
        int requestCode = intent.getIntExtra("intent_request_code", -1);

        switch (requestCode) {
            // notification clicked
            case 7000:
                events.reportClick();
                openHostingApp(context);
                break;
            // notification dismissed
            case 7100:
                // A dismissal, when the feature is enabled, stores the current time as the last
                // app launch and reschedules the refresh work before the dismiss event is
                // reported.
                reEngagementManager.reportHostingAppWasOpened();
                events.reportDismiss();
                break;
            default:
                Logger.error(TAG, "handleReEngagementNotifications: illegal request code " + requestCode);
                break;
        }
    }
}
