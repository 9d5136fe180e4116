/*
 * Stand-in for the Taboola sponsored-items service (its SDK is not available here): it never has
 * items and never calls back, so no Taboola ad is shown and the ad views stay empty.
 */
package app.ads.taboola;

import android.content.Context;

import com.braranor.browser.adview.taboola.TaboolaItem;

import java.util.Collections;
import java.util.List;

public class TaboolaAdManager {
    private static final TaboolaAdManager INSTANCE = new TaboolaAdManager();

    public static TaboolaAdManager getInstance() {
        return INSTANCE;
    }

    /** Whether items are at hand: never. */
    public boolean ensureLoaded(Context context) {
        return false;
    }

    public List<TaboolaItem> takeItems(Context context, int count) {
        return Collections.emptyList();
    }

    /** The load fails, so the listener is not called. */
    public void loadAds(Context context, AdsReadyListener listener) {
    }

    public interface AdsReadyListener {
        void onAdsReady();
    }
}
