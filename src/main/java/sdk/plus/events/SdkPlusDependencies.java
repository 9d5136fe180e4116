/*
 * Service locator that BaseEventReporter reads once in its constructor. Subclasses supply the
 * context, store, sender, executors, Gson, advertising-id source, config objects, flush and the
 * trc sink. Static methods return fixed build type and SDK version values.
 */
package sdk.plus.events;

import android.content.Context;
import android.text.TextUtils;

import app.plus.bridge.ExecutorProvider;

import com.google.gson.Gson;
import com.cyratra.android.global_components.advertisingid.AdvertisingIdInfo;
import com.cyratra.android.global_components.eventsmanager.events.TaboolaMobileEvent;
import com.cyratra.android.plus.core.ConfigManager;
import com.cyratra.android.plus.core.SdkPlusConfig;

import sdk.plus.events.kusto.KustoSender;

public abstract class SdkPlusDependencies {

    /**
     * Returns a fixed value, so isDebugBuild below is false and the reporter passes no kusto
     * listener.
     */
    public static String getBuildType() {
        return "release";
    }

    public abstract void sendTrcEvent(TaboolaMobileEvent... events);

    public static String getSdkVersion() {
        return "2.6.1";
    }

    public abstract Context getContext();

    public abstract EventsStore getEventsStore();

    public abstract KustoSender getKustoSender();

    public abstract ExecutorProvider getExecutors();

    public abstract Gson getGson();

    public abstract AdvertisingIdInfo getAdvertisingIdInfo();

    public abstract void flush();

    public abstract SdkPlusConfig getSdkPlusConfig();

    public abstract ConfigManager getConfigManager();

    /**
     * TextUtils.equals is null-safe and compares the build type by content.
     */
    public static boolean isDebugBuild() {
        return TextUtils.equals(SdkPlusDependencies.getBuildType(), "debug");
    }
}
