/*
 * Starts the app's shared services when the process starts. onCreate initialises them in a fixed
 * order (logging, DataProvider, billing, downloads, BrowserManager, analytics, remote config,
 * news, ads and ad blocking), logs the time this took, and registers the activity lifecycle
 * callbacks last. The callbacks count started activities in activityCount. They post bus event
 * 12306 when the count leaves zero and 12307 when it returns to zero, but only while
 * tap-to-translate is on. As the AdHost, the app answers open-ad questions through AdConfigManager
 * and AdSdkManager.
 */
package com.braranor.browser.mini;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.multidex.MultiDexApplication;

import lib.browser.adsdk.tools.AdSdkManager;
import app.ads.config.AdHost;

import adblock.AdBlockManager;
import app.billing.BillingManager;
import app.browser.core.BrowserManager;
import app.download.settings.DownloadSettings;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.ConfigCenter;
import com.braranor.browser.dataprovider.config.ads.AdConfigManager;
import com.braranor.browser.downloadprovider.DownloadManager;
import com.braranor.browser.homeview.news.taboola.TaboolaNotification;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.logger.UmeLogger;

/**
 * This class use for initializing browser application.
 */
public class UmeApplication extends MultiDexApplication implements AdHost {

    /**
     * Counts activities that are started but not yet stopped. For example, starting A takes it
     * from 0 to 1 and posts 12306, starting B makes 2, stopping A makes 1, and stopping B makes 0
     * and posts 12307.
     */
    public int activityCount = 0;

    public UmeApplication() {

    }

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            // The check comes after the decrement, so it fires when the last started activity
            // stops.
            if (activityCount == 0 && DataProvider.getInstance().getTranslationSettingsProvider().getTapToTranslate()) {
                AppBus.getInstance().post(new BusEvent(12307));
            }

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The check comes before the increment, so it fires only on the first start from zero.
            // The setting is read at each edge, so turning it on or off in between yields one
            // event without the other.
            if (activityCount == 0 && DataProvider.getInstance().getTranslationSettingsProvider().getTapToTranslate()) {
                AppBus.getInstance().post(new BusEvent(12306));
            }
            activityCount++;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }
    };

    @Override
    public void refresh() {
        AdConfigManager.getInstance().openAdShown();
    }

    @Override
    public boolean isEnabled() {
        // Open ads count as enabled only when the ad config says to show them.
        return AdConfigManager.getInstance().showOpenAds();
    }

    @Override
    public boolean isReady() {
        // This stays false until AdSdkManager is initialised further down in onCreate.
        return AdSdkManager.isInitialized();
    }

    @Override
    public Application getApplication() {
        return this;
    }

    public final void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The time taken is logged at the end as whole milliseconds.
        final long start = System.currentTimeMillis();

        UmeLogger.init();
        DataProvider.init(this);
        // Connects to Play Billing once, so the purchase checks (BillingManager.isPurchased) have
        // a context and a first answer.
        BillingManager.getInstance().startConnection(this);
        DownloadManager.getInstance().init(this);
        DownloadSettings.getInstance().init(this);
        BrowserManager.initInstance(this, 0);
        UmeAnalytics.init(this);

        ConfigCenter.init(this);
        // ConfigCenter must be initialised on the line above before checkUpdate is called.
        ConfigCenter.getInstance().checkUpdate();

        // Init Taboola news here.
        TaboolaNotification.init(this);
        AdConfigManager.init(this);

        AdSdkManager.getInstance().init(this);

        AdBlockManager.getInstance().init(this);

        // The callbacks read DataProvider, which was initialised earlier in this method.
        registerLifecycleCallbacks();

        UmeLogger.i("app init item=%d", (int) (System.currentTimeMillis() - start));
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        BrowserManager.getInstance().onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    //register for BroadcastReceiver
    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        // On API 34 and above, with target SDK 34 or higher, receivers registered through the
        // application context get RECEIVER_NOT_EXPORTED. The platform requires an export flag in
        // that case. On other platforms the flagless call is used.
        if (Build.VERSION.SDK_INT >= 34 && getApplicationInfo().targetSdkVersion >= 34){
            return super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }else {
            return super.registerReceiver(receiver, filter);
        }
    }

}
