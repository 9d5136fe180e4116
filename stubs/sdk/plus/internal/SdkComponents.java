/*
 * Stand-in for the news SDK's shared components (outside code): advertising id, network manager,
 * the global crash hook and TRC mobile events (the vendor's event server is outside: logged).
 */
package sdk.plus.internal;

import com.cyratra.android.PublisherInfo;
import com.cyratra.android.global_components.advertisingid.AdvertisingIdInfo;
import com.cyratra.android.global_components.eventsmanager.events.TaboolaMobileEvent;
import com.cyratra.android.global_components.gueh.TaboolaExceptionHandler;

import java.util.Arrays;

import sdk.plus.internal.features.common.network.NetworkManager;
import sdk.plus.internal.util.Logger;

/**
 * Chains one crash handler ahead of whatever default uncaught-exception handler was set before; a
 * later call only swaps the handler the chain uses. Mobile events are only logged.
 */
public class SdkComponents {
    private final AdvertisingIdInfo advertisingIdInfo = new AdvertisingIdInfo();
    private final NetworkManager networkManager;
    private TaboolaExceptionHandler crashHandler;

    public SdkComponents(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    public AdvertisingIdInfo getAdvertisingIdInfo() {
        return advertisingIdInfo;
    }

    public NetworkManager getNetworkManager() {
        return networkManager;
    }

    /** Hooks the handler in front of the thread's default uncaught-exception handler, once. */
    public synchronized void setCrashHandler(TaboolaExceptionHandler handler) {
        boolean installed = crashHandler != null;
        crashHandler = handler;
        if (installed) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            try {
                if (crashHandler.isHandling(throwable)) {
                    crashHandler.handle(throwable);
                }
            } catch (Throwable t) {
                Logger.error("SdkComponents", "crash handler failed " + t, t);
            }
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    public void reportMobileEvents(PublisherInfo publisherInfo, TaboolaMobileEvent... events) {
        Logger.debug("SdkComponents", publisherInfo.getPublisherName() + " " + Arrays.toString(events));
    }
}
