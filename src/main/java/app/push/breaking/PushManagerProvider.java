/*
 * Adapts the bridge's asynchronous push-manager request to
 * PushNotificationManager.ManagerCallback, passing errors straight through.
 */
package app.push.breaking;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.plus.bridge.PlusBridge;
import app.plus.bridge.PushFeature;
import app.plus.bridge.PushManagerCallback;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class PushManagerProvider {
    public static void getManagerAsync(@NonNull PushNotificationManager.ManagerCallback callback) {
        PlusBridge.requestPushNotificationManager(new PushManagerCallback() {
            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }

            @Override
            public void onPushManagerReady(PushFeature pushNotificationManager) {
                // A null or uninitialized feature is dropped without calling either callback
                // method, so a caller may never hear back. The cast assumes the bridge's feature
                // is a PushNotificationManager.
                if (pushNotificationManager != null && pushNotificationManager.isInitialized()) {
                    callback.onPushManagerReady((PushNotificationManager) pushNotificationManager);
                }
            }
        });
    }
}
