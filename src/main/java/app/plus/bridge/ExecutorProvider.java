/*
 * Holds four executors, built once per instance and shared by every holder of this provider. One
 * posts to the Android main thread, two are independent general-purpose pools, and one is a single
 * thread that runs tasks one at a time in submission order.
 */
package app.plus.bridge;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorProvider {

    public final Executor mainThread;
    public final Executor background;
    public final Executor work;
    public final Executor single;

    public ExecutorProvider() {
        this.mainThread = new MainThreadExecutor();
        this.background = createDefaultExecutor();
        this.work = createDefaultExecutor();
        this.single = Executors.newSingleThreadExecutor();
    }

    public static class MainThreadExecutor implements Executor {

        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            handler.post(command);
        }
    }

    /**
     * Returns a work-stealing pool on API 24 and up and a cached thread pool below that. Each call
     * builds a new pool, so background and work never share threads.
     */
    public static Executor createDefaultExecutor() {
        if (Build.VERSION.SDK_INT >= 24) {
            return Executors.newWorkStealingPool();
        } else {
            return Executors.newCachedThreadPool();
        }
    }

    public Executor getSingleExecutor() {
        return single;
    }

    public Executor getMainExecutor() {
        return mainThread;
    }

    public Executor getWorkExecutor() {
        return work;
    }

    public Executor getBackgroundExecutor() {
        return background;
    }
}
