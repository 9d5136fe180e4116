/*
 * Stand-in for the news SDK+'s re-engagement check (outside code): a periodic WorkManager worker.
 * When the feature is on, the app has not been opened for the config's inactivity period and
 * fewer than the render limit have been shown, it posts the re-engagement notification; at the
 * limit it marks the limit reached (which starts the reset countdown).
 */
package com.cyratra.android.plus.notifications.reEngaged.job;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.cyratra.android.plus.core.PeriodicWorks;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import app.velrilia.notification.ManagerInitializer;
import app.velrilia.notification.ReEngagementManager;

public class ReEngagedNotificationRefreshWork extends Worker {
    public static final String WORK_NAME = "sdk_plus_re_engaged_notification_refresh";

    public ReEngagedNotificationRefreshWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /** Whether the work is scheduled. */
    public static boolean e(Context context) {
        return PeriodicWorks.isScheduled(context, WORK_NAME);
    }

    /** Cancels the work. */
    public static void c(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME);
    }

    /** Schedules the work every periodMs. */
    public static void f(Context context, long periodMs, ExistingPeriodicWorkPolicy policy) {
        PeriodicWorks.schedule(context, WORK_NAME, ReEngagedNotificationRefreshWork.class, periodMs, 0, null, policy);
    }

    /** The check of one run. */
    public static void check(ReEngagementManager manager) {
        if (!manager.getConfig().isReEngagedFeatureEnabled()) return;
        long idle = System.currentTimeMillis() - manager.getStorage().getLastHostingAppLaunchTimestamp();
        if (idle < manager.getConfig().getNonActiveIntervalMs()) return;
        if (manager.getStorage().getRenderedNotificationCount() < manager.getConfig().getNotificationRenderLimit()) {
            manager.renderNotification();
        } else {
            manager.markLimitReached();
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        return withManager(ReEngagedNotificationRefreshWork::check);
    }

    /** Runs the action on the re-engagement manager once it is ready (at most 30 s). */
    static Result withManager(final Consumer<ReEngagementManager> action) {
        final CountDownLatch done = new CountDownLatch(1);
        ManagerInitializer.initialize(new ReEngagementManager.InitListener() {
            @Override
            public void onReady(@NonNull ReEngagementManager manager) {
                action.accept(manager);
                done.countDown();
            }

            @Override
            public void onFailure(Throwable error) {
                done.countDown();
            }
        });
        try {
            done.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            return Result.retry();
        }
        return Result.success();
    }
}
