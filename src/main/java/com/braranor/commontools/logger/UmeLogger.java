/*
 * Wraps android.util.Log: the varargs e and i methods format the message, append any throwable's
 * stack trace and print under the shared tag, while e(String, String) logs under the caller's tag;
 * nothing is logged when DEBUG is false.
 */
package com.braranor.commontools.logger;

import android.util.Log;

public class UmeLogger {
    private static final boolean DEBUG = true;
    private static final String TAG = "umeweb";
    private static String tag = TAG;

    public static void e(String msg, Object... args) {
        log(Log.ERROR, null, msg, args);
    }

    public static void i(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }
    
    public static void init() {
        tag = TAG;

    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, msg);
    }

    public static void e(final Throwable t, final String message, final Object... args) {
        log(Log.ERROR, t, message, args);

    }

    private static void log(int priority, Throwable t, String message, Object... args) {
        if (!DEBUG) return;
        // With no args the message is printed unformatted, so a stray '%' cannot throw; a null
        // message logs as empty text.
        String text = message == null ? "" : (args == null || args.length == 0 ? message : String.format(message, args));
        if (t != null) text += '\n' + Log.getStackTraceString(t);
        Log.println(priority, tag, text);
    }
}
