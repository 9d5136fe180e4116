/*
 * Loads and shows an app open ad through the Google Mobile Ads library when the app process comes
 * to the foreground. The constructor picks the unit ID, initialises the library, and registers for
 * activity callbacks and for process ON_START. The activity callbacks track the current activity,
 * and ON_START calls showAdIfAvailable. A show goes ahead only when no ad is showing,
 * AdConfigManager allows open ads, a loaded ad is under four hours old, the configured interval
 * since the last show has passed and the current activity is the browser activity; otherwise a
 * fetch starts. Dismissal or a failed show clears the ad and fetches a new one while open ads are
 * still allowed.
 */
package com.braranor.browser.dataprovider.config.ads;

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

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.config.AdHost;
import app.ads.init.AdsInitializer;

public class GoogleAppOpenAd implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public final Application myApplication;
    public AdHost accountProvider;

    public interface OpenAdPlayCallBack {
        void onClosed(boolean error);
    }

    public static final String LOG_TAG = "GoogleAppOpenAd";
    /**
     * Static, so the constructor's override applies to every instance for the rest of the process.
     */
    public static String AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294";
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public Activity mCurrentActivity;
    /**
     * Static flag shared by all instances, so at most one app open ad is in progress at a time
     * across them.
     */
    public static boolean isShowingAd = false;
    /**
     * Elapsed-realtime stamp of the last successful load; it stays 0 until then.
     */
    public long loadTime = 0;
    public long lastShowTime = 0;

    public GoogleAppOpenAd(AdHost accountProvider) {
        myApplication = accountProvider.getApplication();
        this.accountProvider = accountProvider;
        // A non-empty AdsInitializer.adUnitId replaces the default unit ID; an empty one keeps the default.
        if (!TextUtils.isEmpty(AdsInitializer.adUnitId)) {
            AD_UNIT_ID = AdsInitializer.adUnitId;
        }
        // 如果没有配置广告ad_unit_id，则不播放开屏广告
        if (TextUtils.isEmpty(AD_UNIT_ID))
            return;
        // Reached only with a non-empty unit ID; without one, no callbacks are registered and
        // lifecycle events never show or fetch anything.
        MobileAds.initialize(myApplication);
        // Starting the clock here means checkInterval fails until the configured interval has
        // passed after construction.
        lastShowTime = SystemClock.elapsedRealtime();
        myApplication.registerActivityLifecycleCallbacks(this);
        // Process ON_START fires when the app's first activity starts again after the app was in
        // the background, and this drives onStart above.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * LifecycleObserver method that shows the app open ad when the app moves to foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }

    /**
     * Shows the app open ad.
     */
    public void showAdIfAvailable() {
        // When isReady() is true the foreground show is skipped entirely, and so is the fetch that
        // showAdIfAvailable(null) would start.
        if (accountProvider != null && accountProvider.isReady()) {
            return;
        }
        showAdIfAvailable(null);
    }

    private boolean checkInterval() {
        long interval = AdConfigManager.getInstance().getConfig().getSplash_interval_second();
        // The interval is configured in seconds: 30 needs more than 30000 ms since lastShowTime,
        // and 0 passes as soon as any time has elapsed.
        return SystemClock.elapsedRealtime() - lastShowTime > interval * 1000;
    }

    private boolean checkActivity() {
        if (mCurrentActivity == null) return false;
        // 只有在BrowserActivity中才显示开屏广告
        return mCurrentActivity.getClass().getName().equals("com.braranor.browser.mini.BrowserActivity");
    }

    /**
     * 返回是否有可用的广告
     */
    public boolean isAdAvailable() {
        // All three must hold: an ad is held, it loaded under four hours ago, and the show
        // interval has passed. Because the interval is part of this check, fetchAd also loads
        // again when a fresh ad is held but the interval has not passed, and the new ad replaces
        // the held one when it loads.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4) && checkInterval();
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable(final OpenAdPlayCallBack callBack) {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        boolean showAd = !isShowingAd && AdConfigManager.getInstance().showOpenAds() && isAdAvailable() && checkActivity();
        if (showAd) {
            // Set before show so that an ON_START arriving in the meantime cannot start a second
            // show.
            isShowingAd = true;
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            // Refetches only while the config still allows open ads; the optional
                            // callback is told false for a normal close.
                            if (AdConfigManager.getInstance().showOpenAds()) {
                                fetchAd();
                            }
                            if (callBack != null) callBack.onClosed(false);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            appOpenAd = null;
                            isShowingAd = false;
                            if (AdConfigManager.getInstance().showOpenAds()) {
                                fetchAd();
                            }
                            if (callBack != null) callBack.onClosed(true);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                            lastShowTime = SystemClock.elapsedRealtime();
                        }
                    };
            // The content callback is attached before show so that dismiss, failure and shown
            // events all reach it.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(mCurrentActivity);
            // show count plus
            AdConfigManager.getInstance().openAdShown();
        } else {
            // Any failed condition, including an ad already showing, leads here; fetchAd returns
            // early when a usable ad is already held. A supplied callback is told true right away.
            fetchAd();
            if (callBack != null) callBack.onClosed(true);
        }
    }

    /**
     * Request an ad
     */
    public void fetchAd() {
        // 如果没有配置广告ad_unit_id，则不装载开屏广告
        if (TextUtils.isEmpty(AD_UNIT_ID))
            return;
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }

        // A fresh load callback is built per request; a loaded ad replaces appOpenAd and restarts
        // its four-hour age. Load failures are ignored, so the next load attempt comes from a
        // later fetchAd call.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd appOpenAd) {
                        GoogleAppOpenAd.this.appOpenAd = appOpenAd;
                        GoogleAppOpenAd.this.loadTime = SystemClock.elapsedRealtime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request = getAdRequest();
        AppOpenAd.load(
                myApplication, AD_UNIT_ID, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Checks whether the ad was loaded less than the given number of hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // elapsedRealtime ignores wall-clock changes; an ad loaded 5 hours ago gives 18000000 ms,
        // which is not below 4 × 3600000 = 14400000, so it counts as too old.
        long dateDifference = SystemClock.elapsedRealtime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Holds the most recently started or resumed activity, which is used both for the browser
        // check and as the host for show.
        mCurrentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        mCurrentActivity = activity;
        String message = "activity: " + activity.getClass().getName();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared only when the destroyed activity is still the current one, so a newer activity
        // that has already started keeps its reference.
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }
}
