package com.braranor.commontools.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Version facts of this app and store links of a package.
 */
public class PkgUtils {

    public static String getVersionName(Context context) {
        PackageInfo info = info(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = info(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The Play store web page of a package.
     */
    public static String getUrl(String packageName) {
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
