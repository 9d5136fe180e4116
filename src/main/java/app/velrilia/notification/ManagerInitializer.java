/*
 * Asks PlusBridge asynchronously for the re-engagement manager and hands it to an InitListener
 * once it is ready; bridge errors go to the listener's onFailure.
 */
package app.velrilia.notification;

import androidx.annotation.RequiresApi;

import app.plus.bridge.DestinationManagerCallback;
import app.plus.bridge.FeatureInitTask;
import app.plus.bridge.PlusBridge;

@RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
public class ManagerInitializer {
    public static final String TAG = "f";

    public static String getTag() {
        return TAG;
    }

    public static void initialize(ReEngagementManager.InitListener listener) {
        PlusBridge.requestReEngagedNotificationManager(new DestinationManagerCallback() {
            @Override
            public void onDestinationManagerReady(FeatureInitTask managerBase) {

                // The manager is passed on only when it is non-null and already initialized;
                // otherwise the listener gets neither onReady nor onFailure.
                if (managerBase != null && managerBase.isInitialized()) {
                    ReEngagementManager reEngagedNotificationManager = (ReEngagementManager) managerBase;
                    listener.onReady(reEngagedNotificationManager);
                }
            }

            @Override
            public void onError(Throwable error) {
                listener.onFailure(error);
            }
        });
    }
}
