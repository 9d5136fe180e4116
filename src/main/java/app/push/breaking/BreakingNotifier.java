package app.push.breaking;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import app.resources.DimenRes;
import app.resources.DrawableIds;
import app.resources.IdRes;
import app.resources.LayoutRes2;
import sdk.plus.events.AppUtils;
import sdk.plus.events.PendingIntentFactory;
import sdk.plus.events.SdkUtils;
import app.notification.analytics.ImageCallback;
import app.notification.analytics.NotificationCallback;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.cyratra.android.plus.common.LocalizationStrings;
import com.cyratra.android.plus.notifications.push.PushNotificationsConfig;
import com.cyratra.android.plus.notifications.push.PushNotificationsTransparentActivity;
import com.cyratra.android.plus.notifications.push.models.BreakingNotificationContent;

import java.util.ArrayList;

import util.ImageUrlUtils;

/**
 * Builds and shows the breaking news push notifications.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class BreakingNotifier {

    public static final String TAG = "j";

    public final NotificationManager notificationManager;
    public final int collapsedImageHeight;
    public final int collapsedImageWidth;
    public final int expandedImageHeight;
    public final int screenWidth;

    public final ArrayList<Target> pendingTargets = new ArrayList<>(1);
    public final Context context;
    public final PushNotificationManager settings;
    public final PushNotificationHelper appInfo;

    public BreakingNotifier(@NonNull Context context, @NonNull PushNotificationManager pushNotificationSettings, @NonNull PushNotificationHelper pushNotificationAppInfo) {
        this.context = context;
        this.settings = pushNotificationSettings;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Must run after notificationManager is assigned, since createChannel() uses it. It does
        // not depend on the fields set below it.
        createChannel();
        this.appInfo = pushNotificationAppInfo;
        // getDimension() returns pixels as a float, and the cast truncates. For example, 64.75 px
        // becomes 64.
        collapsedImageHeight = (int) context.getResources().getDimension(DimenRes.tbn_collapsed_stream_image_height);
        collapsedImageWidth = (int) context.getResources().getDimension(DimenRes.tbn_collapsed_stream_image_width);
        expandedImageHeight = (int) context.getResources().getDimension(DimenRes.tbn_expanded_img_height);
        // This is the system display width, not the app window width. It is used as the expanded
        // image width.
        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public Bitmap overlayBreakingIcon(@NonNull Bitmap pushImage) {
        final String language = settings.getLocalization().getLanguage();
        // "es".equals() tolerates a null language. Every value other than exactly "es" gets the
        // default badge.
        Drawable breakingImageResource = context.getResources().getDrawable("es".equals(language) ? DrawableIds.ic_breaking_spanish : DrawableIds.ic_breaking);
        return AppUtils.overlayDrawable(pushImage, breakingImageResource);
    }

    /**
     * build collapsed notification view.
     *
     * @param pushContent  - the push content
     * @param appName      - the app name for layout
     * @param localization - contains the localized strings needed to paint the push.
     * @param keyBreaking  - the key of the localized Breaking text.
     * @return a {@link RemoteViews} reference representing the collapsed view.
     */
    public final RemoteViews buildCollapsedViews(@NonNull BreakingNotificationContent pushContent, @NonNull String appName, @NonNull LocalizationStrings localization, @NonNull String keyBreaking) {
        RemoteViews views = new RemoteViews(context.getPackageName(), LayoutRes2.layout_breaking_news_collapsed);

        //set title
        views.setTextViewText(IdRes.title, pushContent.f());
        //set app name
        views.setTextViewText(IdRes.application_name, appName);
        //set description
        views.setTextViewText(IdRes.description, pushContent.b());
        //set app icon
        views.setImageViewResource(IdRes.application_icon, appInfo.getSmallIconResId());
        //set brand
        views.setTextViewText(IdRes.brand, pushContent.a());
        //set breaking title -> we must get localized value
        String breakingTitle = localization.getLocalizationStringsMap().get(keyBreaking);
        // The fallback text is used when the key is missing from the map or is mapped to null. An
        // empty string is shown as is.
        if (breakingTitle == null) {
            breakingTitle = localization.getDefaultPushNotificationBreakingText();
        }
        views.setTextViewText(IdRes.breaking_title, breakingTitle);

        return views;
    }

    /**
     * build expanded notification view.
     *
     * @param pushContent  - the push content
     * @param appName      - the app name for layout
     * @param localization - contains the localized strings needed to paint the push.
     * @param keyBreaking  - the key of the localized Breaking text.
     * @return a {@link RemoteViews} reference representing the expanded view.
     */
    public final RemoteViews buildExpandedViews(@NonNull BreakingNotificationContent pushContent, @NonNull String appName, @NonNull LocalizationStrings localization, @NonNull String keyBreaking) {
        RemoteViews views = new RemoteViews(context.getPackageName(), LayoutRes2.layout_breaking_news_expanded);

        //set title
        views.setTextViewText(IdRes.title, pushContent.f());
        //set app name
        views.setTextViewText(IdRes.application_name, appName);
        //set description
        views.setTextViewText(IdRes.description, pushContent.b());
        //set app icon
        views.setImageViewResource(IdRes.application_icon, appInfo.getSmallIconResId());
        //set brand
        views.setTextViewText(IdRes.brand, pushContent.a());
        //set breaking title -> we must get localized value
        String breakingTitle = localization.getLocalizationStringsMap().get(keyBreaking);
        if (breakingTitle == null) {
            breakingTitle = localization.getDefaultPushNotificationBreakingText();
        }
        views.setTextViewText(IdRes.breaking_title, breakingTitle);

        return views;
    }

    /**
     * This is the default builder - using {@link NotificationCompat.BigPictureStyle}.
     *
     * @return the notification, or null if there is no image
     */
    public final Notification buildNotification(BreakingNotificationContent pushContent, Bitmap pushImage) {
        // Returning null makes loadImageThenNotify report an error instead of posting an
        // image-less notification.
        if (pushImage == null) {
            return null;
        }

        // The delete and click intents target the same activity with the same content. The request
        // code (4100 here, 5300 there) is the only value that tells them apart, so the two codes
        // must stay different.
        PendingIntent deleteIntent = createActivityIntent(context, 4100, pushContent);
        int pushLayoutId = 0;

        // Request code is 5300 + 0 = 5300. The delta is always 0 here, so clicks from this builder
        // and from buildCustomNotification share one code.
        PendingIntent contentIntent = createContentIntent(context, 5300, pushLayoutId, pushContent);
        LocalizationStrings localization = settings.getLocalization();

        return
                new NotificationCompat.Builder(context, "Breaking News")
                        .setSmallIcon(appInfo.getSmallIconResId())
                        .setAutoCancel(false)
                        .setSound(null)
                        .setContentIntent(contentIntent)
                        .setContentTitle(pushContent.f())
                        .setContentText(pushContent.b())
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setOnlyAlertOnce(true)
                        .setVibrate(new long[]{0L})
                        .setLargeIcon(pushImage)
                        .setDeleteIntent(deleteIntent)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setSubText(localization.getBreaking())
                        .setStyle(
                                new NotificationCompat.BigPictureStyle()
                                        .bigPicture(overlayBreakingIcon(pushImage))
                                        .bigLargeIcon(null))
                        .build();
    }

    /**
     * Load the image of the push content, then build the notification with it.
     *
     * @param pushContent -  object containing the push payload.
     * @param callback    - listener for fail or success
     */
    public final void loadImageThenNotify(@NonNull BreakingNotificationContent pushContent, @NonNull final NotificationCallback callback) {
        //determine crop sizes
        int height = (int) context.getResources().getDimension(DimenRes.tbn_native_expanded_img_height);
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Height goes before width. Both are in pixels, and the width is the full display width
        // rather than a view size.
        final String url = ImageUrlUtils.buildResizedUrl(pushContent.d(), height, width);

        // Picasso keeps only weak references to Target objects. The class-level pendingTargets
        // list is handed over for that reason, and its entries may outlive this call.
        AppUtils.loadImage(url, new ImageCallback() {
            @Override
            public void onImageLoaded(final Bitmap bitmap) {
                Notification notification = buildNotification(pushContent, bitmap);
                if (notification != null) {
                    callback.onSuccess(notification);
                } else {
                    callback.onError(new IllegalStateException("Failed to build Notification"));
                }
            }

            @Override
            public void onError(final Exception e) {
                callback.onError(e);
            }
        }, pendingTargets);
    }

    /**
     * Create and return a notification built with given {@link BreakingNotificationContent}
     * and the layout configs of the given {@link PushNotificationsConfig}.
     *
     * @param pushContent  - content to be displayed using notifications
     * @return notification object built by android
     */
    public final Notification buildCustomNotification(@NonNull BreakingNotificationContent pushContent,
                                                      @NonNull PushNotificationsConfig breakingConfig) {
        final String appName = appInfo.getAppName(breakingConfig.b());
        PushNotificationsConfig.LayoutSpecificConfigs layoutSpecificConfigs = breakingConfig.b().d();

        RemoteViews collapsedViews = buildCollapsedViews(pushContent, appName, settings.getLocalization(), layoutSpecificConfigs.a().a());
        // The collapsed and expanded layouts read the breaking title under different keys, a() and
        // b() of the layout configs.
        RemoteViews expandedViews = buildExpandedViews(pushContent, appName, settings.getLocalization(), layoutSpecificConfigs.b().a());

        PendingIntent deleteIntent = createActivityIntent(context, 4100, pushContent);

        PendingIntent contentIntent = createContentIntent(context, 5300, 0, pushContent);

        // build the notification
        Notification notification = new NotificationCompat.Builder(context, "Breaking News")
                .setSmallIcon(appInfo.getSmallIconResId())
                .setAutoCancel(false)
                .setContentTitle(pushContent.f())
                .setContentText(pushContent.b())
                .setCustomContentView(collapsedViews)
                .setCustomBigContentView(expandedViews)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setDeleteIntent(deleteIntent)
                .setContentIntent(contentIntent)
                .setPriority(Notification.PRIORITY_HIGH)
                .build();

        // Image loading is asynchronous. The notification is returned, and usually posted, before
        // the images arrive. If a load fails, the placeholder drawable is set instead.
        loadImagesIntoViews(notification, expandedViews, collapsedViews, pushContent.d());

        return notification;
    }


    /**
     * Create {@link NotificationChannel} to show the push in (Android O and above).
     */
    public final void createChannel() {
        if (SdkUtils.isOreoOrAbove()) {
            // The channel ID must equal the one passed to both NotificationCompat.Builder calls.
            // Otherwise the notification is posted to a channel that does not exist. Re-creating a
            // channel that already exists does not reset the importance the user chose.
            final NotificationChannel channel = new NotificationChannel("Breaking News",
                    "Breaking News",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * Cancel the notifications by ID
     */
    public void cancelNotification() {
        // Removes whichever breaking notification is showing, because every post here uses this
        // one ID.
        notificationManager.cancel(3335996);
    }


    /**
     * Attempt to access the layout_breaking_news_collapsed and layout_breaking_news_expanded layouts
     * and the application icon drawable.
     *
     * @param context           - the application's context
     * @param applicationIconId - application layout icon res
     * @return true if all of the needed resources exist within it's context, otherwise false.
     */
    public final boolean checkResourcesExist(@NonNull Context context, @DrawableRes int applicationIconId) {
        @LayoutRes int[] breakingResources = {LayoutRes2.layout_breaking_news_collapsed, LayoutRes2.layout_breaking_news_expanded};
        try {
            //test all inflated layouts exist
            for (int resourceId : breakingResources) {
                // getLayout() throws Resources.NotFoundException for a missing ID. That exception
                // is what marks the check as failed.
                context.getResources().getLayout(resourceId);
            }
            //test notification icon exist
            context.getResources().getDrawable(applicationIconId, null);
        } catch (Resources.NotFoundException e) {
            String message = "doAllResourcesExist: " + e.getMessage();
            return false;
        }
        return true;
    }

    /**
     * Create the delete intent of the push.
     *
     * @param context     - the context to create the intent with
     * @param requestCode - the request code representing the given content
     * @return PendingIntent for a delete request.
     */
    public final PendingIntent createActivityIntent(@NonNull Context context, int requestCode, @NonNull BreakingNotificationContent pushContent) {
        Intent intent = new Intent(context, PushNotificationsTransparentActivity.class);

        Bundle extras = new Bundle();
        // The request code is also stored in the extras, so the receiving activity can read which
        // action fired.
        extras.putInt("intent_key_request_code", requestCode);
        extras.putParcelable("com.cyratra.android.plus.notification.NOTIFICATION_INTENT_EXTRA_KEY_PUSH_CONTENT", pushContent);
        intent.putExtras(extras);

        return PendingIntentFactory.getActivity(context, requestCode, intent);
    }

    /**
     * Create the intent which is executed on click.
     *
     * @param context          - the activity context
     * @param requestCodeBase  - the base request code for this specific push.
     * @param requestCodeDelta - the number to add to the base request code
     * @return PendingIntent for a click request.
     */
    public final PendingIntent createContentIntent(@NonNull Context context, int requestCodeBase, int requestCodeDelta, @NonNull BreakingNotificationContent pushContent) {
        int requestCode = requestCodeBase + requestCodeDelta;
        Intent intent = new Intent(context, PushNotificationsTransparentActivity.class);

        Bundle extras = new Bundle();
        extras.putInt("intent_key_request_code", requestCode);
        extras.putParcelable("com.cyratra.android.plus.notification.NOTIFICATION_INTENT_EXTRA_KEY_PUSH_CONTENT", pushContent);
        intent.putExtras(extras);

        return PendingIntentFactory.getActivity(context, requestCode, intent);
    }

    /**
     * This method used for loading images needed for the given notification.
     *
     * @param notification            - the notification to update when load is completed.
     * @param expandedViews           - the remoteViews that contains th expanded image view.
     * @param collapsedViews          - the remoteViews that contains th collapsed image view.
     * @param notificationImageSource - the source image of the notification.
     */
    public final void loadImagesIntoViews(@NonNull Notification notification,
                                          @NonNull RemoteViews expandedViews,
                                          @NonNull RemoteViews collapsedViews,
                                          @NonNull String notificationImageSource) {

        //calculate the image urls for these view's dimension:
        String collapsedImage = ImageUrlUtils.buildResizedUrl(notificationImageSource, collapsedImageHeight, collapsedImageWidth);
        // Collapsed images use fixed dimension sizes, while the expanded one spans the full
        // display width at the expanded height.
        String expandedImage = ImageUrlUtils.buildResizedUrl(notificationImageSource, expandedImageHeight, screenWidth);


        Picasso.get()
                .load(collapsedImage)
                .error(DrawableIds.push_img_placeholder)
                .into(collapsedViews, IdRes.content_img, 3335996, notification);

        Picasso.get()
                .load(expandedImage)
                .error(DrawableIds.push_img_placeholder)
                .into(expandedViews, IdRes.content_img, 3335996, notification);


    }

    /**
     * Create notification from given {@link BreakingNotificationContent}.
     *
     * @param pushContent - content to be displayed using notifications
     */
    public void showNotification(@NonNull BreakingNotificationContent pushContent, @NonNull final ReadyListener callback) {
        if (settings.areNotificationsBlocked()) {
            callback.handle(new Result(false, "User has blocked notifications for app or channel"));
            return;
        }
        try {
            if (checkResourcesExist(context, appInfo.getSmallIconResId())) {
                loadImageThenNotify(pushContent, new NotificationCallback() {
                    @Override
                    public void onSuccess(@Nullable Notification notification) {
                        // A null here means the callback was called without a notification. This
                        // is separate from the build failure that loadImageThenNotify reports via
                        // onError.
                        if (notification == null) {
                            Result result = new Result(false, "Failed to build native notification with error, missing data for creating notification");
                            callback.handle(result);
                        } else {
                            //show notification
                            notificationManager.notify(3335996, notification);

                            Result result = new Result(true, null);

                            callback.handle(result);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Result result = new Result(false, e.getLocalizedMessage());
                        callback.handle(result);
                    }
                });
            } else {
                // Thrown only to reach the catch below, which turns it into a failed Result with
                // the common prefix.
                throw new IllegalStateException("Not all resource files exist (is the app being updated?)");
            }

        } catch (Exception e) {
            Result result = new Result(false, "Failed to build Notification with error: " + e.getLocalizedMessage());
            callback.handle(result);
        }
    }

    /**
     * Synchronous variant: it returns its Result instead of calling a listener, and it uses the
     * custom-view layouts rather than BigPictureStyle.
     */
    public Result showNotificationNow(@NonNull BreakingNotificationContent pushContent, @NonNull PushNotificationsConfig config) {
        if (settings.areNotificationsBlocked()) {
            return new Result(false, "User has blocked notifications for app or channel");
        }

        try {
            if (checkResourcesExist(context, appInfo.getSmallIconResId())) {
                Notification notification = buildCustomNotification(pushContent, config);
                // Posts immediately with the image views still unset. loadImagesIntoViews
                // refreshes the same notification ID once each image loads.
                if (notification == null) {
                    return new Result(false, "Failed to build Notification with error: missing data for creating notification");
                }

                //show notification
                notificationManager.notify(3335996, notification);

                return new Result(true, null);
            } else {
                throw new IllegalStateException("Not all resource files exist (is the app being updated?)");
            }
        } catch (Exception e) {
            return new Result(false, "Failed to build Notification with error: " + e.getLocalizedMessage());
        }
    }

    public final static class Result {
        public final boolean success;
        public final String message;

        /**
         * On success the message is null, so callers must check isSuccess() before using it.
         */
        public Result(boolean isSuccess, String message) {
            this.success = isSuccess;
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
