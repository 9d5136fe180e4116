/*
 * Stand-in for the app's ad SDK start-up (the ad service is not available here): it marks the SDK
 * as started and gives no ad unit id, so the ad code keeps its own and every load fails.
 */
package app.ads.init;

import android.content.Context;

public class AdsInitializer {
    /** The open-ad unit id from the ad service; empty here. */
    public static String adUnitId = "";
    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
