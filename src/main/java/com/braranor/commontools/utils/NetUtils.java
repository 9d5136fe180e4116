package com.braranor.commontools.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection state.
 */
public class NetUtils {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected();
    }

    public static boolean isWiFiNetwork(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * "WiFi", the mobile network's kind (e.g. "LTE"), or "" when offline.
     */
    public static String getNetWorkString(Context context) {
        NetworkInfo info = active(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WiFi";
        }
        String sub = info.getSubtypeName();
        return sub == null || sub.isEmpty() ? info.getTypeName() : sub;
    }

    private static NetworkInfo active(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }
}
