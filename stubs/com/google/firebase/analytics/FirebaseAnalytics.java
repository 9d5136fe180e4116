package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Plain stand-in for Firebase Analytics (an outside service): keeps the calls UmeAnalytics makes,
 * sends nothing anywhere, only writes each event to the debug log.
 */
public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) Log.d(TAG, "event " + name + " " + params);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setUserId(String id) {
    }

    public void setUserProperty(String name, String value) {
    }
}
