/*
 * Thin wrappers over android.util.Log under one fixed tag. Every level is gated by the DEBUG
 * constant, which is false, so no call writes anything.
 */
package com.braranor.translation.util;

import android.util.Log;

public class LogUtils {

    public static final String TAG = "banner_log";

    /**
     * Set to true to let all five methods log.
     */
    private static final boolean DEBUG = false;

    public static void v(String log) {
        if (DEBUG) {
            Log.v(TAG, log);
        }
    }

    public static void d(String log) {
        if (DEBUG) {
            Log.d(TAG, log);
        }
    }

    public static void i(String log) {
        if (DEBUG) {
            Log.i(TAG, log);
        }
    }

    public static void w(String log) {
        if (DEBUG) {
            Log.w(TAG, log);
        }
    }

    public static void e(String log) {
        if (DEBUG) {
            Log.e(TAG, log);
        }
    }
}
