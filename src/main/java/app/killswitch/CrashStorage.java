package app.killswitch;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import sdk.plus.internal.util.Logger;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class for persisting and retrieving crash data
 */
public class CrashStorage {
    private static final String CRASHED_TIMESTAMP_LIST_PREFS_KEY = "crash_list";
    private static final String LAST_CRASHED_TIMESTAMP_PREFS_KEY = "last_crash_timestamp";
    private static final String TAG = "KillSwitchStorage";
    public final SharedPreferences prefs;
    public final Gson gson;

    public CrashStorage(Context context) {
        // Every instance opens the same private preferences file, so instances created per call
        // share one crash list.
        this.prefs = context.getSharedPreferences("com.cyratra.android.reader.EXCEPTION_PREFERENCES_KEY", Context.MODE_PRIVATE);
        this.gson = new Gson();
    }

    /**
     * Records a crash by appending the given timestamp to the list stored in shared preferences
     */
    public void addCrash(long timestamp) {
        try {
            // The list is rebuilt from JSON on each call; any failure while reading or writing is
            // caught below and this crash is then not recorded.
            List<Long> crashTimestampList = getCrashList();
            crashTimestampList.add(timestamp);
            String jsonCrashTimestampList = gson.toJson(crashTimestampList);
            prefs.edit().putString(CRASHED_TIMESTAMP_LIST_PREFS_KEY, jsonCrashTimestampList).commit();
        } catch (Throwable e) {
            Logger.error(TAG, "addExceptionOccurred: error " + e, e);
        }
    }

    /**
     * Never null: a missing key makes Gson return null, which is replaced by an empty list. The
     * result is a fresh mutable list, and changes to it reach storage only when written back.
     */
    @NonNull
    public final List<Long> getCrashList() {
        String jsonCrashTimestampList = prefs.getString(CRASHED_TIMESTAMP_LIST_PREFS_KEY, null);
        Type type = new TypeToken<ArrayList<Long>>() {}.getType();
        List<Long> crashTimestampList = gson.fromJson(jsonCrashTimestampList, type);
        if (crashTimestampList == null) {
            crashTimestampList = (List<Long>) new ArrayList<Long>();
        }
        return crashTimestampList;
    }

    /**
     * Counts the crash timestamps stored in shared preferences that are not older than the given timestamp,
     * removing the older ones from the stored list
     */
    public int countCrashesSince(long fromTimestamp) {
        // get crash timestamps data from shared prefs
        List<Long> crashTimestampList = getCrashList();
        // An empty list needs no pruning, so nothing is written back.
        if (crashTimestampList.isEmpty()) {
            return 0;
        }

        // find all timestamps that fit the time period that we measure
        Iterator<Long> crashTimestampIterator = crashTimestampList.iterator();
        while (crashTimestampIterator.hasNext()) {
            Long crashTimestamp = crashTimestampIterator.next();
            // Only strictly older entries are dropped; one equal to fromTimestamp is kept.
            // Example: [100, 200, 300] with 200 stores [200, 300] and returns 2.
            if (crashTimestamp < fromTimestamp) {
                // for the count and list purpose also remove old timestamps that are not relevant
                crashTimestampIterator.remove();
            }
        }

        // store the new list after we deleted old timestamps from it
        try {
            String jsonCrashTimestampList = gson.toJson(crashTimestampList);
            prefs.edit().putString(CRASHED_TIMESTAMP_LIST_PREFS_KEY, jsonCrashTimestampList).apply();
        } catch (Throwable e) {
            Logger.error(TAG, "getCurrentExceptionCountForPeriod: error " + e, e);
        }

        return crashTimestampList.size();
    }

    /**
     * Stores the last crash timestamp in shared preferences
     */
    public void setLastCrashTimestamp(long lastCrashTimestamp) {
        prefs.edit().putLong(LAST_CRASHED_TIMESTAMP_PREFS_KEY, lastCrashTimestamp).commit();
    }
    public long getLastCrashTimestamp() {
        // 0 when no block time was ever recorded.
        return prefs.getLong(LAST_CRASHED_TIMESTAMP_PREFS_KEY, 0);
    }
}
