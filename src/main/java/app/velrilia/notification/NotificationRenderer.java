/*
 * Builds and posts the single re-engagement notification. renderEngagedNotification makes sure the
 * channel exists, then either loads the configured image with Picasso and builds once the load
 * succeeds or fails, or builds at once when no URL is set. createNotification looks up title and
 * message in the localization map by keys held in the config and attaches click and dismiss
 * PendingIntents whose request codes ReEngagementIntentHandler reads back. showNotification posts
 * the result, reports a received event and increments the stored rendered count. pendingTargets is
 * the only mutable state, shared by loadBitmap and its Picasso callbacks.
 */
package app.velrilia.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.cyratra.android.plus.common.LocalizationStrings;
import com.cyratra.android.plus.notifications.reEngaged.ReEngagementNotificationReceiver;
import com.cyratra.android.plus.notifications.reEngaged.ReEngagementNotificationsTransparentActivity;

import java.util.ArrayList;
import java.util.Map;

import sdk.plus.events.PendingIntentFactory;
import sdk.plus.events.PushPermissions;
import sdk.plus.internal.util.Logger;

@RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
public class NotificationRenderer {

    public static final String TAG = "j";
    public Context context;
    public NotificationManager notificationManager;
    public ReEngagementStorage storage;
    public ReEngagementConfig config;
    public LocalizationStrings localization;
    public ReEngagementEvents events;
    /**
     * Picasso holds Targets weakly, so this list keeps them reachable until a load finishes. Each
     * Target removes itself in both callbacks.
     */
    public ArrayList<Target> pendingTargets = new ArrayList<>(1);


    public NotificationRenderer(Context context,
                                ReEngagementStorage storage,
                                ReEngagementConfig config,
                                LocalizationStrings localization,
                                ReEngagementEvents events
    ) {
        this.context = context;
        this.storage = storage;
        this.config = config;
        this.localization = localization;
        this.events = events;
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String getTag() {
        return TAG;
    }

    /**
     * Both image branches end in the same createNotification and showNotification pair, so a
     * failed or absent image still yields a notification, just without a large icon. With a URL,
     * the notification is posted asynchronously, after this method returns.
     */
    public void renderEngagedNotification() {
        // The channel must exist before posting on API 26 and later, so it is created before
        // either branch runs.
        createChannel(context);

        String url = config.getNotificationImageUrl();
        if (!TextUtils.isEmpty(url)) {

            loadBitmap(url, new BitmapCallback() {
                @Override
                public void onLoaded(@Nullable Bitmap notificationBitmap) {
                    Notification notification = createNotification(context, notificationBitmap);
                    showNotification(notification);

                }

                @Override
                public void onFailure(Exception error) {
                    Logger.error(getTag(), "renderEngagedNotification, failed to load notification bitmap with error: " + error.getMessage());
                    Notification notification = createNotification(context, null);
                    showNotification(notification);
                }
            });

        } else {
            Notification notification = createNotification(context, null);
            showNotification(notification);
        }
    }

    /**
     * Posting under one fixed id means each render replaces any earlier re-engagement notification
     * instead of stacking a second one. The received event and the count update happen only when a
     * notification was actually built.
     */
    public final void showNotification(Notification notification) {
        if (notification != null) {
            notificationManager.notify(67493667, notification);
            events.reportReceived();
            int count = storage.getRenderedNotificationCount();
            // Pre-increment stores the new value, so a stored count of 2 is saved as 3.
            storage.setRenderedNotificationCount(++count);
        }
    }

    public final void createChannel(@NonNull Context context) {
        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // builder's channel id and setPriority controls how the notification interrupts.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // The id must match the channel id passed to NotificationCompat.Builder in
            // createNotification. Calling this again with an existing id does not create a second
            // channel.
            NotificationChannel notificationChannel = new NotificationChannel("Weekly Updates", "Weekly Updates", importance);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public final Notification createNotification(@NonNull Context context,
                                                 @Nullable Bitmap bitmap) {

        final int smallIcon = resolveSmallIcon(storage, context);

        Map<String, String> mappedLocalization = localization.getLocalizationStringsMap();

        // The config holds localization keys, not display text; for example, a title key absent
        // from the map makes get return null, which TextUtils.isEmpty treats like an empty string,
        // so the default title is used.
        String titleKey = config.getNotificationTitle();
        String messageKey = config.getNotificationMessage();

        String title = mappedLocalization.get(titleKey);
        String message = mappedLocalization.get(messageKey);

        if (TextUtils.isEmpty(title)) {
            title = LocalizationStrings.getDefaultReEngagementNotificationTitle();
        }

        if (TextUtils.isEmpty(message)) {
            message = LocalizationStrings.getDefaultReEngagementNotificationMessage();
        }

        // 7000: click request code, 7100: dismiss request code
        PendingIntent clickIntent = createActivityIntent(context, 7000);
        // Each request code serves both as the PendingIntent request code and as a stored extra,
        // so routeRequestCode can tell a click from a dismissal.
        PendingIntent dismissIntent = createReceiverIntent(context, 7100);

        // Sound is cleared, vibration is a zero-length pattern and setOnlyAlertOnce stops
        // re-alerting on updates, so the post stays quiet; auto-cancel removes it when tapped.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "Weekly Updates")
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setSound(null)
                .setVibrate(new long[]{0L})
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true)
                .setDeleteIntent(dismissIntent)
                .setContentIntent(clickIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        if (bitmap != null) {
            mBuilder.setLargeIcon(bitmap);
        }

        return mBuilder.build();
    }

    /**
     * Targets ReEngagementNotificationsTransparentActivity on tap; the extras carry the request
     * code that ReEngagementIntentHandler.routeRequestCode switches on, plus a layout name.
     */
    public final PendingIntent createActivityIntent(Context context, int requestCode) {
        Intent intent = new Intent(context, ReEngagementNotificationsTransparentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("intent_request_code", requestCode);
        bundle.putString("notification_layout", "engaged_notification_layout");
        intent.putExtras(bundle);

        return PendingIntentFactory.getActivity(context, requestCode, intent);
    }

    /**
     * Same extras as createActivityIntent, but sent as a broadcast to
     * ReEngagementNotificationReceiver; createNotification uses it as the delete intent, fired
     * when the user dismisses the notification.
     */
    public final PendingIntent createReceiverIntent(Context context, int requestCode) {
        Intent intent = new Intent(context, ReEngagementNotificationReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putInt("intent_request_code", requestCode);
        bundle.putString("notification_layout", "engaged_notification_layout");
        intent.putExtras(bundle);

        return PendingIntentFactory.getBroadcast(context, requestCode, intent);
    }

    /**
     * Uses the icon id saved in storage when PushPermissions accepts it for this context, and
     * otherwise the application's icon from its ApplicationInfo; storage returns -1 when no id was
     * saved.
     */
    public final int resolveSmallIcon(ReEngagementStorage storage, Context context) {
        int iconId = storage.getEngagedNotificationIconId();

        if (PushPermissions.isValidIconId(context, iconId)) {
            return iconId;
        } else {
            return context.getApplicationInfo().icon;
        }
    }


    /**
     * Either Target callback removes its Target from pendingTargets after notifying bitmapCallback,
     * which releases the strong reference.
     */
    public final void loadBitmap(String url, BitmapCallback bitmapCallback) {
        // The anonymous Target references bitmapCallback, so holding it in pendingTargets also
        // keeps the caller's callback alive until Picasso answers.
        final Target target = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                // The callback runs before removal, so the Target stays strongly held while the
                // notification is built and posted.
                bitmapCallback.onLoaded(bitmap);
                pendingTargets.remove(this);
            }

            @Override
            public void onBitmapFailed(final Exception e, final Drawable errorDrawable) {
                bitmapCallback.onFailure(e);
                pendingTargets.remove(this);
            }

            @Override
            public void onPrepareLoad(final Drawable placeHolderDrawable) {
            }
        };

        // keep a strong reference to the target while the image loads
        pendingTargets.add(target);
        Picasso.get()
                .load(url)
                .into(target);
    }

    /**
     * Result channel for loadBitmap; renderEngagedNotification builds and posts a notification
     * from either method, passing a null bitmap on failure.
     */
    public interface BitmapCallback {
        void onLoaded(@Nullable Bitmap bitmap);

        void onFailure(Exception error);
    }
}
