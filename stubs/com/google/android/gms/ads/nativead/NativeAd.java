/*
 * Stand-in for Google Mobile Ads (play-services-ads is not on Maven Central): every load fails
 * (NO_FILL), so no ad is ever shown and the app's ad code runs. Only the members the app calls.
 */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
