/*
 * Answers three connectivity questions through the system ConnectivityManager: whether the active
 * network is available, whether the mobile network is connected and whether Wi-Fi is connected.
 * Each method returns false for a null Context, a missing service or missing network info, so
 * callers get false rather than an exception.
 */
package app.util.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * 检查网络是否可用
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null) {
                // isAvailable reports whether connectivity is possible, which is not the same as
                // being connected; the mobile and Wi-Fi checks use isConnected instead.
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * 检查移动数据是否连接
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isMobileConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // The mobile network is looked up by type, so this can be true even when another
            // network is the active one.
            NetworkInfo mobileNetworkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileNetworkInfo != null) {
                return mobileNetworkInfo.isConnected();
            }
        }
        return false;
    }

    /**
     * 检测 WIFI 是否在线
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isWifiConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // As with the mobile check, Wi-Fi is found by type, independent of which network is
            // active.
            NetworkInfo wifiNetworkInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetworkInfo != null) {
                return wifiNetworkInfo.isConnected();
            }
        }
        return false;
    }
}
