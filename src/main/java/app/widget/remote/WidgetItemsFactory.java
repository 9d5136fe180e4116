/*
 * Supplies the rows of the home-screen widget's collection view from recommendation items fetched
 * through the widget controller. loadItems asks WidgetLoader for an initialized controller,
 * fetches placements, appends their items to the items list and sends a widget update broadcast.
 * getViewAt then renders row 0 with the big layout and every later row with the small one, loading
 * each image synchronously. The static reloadPending flag is shared by all instances; together
 * with the stored refresh timestamp, it decides in onDataSetChanged whether the list is cleared
 * and fetched again.
 */
package app.widget.remote;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Build;
import android.widget.AdapterView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.annotation.RequiresApi;

import app.resources.DimenRes;
import app.resources.IdRes;
import app.resources.LayoutRes2;
import sdk.plus.events.RecommendationFormatter;
import sdk.plus.events.SdkUtils;
import app.sdk.lib.plus.home.widget.remote.fetch.JsInitDataObserver;

import com.squareup.picasso.Picasso;
import com.cyratra.android.plus.common.LocalizationStrings;
import com.cyratra.android.api.TBPlacement;
import com.cyratra.android.api.TBRecommendationItem;
import com.cyratra.android.plus.home.screen.widget.TBHomeScreenWidget;
import com.cyratra.android.plus.home.screen.widget.util.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class WidgetItemsFactory implements
        RemoteViewsService.RemoteViewsFactory {

    public static final String TAG = WidgetItemsFactory.class.getSimpleName();
    /**
     * Static, so every factory in the process shares it; onCreate sets it from network state, and
     * every loadItems outcome sets it to true.
     */
    public static boolean reloadPending = false;
    //------------------------------------------------------------------------------
    //                              members
    //------------------------------------------------------------------------------

    public List<TBRecommendationItem> items = new ArrayList<>();
    public Context context;

    public WidgetItemsFactory(Context context) {
        this.context = context;
    }


    @Override
    public void onCreate() {
        // With no network nothing is fetched now; the flag lets a later onDataSetChanged retry
        // once the network is back, provided items are still empty.
        if (SdkUtils.isNetworkConnected(context)) {
            reloadPending = false;
            loadItems();
        } else {
            reloadPending = true;
        }
    }

    @Override
    public void onDataSetChanged() {
        final long identityToken = Binder.clearCallingIdentity();
        Binder.restoreCallingIdentity(identityToken);
        // The check runs later in the loader callback; if the controller is missing or not
        // initialized, neither callback runs and items stay as they are.
        WidgetLoader.loadController(new WidgetController.Callback() {
            @Override
            public void onReady(WidgetController controller) {
                final WidgetPreferences preferences = controller.getRepository();
                final long refreshInterval = controller.getWidgetConfig().getRefreshIntervalMs();
                final long cacheTimestamp = preferences.getLastRefreshTimestamp();

                // The stored refresh timestamp reads as the current time when it was never
                // written, so a first run never counts as expired.
                if (isCacheExpired(WidgetItemsFactory.this, cacheTimestamp, refreshInterval, System.currentTimeMillis())) {
                    items.clear();
                }
                // A fetch starts only when the flag is set and the list is empty, so a list that
                // still holds items is not reloaded.
                if (isReloadPending() && items.isEmpty()) {
                    if (SdkUtils.isNetworkConnected(getContext(WidgetItemsFactory.this))) {
                        refreshItems(WidgetItemsFactory.this);

                    } else {
                        getTag();
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                getTag();
            }
        });
    }


    /**
     * The comparison is strict. With time 1000 and interval 600, now 1700 gives a gap of 700 and
     * expires, while now 1600 gives exactly 600 and does not. A timestamp in the future never
     * expires.
     */
    public final boolean isExpired(long time, long refreshInterval, long now) {
        return (now - time) > refreshInterval;
    }

    public static boolean isCacheExpired(WidgetItemsFactory widgetItemsFactory, long cacheTimestamp, long refreshInterval, long now) {
        return widgetItemsFactory.isExpired(cacheTimestamp, refreshInterval, now);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // Out-of-range rows get null: with 3 items, position 3 fails the size check (3 < 4), and
        // INVALID_POSITION is rejected as well.
        if (position == AdapterView.INVALID_POSITION || items.isEmpty() || items.size() < position + 1) {
            return null;
        }
        TBRecommendationItem recommendationItem = items.get(position);
        final HashMap<String, String> extraData = recommendationItem.getExtraDataMap();

        // Row 0 alone uses the big layout, which accounts for the two view types reported by
        // getViewTypeCount.
        return position == 0
                ? buildBigView(position, recommendationItem, extraData)
                : buildSmallView(position, recommendationItem, extraData);
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 2; // big/small
    }

    /**
     * Ids are row positions; because hasStableIds returns true, the host treats a row's position
     * as its identity.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    /**
     * Items are appended, never replaced, so a reload relies on onDataSetChanged having cleared
     * the list first. After a successful fetch, the widget provider's noItems flag is updated and
     * an update broadcast asks the widget to refresh.
     */
    public final void loadItems() {
        WidgetLoader.loadController(new WidgetController.Callback() {
            @Override
            public void onReady(WidgetController controller) {
                controller.fetchItems(new JsInitDataObserver.ResultCallback() {

                    @Override
                    public void onSuccess(Map<String, List<TBPlacement>> placementContentHashMap) {
                        // A null or empty result leaves the items and the flag unchanged and sends
                        // no update broadcast.
                        if (placementContentHashMap == null || placementContentHashMap.isEmpty()) {
                            return;
                        }
                        final List<TBPlacement> placements =
                                placementContentHashMap.entrySet().iterator().next().getValue();
                        // Only the first placement of each entry contributes. For example, entries
                        // holding [P1, P2] and [Q1] add P1's items and then Q1's, in the map's
                        // iteration order.
                        for (Map.Entry<String, List<TBPlacement>> entry : placementContentHashMap.entrySet()) {
                            items.addAll(entry.getValue().get(0).getItems());
                        }
                        // noItems is true only when the whole list is still empty after appending.
                        TBHomeScreenWidget.noItems = items.size() < 1;
                        TBHomeScreenWidget.sendUpdateBroadcast(getContext(WidgetItemsFactory.this));
                        // The flag is set after success as well as failure, so a later
                        // onDataSetChanged that finds an emptied list fetches again.
                        setReloadPending(true);
                    }

                    @Override
                    public void onError(Throwable error) {
                        setReloadPending(true);
                        getTag();
                    }
                });
            }

            @Override
            public void onError(Throwable error) {
                setReloadPending(true);
                getTag();
            }
        });
    }

    public static String getTag() {
        return TAG;
    }

    public static List getItems(WidgetItemsFactory widgetItemsFactory) {
        return widgetItemsFactory.items;
    }

    public static Context getContext(WidgetItemsFactory widgetItemsFactory) {
        return widgetItemsFactory.context;
    }

    public static boolean isReloadPending() {
        return reloadPending;
    }

    /**
     * Returns the value just stored, not the previous one.
     */
    public static boolean setReloadPending(boolean reloadPending) {
        WidgetItemsFactory.reloadPending = reloadPending;
        return reloadPending;
    }

    public static void refreshItems(WidgetItemsFactory widgetItemsFactory) {
        widgetItemsFactory.loadItems();
    }

    public final RemoteViews buildBigView(int position, TBRecommendationItem recommendationItem, Map<String, String> extraDataMap) {
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutRes2.layout_widget_item_big);
        bindTexts(recommendationItem, extraDataMap, remoteViews, IdRes.brandingTv, IdRes.timeTv, IdRes.titleTv);
        // The big image is requested at the full system display width and at the height given by
        // the big-height dimension.
        final int height = (int) context.getResources().getDimension(DimenRes.tbn_widget_item_image_big_height);
        final RoundedCornersTransformation transformation =
                new RoundedCornersTransformation(20,
                        7);

        final String url = RecommendationFormatter.getImageUrl(recommendationItem, Resources.getSystem().getDisplayMetrics().widthPixels, height);
        try {

            // Picasso's get() loads on the calling thread; any failure is printed, and the row is
            // returned without an image.
            final Bitmap image = Picasso
                    .get()
                    .load(url)
                    .transform(transformation)
                    .get();
            remoteViews.setImageViewBitmap(IdRes.widget_itemIv, image);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final Intent intent = buildClickIntent(position, recommendationItem);

        remoteViews.setOnClickFillInIntent(IdRes.widget_item_bigContainer, intent);
        return remoteViews;

    }

    /**
     * The fill-in intent carries the item's placement and the item's index within that placement,
     * not the row position. For example, when placements A (3 items) and B (2 items) are
     * concatenated, row 3 is B's item at index 0.
     */
    public final Intent buildClickIntent(int position, TBRecommendationItem recommendationItem) {
        final Intent intent = new Intent();
        intent.putExtra("widget_placement", recommendationItem.getPlacement());
        // the handlers read the row's item from its own placement
        intent.putExtra("widget_clicked_item_position",
                recommendationItem.getPlacement().getItems().indexOf(recommendationItem));

        return intent;
    }

    /**
     * Follows the same flow as buildBigView with the small layout and smaller corner settings; the
     * image is requested square, with both sides taken from tbn_widget_item_image_small_height.
     */
    public final RemoteViews buildSmallView(int position, TBRecommendationItem recommendationItem, Map<String, String> extras) {
        final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), LayoutRes2.layout_widget_item_small);
        bindTexts(recommendationItem, extras, remoteViews, IdRes.brandingTv, IdRes.timeTv, IdRes.titleTv);
        final int height = (int) context.getResources().getDimension(DimenRes.tbn_widget_item_image_small_height);
        final int width = (int) context.getResources().getDimension(DimenRes.tbn_widget_item_image_small_height);
        final RoundedCornersTransformation transformation =
                new RoundedCornersTransformation(15,
                        2);
        final String url = RecommendationFormatter.getImageUrl(recommendationItem, width, height);
        try {

            final Bitmap image = Picasso
                    .get()
                    .load(url)
                    .transform(transformation)
                    .get();
            remoteViews.setImageViewBitmap(IdRes.widget_itemIv, image);


        } catch (Exception e) {
            e.printStackTrace();
        }
        final Intent intent = buildClickIntent(position, recommendationItem);

        // Android merges this fill-in intent with the pending intent template set on the
        // collection view, so a tap on the small container opens it with these extras.
        remoteViews.setOnClickFillInIntent(IdRes.widget_item_smallContainer, intent);

        return remoteViews;
    }

    /**
     * The title view shows the raw "name" extra and the time view the item's age. A missing key
     * sets null text.
     */
    public final void bindTexts(TBRecommendationItem item, Map<String, String> extraData, RemoteViews remoteViews, int brandingTv, int timeTv, int titleTv) {
        final String branding = extraData.get("branding");
        remoteViews.setTextViewText(brandingTv, branding);

        final String timeLabel = RecommendationFormatter.getTimeLabel(item, new LocalizationStrings().getNowLabel());

        remoteViews.setTextViewText(timeTv, timeLabel);

        remoteViews.setTextViewText(titleTv, extraData.get("name"));
    }
}
