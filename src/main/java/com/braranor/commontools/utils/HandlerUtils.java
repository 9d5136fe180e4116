package com.braranor.commontools.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class HandlerUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postOnMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postOnMainThreadDelay(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs at once when called on the main thread, otherwise posts to it.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (ensureOnMainThread()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /**
     * True when the caller is on the main thread.
     */
    public static boolean ensureOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
