/*
 * Helpers that read activity meta-data, pull a web address out of shared text, and launch this
 * app's own OPENURL activity. The four launch methods build the same intent: the custom action
 * limited to the caller's package, NEW_TASK when the context is not an Activity, NO_USER_ACTION,
 * and, only for a non-empty url, the url as data plus boolean or int extras. A missing target
 * activity is caught and printed rather than thrown, so callers get no signal of failure.
 */
package com.braranor.commontools.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Matcher;

public class BrowserUtils {

    /**
     * Action the receiving activity must match; setPackage keeps the intent inside this app.
     */
    public static final String ACTION_OPENURL = "com.braranor.browser.mini.intent.OPENURL";

    /**
     * Extra key for the int passed to openUrlFromShare; the other extra keys are inline literals
     * the receiver must read with the same spelling.
     */
    public static final String EXTRA_SHARE_FLAG = "fromShare";

    public static String getMetaData(Activity activity, String key) {
        PackageManager pm = activity.getPackageManager();
        try {
            // Returns null when the activity has no meta-data bundle, the key is absent, or the
            // component lookup fails.
            ActivityInfo info = pm.getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
            if (info != null) {
                Bundle metaData = info.metaData;
                if (metaData != null) {
                    return metaData.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getShareContext(Intent intent){
        String data = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (!TextUtils.isEmpty(data)) {
            // Only the first match is returned: text with a sentence around an address yields just
            // the address, and text with none yields null.
            Matcher matcher = Patterns.WEB_URL.matcher(data);
            if (matcher.find()) {
                return matcher.group();
            }
        }
        return null;
    }

    public static void openUrl(Context context, String url, boolean inNewTab) {
        Intent intent = new Intent(ACTION_OPENURL);
        intent.setPackage(context.getPackageName());
        // Starting an activity from a non-Activity context requires a new task, otherwise the
        // platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Marks the launch as not user-initiated, so the current activity's onUserLeaveHint is not
        // called.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // A null or empty url sends the bare action with no data and no extras, InNewTab included.
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("InNewTab", inNewTab);
            intent.setData(Uri.parse(url));
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same intent as openUrl, with an isBackHome extra added alongside InNewTab.
     */
    public static void openUrlBackHome(Context context, String url, boolean inNewTab, boolean isBackHome) {
        Intent intent = new Intent(ACTION_OPENURL);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("InNewTab", inNewTab);
            intent.putExtra("isBackHome", isBackHome);
            intent.setData(Uri.parse(url));
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always requests a new tab; fromShare is stored under EXTRA_SHARE_FLAG.
     */
    public static void openUrlFromShare(Context context, String url, int fromShare) {
        Intent intent = new Intent(ACTION_OPENURL);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("InNewTab", true);
            intent.putExtra(EXTRA_SHARE_FLAG, fromShare);
            intent.setData(Uri.parse(url));
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same intent as the three-argument openUrl, plus a BlockAds flag.
     */
    public static void openUrl(Context context, String url, boolean inNewTab, boolean blockAds) {
        Intent intent = new Intent(ACTION_OPENURL);
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("InNewTab", inNewTab);
            intent.putExtra("BlockAds", blockAds);
            intent.setData(Uri.parse(url));
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
