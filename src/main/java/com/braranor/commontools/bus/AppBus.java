package com.braranor.commontools.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app-wide event bus (Otto). Events posted from worker threads are handed to the main
 * thread, so every @Subscribe method runs there; a post made on the main thread is delivered at
 * once. Registering an object twice is harmless, and unregistering an object that is not
 * registered is ignored.
 */
public class AppBus {
    private static volatile AppBus instance;

    private final Bus bus = new Bus(ThreadEnforcer.ANY);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AppBus() {
    }

    public static AppBus getInstance() {
        if (instance == null) {
            synchronized (AppBus.class) {
                if (instance == null) {
                    instance = new AppBus();
                }
            }
        }
        return instance;
    }

    public void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bus.post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    bus.post(event);
                }
            });
        }
    }

    public void register(Object object) {
        try {
            bus.register(object);
        } catch (IllegalArgumentException e) {
            // already registered
        }
    }

    public void unregister(Object object) {
        try {
            bus.unregister(object);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }
}
