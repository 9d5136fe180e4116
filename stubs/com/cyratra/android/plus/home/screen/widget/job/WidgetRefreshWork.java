/*
 * Stand-in for the news SDK+'s widget refresh job (outside code): a periodic WorkManager worker
 * that asks every placed home-screen widget to redraw and reload its items.
 */
package com.cyratra.android.plus.home.screen.widget.job;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.cyratra.android.plus.home.screen.widget.TBHomeScreenWidget;

import java.util.concurrent.TimeUnit;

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
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(WidgetRefreshWork.class, period, TimeUnit.MILLISECONDS)
                .setInitialDelay(period, TimeUnit.MILLISECONDS).build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.REPLACE, request);
    }

    public static void cancelRefresh(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME);
    }

    public static boolean isScheduled(Context context) {
        try {
            for (WorkInfo info : WorkManager.getInstance(context).getWorkInfosForUniqueWork(WORK_NAME).get()) {
                if (!info.getState().isFinished()) return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    @NonNull
    @Override
    public Result doWork() {
        TBHomeScreenWidget.sendUpdateBroadcast(getApplicationContext());
        return Result.success();
    }
}
