/*
 * Stand-in for the news SDK+'s languages config (outside code), read from the localisation file:
 * {"configCacheExpirationTimeMs": ms, "languages": {"values": {"EN_US" | "EN*" | "*US" | "default": value}}}.
 */
package com.cyratra.android.plus.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class LanguagesConfig implements Parcelable {
    @SerializedName("configCacheExpirationTimeMs")
    private long configCacheExpirationTimeMs = 24L * 60 * 60 * 1000;
    @SerializedName("languages")
    private Languages languages;

    public static class Languages {
        @SerializedName("values")
        private HashMap<String, String> values;

        public Map<String, String> a() {
            return values == null ? new HashMap<>() : values;
        }
    }

    public Languages getLanguages() {
        return languages;
    }

    public long getConfigCacheExpirationTimeMs() {
        return configCacheExpirationTimeMs;
    }

    public LanguagesConfig() {
    }

    @SuppressWarnings("unchecked")
    protected LanguagesConfig(Parcel in) {
        configCacheExpirationTimeMs = in.readLong();
        HashMap<String, String> values = (HashMap<String, String>) in.readSerializable();
        if (values != null) {
            languages = new Languages();
            languages.values = values;
        }
    }

    public static final Creator<LanguagesConfig> CREATOR = new Creator<LanguagesConfig>() {
        @Override
        public LanguagesConfig createFromParcel(Parcel in) {
            return new LanguagesConfig(in);
        }

        @Override
        public LanguagesConfig[] newArray(int size) {
            return new LanguagesConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(configCacheExpirationTimeMs);
        dest.writeSerializable(languages == null ? null : languages.values);
    }
}
