/*
 * Builds and posts scheduled-news notifications under the fixed id 64879717 on the "Scheduled
 * News" channel, in multi-item, native big-picture, sponsored, trending and read-more forms. Each
 * show method checks permissionChecker and checkResourcesExist, then calls a build method; all but
 * the native one also store the UI mode and call onBeforeRender first. Build methods pair
 * collapsed and expanded RemoteViews with NotificationImage holders and attach PendingIntents
 * whose extras carry the placements and layout keys. They pass all of it to buildNotification,
 * which builds the Notification and then starts Picasso loads into it. Native notifications load
 * their bitmaps first and report through callbacks.
 */
package app.notification.analytics;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.cyratra.android.api.TBPlacement;
import com.cyratra.android.api.TBRecommendationItem;
import com.cyratra.android.plus.common.LocalizationStrings;
import com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationStateReceiver;
import com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationsConfig;
import com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationsTransparentActivity;
import com.cyratra.android.plus.notifications.scheduled.TBContent;
import com.cyratra.android.plus.notifications.scheduled.layout_model.MultipleNotificationsLayoutModel;
import com.cyratra.android.plus.notifications.scheduled.layout_model.ReadMoreLayoutModel;
import com.cyratra.android.plus.notifications.scheduled.layout_model.SingleNotificationLayoutModel;

import app.resources.DimenRes;
import app.resources.DrawableIds;
import app.resources.DrawableResAlt;
import app.resources.IdRes;
import app.resources.LayoutRes2;
import app.notification.analytics.util.FrequencyRules;
import app.notification.analytics.util.NotificationItemHelper;
import sdk.plus.events.AppUtils;
import sdk.plus.events.PendingIntentFactory;
import sdk.plus.events.RecommendationFormatter;
import sdk.plus.events.SdkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The LOLLIPOP floor matches calls such as Resources.getDrawable(int, Theme) in
 * checkResourcesExist, which exist only from API 21. One instance holds mutable state across
 * calls: the two lazily created Picasso instances and the pendingImageTargets list shared by the
 * native image loads. Any code that calls these methods from several threads has to keep that
 * state in mind.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ScheduledNotificationBuilder {

    public static final String TAG = "n";
    /**
     * Receives onBeforeRender(page, ...) from the multi-item, sponsored, trending and read-more
     * show methods, after the UI mode is stored and before the notification is built. The native
     * path never calls it.
     */
    public final NotificationAnalytics recommendationFormatter;

    @NonNull
    public final Context context;
    /**
     * Obtained once in the constructor from the system service and used for channel creation,
     * notify and cancel. Every notify and cancel in this class passes the same id 64879717, so
     * posting a new notification replaces the previous one rather than adding a second.
     */
    public final NotificationManager notificationManager;
    /**
     * Supplies the localized "Sponsored" label, the now label, the language code for the watermark
     * and the action button texts. Action texts are looked up in its strings map by a key from the
     * layout config, and a default text is used when the map has no entry for that key.
     */
    public final LocalizationStrings localization;

    /**
     * Backs every non read-more image load and every preload, not only the collapsed views.
     * getPicasso creates it on first use, and shutdownPicasso shuts it down and clears it so that
     * the next getPicasso call builds a new one.
     */
    @Nullable
    public Picasso collapsedPicasso;
    /**
     * Created on first use by getReadMorePicasso and used by loadImageInto only when isReadMore is
     * true. shutdownPicasso leaves this instance untouched.
     */
    @Nullable
    public Picasso readMorePicasso;

    /**
     * Persists the UI mode written by the show methods and the sponsored ratio counter that
     * buildNativeNotification updates.
     */
    public final NotificationPreferences notificationStore;
    /**
     * Provides the screen width, which serves as the pixel width of every full-width image URL and
     * as the dividend for multi-item thumbnail widths.
     */
    public final NotificationItemHelper itemHelper;
    /**
     * Its isBlocked() result is checked first in every show method. A blocked state returns a
     * failed BuildResult before any resource probing, state write or view building takes place.
     */
    public final FrequencyRules permissionChecker;

    // Targets of image loads that are still running
    public final ArrayList<Target> pendingImageTargets = new ArrayList<>(1);

    /**
     * The constructor only stores its collaborators, fetches the manager and creates the channel.
     * No Picasso instance is built here; both are created later on first use.
     */
    public ScheduledNotificationBuilder(
            @NonNull NotificationAnalytics recommendationFormatter,
            @NonNull NotificationPreferences notificationStore,
            @NonNull NotificationItemHelper itemHelper,
            @NonNull FrequencyRules permissionChecker,
            @NonNull Context context,
            @NonNull LocalizationStrings localization
    ) {
        this.recommendationFormatter = recommendationFormatter;
        this.notificationStore = notificationStore;
        this.itemHelper = itemHelper;
        this.context = context;
        this.localization = localization;
        this.permissionChecker = permissionChecker;
        // The manager must be assigned before createNotificationChannel runs on the next line,
        // because that method registers the channel through it.
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        createNotificationChannel();
    }

    /**
     * Registers the channel that every NotificationCompat.Builder in this class names. Below Oreo
     * nothing happens, and the builders' own priority, sound and vibrate settings take effect. On
     * Oreo and above the constructor calls this each time. Creating a channel that already exists
     * keeps the sound and vibration settings that channel already has.
     */
    public final void createNotificationChannel() {
        if (SdkUtils.isOreoOrAbove()) {
            NotificationChannel channel = new NotificationChannel("Scheduled News", "Scheduled News", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // A null sound, disabled vibration and disabled lights make the channel silent. The
            // builders repeat this with setSound(null) and a vibrate pattern of a single zero for
            // devices where channels do not apply.
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.enableLights(false);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Removes whatever any show method last posted, because all of them, and Picasso's image
     * updates through loadImageInto, use the same id 64879717.
     */
    public void cancelNotification() {
        notificationManager.cancel(64879717);
    }

    /**
     * Returns true only if every layout id in the array and the given icon id resolve. The show
     * methods pass page.getPosition() as appIcon, the same value later given to setSmallIcon and
     * setImageViewResource. Only the layouts listed here are probed.
     */
    public final boolean checkResourcesExist(@NonNull Context context, int appIcon) {
        final int[] viewLayouts = {
                LayoutRes2.layout_multiple_notification_collapsed,

                LayoutRes2.layout_multiple_notification_expanded,

                LayoutRes2.layout_notification_collapsed_v1,
                LayoutRes2.layout_notification_expanded,
                LayoutRes2.layout_notification_hint_collapsed,
                LayoutRes2.layout_notification_item,
                LayoutRes2.placeholder_notification_arrow,

                LayoutRes2.layout_notification_read_more_collapsed,
                LayoutRes2.layout_notification_read_more_expanded,
                LayoutRes2.layout_sponsored_content_collapsed,
                LayoutRes2.layout_sponsored_content_collapsed_default,
                LayoutRes2.layout_sponsored_content_collapsed_1,
                LayoutRes2.layout_sponsored_content_collapsed_2,
                LayoutRes2.layout_sponsored_content_collapsed_3,
                LayoutRes2.layout_sponsored_content_collapsed_4,
                LayoutRes2.layout_sponsored_content_collapsed_5,
                LayoutRes2.layout_sponsored_content_collapsed_6,
                LayoutRes2.layout_sponsored_content_expanded,
                LayoutRes2.layout_sponsored_content_expanded_default,
                LayoutRes2.layout_sponsored_content_expanded_1,
                LayoutRes2.layout_sponsored_content_expanded_2,
                LayoutRes2.layout_sponsored_content_expanded_3,
                LayoutRes2.layout_sponsored_content_expanded_4,
                LayoutRes2.layout_sponsored_content_expanded_5,
                LayoutRes2.layout_sponsored_content_expanded_6,

        };

        try {
            // getLayout's parser is discarded. The call exists for the Resources.NotFoundException
            // it throws when an id does not resolve, which ends the loop early and returns false.
            for (int viewLayout : viewLayouts) {
                context.getResources().getLayout(viewLayout);
            }
            // The null Theme is allowed. The drawable is loaded only to prove that the icon id
            // resolves, and a missing id lands in the same catch as a missing layout.
            context.getResources().getDrawable(appIcon, null);

            return true;
        } catch (Resources.NotFoundException e) {
            String message = "doAllResourcesExist: " + e.getMessage();

            // The show methods turn false into an IllegalStateException, which their own catch
            // blocks report as a failed BuildResult with that message.
            return false;
        }
    }

    /**
     * Maps total item count to a (topRowCount, bottomRowCount) split for multi-row layouts.
     * Main call site: createMultipleExpandedViews() where it determines how items are distributed
     * across two rows (top/bottom notification containers).
     */
    public final Pair<Integer, Integer> computeRowLayout(@IntRange(from = 2, to = 6) int totalItemCount) {
        // Worked cases with a 1080 px screen: 3 items give top 1 and bottom 2, so createItemViews
        // makes the top thumbnail 1080 px wide and each bottom one 540 px. 6 items give 3 and 3 at
        // 360 px each.
        int topRowItemCount;
        int bottomRowItemCount;
        switch (totalItemCount) {
            // Two items share a single row. The zero bottom count makes
            // createMultipleExpandedViews hide the bottom container instead of leaving it empty.
            case 2:
                topRowItemCount = 2;
                bottomRowItemCount = 0;
                break;
            case 3:
                topRowItemCount = 1;
                bottomRowItemCount = 2;
                break;
            case 4:
                topRowItemCount = 2;
                bottomRowItemCount = 2;
                break;
            case 5:
                topRowItemCount = 2;
                bottomRowItemCount = 3;
                break;
            case 6:
                topRowItemCount = 3;
                bottomRowItemCount = 3;
                break;
            // Any count outside 2 to 6, such as 1 when the page has a single placement, yields (0,
            // 0). createMultipleExpandedViews then adds no item views and hides the bottom
            // container, leaving the expanded view without items.
            default:
                bottomRowItemCount = 0;
                topRowItemCount = 0;
                String message = "getItemCountInRows: totalItemCount is invalid :" + totalItemCount;
        }
        // The pair's first value is the top row count and its second the bottom row count.
        // Together they always add up to the input for 2 to 6 and to zero otherwise.
        return new Pair<>(topRowItemCount, bottomRowItemCount);
    }

    /**
     * Creates an activity PendingIntent carrying the placement list and the layout keys.
     */
    public final PendingIntent createOpenIntent(
            @NonNull Context context,
            int requestCode,
            @NonNull ArrayList<TBPlacement> placements,
            @NonNull String collapsedLayoutPlaceholder,
            @NonNull String expandedLayoutPlaceholder
    ) {
        // Opens the transparent activity with the whole placement list but no single placement. It
        // serves as the delete intent of the multi-item, sponsored and native notifications and as
        // the tap action of the "Sponsored" labels.
        final Intent intent = new Intent(context, ScheduledNotificationsTransparentActivity.class);
        Bundle pendingIntentExtras = createPlacementBundle(requestCode, placements, collapsedLayoutPlaceholder, expandedLayoutPlaceholder);
        intent.putExtras(pendingIntentExtras);
        // The same requestCode goes into the extras under intent_key_request_code and to
        // PendingIntentFactory, so whatever reads the extras sees which code produced the intent.
        return PendingIntentFactory.getActivity(context, requestCode, intent);
    }

    /**
     * Creates a broadcast PendingIntent to ScheduledNotificationStateReceiver, used for the
     * prev/next buttons of the sponsored expanded layout.
     */
    public final PendingIntent createStateIntent(
            @NonNull Context context,
            int requestCode,
            @NonNull ArrayList<TBPlacement> placements,
            @NonNull String collapsedLayoutPlaceholder,
            @NonNull String expandedLayoutPlaceholder
    ) {
        // Targets the state receiver by broadcast instead of starting the activity. The prev and
        // next buttons get identical extras from this method and differ only in request code, 2200
        // for prev and 3200 for next.
        final Intent prevIntent = new Intent(context, ScheduledNotificationStateReceiver.class);
        Bundle pendingIntentExtras = createPlacementBundle(requestCode, placements, collapsedLayoutPlaceholder, expandedLayoutPlaceholder);
        prevIntent.putExtras(pendingIntentExtras);

        // Unlike the open intents, this goes through getBroadcast, so a tap on prev or next sends
        // a broadcast to the receiver and starts no activity.
        return PendingIntentFactory.getBroadcast(context, requestCode, prevIntent);
    }

    /**
     * Broadcast variant of createStateIntent that also carries the isHotItem flag.
     * Used by the trending expanded prev/next buttons and the V1 collapsed next button.
     */
    public final PendingIntent createHotStateIntent(
            @NonNull Context context,
            int requestCode,
            @NonNull ArrayList<TBPlacement> placements,
            @NonNull String collapsedLayoutPlaceholder,
            @NonNull String expandedLayoutPlaceholder,
            @NonNull Boolean isHotItem
    ) {
        // Built the same way as createStateIntent. Its callers pass 2200 and 3200 for the expanded
        // prev and next buttons and 3100 for the V1 collapsed next button.
        final Intent prevIntent = new Intent(context, ScheduledNotificationStateReceiver.class);
        Bundle pendingIntentExtras = createPlacementBundle(requestCode, placements, collapsedLayoutPlaceholder, expandedLayoutPlaceholder);
        // The boxed Boolean is unboxed by putBoolean, so a null isHotItem would throw a
        // NullPointerException here. The callers pass page.isHotItem().
        pendingIntentExtras.putBoolean("com.cyratra.android.plus.notifications.scheduled.NOTIFICATION_INTENT_EXTRA_KEY_IS_HOT_ITEM", isHotItem);
        prevIntent.putExtras(pendingIntentExtras);

        return PendingIntentFactory.getBroadcast(context, requestCode, prevIntent);
    }

    /**
     * Creates a PendingIntent that opens a read-more content placement with its random counter.
     * Main call sites: createReadMoreCollapsedViews(), createReadMoreExpandedViews(), buildReadMoreNotification().
     */
    public final PendingIntent createReadMoreContentIntent(
            @NonNull Context context,
            int requestCode,
            @NonNull TBPlacement placement,
            int positionIndex,
            @NonNull ArrayList<TBPlacement> placements,
            @NonNull ReadMoreLayoutModel readMoreLayoutModel,
            String randomNumber
    ) {
        // Items in a read-more notification open through this path with a single-placement list,
        // and the random counter travels along in the extras.
        final Intent intent = new Intent(context, ScheduledNotificationsTransparentActivity.class);
        // The offset keeps the read-more intents apart. All callers pass positionIndex 0, so the
        // codes stay 5000 for the content tap, 5100 for the collapsed button and 5200 for the
        // expanded button.
        int readMoreRequestCode = requestCode + positionIndex;

        // The layout keys here come from the enums' toString(), while the other builders use
        // getLayoutStringKey(). The same key extras therefore carry whatever those two methods
        // return.
        Bundle pendingIntentExtras = createPlacementItemBundle(placement, readMoreRequestCode, placements, readMoreLayoutModel.getCollapsedLayout().toString(), readMoreLayoutModel.getExpandedLayout().toString());
        pendingIntentExtras.putString("com.cyratra.android.plus.notifications.scheduled.NOTIFICATION_INTENT_EXTRA_KEY_READ_MORE_RANDOM_COUNTER", randomNumber);
        // The IS_READ_MORE flag is set only on these content intents. createReadMoreDeleteIntent
        // carries the random counter but not this flag.
        pendingIntentExtras.putBoolean("com.cyratra.android.plus.notifications.scheduled.NOTIFICATION_INTENT_EXTRA_KEY_IS_READ_MORE", true);
        intent.putExtras(pendingIntentExtras);

        return PendingIntentFactory.getActivity(context, readMoreRequestCode, intent);
    }

    /**
     * Creates a PendingIntent that opens a single item's content by index within a multi-item stream.
     */
    public final PendingIntent createItemOpenIntent(
            @NonNull Context context,
            int requestCode,
            @NonNull TBPlacement placement,
            int positionIndex,
            @NonNull ArrayList<TBPlacement> placements,
            @NonNull String collapsedLayoutPlaceholder,
            @NonNull String expandedLayoutPlaceholder
    ) {
        // Opens the transparent activity with one chosen placement plus the full list. It is used
        // for item taps in multi-item layouts and as the primary tap of the multi-item, sponsored
        // and native notifications.
        final Intent intent = new Intent(context, ScheduledNotificationsTransparentActivity.class);
        // Worked example: with base 5100 the third item (index 2) gets 5102. Collapsed items use
        // 5100 to 5105 and expanded ones 5200 to 5205, so up to six items in each view never share
        // a code.
        int itemRequestCode = requestCode + positionIndex;

        Bundle pendingIntentExtras = createPlacementItemBundle(placement, itemRequestCode, placements, collapsedLayoutPlaceholder, expandedLayoutPlaceholder);
        intent.putExtras(pendingIntentExtras);

        return PendingIntentFactory.getActivity(context, itemRequestCode, intent);
    }

    /**
     * Variant of createItemOpenIntent that adds the isHotItem flag for trending notifications.
     * Main call site: buildTrendingNotification() as the content intent.
     */
    public final PendingIntent createTrendingOpenIntent(
            @NonNull Context context,
            int requestCode,
            @NonNull TBPlacement placement,
            int positionIndex,
            @NonNull ArrayList<TBPlacement> placements,
            @NonNull String collapsedLayoutPlaceholder,
            @NonNull String expandedLayoutPlaceholder,
            @NonNull Boolean isHotItem
    ) {
        // Built like createItemOpenIntent, with the IS_HOT_ITEM flag added.
        // buildTrendingNotification calls it with base 5000 and index 0, so the trending primary
        // tap uses code 5000.
        final Intent intent = new Intent(context, ScheduledNotificationsTransparentActivity.class);
        int itemRequestCode = requestCode + positionIndex;

        Bundle pendingIntentExtras = createPlacementItemBundle(placement, itemRequestCode, placements, collapsedLayoutPlaceholder, expandedLayoutPlaceholder);
        // As in createHotStateIntent, a null Boolean would fail when unboxed. The callers pass
        // page.isHotItem().
        pendingIntentExtras.putBoolean("com.cyratra.android.plus.notifications.scheduled.NOTIFICATION_INTENT_EXTRA_KEY_IS_HOT_ITEM", isHotItem);
        intent.putExtras(pendingIntentExtras);

        return PendingIntentFactory.getActivity(context, itemRequestCode, intent);
    }

    /**
     * DeleteIntent for read-more notifications — fires when the notification is dismissed.
     * Main call site: buildReadMoreNotification().
     */
    public final PendingIntent createReadMoreDeleteIntent(
            @NonNull Context context,
            int requestCode,
            @NonNull ArrayList<TBPlacement> placements,
            @NonNull ReadMoreLayoutModel readMoreLayoutModel, String randomCounter
    ) {
        // The delete intent of read-more notifications is sent only when the user dismisses them.
        // It starts the same transparent activity as the content taps, so its extras come from
        // createPlacementBundle with no single placement.
        final Intent intent = new Intent(context, ScheduledNotificationsTransparentActivity.class);

        Bundle pendingIntentExtras = createPlacementBundle(requestCode, placements, readMoreLayoutModel.getCollapsedLayout().toString(), readMoreLayoutModel.getExpandedLayout().toString());
        // The read-more delete intent carries the same random counter as the content intents built
        // for this notification, so the dismissal and the taps share one counter value.
        pendingIntentExtras.putString("com.cyratra.android.plus.notifications.scheduled.NOTIFICATION_INTENT_EXTRA_KEY_READ_MORE_RANDOM_COUNTER", randomCounter);
        intent.putExtras(pendingIntentExtras);

        return PendingIntentFactory.getActivity(context, requestCode, intent);
    }

    /**
     * DeleteIntent for trending notifications — fires when the notification is dismissed.
     * Main call site: buildTrendingNotification() as the delete PendingIntent.
     */
    public final PendingIntent createTrendingDeleteIntent(
            @NonNull Context context,
            int requestCode,
            @NonNull ArrayList<TBPlacement> placements,
            @NonNull String collapsedLayoutPlaceholder,
            @NonNull String expandedLayoutPlaceholder,
            @NonNull Boolean isHotItem) {
        // Matches createOpenIntent but adds IS_HOT_ITEM, so the dismissal of a trending
        // notification reports whether the item was hot.
        final Intent intent = new Intent(context, ScheduledNotificationsTransparentActivity.class);
        Bundle pendingIntentExtras = createPlacementBundle(requestCode, placements, collapsedLayoutPlaceholder, expandedLayoutPlaceholder);
        pendingIntentExtras.putBoolean("com.cyratra.android.plus.notifications.scheduled.NOTIFICATION_INTENT_EXTRA_KEY_IS_HOT_ITEM", isHotItem);
        intent.putExtras(pendingIntentExtras);
        return PendingIntentFactory.getActivity(context, requestCode, intent);
    }

    /**
     * Lazy-initializes the standard Picasso instance with a failure listener that broadcasts
     * image load errors to ScheduledNotificationStateReceiver.
     * Used by preloadImage() and by loadImageInto() for non read-more notifications.
     */
    @NonNull
    public final Picasso getPicasso() {
        // The instance is created only when the field is null. After shutdownPicasso clears it,
        // the next call builds a fresh instance with the same failure listener.
        if (collapsedPicasso == null) {
            Picasso.Builder builder = new Picasso.Builder(context);
            // The listener covers every load on this instance, including the fetch() calls from
            // preloadImage. A failed preload therefore also sends a broadcast.
            builder.listener(new Picasso.Listener() {
                @Override
                public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                    String message = "onImageLoadFailed() called with: uri = [" + uri + "], exception = [" + exception.getMessage() + "]";
                    exception.printStackTrace();
                    Intent intent = new Intent(context, ScheduledNotificationStateReceiver.class);

                    Bundle pendingIntentExtras = new Bundle();
                    // Both failure listeners put the fixed value 3600 under the same request code
                    // key that the PendingIntent bundles use. The read-more listener also adds
                    // IS_READ_MORE.
                    pendingIntentExtras.putInt("intent_key_request_code", 3600);
                    // A null uri is sent as the literal text "null", so the receiver always finds
                    // a string under this key.
                    pendingIntentExtras.putString("com.cyratra.android.plus.notifications.scheduled.NOTIFICATION_INTENT_EXTRA_KEY_IMAGE_URI", uri != null ? uri.toString() : "null");
                    pendingIntentExtras.putSerializable("com.cyratra.android.plus.notifications.scheduled.NOTIFICATION_INTENT_EXTRA_KEY_EXCEPTION", exception);
                    intent.putExtras(pendingIntentExtras);
                    context.sendBroadcast(intent);
                }
            });

            // Picasso.Builder needs a Context only to build the instance. The listener captures
            // the outer context field, so broadcasts go out from that same context.
            collapsedPicasso = builder.build();
        }

        return collapsedPicasso;
    }

    /**
     * Lazy-initializes a second Picasso instance for read-more notifications; its failure
     * broadcast also carries NOTIFICATION_INTENT_EXTRA_KEY_IS_READ_MORE = true.
     * Main call site: loadImageInto() when isReadMore == true.
     */
    @NonNull
    public final Picasso getReadMorePicasso() {
        // This second instance exists so that failure broadcasts from read-more loads carry
        // IS_READ_MORE = true. It follows the same lazy creation rule as getPicasso but is never
        // shut down by shutdownPicasso.
        if (readMorePicasso == null) {
            Picasso.Builder builder = new Picasso.Builder(context);
            builder.listener(new Picasso.Listener() {
                @Override
                public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
                    String message = "onImageLoadFailed() called with: uri = [" + uri + "], exception = [" + exception.getMessage() + "]";
                    exception.printStackTrace();
                    Intent intent = new Intent(context, ScheduledNotificationStateReceiver.class);

                    Bundle pendingIntentExtras = new Bundle();
                    pendingIntentExtras.putInt("intent_key_request_code", 3600);
                    // This flag is the only difference from the standard listener's broadcast.
                    pendingIntentExtras.putBoolean("com.cyratra.android.plus.notifications.scheduled.NOTIFICATION_INTENT_EXTRA_KEY_IS_READ_MORE", true);
                    pendingIntentExtras.putString("com.cyratra.android.plus.notifications.scheduled.NOTIFICATION_INTENT_EXTRA_KEY_IMAGE_URI", uri != null ? uri.toString() : "null");
                    pendingIntentExtras.putSerializable("com.cyratra.android.plus.notifications.scheduled.NOTIFICATION_INTENT_EXTRA_KEY_EXCEPTION", exception);
                    intent.putExtras(pendingIntentExtras);
                    context.sendBroadcast(intent);
                }
            });

            readMorePicasso = builder.build();
        }

        return readMorePicasso;
    }

    /**
     * Takes the first item of the placement at itemIndex. It throws IndexOutOfBoundsException when
     * the page has too few placements or the placement has no items. The read-more views ask for
     * index 1, so those pages need at least two placements.
     */
    public final TBRecommendationItem getRecommendationItem(NotificationPage page, int itemIndex) {
        return page.getPlacements().get(itemIndex).getItems().get(0);
    }

    @NonNull
    public final NotificationImage createCollapsedImageHolder(@NonNull NotificationPage page, int itemIndex, RemoteViews views) {
        TBRecommendationItem item = getRecommendationItem(page, itemIndex);
        // getDimension returns pixels as a float, and the cast truncates it. preloadSingleImages
        // and createSingleDefaultViews use the same two stream dimens, so all three produce the
        // same resized URL for an item.
        int width = (int) context.getResources().getDimension(DimenRes.tbn_collapsed_stream_image_width);
        int height = (int) context.getResources().getDimension(DimenRes.tbn_collapsed_stream_image_height);
        String collapsedImageUrl = RecommendationFormatter.getResizedImageUrl(item, width, height);
        return new NotificationImage(views, IdRes.content_img, collapsedImageUrl, Picasso.Priority.HIGH);
    }

    /**
     * The three-argument NotificationImage constructor gives NORMAL priority and the default
     * placeholder drawable.
     */
    public final NotificationImage createExpandedImageHolder(NotificationPage page, int itemIndex, RemoteViews views) {
        TBRecommendationItem item = getRecommendationItem(page, itemIndex);
        int height = (int) context.getResources().getDimension(DimenRes.tbn_expanded_img_height);
        // The width is the full screen width and the height comes from the expanded image dimen.
        // preloadSingleImages resizes sponsored expanded images the same way.
        String expandedImageUrl = RecommendationFormatter.getResizedImageUrl(item, itemHelper.getScreenWidth(), height);
        return new NotificationImage(views, IdRes.content_img, expandedImageUrl);
    }

    /**
     * Shuts down the standard Picasso instance (and its executors/threads) and sets the reference to null.
     */
    public void shutdownPicasso() {
        // Reads the field into a local, shuts that instance down and clears the field. A Picasso
        // instance cannot be used after shutdown, so only a null field lets getPicasso build a
        // working one.
        Picasso picasso = collapsedPicasso;
        if (picasso != null) {
            picasso.shutdown();
            collapsedPicasso = null;
        }
    }

    /**
     * Empty or null URLs are skipped. fetch() downloads into Picasso's caches without any target,
     * so a later load of the same URL can be served from the cache.
     */
    public final void preloadImage(final String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            getPicasso().load(imageUrl).fetch();
        }
    }

    /**
     * Warms Picasso's cache for read-more images: the collapsed image when the collapsed layout is
     * ReadMoreCollapsed, the expanded image when the expanded layout is ReadMoreExpanded.
     */
    public void preloadReadMoreImages(TBContent content, ReadMoreLayoutModel readMoreLayoutModel) {
        // Only the first item of each placement is considered, matching getRecommendationItem.
        ArrayList<TBPlacement> placements = content.getPlacements();

        // Nothing is preloaded when the content has one placement or none.
        if (placements.size() > 1) {
            for (TBPlacement placement : placements) {
                TBRecommendationItem item = placement.getItems().get(0);

                // The collapsed image uses the same pair of dimens as
                // createReadMoreCollapsedViews.
                if (readMoreLayoutModel.getCollapsedLayout() == ReadMoreLayoutModel.CollapsedLayout.ReadMoreCollapsed) {
                    String collapsedReadMoreImageUrl = RecommendationFormatter.getResizedImageUrl(item,
                            (int) context.getResources().getDimension(DimenRes.img_single_collapsed_read_more_widht),
                            (int) context.getResources().getDimension(DimenRes.img_single_collapsed_read_more_height));
                    preloadImage(collapsedReadMoreImageUrl);
                }

                // The expanded read-more image is resized to the screen width and the read-more
                // expanded height dimen.
                if (readMoreLayoutModel.getExpandedLayout() == ReadMoreLayoutModel.ExpandedLayout.ReadMoreExpanded) {
                    int height = (int) context.getResources().getDimension(DimenRes.img_single_expanded_read_more_height);
                    String expandedReadMoreImageUrl = RecommendationFormatter.getResizedImageUrl(item,
                            itemHelper.getScreenWidth(),
                            height);
                    preloadImage(expandedReadMoreImageUrl);
                }
            }
        }
    }

    /**
     * Warms Picasso's cache for single-item trending/sponsored images, following the
     * collapsed/expanded layouts of the model. Stops at the first item whose layouts are not handled.
     */
    public void preloadSingleImages(TBContent content, SingleNotificationLayoutModel singleNotificationLayoutModel) {
        // Preloads follow the sizes used by the view builders, so a later load can find the image
        // already cached.
        ArrayList<TBPlacement> placements = content.getPlacements();

        // Only runs for two or more placements. Items are handled in list order, and the first
        // item that reaches a default branch ends the whole method with return, skipping every
        // later placement.
        if (placements.size() > 1) {
            for (TBPlacement placement : placements) {
                TBRecommendationItem item = placement.getItems().get(0);
                String collapsedTrendingImageUrl;

                // For a sponsored item, collapsed layouts 1 to 6 preload the stream-size image.
                // Expanded layouts 1 to 6 then preload the full-width image and move on to the
                // next placement. The Default variant of either layout returns.
                if (NotificationItemHelper.isSponsored(item)) {
                    switch (singleNotificationLayoutModel.getSponsoredLayoutModel().getCollapsedLayout()) {
                        case SponsoredCollapsedLayout_1:
                        case SponsoredCollapsedLayout_2:
                        case SponsoredCollapsedLayout_3:
                        case SponsoredCollapsedLayout_4:
                        case SponsoredCollapsedLayout_5:
                        case SponsoredCollapsedLayout_6:
                            collapsedTrendingImageUrl = RecommendationFormatter.getResizedImageUrl(item,
                                    (int) context.getResources().getDimension(DimenRes.tbn_collapsed_stream_image_width),
                                    (int) context.getResources().getDimension(DimenRes.tbn_collapsed_stream_image_height));
                            preloadImage(collapsedTrendingImageUrl);
                            // The inner switch ends in either continue or return, so control never
                            // falls from it into the outer default.
                            switch (singleNotificationLayoutModel.getSponsoredLayoutModel().getExpandedLayout()) {
                                case SponsoredExpandedLayout_1:
                                case SponsoredExpandedLayout_2:
                                case SponsoredExpandedLayout_3:
                                case SponsoredExpandedLayout_4:
                                case SponsoredExpandedLayout_5:
                                case SponsoredExpandedLayout_6:
                                    int height = (int) context.getResources().getDimension(DimenRes.tbn_expanded_img_height);
                                    String expandedSponsoredImageUrl = RecommendationFormatter.getResizedImageUrl(item,
                                            itemHelper.getScreenWidth(),
                                            height);
                                    preloadImage(expandedSponsoredImageUrl);
                                    // continue skips the trending switch below, so sponsored items
                                    // never follow the trending model.
                                    continue;
                                default:
                                    return;
                            }
                        // This branch also takes SponsoredCollapsedLayoutDefault, so a sponsored
                        // item with the default collapsed layout ends preloading for all
                        // placements.
                        default:
                            return;
                    }
                }
                // Non-sponsored items follow the trending model. V1 uses a square thumbnail dimen,
                // V2 uses the screen width by the V2 thumbnail dimen, and SingleDefault uses the
                // stream dimens. These match createTrendingCollapsedV1Views,
                // createTrendingCollapsedV2Views and createSingleDefaultViews.
                switch (singleNotificationLayoutModel.getTrendingLayoutModel().getCollapsedLayout()) {
                    case SingleItemV1:
                        collapsedTrendingImageUrl = RecommendationFormatter.getResizedImageUrl(item,
                                (int) context.getResources().getDimension(DimenRes.single_collapsed_v1_thumbnail_size),
                                (int) context.getResources().getDimension(DimenRes.single_collapsed_v1_thumbnail_size));
                        preloadImage(collapsedTrendingImageUrl);
                        break;
                    case SingleItemV2:
                        collapsedTrendingImageUrl = RecommendationFormatter.getResizedImageUrl(item,
                                itemHelper.getScreenWidth(),
                                (int) context.getResources().getDimension(DimenRes.single_collapsed_v2_thumbnail_size));
                        preloadImage(collapsedTrendingImageUrl);
                        break;
                    case SingleDefault:
                        collapsedTrendingImageUrl = RecommendationFormatter.getResizedImageUrl(item,
                                (int) context.getResources().getDimension(DimenRes.tbn_collapsed_stream_image_width),
                                (int) context.getResources().getDimension(DimenRes.tbn_collapsed_stream_image_height));
                        preloadImage(collapsedTrendingImageUrl);
                        break;
                    default:
                        return;
                }
                // Only the SingleDefault expanded layout preloads its image and continues. The
                // size matches createTrendingExpandedViews.
                if (singleNotificationLayoutModel.getTrendingLayoutModel().getExpandedLayout()
                        == SingleNotificationLayoutModel.TrendingNotificationLayoutModel.TrendingExpandedLayout.SingleDefault) {
                    int height = (int) context.getResources().getDimension(DimenRes.tbn_expanded_img_height);
                    String expandedTrendingImageUrl = RecommendationFormatter.getResizedImageUrl(item,
                            itemHelper.getScreenWidth(),
                            height);
                    preloadImage(expandedTrendingImageUrl);
                    continue;
                }
                // Any other expanded layout stops preloading for all remaining placements.
                return;
            }
        }
    }

    /**
     * Builds and posts a multi-item notification with custom collapsed and expanded views.
     * Validates resources and permissions before building.
     * @return BuildResult with the outcome of the notification build and show operation.
     */
    @NonNull
    public BuildResult showMultipleNotification(@NonNull NotificationPage page, @NonNull MultipleNotificationsLayoutModel model) {
        // The blocked check runs before the resource probe, so a blocked user causes no disk
        // reads, no UI mode write and no analytics call.
        if (permissionChecker.isBlocked()) {
            return new BuildResult(false, "User has blocked notifications for app or channel");
        }

        try {
            // Throwing instead of returning routes this case into the catch below, which adds the
            // exception text to the failure message.
            if (!checkResourcesExist(context, page.getPosition())) {
                throw new IllegalStateException("Not all resource files exist (is the app being updated?)");
            }

            // persist current ui mode
            String uiMode = model.a(model.getCollapsedLayout().getLayoutStringKey(), model.getExpandedLayout().getLayoutStringKey());
            // The UI mode is saved before building, so it stays stored even when the build returns
            // null or throws.
            notificationStore.setUiMode(uiMode);
            // onBeforeRender runs before any views exist, so it still sees the page even if the
            // build then fails.
            recommendationFormatter.onBeforeRender(page, model.c());

            // Returns null only when item 0 has an empty title and every image URL is empty. Index
            // errors from a short placement list surface as exceptions.
            final Notification notification = buildMultipleNotification(page, model);
            if (notification != null) {
                // buildNotification has already queued Picasso loads aimed at this Notification
                // object and the same id. As each load finishes, Picasso re-posts the notification
                // with the image, so this first post shows it without the loaded images.
                notificationManager.notify(64879717, notification);
                return new BuildResult(true, null);
            } else {
                final String errorMessage = "Failed to build Notification with error: missing data for creating notification";
                return new BuildResult(false, errorMessage);
            }
        } catch (Exception e) {
            String errorMessage = "Failed to build Notification with error: " + e.getLocalizedMessage();
            return new BuildResult(false, errorMessage);
        }
    }

    /**
     * Builds and posts a native notification. The image is loaded asynchronously via
     * loadNativeImageAndNotify(); the actual notify() happens in the image callback.
     */
    public void showNativeNotification(@NonNull NotificationPage page, @NonNull RenderCallback callback, boolean native_mode, boolean isReadMore) {
        // The result goes through the callback instead of a return value, because the notification
        // is built only after asynchronous image loads. Even the early failures are reported
        // through it.
        if (permissionChecker.isBlocked()) {
            callback.onRendered(new BuildResult(false, "User has blocked notification for app or channel"));
            return;
        }

        try {
            // Unlike the other show methods, the native path stores no UI mode and calls no
            // onBeforeRender.
            if (!checkResourcesExist(context, page.getPosition())) {
                throw new IllegalStateException("Not all resource files exist (is the app being updated?)");
            }

            // async image loading and notification render
            loadNativeImageAndNotify(page, new NotificationCallback() {
                @Override
                public void onSuccess(Notification notification) {
                    // buildNativeNotification's null case reaches here only if the caller passes
                    // null. loadNativeImageAndNotify itself calls onError for a null build.
                    if (notification == null) {
                        String errorMessage = "Failed to build native notification with error, missing data for creating notification";
                        callback.onRendered(new BuildResult(false, errorMessage));
                    } else {
                        notificationManager.notify(64879717, notification);
                        callback.onRendered(new BuildResult(true, null));
                    }
                }

                @Override
                public void onError(@NonNull Exception e) {
                    // The loader's error message is passed on unchanged, so failures from a load
                    // carry no prefix.
                    final BuildResult buildResult = new BuildResult(false, e.getLocalizedMessage());
                    callback.onRendered(buildResult);
                }
            }, native_mode, isReadMore);
        } catch (Exception e) {
            callback.onRendered(new BuildResult(false, "Failed to build Native notification, with error " + e.getLocalizedMessage()));
        }
    }

    /**
     * Builds and posts a sponsored notification with "Sponsored" branding.
     * @return BuildResult with the outcome of the notification build and show operation.
     */
    public BuildResult showSponsoredNotification(@NonNull NotificationPage page, @NonNull SingleNotificationLayoutModel.SponsoredNotificationLayoutModel sponsoredModel) {
        // The sponsored path follows the same order as the multi-item one. The blocked check and
        // resource probe come first, then the UI mode write, then onBeforeRender, then the build.
        if (permissionChecker.isBlocked()) {
            return new BuildResult(false, "User has blocked notifications for app or channel");
        }

        try {
            if (!checkResourcesExist(context, page.getPosition())) {
                throw new IllegalStateException("Not all resource files exist (is the app being updated?)");
            }
            // persist current ui mode
            String uiMode = sponsoredModel.a(sponsoredModel.getCollapsedLayout().getLayoutStringKey(), sponsoredModel.getExpandedLayout().getLayoutStringKey());
            // As in the other paths, the mode is persisted whether or not the build below
            // succeeds.
            notificationStore.setUiMode(uiMode);
            recommendationFormatter.onBeforeRender(page, sponsoredModel.c());

            // An unknown collapsed or expanded variant throws IllegalArgumentException from the
            // pair builders and reaches the catch below.
            Notification notification = buildSponsoredNotification(page, sponsoredModel);
            if (notification != null) {
                notificationManager.notify(64879717, notification);
                return new BuildResult(true, null);
            } else {
                final String errorMessage = "Failed to build Sponsored notification with error: missing data for creating notification";
                return new BuildResult(false, errorMessage);
            }
        } catch (Exception e) {
            String errorMessage = "Failed to build Sponsored notification with error: " + e.getLocalizedMessage();
            return new BuildResult(false, errorMessage);
        }
    }

    /**
     * Builds and posts a trending single-item notification with collapsed/expanded views.
     * @return BuildResult with the outcome of the notification build and show operation.
     */
    @NonNull
    public BuildResult showTrendingNotification(@NonNull NotificationPage page, @NonNull SingleNotificationLayoutModel.TrendingNotificationLayoutModel trendingModel) {
        // Trending works the same way. The collapsed variant decides the layout, and the expanded
        // view is always the single default one.
        if (permissionChecker.isBlocked()) {
            return new BuildResult(false, "User has blocked notifications for app or channel");
        }

        try {
            if (!checkResourcesExist(context, page.getPosition())) {
                throw new IllegalStateException("Not all resource files exist (is the app being updated?)");
            }
            // persist current ui mode
            String uiMode = trendingModel.a(trendingModel.getCollapsedLayout().getLayoutStringKey(), trendingModel.getExpandedLayout().getLayoutStringKey());
            notificationStore.setUiMode(uiMode);
            recommendationFormatter.onBeforeRender(page, trendingModel.c());

            // SingleTestInvalid builds the collapsed view from broken_notification_layout, which
            // the resource probe above does not include.
            Notification notification = buildTrendingNotification(page, trendingModel);
            if (notification != null) {
                notificationManager.notify(64879717, notification);
                return new BuildResult(true, null);
            } else {
                final String errorMessage = "Failed to build Trending notification with error: missing data for creating notification";
                return new BuildResult(false, errorMessage);
            }
        } catch (Exception e) {
            String errorMessage = "Failed to build Trending notification with error: " + e.getLocalizedMessage();
            return new BuildResult(false, errorMessage);
        }
    }

    /**
     * Builds and posts a read-more notification that shows the image of item 0 and the
     * title and description of item 1.
     * @return BuildResult with the outcome of the notification build and show operation.
     */
    public BuildResult showReadMoreNotification(@NonNull NotificationPage page, ReadMoreLayoutModel readMoreLayoutModel, String randomNumber) {
        // The page needs at least two placements, since item 0 supplies the image and item 1 the
        // text and every intent. A shorter page throws inside the try and is reported as failure.
        if (permissionChecker.isBlocked()) {
            return new BuildResult(false, "User has blocked notifications for app or channel");
        }

        try {
            // The same probe as the other paths, so a missing read-more layout fails here before
            // any state changes.
            if (!checkResourcesExist(context, page.getPosition())) {
                throw new IllegalStateException("Not all resource files exist (is the app being updated?)");
            }
            // persist current ui mode
            String uiMode = readMoreLayoutModel.a(readMoreLayoutModel.getCollapsedLayout().getLayoutStringKey(), readMoreLayoutModel.getExpandedLayout().getLayoutStringKey());
            notificationStore.setUiMode(uiMode);

            recommendationFormatter.onBeforeRender(page, readMoreLayoutModel.c());

            // randomNumber is shown in the views and copied into every intent of the notification.
            final Notification notification = buildReadMoreNotification(page, readMoreLayoutModel, randomNumber);

            if (notification != null) {
                notificationManager.notify(64879717, notification);
                return new BuildResult(true, null);
            } else {
                final String errorMessage = "Failed to build Read More Notification with error: missing data for creating notification";
                return new BuildResult(false, errorMessage);
            }
        } catch (Exception e) {
            final String errorMessage = "Failed to build Notification with error: " + e.getLocalizedMessage();
            return new BuildResult(false, errorMessage);
        }
    }

    /**
     * Loads the big picture of a native notification. Then either loads a separate large icon via
     * loadImageAndNotify(), or builds the notification with the loaded bitmap as both images.
     */
    public final void loadNativeImageAndNotify(@NonNull NotificationPage page, @NonNull NotificationCallback callback, boolean native_mode, boolean isReadMore) {
        // Both intents are built before the download starts, so the callbacks only assemble the
        // notification. Code 4000 is the delete intent and 5000 + 0 the primary tap, the same as
        // in the other build paths, with "native" as both layout keys.
        final PendingIntent deleteIntent = createOpenIntent(context, 4000, page.getPlacements(), "native", "native");
        final PendingIntent primaryIntent = createItemOpenIntent(context, 5000, page.getPlacements().get(0), 0, page.getPlacements(), "native", "native");
        // The big picture is resized to the full screen width and the native expanded height.
        int height = (int) context.getResources().getDimension(DimenRes.tbn_native_expanded_img_height);
        int bigImageMaxWidth = itemHelper.getScreenWidth();
        String imagePath = RecommendationFormatter.getResizedImageUrl(page.getPlacements().get(0).getItems().get(0), bigImageMaxWidth, height);
        AppUtils.loadImage(imagePath, new ImageCallback() {
            @Override
            public void onImageLoaded(Bitmap recommendationImage) {
                // This URL goes through getImageUrl with no resize, unlike the big picture above,
                // and is used for the large icon when native_mode requests a separate one.
                final String imageUrl = RecommendationFormatter.getImageUrl(page.getPlacements().get(0).getItems().get(0));
                // no separate large icon requested, or no image url for it
                if (!native_mode || TextUtils.isEmpty(imageUrl)) {
                    // With native_mode false, or no URL for the icon, the one loaded bitmap serves
                    // as both big picture and large icon, so only one download happens.
                    Notification nativeNotification = buildNativeNotification(
                            page,
                            recommendationImage,
                            deleteIntent, primaryIntent, recommendationImage, isReadMore);
                    if (nativeNotification != null) {
                        callback.onSuccess(nativeNotification);
                    } else {
                        callback.onError(new IllegalStateException("Failed to build Notification"));
                    }
                } else {
                    // A second download follows. Its callback passes the first bitmap as the big
                    // picture and the new one as the large icon.
                    loadImageAndNotify(page, callback, recommendationImage, deleteIntent, primaryIntent, imageUrl, isReadMore);
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed big-picture download ends the flow. No notification is built and the
                // error goes to the caller unchanged.
                callback.onError(e);
            }
        }, pendingImageTargets);
    }

    /**
     * Builds a multi-item collapsed view with one item view per placement (max determined by config).
     */
    @NonNull
    public final Pair<RemoteViews, List<NotificationImage>> createMultipleCollapsedViews(@NonNull NotificationPage page, @NonNull MultipleNotificationsLayoutModel model) {
        // The shown count is the smaller of the placement count and the layout maximum. For
        // example, 5 placements with a maximum of 3 show items 0 to 2.
        int maxNumberOfItems = model.getCollapsedLayout().getMaxNumberOfItems();
        int numberOfItems = Math.min(page.getPlacements().size(), maxNumberOfItems);
        RemoteViews notificationCollapsedView = new RemoteViews(context.getPackageName(), LayoutRes2.layout_multiple_notification_collapsed);
        // Clears the container before adding, so it holds exactly the item views added below.
        notificationCollapsedView.removeAllViews(IdRes.items_container);
        notificationCollapsedView.setImageViewResource(IdRes.application_icon, page.getPosition());
        List<NotificationImage> images = new ArrayList<>(numberOfItems);

        // A copy of the shown placements only. Item taps in the collapsed view carry this shorter
        // list, while the expanded view passes the full page list.
        final ArrayList<TBPlacement> partialPlacements = new ArrayList<>(page.getPlacements().subList(0, numberOfItems));
        int collapsedImgHeight = (int) context.getResources().getDimension(DimenRes.tbn_collapsed_stream_image_height);

        for (int i = 0; i < numberOfItems; i++) {
            final TBPlacement placement = page.getPlacements().get(i);
            // Passing numberOfItems as itemCount makes each thumbnail screenWidth / numberOfItems
            // wide, for example 1080 / 3 = 360 px. isExpanded false selects request codes 5100 and
            // 6100.
            final Pair<RemoteViews, NotificationImage> itemViewPair = createItemViews(placement, partialPlacements, i, numberOfItems, collapsedImgHeight, false, model);
            notificationCollapsedView.addView(IdRes.items_container, itemViewPair.first);
            images.add(itemViewPair.second);
        }

        return new Pair<>(notificationCollapsedView, images);
    }

    /**
     * Builds a multi-item expanded notification, splitting items across top/bottom containers
     * based on the row layout computed by computeRowLayout().
     */
    @NonNull
    public final Pair<RemoteViews, List<NotificationImage>> createMultipleExpandedViews(@NonNull NotificationPage page, MultipleNotificationsLayoutModel model) {
        // The expanded maximum comes from the expanded layout and can differ from the collapsed
        // one, so the two views may show different numbers of items.
        ArrayList<TBPlacement> placements = page.getPlacements();
        int itemCount = Math.min(placements.size(), model.getExpandedLayout().getMaxNumberOfItems());
        // computeRowLayout expects 2 to 6. Fewer than two placements give (0, 0) and an expanded
        // view with no items.
        Pair<Integer, Integer> rowLayout = computeRowLayout(itemCount);
        RemoteViews notificationExpandedView = new RemoteViews(context.getPackageName(), LayoutRes2.layout_multiple_notification_expanded);
        notificationExpandedView.setImageViewResource(IdRes.application_icon, page.getPosition());
        notificationExpandedView.removeAllViews(IdRes.top_notification_container);
        notificationExpandedView.removeAllViews(IdRes.bottom_notification_container);
        List<NotificationImage> images = new ArrayList<>();
        int expandedImageHeight = (int) context.getResources().getDimension(DimenRes.row_height_expanded_multiple_thumbnails);
        // Top row items take indices 0 to first - 1. Each one's width is the screen width divided
        // by the top row count, not by the total count.
        for (int i = 0; i < rowLayout.first; i++) {
            final Pair<RemoteViews, NotificationImage> topPair = createItemViews(placements.get(i), placements, i, rowLayout.first, expandedImageHeight, true, model);
            notificationExpandedView.addView(IdRes.top_notification_container, topPair.first);
            images.add(topPair.second);
        }
        // Hiding an empty bottom container keeps a two-item layout from leaving a blank second
        // row.
        if (rowLayout.second == 0) {
            notificationExpandedView.setViewVisibility(IdRes.bottom_notification_container, View.GONE);
        } else {
            // Worked case: itemCount 5 splits into 2 and 3, so indices 0 and 1 go on top and 2, 3
            // and 4 go on the bottom at screenWidth / 3 each.
            for (int i = rowLayout.first; i < itemCount; i++) {
                final Pair<RemoteViews, NotificationImage> bottomPair = createItemViews(placements.get(i), placements, i, rowLayout.second, expandedImageHeight, true, model);
                notificationExpandedView.addView(IdRes.bottom_notification_container, bottomPair.first);
                images.add(bottomPair.second);
            }
        }
        return new Pair<>(notificationExpandedView, images);
    }

    /**
     * Builds a single item view (title + brand + index + sponsored label + thumbnail) for the multi-item notifications.
     * Calculates resized image width via itemCount so thumbnails share the row evenly.
     */
    @NonNull
    public final Pair<RemoteViews, NotificationImage> createItemViews(TBPlacement placement, ArrayList<TBPlacement> placements, int itemIndex, int itemCount, int imageHeight, boolean isExpanded, MultipleNotificationsLayoutModel model) {
        // Only the placement's first item is shown. An empty item list throws
        // IndexOutOfBoundsException.
        TBRecommendationItem item = placement.getItems().get(0);
        RemoteViews itemView = new RemoteViews(context.getPackageName(), LayoutRes2.layout_notification_item);
        itemView.setTextViewText(IdRes.content_title, RecommendationFormatter.getTitle(item));
        itemView.setTextViewText(IdRes.branding, RecommendationFormatter.getBrand(item));
        // The index label is 1-based, so itemIndex 0 shows "1".
        itemView.setTextViewText(IdRes.notification_index, String.valueOf(itemIndex + 1));

        int openSponsoredIntentRequestCode;
        int openContentIntentRequestCode;

        // Expanded views use bases 5200 and 6200 and collapsed views 5100 and 6100, so the same
        // item gets different PendingIntents in the two views.
        if (isExpanded) {
            openSponsoredIntentRequestCode = 6200;
            openContentIntentRequestCode = 5200;
        } else {
            openSponsoredIntentRequestCode = 6100;
            openContentIntentRequestCode = 5100;
        }

        // For sponsored items the label tap opens the whole list through createOpenIntent, not the
        // single item. Other items hide the label entirely.
        if (NotificationItemHelper.isSponsored(item)) {
            String collapsedPlaceholder = model.getCollapsedLayout().getLayoutStringKey();
            String expandedPlaceholder = model.getExpandedLayout().getLayoutStringKey();
            // Every sponsored item in the same view gets this same request code, 6100 or 6200.
            PendingIntent pendingIntent = createOpenIntent(context, openSponsoredIntentRequestCode, placements, collapsedPlaceholder, expandedPlaceholder);
            itemView.setViewVisibility(IdRes.sponsored_content_title, View.VISIBLE);
            itemView.setTextViewText(IdRes.sponsored_content_title, localization.getSponsored());
            itemView.setOnClickPendingIntent(IdRes.sponsored_content_title, pendingIntent);
        } else {
            itemView.setViewVisibility(IdRes.sponsored_content_title, View.GONE);
        }
        // The content tap adds itemIndex to the base code and carries this item plus the given
        // list.
        PendingIntent contentPendingIntent = createItemOpenIntent(context, openContentIntentRequestCode, placement, itemIndex, placements, model.getCollapsedLayout().getLayoutStringKey(), model.getExpandedLayout().getLayoutStringKey());
        itemView.setOnClickPendingIntent(IdRes.item_root, contentPendingIntent);
        // Integer division truncates. With a 1000 px screen and a row of 3, the width is 333 px.
        // itemCount is the count in this row or view, never zero from the callers.
        int imageWidth = itemHelper.getScreenWidth() / itemCount;
        String imageUrl = RecommendationFormatter.getResizedImageUrl(item, imageWidth, imageHeight);
        // The holder targets content_image inside this item's own RemoteViews, which the caller
        // also adds into the parent container.
        return new Pair<>(itemView, new NotificationImage(itemView, IdRes.content_image, imageUrl, Picasso.Priority.HIGH));
    }

    /**
     * Builds a BigPictureStyle notification with title, description, image, and two PendingIntents
     * (delete/dismiss and primary tap). Adds "Sponsored" subtext and image watermark for ads.
     * Also tracks sponsored-ratio counter for non-read-more items.
     */
    public final Notification buildNativeNotification(
            @NonNull NotificationPage page,
            @Nullable Bitmap bigImage,
            @NonNull PendingIntent deleteIntent,
            @NonNull PendingIntent primaryIntent,
            @Nullable Bitmap recommendationImage,
            boolean isReadMore
    ) {
        // Native notifications always present the first item of the first placement.
        final TBRecommendationItem item = page.getPlacements().get(0).getItems().get(0);
        final boolean isSponsored = NotificationItemHelper.isSponsored(item);

        // Read-more native notifications leave the counter alone. Otherwise a sponsored item
        // resets it to -1 and any other item adds one, so three organic items after a sponsored
        // one take it from -1 to 0, 1 and 2.
        if (!isReadMore) {
            if (isSponsored) {
                // The counter changes before the null check below, so it is updated even when this
                // method then returns null.
                notificationStore.setSponsoredRatioCounter(-1);
            } else {
                notificationStore.setSponsoredRatioCounter(notificationStore.getSponsoredRatioCounter() + 1);
            }
        }

        final String title = RecommendationFormatter.getTitle(item);
        final String description = RecommendationFormatter.getDescription(item);

        // Returns null if either bitmap is missing or the title is empty. A non-empty title with
        // an empty description still builds.
        if (bigImage != null && recommendationImage != null && !TextUtils.isEmpty(title)) {
            // No custom views are used here. The platform lays out title, text, large icon and big
            // picture itself, with the same silent and alert-once settings as buildNotification.
            final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "Scheduled News")
                    .setSmallIcon(page.getPosition())
                    .setAutoCancel(false)
                    .setSound(null)
                    .setContentIntent(primaryIntent)
                    .setContentTitle(title)
                    .setContentText(description)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setOnlyAlertOnce(true)
                    .setVibrate(new long[]{0L})
                    .setLargeIcon(recommendationImage)
                    .setDeleteIntent(deleteIntent)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);

            // Sponsored items get the "Sponsored" subtext and a watermarked copy of the big
            // picture. Others show the bitmap as loaded.
            if (isSponsored) {
                notificationBuilder.setSubText(localization.getSponsored());
                // bigLargeIcon(null) hides the large icon while the notification is expanded, so
                // only the big picture shows there.
                notificationBuilder.setStyle(
                        new NotificationCompat.BigPictureStyle()
                                .bigPicture(addSponsoredWatermark(bigImage))
                                .bigLargeIcon(null)
                );
            } else {
                notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bigImage).bigLargeIcon(null));
            }

            return notificationBuilder.build();
        }

        // Callers turn null into an IllegalStateException passed to onError.
        return null;
    }

    /**
     * Builds the SingleDefault trending collapsed view with title, brand, hot-item icon and a
     * thumbnail on the left or on the right.
     */
    @NonNull
    public final Pair<RemoteViews, NotificationImage> createSingleDefaultViews(@NonNull NotificationPage page, SingleNotificationLayoutModel.TrendingNotificationLayoutModel notificationLayout) {
        // Reads the SingleDefault collapsed config, whose flag chooses which side the thumbnail
        // sits on.
        ScheduledNotificationsConfig.ScheduledNotificationsLayout.SingleItemNotificationsLayout.TrendingNotificationsLayout.LayoutSpecificProperties.LayoutCollapsedSingleDefault singleDefaultLayout =
                notificationLayout.getLayoutProperties().getSingleDefaultCollapsedConfig();

        // Only item 0 is shown. The page label fills the app name and page.getPosition() the app
        // icon.
        TBRecommendationItem item = getRecommendationItem(page, 0);

        RemoteViews notificationCollapsedView = new RemoteViews(context.getPackageName(), LayoutRes2.layout_notification_hint_collapsed);
        notificationCollapsedView.setTextViewText(IdRes.title, RecommendationFormatter.getTitle(item));
        notificationCollapsedView.setTextViewText(IdRes.brand, RecommendationFormatter.getBrand(item));
        notificationCollapsedView.setTextViewText(IdRes.application_name, page.getLabel());
        notificationCollapsedView.setImageViewResource(IdRes.application_icon, page.getPosition());
        // The fire icon shows only for hot items. Each branch sets the visibility explicitly, so
        // the layout's own default does not matter.
        if (page.isHotItem()) {
            notificationCollapsedView.setViewVisibility(IdRes.fire_icon, View.VISIBLE);
        } else {
            notificationCollapsedView.setViewVisibility(IdRes.fire_icon, View.GONE);
        }

        // The same stream dimens as createCollapsedImageHolder and preloadSingleImages, so the URL
        // for a given item is the same in all three.
        int width = (int) context.getResources().getDimension(DimenRes.tbn_collapsed_stream_image_width);
        int height = (int) context.getResources().getDimension(DimenRes.tbn_collapsed_stream_image_height);
        NotificationImage collapsedNotificationImage;
        // right-hand image variant
        if (singleDefaultLayout.a()) {
            // Exactly one of the two containers is visible, and the image holder targets the
            // ImageView inside the visible one, so the loaded image never lands in a hidden view.
            notificationCollapsedView.setViewVisibility(IdRes.content_image_container, View.GONE);
            notificationCollapsedView.setViewVisibility(IdRes.content_image_container_right, View.VISIBLE);
            collapsedNotificationImage = new NotificationImage(notificationCollapsedView,
                    IdRes.content_img_right,
                    RecommendationFormatter.getResizedImageUrl(item, width, height),
                    Picasso.Priority.HIGH);
        } else {
            notificationCollapsedView.setViewVisibility(IdRes.content_image_container, View.VISIBLE);
            notificationCollapsedView.setViewVisibility(IdRes.content_image_container_right, View.GONE);
            collapsedNotificationImage = new NotificationImage(notificationCollapsedView,
                    IdRes.content_img,
                    RecommendationFormatter.getResizedImageUrl(item, width, height),
                    Picasso.Priority.HIGH);
        }

        return new Pair<>(notificationCollapsedView, collapsedNotificationImage);
    }

    /**
     * Base view for the sponsored collapsed layouts: title, brand, app name and icon, the
     * localized "Sponsored" label, and a sponsored PendingIntent on all sponsored labels.
     */
    public final RemoteViews createSponsoredCollapsedViews(@NonNull NotificationPage page,
                                                           @NonNull SingleNotificationLayoutModel.SponsoredNotificationLayoutModel sponsoredModel,
                                                           int itemToPresentIndex,
                                                           int layoutResourceIndex) {
        // The parameter order is (itemToPresentIndex, layoutResourceIndex) here but
        // (layoutResourceIndex, itemToPresentIndex) in createSponsoredExpandedViews. Both are
        // ints, so swapped arguments still compile.
        TBRecommendationItem item = getRecommendationItem(page, itemToPresentIndex);
        // layoutResourceIndex is a layout resource id chosen by createSponsoredCollapsedPair, not
        // an index into a list.
        RemoteViews notificationCollapsedView = new RemoteViews(context.getPackageName(), layoutResourceIndex);
        notificationCollapsedView.setTextViewText(IdRes.title, RecommendationFormatter.getTitle(item));
        notificationCollapsedView.setTextViewText(IdRes.brand, RecommendationFormatter.getBrand(item));
        notificationCollapsedView.setTextViewText(IdRes.application_name, page.getLabel());
        notificationCollapsedView.setImageViewResource(IdRes.application_icon, page.getPosition());
        notificationCollapsedView.setTextViewText(IdRes.sponsored_content_title, localization.getSponsored());
        // hide the alternative brand and sponsored labels; the layout variants show them again where needed
        notificationCollapsedView.setViewVisibility(IdRes.brand_with_margin, View.GONE);
        notificationCollapsedView.setViewVisibility(IdRes.sponsored_content_title_blue, View.GONE);
        notificationCollapsedView.setViewVisibility(IdRes.sponsored_content_title_gray, View.GONE);


        // pending intents of the view:
        int collapsedSponsoredViewRequestCode = 6100;
        // Code 6100 matches the sponsored labels of the collapsed multi-item views. One
        // PendingIntent is set on all four label ids, so whichever label a variant shows opens the
        // full placement list.
        PendingIntent collapsedSponsoredViewPendingIntent = createOpenIntent(context, collapsedSponsoredViewRequestCode, page.getPlacements(),
                sponsoredModel.getCollapsedLayout().getLayoutStringKey(), sponsoredModel.getExpandedLayout().getLayoutStringKey());
        notificationCollapsedView.setOnClickPendingIntent(IdRes.sponsored_content_title, collapsedSponsoredViewPendingIntent);
        notificationCollapsedView.setOnClickPendingIntent(IdRes.sponsored_content_title_bottom, collapsedSponsoredViewPendingIntent);
        notificationCollapsedView.setOnClickPendingIntent(IdRes.sponsored_content_title_blue, collapsedSponsoredViewPendingIntent);
        notificationCollapsedView.setOnClickPendingIntent(IdRes.sponsored_content_title_gray, collapsedSponsoredViewPendingIntent);

        return notificationCollapsedView;
    }

    /**
     * Base view for the sponsored expanded layouts: title, brand, description, sponsored labels,
     * and prev/next navigation when the page has a next item.
     */
    public final RemoteViews createSponsoredExpandedViews(@NonNull NotificationPage page,
                                                          SingleNotificationLayoutModel.SponsoredNotificationLayoutModel sponsoredModel,
                                                          int layoutResourceIndex,
                                                          int itemToPresentIndex) {
        // The item is fetched by itemToPresentIndex. The callers always pass 0.
        TBRecommendationItem item = getRecommendationItem(page, itemToPresentIndex);
        // layoutResourceIndex is the expanded layout id picked by createSponsoredExpandedPair.
        RemoteViews notificationExpandedView = new RemoteViews(context.getPackageName(), layoutResourceIndex);

        notificationExpandedView.setTextViewText(IdRes.title, RecommendationFormatter.getTitle(item));
        notificationExpandedView.setTextViewText(IdRes.brand, RecommendationFormatter.getBrand(item));
        notificationExpandedView.setTextViewText(IdRes.description, RecommendationFormatter.getDescription(item));
        notificationExpandedView.setTextViewText(IdRes.application_name, page.getLabel());
        notificationExpandedView.setImageViewResource(IdRes.application_icon, page.getPosition());
        notificationExpandedView.setTextViewText(IdRes.sponsored_content_title, localization.getSponsored());
        notificationExpandedView.setViewPadding(IdRes.brand, 0, 1, 0, 0); // spacing between title and brand
        // pending intents of the view:

        String collapsedModePlaceholder = sponsoredModel.getCollapsedLayout().getLayoutStringKey();
        String expandedModePlaceholder = sponsoredModel.getExpandedLayout().getLayoutStringKey();
        // Code 6200 matches the sponsored label in expanded multi-item views, keeping expanded
        // label taps apart from the collapsed ones at 6100.
        int expandedSponsoredViewRequestCode = 6200;
        PendingIntent expandedSponsoredViewPendingIntent = createOpenIntent(context, expandedSponsoredViewRequestCode, page.getPlacements(), collapsedModePlaceholder, expandedModePlaceholder);

        notificationExpandedView.setOnClickPendingIntent(IdRes.sponsored_content_title, expandedSponsoredViewPendingIntent);
        notificationExpandedView.setOnClickPendingIntent(IdRes.sponsored_label_gray, expandedSponsoredViewPendingIntent);
        notificationExpandedView.setOnClickPendingIntent(IdRes.sponsored_label_blue, expandedSponsoredViewPendingIntent);

        // prev and next both come from createStateIntent with identical extras. Only the request
        // codes 2200 and 3200 tell them apart.
        if (page.isHasNext()) {
            int prevStateRequestCode = 2200;
            PendingIntent prevPendingIntent = createStateIntent(context, prevStateRequestCode, page.getPlacements(),
                    collapsedModePlaceholder, expandedModePlaceholder);
            int nextStateRequestCode = 3200;
            PendingIntent nextPendingIntent = createStateIntent(context, nextStateRequestCode, page.getPlacements(),
                    collapsedModePlaceholder, expandedModePlaceholder);
            notificationExpandedView.setOnClickPendingIntent(IdRes.prev_layout, prevPendingIntent);
            notificationExpandedView.setOnClickPendingIntent(IdRes.next_layout, nextPendingIntent);
        } else {
            // INVISIBLE rather than GONE keeps the buttons' space, so the layout does not shift
            // when there is no next item.
            notificationExpandedView.setViewVisibility(IdRes.prev_layout, View.INVISIBLE);
            notificationExpandedView.setViewVisibility(IdRes.next_layout, View.INVISIBLE);
        }

        return notificationExpandedView;
    }

    /**
     * Dispatches to the correct sponsored collapsed layout variant (Default, 1-6) and adjusts
     * which brand/sponsored labels are shown.
     */
    @NonNull
    public final Pair<RemoteViews, NotificationImage> createSponsoredCollapsedPair(@NonNull NotificationPage page, SingleNotificationLayoutModel.SponsoredNotificationLayoutModel sponsoredModel) {
        RemoteViews sponsoredCollapsed;
        NotificationImage collapsedNotificationImage;

        // Every variant presents item 0 and pairs the view with a stream-size HIGH-priority image
        // holder. The variants differ only in the layout resource and which label views they
        // reveal.
        switch (sponsoredModel.getCollapsedLayout()) {
            case SponsoredCollapsedLayoutDefault:
                // The default variant reveals the gray label that the base method hid and hides
                // the blue one.
                sponsoredCollapsed = createSponsoredCollapsedViews(page, sponsoredModel, 0, LayoutRes2.layout_sponsored_content_collapsed_default);
                collapsedNotificationImage = createCollapsedImageHolder(page, 0, sponsoredCollapsed);
                // custom views
                sponsoredCollapsed.setViewVisibility(IdRes.sponsored_content_title_blue, View.GONE);
                sponsoredCollapsed.setViewVisibility(IdRes.sponsored_content_title_gray, View.VISIBLE);
                // The gray label shows the localized "Sponsored" text followed by two spaces and a
                // bar.
                sponsoredCollapsed.setTextViewText(IdRes.sponsored_content_title_gray, localization.getSponsored() + "  | ");

                break;
            case SponsoredCollapsedLayout_1:
                // Variants 1 to 3 swap the plain brand view for the margin variant through
                // hideAndShowBrand.
                sponsoredCollapsed = createSponsoredCollapsedViews(page, sponsoredModel, 0, LayoutRes2.layout_sponsored_content_collapsed_1);
                collapsedNotificationImage = createCollapsedImageHolder(page, 0, sponsoredCollapsed);
                // custom views
                hideAndShowBrand(page, 0, sponsoredCollapsed, IdRes.brand, IdRes.brand_with_margin);

                break;
            case SponsoredCollapsedLayout_2:
                sponsoredCollapsed = createSponsoredCollapsedViews(page, sponsoredModel, 0, LayoutRes2.layout_sponsored_content_collapsed_2);
                collapsedNotificationImage = createCollapsedImageHolder(page, 0, sponsoredCollapsed);
                // custom views
                hideAndShowBrand(page, 0, sponsoredCollapsed, IdRes.brand, IdRes.brand_with_margin);

                break;
            case SponsoredCollapsedLayout_3:
                sponsoredCollapsed = createSponsoredCollapsedViews(page, sponsoredModel, 0, LayoutRes2.layout_sponsored_content_collapsed_3);
                collapsedNotificationImage = createCollapsedImageHolder(page, 0, sponsoredCollapsed);
                // custom views
                hideAndShowBrand(page, 0, sponsoredCollapsed, IdRes.brand, IdRes.brand_with_margin);

                break;
            case SponsoredCollapsedLayout_4:
                sponsoredCollapsed = createSponsoredCollapsedViews(page, sponsoredModel, 0, LayoutRes2.layout_sponsored_content_collapsed_4);
                collapsedNotificationImage = createCollapsedImageHolder(page, 0, sponsoredCollapsed);
                // custom views
                sponsoredCollapsed.setViewVisibility(IdRes.sponsored_content_title_gray, View.GONE);
                // Variant 4 is the mirror of the default one: it reveals the blue label with the
                // same suffixed text and hides the gray one.
                sponsoredCollapsed.setViewVisibility(IdRes.sponsored_content_title_blue, View.VISIBLE);
                sponsoredCollapsed.setTextViewText(IdRes.sponsored_content_title_blue, localization.getSponsored() + "  | ");

                break;
            case SponsoredCollapsedLayout_5:
                // Variant 5 keeps the label visibility set by createSponsoredCollapsedViews and
                // changes nothing else.
                sponsoredCollapsed = createSponsoredCollapsedViews(page, sponsoredModel, 0, LayoutRes2.layout_sponsored_content_collapsed_5);
                collapsedNotificationImage = createCollapsedImageHolder(page, 0, sponsoredCollapsed);

                break;
            case SponsoredCollapsedLayout_6:
                sponsoredCollapsed = createSponsoredCollapsedViews(page, sponsoredModel, 0, LayoutRes2.layout_sponsored_content_collapsed_6);
                collapsedNotificationImage = createCollapsedImageHolder(page, 0, sponsoredCollapsed);
                // custom views
                sponsoredCollapsed.setViewVisibility(IdRes.sponsored_content_title_bottom, View.VISIBLE);
                // Variant 6 shows the bottom label with the plain "Sponsored" text, with no bar.
                sponsoredCollapsed.setTextViewText(IdRes.sponsored_content_title_bottom, localization.getSponsored());

                break;
            default:
                // An unhandled enum value throws. showSponsoredNotification's catch turns this
                // into a failed BuildResult.
                throw new IllegalArgumentException("Invalid sponsored collapsed layout variant");
        }

        return new Pair<>(sponsoredCollapsed, collapsedNotificationImage);
    }

    /**
     * Dispatches to the correct sponsored expanded layout variant (Default, 1-6).
     */
    @NonNull
    public final Pair<RemoteViews, NotificationImage> createSponsoredExpandedPair(@NonNull NotificationPage page, @NonNull SingleNotificationLayoutModel.SponsoredNotificationLayoutModel sponsoredModel) {
        RemoteViews sponsoredExpanded;
        NotificationImage expandedNotificationImage;
        // Each variant calls the base builder with its own layout resource and adds a full-width
        // NORMAL-priority image holder for item 0.
        switch (sponsoredModel.getExpandedLayout()) {
            case SponsoredExpandedLayoutDefault:
                // For the expanded builders the layout id comes before the item index.
                sponsoredExpanded = createSponsoredExpandedViews(page, sponsoredModel, LayoutRes2.layout_sponsored_content_expanded_default, 0);
                expandedNotificationImage = createExpandedImageHolder(page, 0, sponsoredExpanded);
                // custom views
                sponsoredExpanded.setViewVisibility(IdRes.sponsored_content_title_blue, View.GONE);
                sponsoredExpanded.setViewVisibility(IdRes.sponsored_label_gray, View.VISIBLE);
                sponsoredExpanded.setTextViewText(IdRes.sponsored_label_gray, localization.getSponsored() + "  | ");
                sponsoredExpanded.setTextViewText(IdRes.sponsored_label_gray, "| " + localization.getSponsored());

                break;
            // Variants 1, 2, 3, 5 and 6 add nothing beyond the base view.
            case SponsoredExpandedLayout_1:
                sponsoredExpanded = createSponsoredExpandedViews(page, sponsoredModel, LayoutRes2.layout_sponsored_content_expanded_1, 0);
                expandedNotificationImage = createExpandedImageHolder(page, 0, sponsoredExpanded);

                break;
            case SponsoredExpandedLayout_2:
                sponsoredExpanded = createSponsoredExpandedViews(page, sponsoredModel, LayoutRes2.layout_sponsored_content_expanded_2, 0);
                expandedNotificationImage = createExpandedImageHolder(page, 0, sponsoredExpanded);

                break;
            case SponsoredExpandedLayout_3:
                sponsoredExpanded = createSponsoredExpandedViews(page, sponsoredModel, LayoutRes2.layout_sponsored_content_expanded_3, 0);
                expandedNotificationImage = createExpandedImageHolder(page, 0, sponsoredExpanded);

                break;
            case SponsoredExpandedLayout_4:
                sponsoredExpanded = createSponsoredExpandedViews(page, sponsoredModel, LayoutRes2.layout_sponsored_content_expanded_4, 0);
                expandedNotificationImage = createExpandedImageHolder(page, 0, sponsoredExpanded);
                // custom views
                sponsoredExpanded.setViewVisibility(IdRes.sponsored_content_title_gray, View.GONE);
                // Variant 4 shows the blue label with the bar placed before the text instead of
                // after it.
                sponsoredExpanded.setTextViewText(IdRes.sponsored_label_blue, "| " + localization.getSponsored());
                sponsoredExpanded.setViewVisibility(IdRes.sponsored_label_blue, View.VISIBLE);

                break;
            case SponsoredExpandedLayout_5:
                sponsoredExpanded = createSponsoredExpandedViews(page, sponsoredModel, LayoutRes2.layout_sponsored_content_expanded_5, 0);
                expandedNotificationImage = createExpandedImageHolder(page, 0, sponsoredExpanded);

                break;
            case SponsoredExpandedLayout_6:
                sponsoredExpanded = createSponsoredExpandedViews(page, sponsoredModel, LayoutRes2.layout_sponsored_content_expanded_6, 0);
                expandedNotificationImage = createExpandedImageHolder(page, 0, sponsoredExpanded);

                break;
            default:
                // An unhandled enum value throws, and the show method reports it as failure.
                throw new IllegalArgumentException("Invalid sponsored expanded layout variant");
        }
        return new Pair<>(sponsoredExpanded, expandedNotificationImage);
    }

    /**
     * Hides the visible brand view and shows the hidden brand-with-margin variant, then sets its text.
     * Used in sponsored collapsed layouts 1, 2, and 3 to switch which brand TextView is displayed.
     */
    public final void hideAndShowBrand(@NonNull NotificationPage page, int itemToPresentIndex, RemoteViews sponsoredCollapsed, int brandWithoutMargin, int brandWithMargin) {
        // Swaps which of two TextViews shows the brand. Because the base view already set the
        // plain brand text, only the margin variant needs it set again here.
        TBRecommendationItem item = getRecommendationItem(page, itemToPresentIndex);
        // Both ids come from the caller. Every call passes IdRes.brand and
        // IdRes.brand_with_margin.
        sponsoredCollapsed.setViewVisibility(brandWithoutMargin, View.GONE);
        sponsoredCollapsed.setViewVisibility(brandWithMargin, View.VISIBLE);
        sponsoredCollapsed.setTextViewText(brandWithMargin, RecommendationFormatter.getBrand(item));
    }

    /**
     * Dispatches to the correct trending notification collapsed layout.
     * Supports 4 variants: SingleDefault, SingleItemV2, SingleItemV1, and SingleTestInvalid (broken-notification layout).
     */
    @NonNull
    public final Pair<RemoteViews, List<NotificationImage>> createTrendingCollapsedPair(@NonNull NotificationPage page, @NonNull SingleNotificationLayoutModel.TrendingNotificationLayoutModel notificationLayout) {
        RemoteViews trendingCollapsed;
        List<NotificationImage> collapsedNotificationImages = new ArrayList<>();
        // Each branch yields one collapsed view. Only SingleItemV1 contributes two images, its
        // thumbnail and the next-action icon, so the list size depends on the variant.
        switch (notificationLayout.getCollapsedLayout()) {
            case SingleDefault:
                Pair<RemoteViews, NotificationImage> collapsedSingleDefaultPair = createSingleDefaultViews(page, notificationLayout);
                trendingCollapsed = collapsedSingleDefaultPair.first;
                collapsedNotificationImages.add(collapsedSingleDefaultPair.second);
                break;
            case SingleItemV1:
                // addAll keeps V1's order of thumbnail first and icon second, and
                // buildNotification starts the loads in that order.
                Pair<RemoteViews, List<NotificationImage>> collapsedSingleV1Pair = createTrendingCollapsedV1Views(page, notificationLayout);
                trendingCollapsed = collapsedSingleV1Pair.first;
                collapsedNotificationImages.addAll(collapsedSingleV1Pair.second);
                break;
            case SingleItemV2:
                Pair<RemoteViews, NotificationImage> collapsedSingleV2Pair = createTrendingCollapsedV2Views(page, notificationLayout);
                trendingCollapsed = collapsedSingleV2Pair.first;
                collapsedNotificationImages.add(collapsedSingleV2Pair.second);
                break;
            // This variant uses broken_notification_layout instead of a trending layout, with a
            // thumbnail on the right side.
            case SingleTestInvalid:
                Pair<RemoteViews, NotificationImage> brokenPair = createBrokenNotificationViews(page);
                trendingCollapsed = brokenPair.first;
                collapsedNotificationImages.add(brokenPair.second);
                break;
            default:
                // Any other variant throws. showTrendingNotification reports it as a failed
                // BuildResult.
                throw new IllegalArgumentException("Invalid collapsed layout variant");
        }
        return new Pair<>(trendingCollapsed, collapsedNotificationImages);
    }

    /**
     * Builds the collapsed view for the SingleTestInvalid layout: the broken-notification layout
     * with a small right-hand thumbnail.
     */
    @NonNull
    public final Pair<RemoteViews, NotificationImage> createBrokenNotificationViews(@NonNull NotificationPage page) {
        // This layout is not among those probed by checkResourcesExist.
        final RemoteViews brokenNotification = new RemoteViews(context.getPackageName(), LayoutRes2.broken_notification_layout);
        final TBRecommendationItem item = getRecommendationItem(page, 0);
        // The thumbnail is resized to a fixed 64 by 64 px instead of using a dimen resource.
        final NotificationImage brokenNotificationImage = new NotificationImage(brokenNotification,
                IdRes.content_img_right,
                RecommendationFormatter.getResizedImageUrl(item, 64, 64),
                Picasso.Priority.HIGH);

        return new Pair<>(brokenNotification, brokenNotificationImage);
    }

    /**
     * Builds the trending expanded view: title, brand, optional time and description, hot-item icon,
     * prev/next navigation and the large image.
     */
    @NonNull
    public final Pair<RemoteViews, NotificationImage> createTrendingExpandedViews(@NonNull NotificationPage page, @NonNull SingleNotificationLayoutModel.TrendingNotificationLayoutModel notificationLayout) {
        // The trending expanded view always shows item 0 of the page.
        TBRecommendationItem item = getRecommendationItem(page, 0);
        RemoteViews expanded = new RemoteViews(context.getPackageName(), LayoutRes2.layout_notification_expanded);
        expanded.setTextViewText(IdRes.title, RecommendationFormatter.getTitle(item));
        expanded.setTextViewText(IdRes.brand, RecommendationFormatter.getBrand(item));
        expanded.setTextViewText(IdRes.application_name, page.getLabel());
        expanded.setImageViewResource(IdRes.application_icon, page.getPosition());
        // The expanded config's two flags control whether the time row and the description are
        // hidden.
        ScheduledNotificationsConfig.ScheduledNotificationsLayout.SingleItemNotificationsLayout.TrendingNotificationsLayout.LayoutSpecificProperties.LayoutExpandedSingleDefault expandedSingleDefaultLayout =
                notificationLayout.getLayoutProperties().getExpandedConfig();
        // time hidden
        if (expandedSingleDefaultLayout.b()) {
            expanded.setViewVisibility(IdRes.time_divider, View.GONE);
            expanded.setViewVisibility(IdRes.time_img, View.GONE);
            expanded.setViewVisibility(IdRes.time_txt, View.GONE);
        } else {
            // getTimeLabel receives the localized now label along with the item. The divider, icon
            // and text are shown or hidden together.
            expanded.setTextViewText(IdRes.time_txt, RecommendationFormatter.getTimeLabel(item, localization.getNowLabel()));
            expanded.setViewVisibility(IdRes.time_divider, View.VISIBLE);
            expanded.setViewVisibility(IdRes.time_img, View.VISIBLE);
            expanded.setViewVisibility(IdRes.time_txt, View.VISIBLE);
        }
        // description hidden
        if (expandedSingleDefaultLayout.a()) {
            // When the description is hidden its text is never set, so only the visibility
            // matters.
            expanded.setViewVisibility(IdRes.description, View.GONE);
        } else {
            expanded.setTextViewText(IdRes.description, RecommendationFormatter.getDescription(item));
        }
        // Hot items show the fire icon, matching the collapsed trending variants.
        if (page.isHotItem()) {
            expanded.setViewVisibility(IdRes.fire_icon, View.VISIBLE);
        } else {
            expanded.setViewVisibility(IdRes.fire_icon, View.GONE);
        }
        // prev and next use codes 2200 and 3200 like the sponsored expanded view, but through the
        // hot variant, so both carry page.isHotItem().
        if (page.isHasNext()) {
            PendingIntent prevPendingIntent = createHotStateIntent(context, 2200, page.getPlacements(),
                    notificationLayout.getCollapsedLayout().getLayoutStringKey(), notificationLayout.getExpandedLayout().getLayoutStringKey(), page.isHotItem());
            PendingIntent nextPendingIntent = createHotStateIntent(context, 3200, page.getPlacements(),
                    notificationLayout.getCollapsedLayout().getLayoutStringKey(), notificationLayout.getExpandedLayout().getLayoutStringKey(), page.isHotItem());
            expanded.setOnClickPendingIntent(IdRes.prev_layout, prevPendingIntent);
            expanded.setOnClickPendingIntent(IdRes.next_layout, nextPendingIntent);
        } else {
            // INVISIBLE keeps the navigation's space when the page has no next item.
            expanded.setViewVisibility(IdRes.prev_layout, View.INVISIBLE);
            expanded.setViewVisibility(IdRes.next_layout, View.INVISIBLE);
        }
        // Full screen width by the expanded image dimen, the same size preloadSingleImages fetches
        // for the SingleDefault expanded layout.
        int height = (int) context.getResources().getDimension(DimenRes.tbn_expanded_img_height);
        NotificationImage expandedNotificationImage = new NotificationImage(expanded, IdRes.content_img,
                RecommendationFormatter.getResizedImageUrl(item, itemHelper.getScreenWidth(), height));
        return new Pair<>(expanded, expandedNotificationImage);
    }

    @NonNull
    public final Pair<RemoteViews, NotificationImage> buildTrendingExpandedPair(@NonNull NotificationPage page, @NonNull SingleNotificationLayoutModel.TrendingNotificationLayoutModel notificationLayout) {
        // Returns a new pair holding the same view and image as createTrendingExpandedViews.
        Pair<RemoteViews, NotificationImage> expandedPair = createTrendingExpandedViews(page, notificationLayout);
        RemoteViews expanded = expandedPair.first;
        NotificationImage expandedNotificationImage = expandedPair.second;
        return new Pair<>(expanded, expandedNotificationImage);
    }

    /**
     * Returns a copy of the bitmap with a "Sponsored" watermark.
     * Picks the Spanish or the default watermark drawable by the localization language.
     * Main call site: buildNativeNotification() for sponsored items.
     */
    public Bitmap addSponsoredWatermark(@NonNull final Bitmap src) {
        // The language string picks the drawable.
        String language = localization.getLanguage();
        // Only "es" selects the Spanish watermark. Any other value, including null, picks the
        // default one, because "es".equals(null) is false.
        Drawable watermark = context.getResources().getDrawable("es".equals(language) ? DrawableIds.ic_sponsored_spanish : DrawableIds.ic_sponsored);
        // AppUtils.addWatermark receives the source bitmap and the drawable, and its result
        // becomes the big picture.
        return AppUtils.addWatermark(src, watermark);
    }

    /**
     * Builds the final Notification for the multi-item, sponsored, trending and read-more paths.
     * Creates a NotificationCompat.Builder with custom collapsed and expanded RemoteViews,
     * then starts loading all associated images into the built notification.
     * Returns null when there is neither a title nor any image url.
     */
    public final Notification buildNotification(@NonNull List<NotificationImage> images,
                                                @NonNull RemoteViews collapsed,
                                                @NonNull RemoteViews expanded,
                                                @NonNull NotificationPage page, @NonNull PendingIntent deleteIntent,
                                                @NonNull PendingIntent primaryIntent, boolean isReadMore) {
        // Title and description always come from item 0 of placement 0, even for read-more
        // notifications whose views show item 1's text.
        TBRecommendationItem item = page.getPlacements().get(0).getItems().get(0);

        String title = RecommendationFormatter.getTitle(item);
        String description = RecommendationFormatter.getDescription(item);
        // Scans for any non-empty URL and stops at the first one found.
        boolean hasNonEmptyImageUrl = false;
        for (NotificationImage image : images) {
            if (!TextUtils.isEmpty(image.imageUrl)) {
                hasNonEmptyImageUrl = true;
                break;
            }
        }
        // Null only when the title is empty and every URL is empty. A title without images, or
        // images without a title, still builds. For V1, the action icon's URL alone counts as an
        // image.
        if (TextUtils.isEmpty(title) && !hasNonEmptyImageUrl) {
            return null;
        }

        // The custom views supply the collapsed and expanded layouts. setOnlyAlertOnce keeps the
        // later re-posts caused by image loads from alerting again.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Scheduled News")
                .setSmallIcon(page.getPosition())
                .setAutoCancel(false)
                .setSound(null)
                .setContentIntent(primaryIntent)
                .setContentTitle(title)
                .setContentText(description)
                .setCustomContentView(collapsed)
                .setCustomBigContentView(expanded)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setVibrate(new long[]{0L})
                .setDeleteIntent(deleteIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        // The notification is built before any image arrives, so each load below receives this
        // exact Notification object to update.
        Notification notification = builder.build();

        // Loads are started before the caller posts the notification. Each one later sets its
        // bitmap on its RemoteViews and re-posts under the shared id.
        for (NotificationImage ni : images) {
            loadImageInto(ni, notification, isReadMore);
        }
        return notification;
    }

    /**
     * Builds the read-more collapsed view: text of item 1, image of item 0, and a read-more button.
     * Main call site: buildReadMoreNotification().
     */
    @NonNull
    public final Pair<RemoteViews, NotificationImage> createReadMoreCollapsedViews(@NonNull NotificationPage page, ReadMoreLayoutModel readMoreLayoutModel, String random_number) {
        // Text comes from item 1 and the image from item 0. Both go through getRecommendationItem,
        // so the page needs at least two placements.
        TBRecommendationItem item1 = getRecommendationItem(page, 1);
        TBRecommendationItem item0 = getRecommendationItem(page, 0);


        // The random number is written into its own TextView in both read-more views.
        RemoteViews readMoreCollapsed = new RemoteViews(context.getPackageName(), LayoutRes2.layout_notification_read_more_collapsed);
        readMoreCollapsed.setTextViewText(IdRes.application_name, page.getLabel());
        readMoreCollapsed.setImageViewResource(IdRes.application_icon, page.getPosition());
        readMoreCollapsed.setTextViewText(IdRes.content_title, RecommendationFormatter.getTitle(item1));
        readMoreCollapsed.setTextViewText(IdRes.content_description, RecommendationFormatter.getDescription(item1));
        readMoreCollapsed.setTextViewText(IdRes.random_number_tv, random_number);
        // The action text is looked up by the config key in the localization map, and a missing
        // entry falls back to the default read-more text.
        String actionText = localization.getLocalizationStringsMap().get(readMoreLayoutModel.getLayoutSpecificProperties().getCollapsedLayoutSpecificConfig().a());
        if (actionText == null) {
            actionText = localization.getDefaultNotificationActionReadMoreText();
        }
        readMoreCollapsed.setTextViewText(IdRes.action_next_button, actionText);

        int width = (int) context.getResources().getDimension(DimenRes.img_single_collapsed_read_more_widht);
        int height = (int) context.getResources().getDimension(DimenRes.img_single_collapsed_read_more_height);
        // This holder uses the read-more collapsed placeholder, which loadImageInto shows when the
        // URL is empty or the load fails.
        NotificationImage collapsedNotificationImage = new NotificationImage(readMoreCollapsed, IdRes.content_img,
                RecommendationFormatter.getResizedImageUrl(item0, width, height), Picasso.Priority.HIGH, DrawableIds.thumbnail_read_more_collapsed_default);

        // A one-element list holding placement 1, so the opened activity sees only the item whose
        // text is shown.
        ArrayList<TBPlacement> detailsViewPlacement = new ArrayList<>();
        detailsViewPlacement.add(page.getPlacements().get(1));
        // Code 5100 + 0. The expanded button uses 5200 and the body tap 5000, so the three
        // read-more taps never share a PendingIntent code.
        PendingIntent promoteDetailsViewIntent = createReadMoreContentIntent(context, 5100, page.getPlacements().get(1), 0, detailsViewPlacement, readMoreLayoutModel, random_number);
        readMoreCollapsed.setOnClickPendingIntent(IdRes.action_next_button, promoteDetailsViewIntent);

        return new Pair<>(readMoreCollapsed, collapsedNotificationImage);
    }

    @NonNull
    public final Pair<RemoteViews, NotificationImage> createReadMoreExpandedViews(@NonNull NotificationPage page, @NonNull ReadMoreLayoutModel readMoreLayoutModel, String random_number) {
        // Like the collapsed view, the expanded one shows item 1's text and item 0's image.
        TBRecommendationItem item1 = getRecommendationItem(page, 1);
        TBRecommendationItem item0 = getRecommendationItem(page, 0);

        RemoteViews readMoreExpanded = new RemoteViews(context.getPackageName(), LayoutRes2.layout_notification_read_more_expanded);
        readMoreExpanded.setTextViewText(IdRes.title, RecommendationFormatter.getTitle(item1));
        readMoreExpanded.setTextViewText(IdRes.application_name, page.getLabel());
        readMoreExpanded.setTextViewText(IdRes.description, RecommendationFormatter.getDescription(item1));
        readMoreExpanded.setImageViewResource(IdRes.application_icon, page.getPosition());
        readMoreExpanded.setTextViewText(IdRes.random_number_tv, random_number);
        // The expanded config has its own key, so the two buttons can show different texts.
        String actionText = localization.getLocalizationStringsMap().get(readMoreLayoutModel.getLayoutSpecificProperties().getExpandedLayoutSpecificConfig().a());
        if (actionText == null) {
            actionText = localization.getDefaultNotificationActionReadMoreText();
        }
        readMoreExpanded.setTextViewText(IdRes.action_next_button, actionText);
        ArrayList<TBPlacement> detailsViewPlacement = new ArrayList<>();
        detailsViewPlacement.add(page.getPlacements().get(1));
        // The expanded button opens the same single placement as the collapsed one, but under code
        // 5200.
        PendingIntent promoteDetailsViewIntent = createReadMoreContentIntent(context, 5200, page.getPlacements().get(1), 0, detailsViewPlacement, readMoreLayoutModel, random_number);
        readMoreExpanded.setOnClickPendingIntent(IdRes.action_next_button, promoteDetailsViewIntent);

        // The image is the full screen width by the expanded image dimen, with the read-more
        // expanded placeholder as fallback.
        int newHeight = (int) context.getResources().getDimension(DimenRes.tbn_expanded_img_height);
        NotificationImage expandedNotificationImage = new NotificationImage(readMoreExpanded, IdRes.content_img,
                RecommendationFormatter.getResizedImageUrl(item0, itemHelper.getScreenWidth(), newHeight),
                Picasso.Priority.HIGH, DrawableIds.thumbnail_read_more_expanded_default);

        return new Pair<>(readMoreExpanded, expandedNotificationImage);
    }

    /**
     * Builds the read-more notification (collapsed + expanded views, images) with delete and
     * primary PendingIntents for item 1.
     * Main call site: showReadMoreNotification().
     */
    @Nullable
    public final Notification buildReadMoreNotification(@NonNull NotificationPage page, @NonNull ReadMoreLayoutModel readMoreLayoutModel, String randomNumber) {
        // The images list holds the collapsed image first, then the expanded one, and
        // buildNotification loads them in that order.
        List<NotificationImage> images = new ArrayList<>();
        Pair<RemoteViews, NotificationImage> collapsedPair = createReadMoreCollapsedViews(page, readMoreLayoutModel, randomNumber);
        RemoteViews collapsed = collapsedPair.first;
        images.add(collapsedPair.second);
        // The same randomNumber goes to both views and to every intent below.
        Pair<RemoteViews, NotificationImage> expandedPair = createReadMoreExpandedViews(page, readMoreLayoutModel, randomNumber);
        RemoteViews expanded = expandedPair.first;
        images.add(expandedPair.second);

        // The delete and primary intents carry only placement 1, like the button intents.
        ArrayList<TBPlacement> detailsViewPlacement = new ArrayList<>();
        detailsViewPlacement.add(page.getPlacements().get(1));
        // Code 4000 marks dismissal, 5000 the body tap.
        final PendingIntent deleteIntent = createReadMoreDeleteIntent(context, 4000, detailsViewPlacement, readMoreLayoutModel, randomNumber);
        final PendingIntent primaryIntent = createReadMoreContentIntent(context, 5000, page.getPlacements().get(1), 0, detailsViewPlacement, readMoreLayoutModel, randomNumber);

        // isReadMore true routes all image loads through the read-more Picasso instance.
        return buildNotification(images, collapsed, expanded, page, deleteIntent, primaryIntent, true);
    }

    /**
     * Builds the SingleItemV1 trending collapsed view: time, title on one or two lines, optional
     * description, and a next action with its icon.
     * Main call site: createTrendingCollapsedPair().
     */
    @NonNull
    public final Pair<RemoteViews, List<NotificationImage>> createTrendingCollapsedV1Views(NotificationPage page, SingleNotificationLayoutModel.TrendingNotificationLayoutModel notificationLayout) {
        // Reads the V1 collapsed config. Its flags decide whether the time is hidden and whether
        // the title spans two lines, and it also supplies the action text key and icon URL.
        ScheduledNotificationsConfig.ScheduledNotificationsLayout.SingleItemNotificationsLayout.TrendingNotificationsLayout.LayoutSpecificProperties.LayoutCollapsedSingleItemV1 singleItemV1Layout =
                notificationLayout.getLayoutProperties().getSingleItemV1CollapsedConfig();

        TBRecommendationItem singleItem = getRecommendationItem(page, 0);

        RemoteViews collapsed = new RemoteViews(context.getPackageName(), LayoutRes2.layout_notification_collapsed_v1);
        collapsed.setTextViewText(IdRes.application_name, page.getLabel());
        collapsed.setImageViewResource(IdRes.application_icon, page.getPosition());

        // A missing map entry falls back to the default "next" action text.
        String actionText = localization.getLocalizationStringsMap().get(singleItemV1Layout.b());
        if (actionText == null) {
            actionText = localization.getDefaultNotificationActionNextText();
        }
        collapsed.setTextViewText(IdRes.action_next_text, actionText);

        // time hidden
        if (singleItemV1Layout.d()) {
            // The divider is hidden together with the time so no stray separator remains.
            collapsed.setViewVisibility(IdRes.time_divider, View.GONE);
            collapsed.setViewVisibility(IdRes.time, View.GONE);
        } else {
            collapsed.setTextViewText(IdRes.time, RecommendationFormatter.getTimeLabel(singleItem, localization.getNowLabel()));
            collapsed.setViewVisibility(IdRes.time_divider, View.VISIBLE);
            collapsed.setViewVisibility(IdRes.time, View.VISIBLE);
        }
        if (page.isHotItem()) {
            collapsed.setViewVisibility(IdRes.fire_icon, View.VISIBLE);
        } else {
            collapsed.setViewVisibility(IdRes.fire_icon, View.GONE);
        }
        // V1 never shows the brand, whatever the config says.
        collapsed.setViewVisibility(IdRes.brand, View.GONE);


        // title on two lines
        if (singleItemV1Layout.c()) {
            collapsed.setViewVisibility(IdRes.description, View.GONE);
            collapsed.setViewVisibility(IdRes.title_single_line, View.GONE);
            collapsed.setViewVisibility(IdRes.title_two_lines, View.VISIBLE);
            collapsed.setTextViewText(IdRes.title_two_lines, RecommendationFormatter.getTitle(singleItem));
        } else {
            // With a single-line title the description is shown beneath it. With the two-line
            // title it is hidden to make room.
            collapsed.setViewVisibility(IdRes.description, View.VISIBLE);
            collapsed.setTextViewText(IdRes.description, RecommendationFormatter.getDescription(singleItem));
            collapsed.setViewVisibility(IdRes.title_single_line, View.VISIBLE);
            collapsed.setViewVisibility(IdRes.title_two_lines, View.GONE);
            collapsed.setTextViewText(IdRes.title_single_line, RecommendationFormatter.getTitle(singleItem));
        }

        if (page.isHasNext()) {
            // Code 3100 is the collapsed next button, while the expanded next button uses 3200, so
            // the two stay distinct.
            int nextStateRequestCode = 3100;
            PendingIntent nextPendingIntent = createHotStateIntent(context, nextStateRequestCode, page.getPlacements(),
                    notificationLayout.getCollapsedLayout().getLayoutStringKey(), notificationLayout.getExpandedLayout().getLayoutStringKey(), page.isHotItem());
            collapsed.setOnClickPendingIntent(IdRes.action_next_container, nextPendingIntent);
        } else {
            // GONE removes the whole next action when there is no next item, unlike the expanded
            // view's INVISIBLE.
            collapsed.setViewVisibility(IdRes.action_next_container, View.GONE);
        }

        // Capacity 2 for the thumbnail and the action icon.
        List<NotificationImage> collapsedImages = new ArrayList<>(2);


        // A square thumbnail, with one dimen used for both sides.
        int width = (int) context.getResources().getDimension(DimenRes.single_collapsed_v1_thumbnail_size);
        int height = (int) context.getResources().getDimension(DimenRes.single_collapsed_v1_thumbnail_size);
        String url = RecommendationFormatter.getResizedImageUrl(singleItem, width, height);
        NotificationImage collapsedNotificationImage = new NotificationImage(collapsed,
                IdRes.content_img,
                url, Picasso.Priority.HIGH);
        // The action icon's URL comes from the config. When it is empty, loadImageInto loads the
        // ic_notification_action_change drawable into the icon instead.
        NotificationImage actionNextIcon = new NotificationImage(collapsed,
                IdRes.action_next_icon,
                singleItemV1Layout.a(),
                Picasso.Priority.HIGH, DrawableResAlt.ic_notification_action_change);
        collapsedImages.add(collapsedNotificationImage);
        collapsedImages.add(actionNextIcon);

        return new Pair<>(collapsed, collapsedImages);

    }


    @NonNull
    public final Pair<RemoteViews, NotificationImage> createTrendingCollapsedV2Views(NotificationPage page, SingleNotificationLayoutModel.TrendingNotificationLayoutModel notificationLayout) {
        // Reads the V2 collapsed config. Its flags control time visibility, multi-line title and
        // action background, and it supplies the action text key.
        ScheduledNotificationsConfig.ScheduledNotificationsLayout.SingleItemNotificationsLayout.TrendingNotificationsLayout.LayoutSpecificProperties.LayoutCollapsedSingleItemV2 singleItemV2Layout = notificationLayout.getLayoutProperties().getSingleItemV2CollapsedConfig();
        TBRecommendationItem singleItem = getRecommendationItem(page, 0);
        // This layout id is not among those probed by checkResourcesExist.
        RemoteViews collapsed = new RemoteViews(context.getPackageName(), LayoutRes2.layout_notification_collapserd_v2);

        collapsed.setTextViewText(IdRes.branding, RecommendationFormatter.getBrand(singleItem));
        collapsed.setTextViewText(IdRes.application_name, page.getLabel());
        collapsed.setImageViewResource(IdRes.application_icon, page.getPosition());
        // time hidden
        if (singleItemV2Layout.d()) {
            collapsed.setViewVisibility(IdRes.time, View.GONE);
            collapsed.setViewVisibility(IdRes.time_divider, View.GONE);
        } else {
            // Time text and divider are shown together, mirroring the hidden branch.
            collapsed.setTextViewText(IdRes.time, RecommendationFormatter.getTimeLabel(singleItem, localization.getNowLabel()));
            collapsed.setViewVisibility(IdRes.time_divider, View.VISIBLE);
            collapsed.setViewVisibility(IdRes.time, View.VISIBLE);
        }

        // title on multiple lines
        if (singleItemV2Layout.c()) {
            collapsed.setViewVisibility(IdRes.description, View.GONE);
            collapsed.setViewVisibility(IdRes.title_single_line, View.GONE);
            collapsed.setViewVisibility(IdRes.title_multi_line, View.VISIBLE);
            collapsed.setTextViewText(IdRes.title_multi_line, RecommendationFormatter.getTitle(singleItem));
        } else {
            // With a single-line title, V2 also shows the description.
            collapsed.setViewVisibility(IdRes.description, View.VISIBLE);
            collapsed.setViewVisibility(IdRes.title_single_line, View.VISIBLE);
            collapsed.setViewVisibility(IdRes.title_multi_line, View.GONE);
            collapsed.setTextViewText(IdRes.description, RecommendationFormatter.getDescription(singleItem));
            collapsed.setTextViewText(IdRes.title_single_line, RecommendationFormatter.getTitle(singleItem));
        }

        if (page.isHotItem()) {
            collapsed.setViewVisibility(IdRes.fire_icon, View.VISIBLE);
        } else {
            collapsed.setViewVisibility(IdRes.fire_icon, View.GONE);
        }

        // A missing map entry falls back to the default "open" action text.
        String actionText = localization.getLocalizationStringsMap().get(singleItemV2Layout.a());
        if (actionText == null) {
            actionText = localization.getDefaultNotificationActionOpenText();
        }
        collapsed.setTextViewText(IdRes.action_tv, actionText);
        // transparent action background
        if (singleItemV2Layout.b()) {
            collapsed.setImageViewResource(IdRes.action_iv, DrawableIds.round_corners_transparent);

        } else {
            // Without the transparent flag, the action background is the blue rounded shape.
            collapsed.setImageViewResource(IdRes.action_iv, DrawableIds.round_corners_blue);
        }


        // The V2 image spans the screen width, with its height from the V2 thumbnail dimen.
        int height = (int) context.getResources().getDimension(DimenRes.single_collapsed_v2_thumbnail_size);
        NotificationImage collapsedNotificationImage = new NotificationImage(collapsed,

                IdRes.content_img,
                RecommendationFormatter.getResizedImageUrl(singleItem, itemHelper.getScreenWidth(), height),

                Picasso.Priority.HIGH);
        return new Pair<>(collapsed, collapsedNotificationImage);
    }

    @Nullable
    public final Notification buildMultipleNotification(@NonNull NotificationPage page, @NonNull MultipleNotificationsLayoutModel model) {
        // collapsed views
        Pair<RemoteViews, List<NotificationImage>> collapsedViewsPair = createMultipleCollapsedViews(page, model);
        final RemoteViews collapsedViews = collapsedViewsPair.first;
        // A mutable copy, so the expanded images can be appended. Both views' images are then
        // loaded into the same notification.
        final List<NotificationImage> collapsedImages = new ArrayList<>(collapsedViewsPair.second);
        // expanded views
        Pair<RemoteViews, List<NotificationImage>> expandedViewsPair = createMultipleExpandedViews(page, model);
        final RemoteViews expandedViews = expandedViewsPair.first;
        // Collapsed and expanded views can show different counts, so the list may hold, for
        // example, 3 plus 5 entries.
        collapsedImages.addAll(expandedViewsPair.second);

        String collapsedModePlaceholder = model.getCollapsedLayout().getLayoutStringKey();
        String expandedModePlaceholder = model.getExpandedLayout().getLayoutStringKey();
        // Delete code 4000 with the whole placement list.
        final PendingIntent deleteIntent = createOpenIntent(context, 4000, page.getPlacements(), collapsedModePlaceholder, expandedModePlaceholder);
        // The primary tap opens item 0 with code 5000 + 0 and the full list.
        final PendingIntent primaryIntent = createItemOpenIntent(context, 5000, page.getPlacements().get(0), 0, page.getPlacements(), collapsedModePlaceholder, expandedModePlaceholder);

        // isReadMore false selects the standard Picasso instance.
        return buildNotification(collapsedImages, collapsedViews, expandedViews, page, deleteIntent, primaryIntent, false);
    }

    /**
     * Builds the collapsed + expanded sponsored notification views and delegates to buildNotification.
     * Main call site: showSponsoredNotification().
     */
    @Nullable
    public final Notification buildSponsoredNotification(@NonNull NotificationPage page, @NonNull SingleNotificationLayoutModel.SponsoredNotificationLayoutModel sponsoredModel) {
        // Holds exactly two images, the collapsed one first and the expanded one second.
        List<NotificationImage> images = new ArrayList<>();

        Pair<RemoteViews, NotificationImage> collapsedPair = createSponsoredCollapsedPair(page, sponsoredModel);
        RemoteViews collapsed = collapsedPair.first;
        images.add(collapsedPair.second);
        Pair<RemoteViews, NotificationImage> expandedPair = createSponsoredExpandedPair(page, sponsoredModel);
        RemoteViews expanded = expandedPair.first;
        images.add(expandedPair.second);

        String collapsedLayoutPlaceholder = sponsoredModel.getCollapsedLayout().getLayoutStringKey();
        String expandedLayoutPlaceholder = sponsoredModel.getExpandedLayout().getLayoutStringKey();
        // The same 4000 and 5000 codes as the multi-item path, with the sponsored layout keys.
        final PendingIntent deleteIntent = createOpenIntent(context, 4000, page.getPlacements(), collapsedLayoutPlaceholder, expandedLayoutPlaceholder);
        final PendingIntent primaryIntent = createItemOpenIntent(context, 5000, page.getPlacements().get(0), 0, page.getPlacements(), collapsedLayoutPlaceholder, expandedLayoutPlaceholder);


        // isReadMore false, so sponsored images load through the standard Picasso instance.
        return buildNotification(images, collapsed, expanded, page, deleteIntent, primaryIntent, false);
    }

    // Builds a trending notification from one of the collapsed variants
    // (single default, single item V1, single item V2, test invalid) and the expanded default view.
    @Nullable
    public final Notification buildTrendingNotification(@NonNull NotificationPage page, @NonNull SingleNotificationLayoutModel.TrendingNotificationLayoutModel notificationLayout) {

        // collapsed view
        Pair<RemoteViews, List<NotificationImage>> collapsedViewsPair = createTrendingCollapsedPair(page, notificationLayout);
        RemoteViews collapsedViews = collapsedViewsPair.first;
        // A mutable copy of the collapsed images, with the expanded image appended after them.
        List<NotificationImage> images = new ArrayList<>(collapsedViewsPair.second);
        final Pair<RemoteViews, NotificationImage> expandedNotificationPair = buildTrendingExpandedPair(page, notificationLayout);
        final RemoteViews expandedViews = expandedNotificationPair.first;
        images.add(expandedNotificationPair.second);

        String collapsedModePlaceholder = notificationLayout.getCollapsedLayout().getLayoutStringKey();
        String expandedModePlaceholder = notificationLayout.getExpandedLayout().getLayoutStringKey();
        // The trending delete intent adds the hot flag, unlike the plain createOpenIntent used by
        // the other paths.
        final PendingIntent deleteIntent = createTrendingDeleteIntent(context,
                4000,
                page.getPlacements(),
                collapsedModePlaceholder,
                expandedModePlaceholder,
                page.isHotItem());

        // The primary tap opens item 0 with code 5000 and the hot flag.
        final PendingIntent primaryIntent = createTrendingOpenIntent(context,
                5000,
                page.getPlacements().get(0),
                0,
                page.getPlacements(),
                collapsedModePlaceholder,
                expandedModePlaceholder,
                page.isHotItem());

        // Returns null when item 0 has no title and no image URL.
        return buildNotification(images, collapsedViews, expandedViews, page, deleteIntent, primaryIntent, false);
    }

    /**
     * Loads the large-icon image of a native notification, then builds it with the already loaded
     * big picture and reports the result through the callback.
     */
    public final void loadImageAndNotify(@NonNull final NotificationPage page, @NonNull final NotificationCallback callback, final Bitmap bitmap, final PendingIntent deleteIntent, final PendingIntent primaryIntent, String imageUrl, boolean isReadMore) {
        // Second stage of the native flow. pendingImageTargets is shared with the first load in
        // loadNativeImageAndNotify.
        AppUtils.loadImage(imageUrl, new ImageCallback() {
            @Override
            public void onImageLoaded(Bitmap image) {
                // bitmap, the big picture loaded first, goes into the bigImage slot, and the newly
                // loaded image becomes the large icon.
                Notification notification = buildNativeNotification(page, bitmap, deleteIntent, primaryIntent, image, isReadMore);
                if (notification != null) {
                    callback.onSuccess(notification);
                } else {
                    callback.onError(new IllegalStateException("Failed to build Notification"));
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed icon load discards the already loaded big picture and reports only the
                // error.
                callback.onError(e);
            }
        }, pendingImageTargets);
    }

    /**
     * Thin wrapper that holds the RemoteViews, the Picasso target view id, and the image URL
     * for one notification image.
     *
     * imageViewId is used by Picasso.into(views, imageViewId, notificationId, notification)
     * to know which ImageView inside the RemoteViews gets the loaded thumbnail.
     * imageUrl is the URL to fetch and inject into that ImageView.
     * views is the same RemoteViews object that holds the image ImageView, needed by Picasso
     * to perform the update.
     */
    public static class NotificationImage {
        /**
         * The fallback drawable. loadImageInto uses it as the error image, or loads it directly
         * when the URL is empty.
         */
        public int placeholderResId = DrawableIds.placeholder;
        public final RemoteViews views;
        public final int imageViewId;
        /**
         * imageUrl and priority are not final, unlike views and imageViewId.
         */
        public String imageUrl;
        public Picasso.Priority priority;

        /**
         * Priority defaults to NORMAL with this constructor. The expanded images use it, so their
         * loads run after the HIGH collapsed ones.
         */
        public NotificationImage(RemoteViews views, int imageViewId, String imageUrl) {
            this.views = views;
            this.imageViewId = imageViewId;
            this.imageUrl = imageUrl;
            this.priority = Picasso.Priority.NORMAL;
        }

        /**
         * Keeps the default placeholder.
         */
        public NotificationImage(RemoteViews views, int imageViewId, String imageUrl, Picasso.Priority priority) {
            this.views = views;
            this.imageViewId = imageViewId;
            this.imageUrl = imageUrl;
            this.priority = priority;
        }

        /**
         * 5-arg constructor sets placeholderResId explicitly (chained from 4-arg).
         */
        public NotificationImage(RemoteViews views, int imageViewId, String imageUrl,
                                 Picasso.Priority priority, int placeholderResId) {
            // Chains to the four-argument constructor and then overrides the default placeholder.
            this(views, imageViewId, imageUrl, priority);
            this.placeholderResId = placeholderResId;
        }

        public int getPlaceholderResId() {
            return placeholderResId;
        }

        public final int getImageViewId() {
            return imageViewId;
        }

        public Picasso.Priority getPriority() {
            return priority;
        }

        public final RemoteViews getViews() {
            return views;
        }

        public final String getUrl() {
            return imageUrl;
        }
    }

    /**
     * Loads an image with Picasso into the NotificationImage's ImageView inside the posted notification.
     * Falls back to the placeholder when the url is empty or the load fails.
     * Read-more notifications use their own Picasso instance.
     */
    public final void loadImageInto(NotificationImage notificationImage, Notification notification, boolean isReadMore) {
        // The instance is picked by isReadMore, which decides whether failure broadcasts carry the
        // read-more flag.
        Picasso picasso = isReadMore ? getReadMorePicasso() : getPicasso();
        String imageUrl = notificationImage.getUrl();
        RequestCreator requestCreator;
        // An empty or null URL loads the placeholder resource itself, so the view still gets an
        // image and the notification is still re-posted.
        if (TextUtils.isEmpty(imageUrl)) {
            requestCreator = picasso
                    .load(notificationImage.getPlaceholderResId())
                    .priority(notificationImage.getPriority());
        } else {
            // With a URL, the placeholder becomes the error image shown when the download fails.
            requestCreator = picasso
                    .load(imageUrl)
                    .priority(notificationImage.getPriority())
                    .error(notificationImage.getPlaceholderResId());
        }
        // into(RemoteViews, viewId, notificationId, notification) sets the bitmap on the view and
        // re-posts the notification under 64879717, the id the show methods use, so it updates the
        // posted notification instead of adding another.
        requestCreator.into(notificationImage.getViews(), notificationImage.getImageViewId(), 64879717, notification);
    }

    /**
     * Fills the common extras: request code, placement list,
     * and the current collapsed/expanded layout-model placeholders.
     */
    public final Bundle createPlacementBundle(int requestCode, @NonNull ArrayList<TBPlacement> placementsList, @NonNull String collapsedNotificationLayoutPlaceholder, @NonNull String expandedNotificationLayoutPlaceholder) {
        // Shared base for every open, state and delete intent.
        Bundle pendingIntentExtras = new Bundle();
        // intent_key_request_code holds the same code given to PendingIntentFactory, and the
        // failure broadcasts use this key too.
        pendingIntentExtras.putInt("intent_key_request_code", requestCode);
        // The list is stored as a parcelable ArrayList, so the receiver gets the placements
        // without a second lookup.
        pendingIntentExtras.putParcelableArrayList("com.cyratra.android.plus.notifications.scheduled.NOTIFICATION_INTENT_EXTRA_KEY_PLACEMENT_LIST", placementsList);
        pendingIntentExtras.putString("com.cyratra.android.plus.notifications.scheduled.NOTIFICATION_INTENT_EXTRA_KEY_COLLAPSED_NOTIFICATION_LAYOUT ", collapsedNotificationLayoutPlaceholder);
        pendingIntentExtras.putString("com.cyratra.android.plus.notifications.scheduled.NOTIFICATION_INTENT_EXTRA_KEY_EXPANDED_NOTIFICATION_LAYOUT ", expandedNotificationLayoutPlaceholder);
        return pendingIntentExtras;
    }

    public final Bundle createPlacementItemBundle(@NonNull TBPlacement placement, int requestCode, @NonNull ArrayList<TBPlacement> placementsList, @NonNull String collapsedNotificationLayoutPlaceholder, @NonNull String expandedNotificationLayoutPlaceholder) {
        // Same extras as createPlacementBundle plus the single chosen placement.
        Bundle pendingIntentExtras = new Bundle();
        pendingIntentExtras.putInt("intent_key_request_code", requestCode);
        // The chosen placement is stored on its own next to the list it came from.
        pendingIntentExtras.putParcelable("com.cyratra.android.plus.notifications.scheduled.NOTIFICATION_INTENT_EXTRA_KEY_PLACEMENT", placement);
        pendingIntentExtras.putParcelableArrayList("com.cyratra.android.plus.notifications.scheduled.NOTIFICATION_INTENT_EXTRA_KEY_PLACEMENT_LIST", placementsList);
        pendingIntentExtras.putString("com.cyratra.android.plus.notifications.scheduled.NOTIFICATION_INTENT_EXTRA_KEY_COLLAPSED_NOTIFICATION_LAYOUT ", collapsedNotificationLayoutPlaceholder);
        pendingIntentExtras.putString("com.cyratra.android.plus.notifications.scheduled.NOTIFICATION_INTENT_EXTRA_KEY_EXPANDED_NOTIFICATION_LAYOUT ", expandedNotificationLayoutPlaceholder);
        return pendingIntentExtras;
    }

    /**
     * Result of a notification build and show operation: success flag and an optional message.
     */
    public static final class BuildResult {
        /**
         * true only after notificationManager.notify was called for the built notification.
         */
        public final boolean success;
        /**
         * null on success. On failure it holds a reason built from a fixed text or the exception's
         * localized message.
         */
        public final String message;

        /**
         * The show methods pass either (true, null) or (false, text).
         */
        public BuildResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
