/*
 * Stand-in for the news SDK+'s kill-switch config (outside code), the core section's
 * "killSwitch": {"blockedDevices": [device ids the SDK must not run on], "frequentCrashBlock": {...}}.
 */
package com.cyratra.android.plus.core.kill_switch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

public class KillSwitchConfig implements Parcelable {
    @SerializedName("blockedDevices")
    private ArrayList<String> blockedDevices;
    @SerializedName("frequentCrashBlock")
    private FrequentCrashBlockConfig frequentCrashBlock;

    /** The keys the config must hold. */
    public static ArrayList<String> c() {
        return new ArrayList<>(Arrays.asList("blockedDevices", "frequentCrashBlock"));
    }

    /** Blocked device ids. */
    public ArrayList<String> a() {
        return blockedDevices == null ? new ArrayList<>() : blockedDevices;
    }

    public FrequentCrashBlockConfig b() {
        return frequentCrashBlock == null ? new FrequentCrashBlockConfig() : frequentCrashBlock;
    }

    public KillSwitchConfig() {
    }

    protected KillSwitchConfig(Parcel in) {
        blockedDevices = in.createStringArrayList();
        frequentCrashBlock = in.readParcelable(FrequentCrashBlockConfig.class.getClassLoader());
    }

    public static final Creator<KillSwitchConfig> CREATOR = new Creator<KillSwitchConfig>() {
        @Override
        public KillSwitchConfig createFromParcel(Parcel in) {
            return new KillSwitchConfig(in);
        }

        @Override
        public KillSwitchConfig[] newArray(int size) {
            return new KillSwitchConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(blockedDevices);
        dest.writeParcelable(frequentCrashBlock, flags);
    }
}
