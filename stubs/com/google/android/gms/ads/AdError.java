/*
 * Stand-in for Google Mobile Ads (play-services-ads is not on Maven Central): every load fails
 * (NO_FILL), so no ad is ever shown and the app's ad code runs. Only the members the app calls.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
