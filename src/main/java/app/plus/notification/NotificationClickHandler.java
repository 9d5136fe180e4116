/*
 * Handles a click intent in two asynchronous steps: it checks the intent, then asks PlusBridge for
 * the push manager and, once that is ready, passes the extras on and opens the article URL.
 * Nothing besides the checks runs synchronously.
 */
package app.plus.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.braranor.commontools.utils.BrowserUtils;
import com.cyratra.android.plus.notifications.push.models.BreakingNotificationContent;

import app.plus.bridge.PlusBridge;
import app.plus.bridge.PushFeature;
import app.plus.bridge.PushManagerCallback;
import sdk.plus.internal.util.Logger;

/**
 * Routes a notification click that the SDK+ hands to the app (action NOTIFICATION_CLICK_EVENT).
 * A breaking-news click goes to the push manager with the intent's extras, which reports the open;
 * then the article opens in the browser.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NotificationClickHandler {
    public static final String ACTION = "com.cyratra.android.plus.notification.NOTIFICATION_CLICK_EVENT";

    public static void handleClick(Intent intent, final Context context) {
        // A null intent, another action, or an intent without extras is ignored.
        if (intent == null || !ACTION.equals(intent.getAction()) || intent.getExtras() == null) {
            return;
        }
        final Bundle extras = intent.getExtras();
        // Only the "breaking" type is handled; clicks of any other type have no effect.
        if ("breaking".equals(extras.getString("notification_type"))) {
            PlusBridge.requestPushNotificationManager(new PushManagerCallback() {
                @Override
                public void onError(Throwable t) {
                    // On failure the error is only logged and no URL opens.
                    Logger.error("NotificationClickHandler", "push manager unavailable: " + t, t);
                }

                @Override
                public void onPushManagerReady(PushFeature manager) {
                    // The bundle goes to the manager before the browser opens, using the
                    // application context.
                    manager.handleBundle(extras, context.getApplicationContext());
                    BreakingNotificationContent content = extras.getParcelable(
                            "com.cyratra.android.plus.notification.NOTIFICATION_INTENT_EXTRA_KEY_PUSH_CONTENT");
                    // If the content is missing or its URL is empty, nothing opens, but the bundle
                    // has already been handled.
                    if (content != null && !TextUtils.isEmpty(content.g())) {
                        BrowserUtils.openUrl(context, content.g(), true);
                    }
                }
            });
        }
    }
}
