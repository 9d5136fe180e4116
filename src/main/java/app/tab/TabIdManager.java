/*
 * Hands out tab ids from a counter kept in the default shared preferences, so numbering carries on
 * across restarts. getInstance builds one shared instance under a lock from the first context it
 * gets. allocateId returns the caller's id, or the next counter value when -1 is passed, and
 * reserveIds raises the counter past that id and saves it.
 */
package app.tab;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.atomic.AtomicInteger;

public class TabIdManager {
    public static final Object LOCK = new Object();
    public static TabIdManager instance;
    public final Context context;
    public final AtomicInteger nextId = new AtomicInteger();

    public TabIdManager(Context context) {
        this.context = context;
        this.nextId.set(PreferenceManager.getDefaultSharedPreferences(context).getInt("org.chromium.chrome.browser.tab.TabIdManager.NEXT_ID", 0));
    }

    public static TabIdManager getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new TabIdManager(context);
            }
        }
        return instance;
    }

    public final int allocateId(int preferredId) {
        // For -1 the counter value is taken and bumped at once, e.g. counter 5 gives id 5 and
        // leaves 6.
        if (preferredId == -1) {
            preferredId = this.nextId.getAndIncrement();
        }
        reserveIds(preferredId + 1);
        return preferredId;
    }

    public final void reserveIds(int nextId) {
        int numToReserve = nextId - this.nextId.get();
        // A counter already past nextId is left alone, e.g. counter 10 and nextId 5 returns
        // without saving; an equal value still saves.
        if (numToReserve < 0) {
            return;
        }
        this.nextId.addAndGet(numToReserve);
        saveNextId();
    }

    public final void saveNextId() {
        SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(context).edit();
        preferences.putInt("org.chromium.chrome.browser.tab.TabIdManager.NEXT_ID", nextId.get());
        // apply writes in the background and does not report failure.
        preferences.apply();
    }
}
