/*
 * Runs background jobs on one shared thread pool, created on the first getInstance call by
 * double-checked locking on the volatile instance field. Callers pass Runnables to executor(),
 * which puts them on an unbounded queue.
 */
package com.braranor.commontools.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One shared pool for background work (config refresh, file and database jobs).
 */
public class ThreadPoolManager {
    private static volatile ThreadPoolManager instance;

    private final ExecutorService executor;

    private ThreadPoolManager() {
        // Keeps at least two threads even on a one-core device; the core and maximum sizes match,
        // and with an unbounded queue extra jobs wait instead of adding threads.
        int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
        final AtomicInteger count = new AtomicInteger();
        ThreadPoolExecutor pool = new ThreadPoolExecutor(cores, cores, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "app-pool-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
        // Idle threads, core ones included, end after 30 seconds, so an idle pool holds none.
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public void executor(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }
}
