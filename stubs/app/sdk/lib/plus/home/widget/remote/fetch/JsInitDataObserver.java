/*
 * Stand-in for the news SDK+'s widget placement request (outside code): asks the recommendation
 * API (com.cyratra.android.api.TaboolaApi) for each category's placement, reports the placements
 * that fail or come back empty, and answers on the main thread with the category -> placements
 * map, or an error when no category got items.
 */
package app.sdk.lib.plus.home.widget.remote.fetch;

import android.os.Handler;
import android.os.Looper;

import com.cyratra.android.api.TBPlacement;
import com.cyratra.android.api.TaboolaApi;
import com.cyratra.android.plus.home.screen.widget.WidgetConfig.WidgetContentConfig.CategoryToPlacementItem;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.widget.remote.WidgetAnalytics;

public class JsInitDataObserver {

    public interface ResultCallback {
        void onSuccess(Map<String, List<TBPlacement>> placements);

        void onError(Throwable error);
    }

    public void requestItems(final WidgetAnalytics analytics, final HashMap<String, CategoryToPlacementItem> categoryToPlacement,
                             final String eventData, final String timestamp, final ResultCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (!TaboolaApi.getInstance().isInitialized()) {
            analytics.reportApiNotInitialized("widget request " + timestamp);
            main.post(() -> callback.onError(new IllegalStateException("TaboolaApi is not initialized")));
            return;
        }
        final Map<String, List<TBPlacement>> result = new HashMap<>();
        final int[] waiting = {categoryToPlacement.size()};
        for (final Map.Entry<String, CategoryToPlacementItem> entry : categoryToPlacement.entrySet()) {
            final String placementName = entry.getValue().getPlacementName();
            TaboolaApi.getInstance().fetchRecommendations(placementName, entry.getValue().getItemsBatchSize(),
                    new TaboolaApi.RecommendationsCallback() {
                        @Override
                        public void onRecommendationsFetched(TBPlacement placement) {
                            if (placement.getItems().isEmpty()) {
                                analytics.onEvent(placementName, "no items (request " + timestamp + ")", eventData);
                                done(null);
                            } else {
                                done(placement);
                            }
                        }

                        @Override
                        public void onRecommendationsFailed(Throwable throwable) {
                            analytics.onEvent(placementName, throwable + " (request " + timestamp + ")", eventData);
                            done(null);
                        }

                        private void done(TBPlacement placement) {
                            synchronized (result) {
                                if (placement != null) {
                                    result.put(entry.getKey(), Collections.singletonList(placement));
                                }
                                if (--waiting[0] > 0) return;
                            }
                            main.post(() -> {
                                if (result.isEmpty()) {
                                    callback.onError(new IllegalStateException("no widget items"));
                                } else {
                                    callback.onSuccess(result);
                                }
                            });
                        }
                    });
        }
    }
}
