package lib.browser.adsdk.tools;

import android.content.Context;

/**
 * Stand-in (stubs/) for the ad SDK's start-up manager, an outside ad service: UmeApplication starts
 * it and asks whether it is ready. Under the host no ad network is started, so it never reports
 * itself initialized and no app-open ad is offered.
 */
public class AdSdkManager {
    private static final AdSdkManager INSTANCE = new AdSdkManager();

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    public static boolean isInitialized() {
        return false;
    }

    public void init(Context context) {
    }
}
