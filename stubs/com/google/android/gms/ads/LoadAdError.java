/*
 * Stand-in for Google Mobile Ads (play-services-ads is not on Maven Central): every load fails
 * (NO_FILL), so no ad is ever shown and the app's ad code runs. Only the members the app calls.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The answer of every load of this stand-in. */
    static final LoadAdError NO_FILL = new LoadAdError(3, "No ad to show (ads are not served in this build).");

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
