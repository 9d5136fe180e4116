/*
 * Stand-in for Google Mobile Ads (play-services-ads is not on Maven Central): every load fails
 * (NO_FILL), so no ad is ever shown and the app's ad code runs. Only the members the app calls.
 */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class AppOpenAd {
    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(
                new LoadAdError(3, "No ad to show (ads are not served in this build).")));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
