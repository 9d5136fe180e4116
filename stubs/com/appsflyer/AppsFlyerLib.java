package com.appsflyer;

import android.content.Context;

/**
 * Plain stand-in for the AppsFlyer SDK (an outside attribution service, not served): the push
 * service hands it the FCM token for uninstall tracking; here nothing is sent.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void updateServerUninstallToken(Context context, String token) {
    }
}
