/*
 * Stand-in for the news SDK+'s re-engagement reset (outside code): a one-time WorkManager worker
 * that, after the config's reset interval, sets the shown count back to 0 and reports the reset.
 */
package com.cyratra.android.plus.notifications.reEngaged.job;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.cyratra.android.plus.core.PeriodicWorks;

import java.util.concurrent.TimeUnit;

public class ReEngagedNotificationResetWork extends Worker {
    public static final String WORK_NAME = "sdk_plus_re_engaged_notification_reset";

    public ReEngagedNotificationResetWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /** Whether the work is scheduled. */
    public static boolean c(Context context) {
        return PeriodicWorks.isScheduled(context, WORK_NAME);
    }

    /** Cancels the work. */
    public static void b(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME);
    }

    /** Schedules the work in delayMs. */
    public static void d(Context context, long delayMs) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ReEngagedNotificationResetWork.class)
                .setInitialDelay(delayMs, TimeUnit.MILLISECONDS).build();
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        return ReEngagedNotificationRefreshWork.withManager(manager -> {
            manager.getStorage().setRenderedNotificationCount(0);
            manager.getEvents().reportReset();
        });
    }
}
