/*
 * Holds the core section of the SDK config, mapped from JSON by Gson through the serialized names
 * and passed between components as a Parcelable. Gson builds it through the no-argument
 * constructor, so the one-day cache expiration and the 0.1 report frequency remain when the JSON
 * omits those keys. ConfigManager reads these values for cache expiry, sampling and the version
 * check.
 */
package com.cyratra.android.plus.core;

import android.os.Parcel;
import android.os.Parcelable;

import sdk.plus.events.EventsPlaceholder;

import com.google.gson.annotations.SerializedName;
import com.cyratra.android.plus.core.kill_switch.KillSwitchConfig;

import java.util.ArrayList;
import java.util.Arrays;

public class CoreConfig extends EventsPlaceholder implements Parcelable {

    @SerializedName("_configVersion")
    public String configVersion;
    @SerializedName("configCacheExpirationTimeMs")
    public long cacheExpirationTimeMs = (long) 24 * 60 * 60 * 1000; // 1 Day expiration time.
    @SerializedName("kustoReportFrequency")
    public float kustoReportFrequency = 0.1f;
    @SerializedName("configRefreshJobTriggerIntervalMs")
    public long refreshJobIntervalMs;
    @SerializedName("configVariant")
    public String configVariant;
    @SerializedName("taboolaApiKey")
    public String taboolaApiKey;
    @SerializedName("killSwitch")
    public KillSwitchConfig killSwitch;

    public CoreConfig() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, so any change to one must be
     * mirrored in the other.
     */
    public CoreConfig(Parcel in) {
        configVersion = in.readString();
        cacheExpirationTimeMs = in.readLong();
        kustoReportFrequency = in.readFloat();
        configVariant = in.readString();
        taboolaApiKey = in.readString();
        killSwitch = in.readParcelable(KillSwitchConfig.class.getClassLoader());
    }

    public static final Creator<CoreConfig> CREATOR = new Creator<CoreConfig>() {
        @Override
        public CoreConfig createFromParcel(Parcel in) {
            return new CoreConfig(in);
        }

        @Override
        public CoreConfig[] newArray(int size) {
            return new CoreConfig[size];
        }
    };

    /**
     * Returns JSON key names, not Java field names, in a new list on each call; the two keys with
     * defaults above are not in it.
     */
    public static ArrayList<String> getRequiredFields() {
        return new ArrayList<>(Arrays.asList(
                "_configVersion",
                "configRefreshJobTriggerIntervalMs",
                "configVariant",
                "taboolaApiKey",
                "killSwitch"
        ));
    }

    public long getCacheExpirationTimeMs() {
        return cacheExpirationTimeMs;
    }

    public long getRefreshJobIntervalMs() {
        return refreshJobIntervalMs;
    }

    public String getConfigVariant() {
        return configVariant;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public KillSwitchConfig getKillSwitch() {
        return killSwitch;
    }

    public float getKustoReportFrequency() {
        return kustoReportFrequency;
    }

    public String getTaboolaApiKey() {
        return taboolaApiKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(configVersion);
        dest.writeLong(cacheExpirationTimeMs);
        dest.writeFloat(kustoReportFrequency);
        dest.writeString(configVariant);
        dest.writeString(taboolaApiKey);
        dest.writeParcelable(killSwitch, flags);
    }
}
