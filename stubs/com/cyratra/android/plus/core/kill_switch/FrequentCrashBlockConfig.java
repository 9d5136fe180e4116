/*
 * Stand-in for the news SDK+'s frequent-crash block config (outside code): more than b() crashes
 * within a() ms block the SDK for c() ms, when d() is on.
 */
package com.cyratra.android.plus.core.kill_switch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FrequentCrashBlockConfig implements Parcelable {
    @SerializedName("enabled")
    private boolean enabled = true;
    @SerializedName("crashCountPeriodMs")
    private long crashCountPeriodMs = 60L * 60 * 1000;
    @SerializedName("maxCrashesInPeriod")
    private long maxCrashesInPeriod = 3;
    @SerializedName("blockPeriodMs")
    private long blockPeriodMs = 24L * 60 * 60 * 1000;

    public FrequentCrashBlockConfig() {
    }

    /** The period in which crashes are counted, ms. */
    public long a() {
        return crashCountPeriodMs;
    }

    /** Crashes allowed in that period. */
    public long b() {
        return maxCrashesInPeriod;
    }

    /** How long a block lasts, ms. */
    public long c() {
        return blockPeriodMs;
    }

    public boolean d() {
        return enabled;
    }

    protected FrequentCrashBlockConfig(Parcel in) {
        enabled = in.readByte() != 0;
        crashCountPeriodMs = in.readLong();
        maxCrashesInPeriod = in.readLong();
        blockPeriodMs = in.readLong();
    }

    public static final Creator<FrequentCrashBlockConfig> CREATOR = new Creator<FrequentCrashBlockConfig>() {
        @Override
        public FrequentCrashBlockConfig createFromParcel(Parcel in) {
            return new FrequentCrashBlockConfig(in);
        }

        @Override
        public FrequentCrashBlockConfig[] newArray(int size) {
            return new FrequentCrashBlockConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeLong(crashCountPeriodMs);
        dest.writeLong(maxCrashesInPeriod);
        dest.writeLong(blockPeriodMs);
    }
}
