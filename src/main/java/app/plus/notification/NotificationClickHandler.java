package app.plus.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import app.plus.bridge.PlusBridge;
import app.plus.bridge.PushFeature;
import app.plus.bridge.PushManagerCallback;
import sdk.plus.internal.util.Logger;

/**
 * Routes a notification click that the SDK+ hands to the app (action NOTIFICATION_CLICK_EVENT).
 * A breaking-news click goes to the push manager with the intent's extras.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NotificationClickHandler {
    public static final String ACTION = "com.cyratra.android.plus.notification.NOTIFICATION_CLICK_EVENT";

    public static void handleClick(Intent intent, final Context context) {
        if (intent == null || !ACTION.equals(intent.getAction()) || intent.getExtras() == null) {
            return;
        }
        final Bundle extras = intent.getExtras();
        if ("breaking".equals(extras.getString("notification_type"))) {
            PlusBridge.requestPushNotificationManager(new PushManagerCallback() {
                @Override
                public void onError(Throwable t) {
                    Logger.error("NotificationClickHandler", "push manager unavailable: " + t, t);
                }

                @Override
                public void onPushManagerReady(PushFeature manager) {
                    manager.handleBundle(extras, context.getApplicationContext());
                }
            });
        }
    }
}
