/*
 * Fetches recommendation items one placement at a time, each request started from the previous
 * one's callback, then on the main thread splits them into one-item placements, builds the content
 * with an optional read-more item, stores it with a refresh time in the preferences and reports
 * it. requestContent resets the stored page range to the first page; the two load methods keep the
 * stored range and hand it back with the content. readCurrentPage and savePageRange only read and
 * write the stored state.
 */
package app.notification.analytics.content;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.notification.analytics.NotificationAnalytics;
import app.notification.analytics.NotificationPreferences;
import app.notification.analytics.PageRange;

import com.cyratra.android.api.TBPlacement;
import com.cyratra.android.api.TBRecommendationItem;
import com.cyratra.android.api.TaboolaApi;
import com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationsConfig;
import com.cyratra.android.plus.notifications.scheduled.TBContent;
import com.cyratra.android.plus.notifications.scheduled.layout_model.ScheduledNotificationsLayoutModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The notifications' content: items fetched from the recommendation API for each category's
 * placement, one placement per item, kept with the shown page range in the preferences. Results
 * are handed over on the main thread.
 */
public class ContentFeed {

    /**
     * onContent comes after the content and refresh time are stored; onError comes only when
     * nothing was collected and at least one request failed.
     */
    public interface FetchCallback {
        void onContent(@NonNull TBContent content);

        void onError(@NonNull Throwable t);
    }

    /**
     * The range is the one stored in the preferences, or a fresh range at 0 when none is stored.
     */
    public interface RangeCallback {
        void onContent(@NonNull TBContent content, @NonNull PageRange pageRange);
    }

    /**
     * Both values are passed exactly as the preferences return them, so either may be null.
     */
    public interface PageCallback {
        void onPage(@Nullable TBContent content, @Nullable PageRange pageRange);
    }

    /**
     * The constructor's config maps tags in loadForTag, sets the batch size in loadPlacements and
     * decides on the read-more item in finish; requestContent maps its tags with its own config
     * parameter instead.
     */
    private final ScheduledNotificationsConfig config;
    private final NotificationPreferences preferences;
    private final NotificationAnalytics analytics;
    /**
     * Every finish is posted here, so callbacks run on the main thread whatever thread the API
     * answers on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ContentFeed(@NonNull ScheduledNotificationsConfig config, @NonNull NotificationPreferences preferences,
                       @NonNull NotificationAnalytics analytics) {
        this.config = config;
        this.preferences = preferences;
        this.analytics = analytics;
    }

    /**
     * Fetches itemsPerPage items for each tag that has a placement; the new content starts at its
     * first page. Fails only when every request fails.
     */
    public void requestContent(@NonNull ScheduledNotificationsConfig config, @NonNull List<String> tags,
                               @NonNull ScheduledNotificationsLayoutModel layoutModel, int itemsPerPage,
                               @NonNull final FetchCallback callback) {
        // Tags with no placement are skipped: tags a, b, c with b unmapped give two requests. If
        // no tag is mapped, the list is empty and finish reports success with no placements.
        List<String> placementNames = new ArrayList<>();
        for (String tag : tags) {
            String placementName = config.b().getCategoryToPlacement().get(tag);
            if (placementName != null) {
                placementNames.add(placementName);
            }
        }
        fetch(placementNames, 0, itemsPerPage, new ArrayList<>(), null, new FetchCallback() {
            @Override
            public void onContent(@NonNull TBContent content) {
                // Resets the stored page range to 0 before the caller hears of the content.
                preferences.setNotificationContentState(new PageRange(0));
                callback.onContent(content);
            }

            @Override
            public void onError(@NonNull Throwable t) {
                callback.onError(t);
            }
        });
    }

    /** New items of one placement; the saved page range is kept. */
    public void loadForPlacement(@NonNull TBPlacement placement, @NonNull RangeCallback callback) {
        loadPlacements(Collections.singletonList(placement.getName()), callback);
    }

    /** New items of one category; the saved page range is kept. */
    public void loadForTag(@NonNull String tag, @NonNull RangeCallback callback) {
        // An unmapped tag returns here without calling the callback, so the caller hears nothing.
        String placementName = config.b().getCategoryToPlacement().get(tag);
        if (placementName == null) {
            return;
        }
        loadPlacements(placementName == null ? Collections.<String>emptyList() : Collections.singletonList(placementName), callback);
    }

    public void readCurrentPage(@NonNull PageCallback callback) {
        callback.onPage(preferences.getContent(), preferences.getNotificationContentState());
    }

    public void savePageRange(@NonNull PageRange pageRange) {
        preferences.setNotificationContentState(pageRange);
    }

    private void loadPlacements(List<String> placementNames, final RangeCallback callback) {
        // The item count is the config's batch size, at least 1: a batch size of 0 requests one
        // item.
        fetch(placementNames, 0, Math.max(1, config.b().getItemsBatchSize()), new ArrayList<>(), null, new FetchCallback() {
            @Override
            public void onContent(@NonNull TBContent content) {
                PageRange range = preferences.getNotificationContentState();
                callback.onContent(content, range != null ? range : new PageRange(0));
            }

            // A failure is dropped here, so the RangeCallback is not called.
            @Override
            public void onError(@NonNull Throwable t) {
            }
        });
    }

    /** Fetches the named placements one after the other, then keeps and reports the content. */
    private void fetch(final List<String> placementNames, final int index, final int count,
                       final ArrayList<TBPlacement> collected, @Nullable final Throwable lastError,
                       final FetchCallback callback) {
        // Once every name has been tried, finish is posted with whatever was collected and the
        // last failure, if any.
        if (index == placementNames.size()) {
            mainHandler.post(() -> finish(collected, lastError, callback));
            return;
        }
        final String placementName = placementNames.get(index);
        // Only one request is in flight at a time, so the collected placements follow the order of
        // the names.
        TaboolaApi.getInstance().fetchRecommendations(placementName, count, new TaboolaApi.RecommendationsCallback() {
            @Override
            public void onRecommendationsFetched(TBPlacement placement) {
                for (TBRecommendationItem item : placement.getItems()) {
                    // Each item becomes its own placement under the same name: a placement that
                    // returns three items adds three entries.
                    collected.add(new TBPlacement(placementName, new ArrayList<>(Collections.singletonList(item))));
                }
                fetch(placementNames, index + 1, count, collected, lastError, callback);
            }

            @Override
            public void onRecommendationsFailed(Throwable throwable) {
                // The failure is kept as lastError, replacing any earlier one, and the items
                // collected so far are kept.
                fetch(placementNames, index + 1, count, collected, throwable, callback);
            }
        });
    }

    private void finish(ArrayList<TBPlacement> placements, @Nullable Throwable error, FetchCallback callback) {
        // A partial failure still counts as success. All requests succeeding with no items also
        // gives success, with empty content.
        if (placements.isEmpty() && error != null) {
            analytics.onContentRefreshFailed(error);
            callback.onError(error);
            return;
        }
        // The read-more page offers the second item with the first one's picture.
        TBContent.ReadMoreNotificationItem readMore = config.c().b() && placements.size() > 1
                ? new TBContent.ReadMoreNotificationItem(placements.get(1), placements.get(0)) : null;
        TBContent content = new TBContent(placements, readMore);
        // The content and refresh time are stored before the callback runs, so the callback can
        // already read them back.
        preferences.setContent(content);
        preferences.setRefreshedTimestamp(System.currentTimeMillis());
        // The count reported is the number of items, since each placement holds one.
        analytics.onContentRefreshSuccess(placements.size());
        callback.onContent(content);
    }
}
