/*
 * Shows an app open full-screen ad each time the app process as a whole returns to the foreground.
 * The constructor registers for activity callbacks, which keep currentActivity pointing at the
 * latest started or resumed activity. It also registers for process lifecycle events, whose
 * ON_START calls tryShowAd. showAd either displays the cached ad in currentActivity or, when none
 * is usable, starts loadAd and reports through the callback. After a dismissal the cached ad is
 * dropped and another is loaded.
 */
package com.braranor.browser.adview.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.config.AdHost;
import app.ads.init.AdsInitializer;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.braranor.commontools.analytics.UmeAnalytics;

public class GoogleAppOpenAd implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "OpenAd";

    /**
     * Replaced in the constructor by AdsInitializer.adUnitId when that is non-empty; an empty
     * value turns off both loading and registration.
     */
    public static String adUnitId = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Static, so this busy flag is shared by all instances; it rejects a second showAd while an ad
     * is on screen.
     */
    public static boolean adShowing;

    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public Activity currentActivity;
    public final Application application;
    public AppOpenAd appOpenAd = null;
    public AdHost adConfig;
    /**
     * elapsedRealtime of the last successful load; it stays 0 until then, and isAdAvailable also
     * needs appOpenAd to be non-null.
     */
    public long loadTime = 0;
    public long lastShowTime = 0;
    public boolean pausedInUmeActivity = false;

    /**
     * Constructor. 创建GoogleAppOpenAd并绑定Lifecycle声明周期
     */
    public GoogleAppOpenAd(AdHost adConfig) {
        application = adConfig.getApplication();
        this.adConfig = adConfig;
        // The ad SDK is initialized if needed before its adUnitId is read.
        if (!AdsInitializer.isInitialized()) {
            AdsInitializer.initialize(application);
        }
        if (!TextUtils.isEmpty(AdsInitializer.adUnitId)) {
            adUnitId = AdsInitializer.adUnitId;
        }
        // With no unit id the constructor returns before registering any callbacks, so onStart
        // never fires and no ad is shown.
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        //初始化设个时间，ProcessLifecycleOwner的ON_START也会被调用
        lastShowTime = SystemClock.elapsedRealtime();
        // Activity callbacks keep currentActivity set, so show has a target activity.
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Request an ad.
     */
    public void loadAd() {
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return;
        }

        // The callback only stores the ad and its load time; a failed load leaves appOpenAd
        // unchanged, and the next showAd that finds no ad calls loadAd again.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Called when an app open ad has loaded.
                appOpenAd = ad;
                // Starts the four-hour freshness window checked by isAdAvailable.
                loadTime = SystemClock.elapsedRealtime();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Called when an app open ad has failed to load.
            }
        };
        AdRequest request = buildAdRequest();
        AppOpenAd.load(
                application, adUnitId, request,
                loadCallback);

    }

    /**
     * Creates and returns ad request.
     */
    public final AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Utility method that checks if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // Example: an ad loaded at 1,000 ms and checked at 14,401,000 ms has a gap of 14,400,000,
        // which equals four hours in ms and is not less, so the ad counts as expired.
        return appOpenAd != null && isLoadedWithinHours(4) && isAdEnabled();
    }

    public void tryShowAd() {
        // Nothing is shown until adConfig reports isReady() (the ad SDK has started).
        if (adConfig != null && !adConfig.isReady()) {
            return;
        }
        // No callback is passed, so the foreground path gets no outcome report.
        showAd(null);
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAd(AdCloseCallback callback) {
        // If the app open ad is not available yet or is already showing, invoke the
        // callback.
        if (adShowing || !adConfig.isEnabled() || !isAdAvailable()) {
            // Every skipped show also triggers loadAd, so a later foregrounding can find an ad
            // ready; the callback receives true.
            UmeAnalytics.logEvent(application, "ad_app_open_no_ready");
            loadAd();
            if (callback != null) {
                callback.onFinished(true);
            }
            return;
        }
        // Set before show so that a second call during display is rejected.
        adShowing = true;
        logMessage(LOG_TAG, "展示开屏广告");

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null;
                        adShowing = false;
                        // Reloads only while adConfig still reports enabled; callback false
                        // signals a normal close.
                        if (adConfig.isEnabled()) {
                            loadAd();
                        }
                        if (callback != null) {
                            callback.onFinished(false);
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // appOpenAd is left as is here; callback true reports that no ad was
                        // shown.
                        adShowing = false;
                        if (callback != null) {
                            callback.onFinished(true);
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        adShowing = true;
                        lastShowTime = SystemClock.elapsedRealtime();
                    }
                };

        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        // The ad is shown in whichever activity was last started or resumed, and adConfig.refresh
        // runs right after the show request.
        appOpenAd.show(currentActivity);
        adConfig.refresh();
        UmeAnalytics.logEvent(application, "ad_app_open_show");
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    public final boolean isLoadedWithinHours(long hours) {
        // hours is converted to milliseconds as a long; elapsedRealtime keeps counting through
        // device sleep.
        return SystemClock.elapsedRealtime() - loadTime < hours * 3600 * 1000L;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Both start and resume update the target, so the ad appears over the activity now in
        // front.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Records whether the most recently paused activity's class name starts with com.braranor.
        pausedInUmeActivity = activity.getClass().getName().startsWith("com.braranor");
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared when any activity is destroyed, even if another is still visible, until the next
        // start or resume sets it again.
        currentActivity = null;
    }

    /**
     * Fires when the app process as a whole moves to the foreground, not for each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        logMessage(LOG_TAG, "App回到前台");
        UmeAnalytics.logEvent(application, "app_reopen");
        tryShowAd();
    }

    /**
     * 是否启用广告展示
     */
    public final boolean isAdEnabled() {
        // Returns true, so isAdAvailable depends only on the cached ad and its age.
        return true;
    }

    /**
     * isNetError is true when no ad was shown (unavailable, busy or failed to show) and false
     * after a normal dismissal.
     */
    public interface AdCloseCallback {
        void onFinished(boolean isNetError);
    }

    public static void logMessage(String tag, String message) {
    }
}
