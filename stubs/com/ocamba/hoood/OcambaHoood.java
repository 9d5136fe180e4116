/*
 * Plain stand-in for the Ocamba Hoood push SDK (outside code; its push server is outside). A push
 * of this SDK carries in its data the key "notification": a JSON object with the title, the message
 * fields "n" (body, image, url) and the publisher's custom data "c" (a JSON string). Registration
 * answers at once as the server's "created" (201); tracking data is kept, not sent, and tokens go nowhere.
 * A parsed push goes to the SDK+ push manager, once notifications were switched on.
 */
package com.ocamba.hoood;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.ocamba.hoood.notifications.OcambaNotificationObject;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.push.breaking.PushManagerProvider;
import app.push.breaking.PushNotificationManager;
import sdk.plus.internal.util.Logger;

public class OcambaHoood {
    private static final String TAG = "OcambaHoood";
    private static Context context;
    private static final Map<String, Object> tracked = new HashMap<>();

    /** Answer of a registration: a(error) or b(HTTP code, body). */
    public interface RegisterCallback {
        void a(Exception e);

        void b(int code, String body);
    }

    public static class Registration {
        private final RegisterCallback callback;

        Registration(RegisterCallback callback) {
            this.callback = callback;
        }

        /** Registers the app under the given name. */
        public void l(String applicationName) {
            if (applicationName == null || applicationName.isEmpty()) {
                callback.a(new IllegalArgumentException("missing application name"));
            } else {
                callback.b(201, "");
            }
        }
    }

    public static class Push {
        public Registration x(RegisterCallback callback) {
            return new Registration(callback);
        }
    }

    public static class Notification {
        private boolean enabled;

        /** Switches the SDK's notifications on. */
        public void a() {
            enabled = true;
        }

        /** Whether the message is one of the push SDK's own. */
        public boolean e(RemoteMessage message) {
            return message != null && parse(message) != null;
        }

        /** Parses the message and hands it to the SDK+ push manager. */
        public void f(RemoteMessage message) {
            final OcambaNotificationObject notification = parse(message);
            if (!enabled || notification == null) {
                Logger.warning(TAG, "push ignored: " + (enabled ? "not a push of this SDK" : "notifications are off"));
                return;
            }
            PushManagerProvider.getManagerAsync(new PushNotificationManager.ManagerCallback() {
                @Override
                public void onError(Throwable e) {
                    Logger.error(TAG, "no push manager: " + e, e);
                }

                @Override
                public void onPushManagerReady(PushNotificationManager manager) {
                    manager.handleNotification(notification);
                }
            });
        }

        /** Takes the device's FCM token; the push SDK's server, which would get it, is outside. */
        public void g(String token) {
        }

        private static OcambaNotificationObject parse(RemoteMessage message) {
            String raw = message.getData().get("notification");
            if (raw == null) {
                return null;
            }
            try {
                JSONObject push = new JSONObject(raw.trim());
                JSONObject fields = push.getJSONObject("n");
                return new OcambaNotificationObject(push.optString("title"), fields.optString("body"),
                        fields.optString("image"), fields.optString("url"), push.optString("c"));
            } catch (Exception e) {
                return null;
            }
        }
    }

    private static final Push PUSH = new Push();
    private static final Notification NOTIFICATION = new Notification();

    /** Gives the SDK the app's context. */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static Push push() {
        return PUSH;
    }

    public static Notification notification() {
        return NOTIFICATION;
    }

    /** Keeps device data for the next sendTrack. */
    public static void track(Map<String, ?> data) {
        tracked.putAll(data);
    }

    /** The tracking server is outside: the kept data is dropped. */
    public static void sendTrack() {
        Logger.debug(TAG, "track " + tracked.keySet());
        tracked.clear();
    }
}
