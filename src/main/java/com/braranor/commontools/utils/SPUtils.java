package com.braranor.commontools.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small preference store of the common tools ("common_tools" file).
 */
public class SPUtils {
    private static final String FILE = "common_tools";
    private static final String KEY_DIALOG_SHOW = "dialog_show";
    private static SPUtils instance;

    private final SharedPreferences prefs;

    private SPUtils(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SPUtils(context);
        }
        return instance;
    }

    public void setDialogShow(boolean show) {
        prefs.edit().putBoolean(KEY_DIALOG_SHOW, show).apply();
    }
}
