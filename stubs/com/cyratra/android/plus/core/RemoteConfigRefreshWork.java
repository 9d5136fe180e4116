/*
 * Stand-in for the news SDK+'s periodic config refresh (outside code): a WorkManager worker that
 * fetches the configs again into the "new" slots, which the next start checks and takes over.
 */
package com.cyratra.android.plus.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.cyratra.android.global_components.advertisingid.AdvertisingIdInfo;
import com.cyratra.android.monitor.MonitorHelper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.plus.bridge.LocalConfigStorage;
import sdk.plus.events.EventsStore;
import sdk.plus.internal.features.common.network.NetworkManager;

public class RemoteConfigRefreshWork extends Worker {
    public static final String WORK_NAME = "sdk_plus_remote_config_refresh";

    public RemoteConfigRefreshWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /** Schedules the refresh every intervalMs; a changed interval replaces the scheduled work. */
    public static void c(Context context, LocalConfigStorage storage, long intervalMs) {
        long interval = Math.max(intervalMs, PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS);
        boolean changed = storage.getConfigRefreshIntervalMs() != interval;
        storage.setConfigRefreshIntervalMs(interval);
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(RemoteConfigRefreshWork.class,
                interval, TimeUnit.MILLISECONDS).build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(WORK_NAME,
                changed ? ExistingPeriodicWorkPolicy.REPLACE : ExistingPeriodicWorkPolicy.KEEP, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        MonitorHelper monitorHelper = new MonitorHelper();
        NetworkManager networkManager = new NetworkManager(context, monitorHelper);
        if (monitorHelper.shouldOverrideConfigUrls()) {
            networkManager.getConfigRequester().initApi();
        }
        ConfigManager configManager = new ConfigManager(context, new EventsStore(context), networkManager,
                new AdvertisingIdInfo(), new LocalConfigStorage(context));
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicBoolean succeeded = new AtomicBoolean();
        configManager.triggerAsyncConfigsUpdate(new ConfigManager.ConfigUpdateCallback() {
            @Override
            public void onUpdateSucceeded() {
                succeeded.set(true);
                done.countDown();
            }

            @Override
            public void onUpdateFailed(Throwable throwable) {
                done.countDown();
            }
        });
        try {
            done.await(60, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            return Result.retry();
        }
        return succeeded.get() ? Result.success() : Result.retry();
    }
}
