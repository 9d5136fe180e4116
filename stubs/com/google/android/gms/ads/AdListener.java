/*
 * Stand-in for Google Mobile Ads (play-services-ads is not on Maven Central): every load fails
 * (NO_FILL), so no ad is ever shown and the app's ad code runs. Only the members the app calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }
}
