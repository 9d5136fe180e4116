package com.braranor.commontools.logger;

import c.m.a.d_2;

public class UmeLogger {
    private static final boolean DEBUG = true;
    private static final String TAG = "umeweb";

    /**
     * Equivalent to e(null, msg, args): both overloads make the same call, this one with no
     * Throwable.
     */
    public static void e(String msg, Object... args) {
        d_2.a(null, msg, args);
    }

    public static void i(String message, Object... args) {
        d_2.b(message, args);
    }
    
    public static void init() {
        d_2.c(TAG);

    }

    public static void e(String tag, String msg) {
    }

    public static void e(final Throwable t, final String message, final Object... args) {
        d_2.a(t, message, args);

    }

}
