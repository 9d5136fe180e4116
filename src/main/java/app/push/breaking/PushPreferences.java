/*
 * Key-value store for push settings, kept under a default store name unless another is given. It
 * holds the notification icon id, a display application name and a Firebase token through the
 * inherited PreferenceStore accessors.
 */
package app.push.breaking;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sdk.plus.events.PreferenceStore;

public class PushPreferences extends PreferenceStore {

    private static final String PREFS_NAME = "push_notifications_local_storage";
    private static final String PREFS_KEY_NOTIFICATION_ICON = "push_notifications_notification_icon_id";
    private static final String PREFS_KEY_APPLICATION_NAME = "push_notifications_application_name";
    private static final String PREFS_KEY_FIREBASE_TOKEN = "push_notifications_firebase_token";

    /**
     * Lets callers choose a different store; the key names stay the same.
     */
    public PushPreferences(@NonNull Context context, @NonNull String prefsName) {
        super(context, prefsName);
    }

    public PushPreferences(Context context) {
        this(context, PREFS_NAME);
    }

    public String getFirebaseToken() {
        return getString(PREFS_KEY_FIREBASE_TOKEN);
    }

    public int getNotificationIconId() {
        return getInt(PREFS_KEY_NOTIFICATION_ICON);
    }

    @Nullable
    public String getApplicationName() {
        return getString(PREFS_KEY_APPLICATION_NAME);
    }

    public void clearNotificationIconId() {
        // Removes the key, so the next getNotificationIconId returns PreferenceStore's default,
        // and getSmallIconResId falls back to the app icon if that default fails isValidIconId.
        removeKey(PREFS_KEY_NOTIFICATION_ICON);
    }


    public void setFirebaseToken(String token) {
        putString(PREFS_KEY_FIREBASE_TOKEN, token);
    }

    public void setApplicationName(String value) {
        putString(PREFS_KEY_APPLICATION_NAME, value);
    }
}
