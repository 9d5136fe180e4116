/*
 * Stand-in for the news SDK+'s scheduled-notification refresh (outside code): a WorkManager worker
 * (periodic, or once now) that has the scheduled manager fetch and show new items.
 */
package com.cyratra.android.plus.notifications.scheduled;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.cyratra.android.plus.core.PeriodicWorks;
import com.cyratra.android.plus.core.TaboolaSdkPlus;

import java.util.List;

public class TBNotificationRefreshWork extends Worker {
    public static final String WORK_NAME = "sdk_plus_scheduled_notification_refresh";

    public TBNotificationRefreshWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /** Starts the refresh now (one run). */
    public static void c(Context context) {
        WorkManager.getInstance(context).enqueue(new androidx.work.OneTimeWorkRequest.Builder(TBNotificationRefreshWork.class).build());
    }

    /** Whether the periodic refresh is scheduled. */
    public static boolean d(Context context) {
        return PeriodicWorks.isScheduled(context, WORK_NAME);
    }

    /** Schedules the refresh for the tags, every intervalMs from intervalMs on (c runs one now). */
    public static void f(List<String> tags, Context context, long intervalMs) {
        PeriodicWorks.schedule(context, WORK_NAME, TBNotificationRefreshWork.class, intervalMs, intervalMs,
                new Data.Builder().putStringArray("tags", tags.toArray(new String[0])).build(), ExistingPeriodicWorkPolicy.REPLACE);
    }

    public static void cancel(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME);
    }

    @NonNull
    @Override
    public Result doWork() {
        Object manager = TaboolaSdkPlus.getScheduledNotificationManager();
        if (manager instanceof ScheduledNotificationsManager) {
            ((ScheduledNotificationsManager) manager).refresh();
        }
        return Result.success();
    }
}
