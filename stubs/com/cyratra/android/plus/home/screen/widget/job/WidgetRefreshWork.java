/*
 * Stand-in for the news SDK+'s widget refresh job (outside code): a periodic WorkManager worker
 * that asks every placed home-screen widget to redraw and reload its items.
 */
package com.cyratra.android.plus.home.screen.widget.job;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.cyratra.android.plus.core.PeriodicWorks;
import com.cyratra.android.plus.home.screen.widget.TBHomeScreenWidget;

public class WidgetRefreshWork extends Worker {
    public static final String WORK_NAME = "sdk_plus_widget_refresh";

    public WidgetRefreshWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * (Re)starts the refresh every intervalMs (at least WorkManager's minimum period), the first
     * one interval from now: a widget just drawn is fresh, and its redraw schedules again.
     */
    public static void scheduleRefresh(Context context, long intervalMs) {
        long period = Math.max(intervalMs, PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS);
        PeriodicWorks.schedule(context, WORK_NAME, WidgetRefreshWork.class, period, period, null, ExistingPeriodicWorkPolicy.REPLACE);
    }

    public static void cancelRefresh(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME);
    }

    public static boolean isScheduled(Context context) {
        return PeriodicWorks.isScheduled(context, WORK_NAME);
    }

    @NonNull
    @Override
    public Result doWork() {
        TBHomeScreenWidget.sendUpdateBroadcast(getApplicationContext());
        return Result.success();
    }
}
