/*
 * Part of the news SDK+ stand-in (outside code): the WorkManager calls its periodic refresh workers
 * share (scheduled notifications, home-screen widget, re-engagement): schedule a unique periodic
 * work, and ask whether a unique work is still scheduled.
 */
package com.cyratra.android.plus.core;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

public final class PeriodicWorks {
    private PeriodicWorks() {
    }

    /** Runs the worker every periodMs (at least WorkManager's minimum period), the first run after initialDelayMs. */
    public static void schedule(Context context, String name, Class<? extends ListenableWorker> worker, long periodMs,
                                long initialDelayMs, @Nullable Data input, ExistingPeriodicWorkPolicy policy) {
        PeriodicWorkRequest.Builder request = new PeriodicWorkRequest.Builder(worker,
                Math.max(periodMs, PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS), TimeUnit.MILLISECONDS)
                .setInitialDelay(initialDelayMs, TimeUnit.MILLISECONDS);
        if (input != null) request.setInputData(input);
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(name, policy, request.build());
    }

    /** Whether the unique work of that name is scheduled (not finished). */
    public static boolean isScheduled(Context context, String name) {
        try {
            for (WorkInfo info : WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get()) {
                if (!info.getState().isFinished()) return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
