/*
 * Builds and posts push notifications from message objects, either as a single notification with
 * custom collapsed and expanded layouts or as a multi-message notification that pages through a
 * list of messages. A render call first makes sure a notification channel exists, then fills
 * RemoteViews, attaches click, delete and button PendingIntents, and finally hands the built
 * notification to NotificationManager. The instance shares state between these steps: cached icon
 * and banner bitmaps, the message count used for paging, and the NotificationManager that
 * postNotification assigns and cancelPreviousNotification then uses. Multi-message paging works by
 * putting the message list and the current index into a Bundle that travels inside the previous
 * and next PendingIntents.
 */
package app.notification.render;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.notification.NotificationPrefs;
import app.notification.ErrorReporter;
import app.notification.ColorRes2;
import app.notification.DrawableRes2;
import app.notification.IdRes;
import app.notification.LayoutRes2;
import app.notification.StringRes2;
import app.notification.util.DebugLog;
import app.notification.util.AppInfo;

import com.ocamba.hoood.OcambaHoood;
import com.ocamba.hoood.OcambaNotificationActivity;
import com.ocamba.hoood.notifications.OcambaNotificationActions;
import com.ocamba.hoood.notifications.OcambaNotificationObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationRenderer {
    /**
     * Kept as passed; every method that builds views or intents checks it for null first, because
     * resources and packageName are only set when it is non-null.
     */
    public final Context context;
    public static final String TAG = "a";
    /**
     * Null until postNotification assigns it; cancelPreviousNotification relies on that having
     * happened first.
     */
    public NotificationManager notificationManager;
    /**
     * Cache filled by getIconBitmap; once it holds a bitmap, later calls return it whatever path
     * they pass.
     */
    public Bitmap iconBitmap;
    /**
     * Cache filled by getBannerBitmap, with the same first-bitmap-wins rule as iconBitmap.
     */
    public Bitmap bannerBitmap;
    public Resources resources;
    public String packageName;
    /**
     * Number of messages in the current multi-message list, used as the modulus for wrap-around
     * paging, so it must be positive before any previous or next intent is built.
     */
    public int messageCount;

    public NotificationRenderer(Context context) {
        this.context = context;
        if (context != null) {
            this.resources = context.getResources();
            this.packageName = AppInfo.getPackageName(context);
        }
    }

    /**
     * On API 26 and up an empty id counts as disabled, a channel not yet created counts as
     * enabled, and an existing channel is disabled only at IMPORTANCE_NONE; older versions fall
     * back to the app-wide switch.
     */
    public static boolean isChannelEnabled(Context context, @Nullable String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (TextUtils.isEmpty(channelId)) {
                return false;
            }

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = manager.getNotificationChannel(channelId);

            if (channel == null) {
                return true;
            }

            return channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    public static boolean notificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean canShowNotifications2(Context context) {
        if (context == null) {
            DebugLog.warn("a", "canShowNotifications() called, but context is null!");
            return false;
        } else {
            // Both checks must pass: the default channel built from the package name, and the
            // app-wide notification switch.
            return isChannelEnabled(context, AppInfo.getPackageName(context) + ".ocamba.notification.channel.id")
                    && notificationsEnabled(context);
        }
    }

    /**
     * An id already stored in the extras wins, so re-rendering a multi-message notification while
     * paging keeps updating the same notification instead of adding a new one.
     */
    public final int getNotificationId(Bundle extras, OcambaNotificationObject objectMessage) {
        return extras.containsKey(".OCAMBA_NOTIFICATION_ID") ? extras.getInt(".OCAMBA_NOTIFICATION_ID") : objectMessage.C();
    }

    public final PendingIntent getActivityPendingIntent(int notificationId, Intent intent) {
        return this.createPendingIntent(notificationId, intent, false);
    }

    // A request code of 0 is replaced by a random one so pending intents do not overwrite each other.
    public final PendingIntent createPendingIntent(int requestCode, Intent intent, boolean forBroadcast) {
        // Apps targeting API 31 or higher get an activity PendingIntent for user taps; broadcasts
        // stay broadcasts. createIntent uses the same test, so the intent's target class always
        // matches the kind of PendingIntent built here.
        if (!forBroadcast && this.context.getApplicationInfo().targetSdkVersion >= 31) {
            if (requestCode == 0) {
                requestCode = (new Random()).nextInt();
            }

            return PendingIntent.getActivity(this.context, requestCode, intent, this.getPendingIntentFlags(26));
        } else {
            if (requestCode == 0) {
                requestCode = (new Random()).nextInt();
            }

            return PendingIntent.getBroadcast(this.context, requestCode, intent, this.getPendingIntentFlags(26));
        }
    }

    /**
     * On API 23 and up the argument is ignored and only FLAG_IMMUTABLE is returned. Below that, 26
     * maps to 0 and any other value passes through unchanged, so getMultiMessageIntent's value
     * only reaches the system on those older versions.
     */
    public final int getPendingIntentFlags(int flags) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 23) {
            return PendingIntent.FLAG_IMMUTABLE;
        } else {
            return flags == 26 ? 0 : flags;
        }
    }

    /**
     * Builds the PendingIntent for one action button. The index picks the action string: 0 gives
     * the YES action, 1 gives NO, and anything else gives CUSTOM. Only the YES button also carries
     * the whole message object.
     */
    public final PendingIntent getButtonActionIntent(int notificationId, int buttonIndex, OcambaNotificationObject notification, String actionType, String actionUrl) {
        DebugLog.debug("a", "getPendingIntentForButtonClickAction() called with: notificationId = [" + notificationId + "], index = [" + buttonIndex + "], singleAction = [" + actionType + "], url = [" + actionUrl + "]");
        if (this.context == null) {
            return null;
        } else {
            Intent intent = this.createActionIntent();
            String actionSuffix;
            if (buttonIndex == 0) {
                actionSuffix = AppInfo.getActionPrefix(this.context) + ".OCAMBA_NOTIFICATION_BUTTON_ACTION_YES";
            } else if (buttonIndex == 1) {
                actionSuffix = AppInfo.getActionPrefix(this.context) + ".OCAMBA_NOTIFICATION_BUTTON_ACTION_NO";
            } else {
                actionSuffix = AppInfo.getActionPrefix(this.context) + ".OCAMBA_NOTIFICATION_BUTTON_ACTION_CUSTOM";
            }

            intent.setAction(actionSuffix);
            // The notification id travels with the intent so the receiver can tell which
            // notification the button belongs to.
            intent.putExtra(".OCAMBA_NOTIFICATION_ID", notificationId);
            if (buttonIndex == 0) {
                intent.putExtra("ocamba_object", notification);
            }

            intent.putExtra("actions", actionType);
            intent.putExtra("url", actionUrl);
            return this.getActivityPendingIntent(notificationId, intent);
        }
    }

    /**
     * Builds a broadcast that asks for the message at index to be rendered. Callers pass direction
     * 1 for previous and 2 for next.
     */
    public final PendingIntent getMultiMessageIntent(Context context, Bundle extras, int index, int direction) {
        if (this.context == null) {
            return null;
        }

        Intent intent = new Intent(AppInfo.getActionPrefix(this.context) + ".OCAMBA_NOTIFICATION_ACTION_MULTI_MESSAGE");
        intent.setClass(context, OcambaNotificationActions.class);
        // This writes into the caller's Bundle, which is then nested inside the intent. As a
        // result each intent carries the full message list plus the index it should open.
        extras.putInt("ocamba_m_m_direction", direction);
        extras.putInt("ocamba_m_m_index", index);
        intent.putExtra("ocamba_m_m_extras", extras);
        // A fresh random request code for every call keeps the previous and next intents of one
        // notification from being merged into a single PendingIntent.
        return PendingIntent.getBroadcast(context, (new Random()).nextInt(), intent, this.getPendingIntentFlags(1073741824));
    }

    /**
     * The id comes from getResourceId, which falls back through host and bundled drawables, so it
     * is 0 only if every lookup fails.
     */
    public final int getNotificationIconId() {
        return this.getResourceId("ocamba_nc_icon", "drawable");
    }

    public final Uri getSoundUri(OcambaNotificationObject notification) {
        if (notification.E() == 1) {
            return null;
        }

        int resId = this.getResourceId(notification.I(), "raw");
        return resId == 0 ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : Uri.parse("android.resource://" + this.packageName + "/" + resId);
    }

    /**
     * A value starting with "#" goes to Color.parseColor, which throws IllegalArgumentException on
     * a malformed value such as "#12". Any other value, including an empty one, falls back to the
     * host's ocamba_nc_name_color resource, or to 0 when that resource does not exist.
     */
    public final int getNameColor(String colorHex) {
        if (!colorHex.equals("") && colorHex.length() != 0 && colorHex.startsWith("#")) {
            return Color.parseColor(colorHex);
        } else {
            int colorResId = this.resources.getIdentifier("ocamba_nc_name_color", "color", this.packageName);
            return colorResId != 0 ? this.resources.getColor(colorResId) : 0;
        }
    }

    public final long[] getVibrationPattern(OcambaNotificationObject notificationObject) {
        // The pattern from V() is used only when E() returns 0; otherwise no vibration is set.
        return notificationObject.E() == 0 ? notificationObject.V() : null;
    }

    /**
     * Assembles the single-message builder. The channel is resolved before the builder is created
     * because NotificationCompat.Builder takes the channel id in its constructor. The collapsed
     * and expanded views are recoloured on old API levels before they are attached.
     */
    public final NotificationCompat.Builder buildNotification2(int notificationId, OcambaNotificationObject notification) {
        DebugLog.debug("a", "buildNotification() notificationId: " + notificationId);
        RemoteViews collapsedView = this.buildCollapsedView2(notification);
        RemoteViews expandedView = this.buildExpandedView2(notification);
        this.colorNotificationIfNeeded(collapsedView, expandedView);
        PendingIntent contentIntent = this.createContentIntent(notificationId, notification);
        PendingIntent deleteIntent = this.createDeleteIntent(notificationId);
        String channelId = this.createNotificationChannel2(notification);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, channelId)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setContentTitle(notification.S())
                .setSmallIcon(this.getNotificationIconId())
                .setAutoCancel(true)
                .setColor(this.getNameColor(notification.b()))
                .setCustomContentView(collapsedView)
                .setCustomBigContentView(expandedView)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent)
                .setOnlyAlertOnce(true)
                .setSound(this.getSoundUri(notification))
                .setVibrate(this.getVibrationPattern(notification));
        // a() is parsed as a JSON array of button objects with optional title, action and url
        // keys; missing keys become empty strings. The array position also selects YES, NO or
        // CUSTOM in getButtonActionIntent.
        if (notification.a().length() > 0) {
            try {
                JSONArray buttons = new JSONArray(notification.a());

                for (int index = 0; index < buttons.length(); ++index) {
                    String url = "";
                    String title;
                    if (buttons.getJSONObject(index).has("title")) {
                        title = buttons.getJSONObject(index).getString("title");
                    } else {
                        title = "";
                    }

                    String action;
                    if (buttons.getJSONObject(index).has("action")) {
                        action = buttons.getJSONObject(index).getString("action");
                    } else {
                        action = "";
                    }

                    if (buttons.getJSONObject(index).has("url")) {
                        url = buttons.getJSONObject(index).getString("url");
                    }

                    builder.addAction(DrawableRes2.ic_notification_small, title, this.getButtonActionIntent(notificationId, index, notification, action, url));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return builder;
    }

    /**
     * Renders the message at position from a Bundle built by buildMultiMessageExtras, for example
     * when a previous or next intent arrives.
     */
    public void renderMultiMessageAt(Bundle bundle, int position) {
        this.renderMultiMessageNotification2(bundle, null, position);
    }

    /**
     * When no message object is given, the message is read from the extras at position, which also
     * resets messageCount to the list size. Any exception, including a position outside the list,
     * is logged and reported and nothing is posted.
     */
    public final void renderMultiMessageNotification2(Bundle extras, OcambaNotificationObject multiMessageObject, int position) {
        DebugLog.debug("a", "renderMultiMessageNotification() called with: position = [" + position + "]");

        try {
            OcambaNotificationObject message;
            if (multiMessageObject == null) {
                message = this.getMessageAt(extras, position);
            } else {
                message = multiMessageObject;
            }

            if (message == null) {
                DebugLog.logError("OcambaNotificationObject not created!");
            } else {
                // URL tracking happens before the null-context check, so it runs even when nothing
                // gets shown.
                if (!OcambaHoood.notification().d() && URLUtil.isValidUrl(message.y())) {
                    ErrorReporter.trackUrl(message.y());
                }

                if (this.context == null) {
                    return;
                }

                String channelId = this.createNotificationChannel2(message);
                NotificationCompat.Builder builder = (new NotificationCompat.Builder(this.context, channelId)).setAutoCancel(true);
                int notificationId = this.getNotificationId(extras, message);
                // Request code 0 makes createPendingIntent pick a random code, so each page's
                // click intent stays distinct.
                PendingIntent contentIntent = this.createContentIntent(0, message);
                builder.setContentIntent(contentIntent);
                PendingIntent deleteIntent = this.createDeleteIntent(notificationId);
                builder.setDeleteIntent(deleteIntent);
                int icon = this.getNotificationIconId();
                builder.setSmallIcon(icon);
                CharSequence contentTitle = message.S();
                builder.setContentTitle(contentTitle);
                CharSequence text = message.i();
                builder.setContentText(text);
                int colorInt = this.getNameColor(message.b());
                builder.setColor(colorInt);
                // applyStyle chooses between media style and custom views, and adds the paging
                // intents in both cases.
                this.applyStyle(message, extras, builder);
                // skipCancel is true, so paging through pages never triggers tag-based cancelling.
                this.postNotification(builder, notificationId, message, true);
            }
        } catch (Exception exception) {
            DebugLog.logError(exception.getMessage());
            exception.printStackTrace();
            ErrorReporter.report(exception.toString());
        }

    }

    /**
     * URL tracking runs first. Building and posting happen only when
     * OcambaHoood.notification().c() returns false, and the message's own C() value is used as the
     * notification id.
     */
    public void renderSingleNotification2(OcambaNotificationObject ocambaNotificationObject, boolean skipCancel) {
        DebugLog.debug("a", "renderSingleNotification() called with: ocambaNotificationObject = [" + ocambaNotificationObject + "]");
        if (!OcambaHoood.notification().d() && URLUtil.isValidUrl(ocambaNotificationObject.y())) {
            ErrorReporter.trackUrl(ocambaNotificationObject.y());
        }

        if (!OcambaHoood.notification().c()) {
            int notificationId = ocambaNotificationObject.C();
            NotificationCompat.Builder builder = this.buildNotification2(notificationId, ocambaNotificationObject);
            this.postNotification(builder, notificationId, ocambaNotificationObject, skipCancel);
        }

    }

    /**
     * Fills title, subtitle and large image in a multi-message layout. A null bitmap shows the
     * bundled placeholder drawable, so the image slot is never left empty.
     */
    public final void bindMessageContent(RemoteViews contentView, OcambaNotificationObject notifyData, Bitmap iconBitmap) {
        String title = notifyData.S();
        String text = notifyData.i();
        contentView.setTextViewText(IdRes.message_title, title);
        this.setTextColor(contentView, IdRes.message_title, notifyData.T(), "ocamba_nc_title_color");
        contentView.setTextViewText(IdRes.message_subtitle, text);
        this.setTextColor(contentView, IdRes.message_subtitle, notifyData.j(), "ocamba_nc_text_color");
        if (iconBitmap == null) {
            contentView.setImageViewResource(IdRes.message_big_icon, DrawableRes2.placeholder);
        } else {
            contentView.setImageViewBitmap(IdRes.message_big_icon, iconBitmap);
        }

    }

    /**
     * Sets the collapsed custom view for multi-message mode using the cached icon bitmap. It is
     * skipped when the given context is null.
     */
    public final void applyMultiMessageView(Context context, NotificationCompat.Builder builder, OcambaNotificationObject ocambaNotificationObject) {
        if (context != null) {
            RemoteViews smallContentView = this.createMultiCollapsedView(context, ocambaNotificationObject);
            this.bindMessageContent(smallContentView, ocambaNotificationObject, this.getIconBitmap(ocambaNotificationObject.m()));
            this.setIndicatorIcon(smallContentView, ocambaNotificationObject);
            builder.setCustomContentView(smallContentView);
        }

    }

    /**
     * For each arrow, when W() accepts the value from B() or A(), that value is used as a drawable
     * name. Otherwise the value is loaded as an image without a placeholder, and if no bitmap
     * comes back the bundled arrow is used. Exceptions are swallowed, so a failed arrow leaves
     * whatever the layout defines.
     */
    public final void setNavigationArrows(RemoteViews contentView, OcambaNotificationObject notifyData) {
        try {
            Bitmap bitmap;
            if (notifyData.W(notifyData.B())) {
                contentView.setImageViewResource(IdRes.previous_message, this.getResourceId(notifyData.B(), "drawable"));
            } else {
                bitmap = this.loadBitmap(notifyData.B(), 0, false);
                if (bitmap != null) {
                    contentView.setImageViewBitmap(IdRes.previous_message, bitmap);
                } else {
                    contentView.setImageViewResource(IdRes.previous_message, this.getResourceId("ocamba_multimessage_arrow_previous", "drawable"));
                }
            }

            if (notifyData.W(notifyData.A())) {
                contentView.setImageViewResource(IdRes.next_message, this.getResourceId(notifyData.A(), "drawable"));
            } else {
                bitmap = this.loadBitmap(notifyData.A(), 0, false);
                if (bitmap != null) {
                    contentView.setImageViewBitmap(IdRes.next_message, bitmap);
                } else {
                    contentView.setImageViewResource(IdRes.next_message, this.getResourceId("ocamba_multimessage_arrow_next", "drawable"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same three-step choice as the arrows for the indicator icon named by z(), ending at
     * the bundled indicator drawable.
     */
    public final void setIndicatorIcon(RemoteViews contentView, OcambaNotificationObject notifyData) {
        Bitmap bitmap;
        if (notifyData.W(notifyData.z())) {
            contentView.setImageViewResource(IdRes.mm_icon, this.getResourceId(notifyData.z(), "drawable"));
        } else {
            bitmap = this.loadBitmap(notifyData.z(), 0, false);
            if (bitmap != null) {
                contentView.setImageViewBitmap(IdRes.mm_icon, bitmap);
            } else {
                contentView.setImageViewResource(IdRes.mm_icon, this.getResourceId("ocamba_multimessage_indicator", "drawable"));
            }
        }

    }

    @RequiresApi(
            api = 21
    )
    public final void applyMediaStyle(OcambaNotificationObject ocambaNotificationObject, Bundle bundle, NotificationCompat.Builder builder) {
        // With messageCount 3 and index 0, previous points to (0 - 1 + 3) % 3 = 2 and next to 1,
        // so paging wraps at both ends.
        int messageIndex = this.getMultiMessageIndex(bundle);
        if (this.context != null) {
            // Direction 1 moves to the previous message, 2 to the next one; indexes wrap around.
            PendingIntent previousIntent = this.getMultiMessageIntent(this.context, bundle, (messageIndex - 1 + this.messageCount) % this.messageCount, 1);
            PendingIntent nextIntent = this.getMultiMessageIntent(this.context, bundle, (messageIndex + 1) % this.messageCount, 2);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            // The previous action must be added before next: setShowActionsInCompactView(0, 1)
            // refers to the actions by the order they were added.
            builder.addAction(DrawableRes2.ocamba_multimessage_arrow_previous, this.context.getString(StringRes2.ocamba_nc_media_previous), previousIntent);
            builder.addAction(DrawableRes2.ocamba_multimessage_arrow_next, this.context.getString(StringRes2.ocamba_nc_media_next), nextIntent);
            // Needs the session from OcambaHoood.getMediaSessionCompat() to exist, because its
            // token is read with no null check here.
            builder.setStyle((new androidx.media.app.NotificationCompat.MediaStyle()).setShowActionsInCompactView(0, 1).setMediaSession(MediaSessionCompat.Token.fromToken(OcambaHoood.getMediaSessionCompat().getSessionToken())));
            builder.setLargeIcon(this.getBannerBitmap(ocambaNotificationObject.u()));
            builder.setOnlyAlertOnce(true);
            builder.setSound(this.getSoundUri(ocambaNotificationObject));
            builder.setVibrate(this.getVibrationPattern(ocambaNotificationObject));
        }

    }

    /**
     * Works mostly through side effects on the builder: it sets the expanded and collapsed custom
     * views, the paging click targets, sound and vibration. The returned style is a plain
     * DecoratedCustomViewStyle that applyStyle installs.
     */
    public final NotificationCompat.DecoratedCustomViewStyle createMultiMessageStyle(OcambaNotificationObject ocambaNotificationObject, Bundle bundle, NotificationCompat.Builder builder) {
        NotificationCompat.DecoratedCustomViewStyle expandedContentView = new NotificationCompat.DecoratedCustomViewStyle();
        if (this.context != null) {
            int messageIndex = this.getMultiMessageIndex(bundle);
            RemoteViews largeContentView = this.createMultiExpandedView(this.context, ocambaNotificationObject);
            this.bindMessageContent(largeContentView, ocambaNotificationObject, this.getBannerBitmap(ocambaNotificationObject.u()));
            // Uses the same wrap-around index arithmetic as applyMediaStyle, so messageCount must
            // be positive here too.
            PendingIntent previousIntent = this.getMultiMessageIntent(this.context, bundle, (messageIndex - 1 + this.messageCount) % this.messageCount, 1);
            largeContentView.setOnClickPendingIntent(IdRes.previous_message, previousIntent);
            PendingIntent nextIntent = this.getMultiMessageIntent(this.context, bundle, (messageIndex + 1) % this.messageCount, 2);
            largeContentView.setOnClickPendingIntent(IdRes.next_message, nextIntent);
            builder.setCustomBigContentView(largeContentView);
            this.applyMultiMessageView(this.context, builder, ocambaNotificationObject);
            builder.setOnlyAlertOnce(true);
            builder.setSound(this.getSoundUri(ocambaNotificationObject));
            builder.setVibrate(this.getVibrationPattern(ocambaNotificationObject));
            // The arrows are applied to the same RemoteViews object already handed to the builder,
            // before the builder is built.
            this.setNavigationArrows(largeContentView, ocambaNotificationObject);
        }

        return expandedContentView;
    }

    /**
     * Media style is used only when J() is non-empty, AppInfo reports media style support, and the
     * device runs API 21 or higher. Every other case gets the custom-view style.
     */
    public final void applyStyle(OcambaNotificationObject ocambaNotificationObject, Bundle bundle, NotificationCompat.Builder notificationBuilder) {
        if (!ocambaNotificationObject.J().equals("") && AppInfo.isMediaStyleSupported() && Build.VERSION.SDK_INT >= 21) {
            this.applyMediaStyle(ocambaNotificationObject, bundle, notificationBuilder);
        } else {
            notificationBuilder.setStyle(this.createMultiMessageStyle(ocambaNotificationObject, bundle, notificationBuilder));
        }

    }

    /**
     * Uses the same "#" rule as getNameColor, but when the named color resource does not exist the
     * text color is left as the layout defines it, instead of being set to 0.
     */
    public final void setTextColor(RemoteViews contentView, int layoutId, String hex, String styleAttribute) {
        if (!hex.equals("") && hex.length() != 0 && hex.startsWith("#")) {
            contentView.setTextColor(layoutId, Color.parseColor(hex));
        } else {
            int rgb = this.resources.getIdentifier(styleAttribute, "color", this.packageName);
            if (rgb != 0) {
                contentView.setTextColor(layoutId, this.resources.getColor(rgb));
            }
        }

    }

    /**
     * Chooses the collapsed layout through createSingleCollapsedView. Any of icon, title or text
     * that is empty is hidden with GONE rather than shown blank.
     */
    public final RemoteViews buildCollapsedView2(OcambaNotificationObject objectMessage) {
        DebugLog.debug("a", "buildCollapsedView()");
        RemoteViews remoteViews = this.createSingleCollapsedView(objectMessage);
        if (objectMessage.m().length() > 0) {
            // getIconBitmap returns the cached bitmap when one exists, so the icon drawn here may
            // come from an earlier message.
            remoteViews.setImageViewBitmap(IdRes.nc_icon, this.getIconBitmap(objectMessage.m()));
        } else {
            remoteViews.setViewVisibility(IdRes.nc_icon, View.GONE);
        }

        if (objectMessage.S().length() > 0) {
            this.setTextColor(remoteViews, IdRes.nc_title, objectMessage.T(), "ocamba_nc_title_color");
            remoteViews.setTextViewText(IdRes.nc_title, objectMessage.S());
        } else {
            remoteViews.setViewVisibility(IdRes.nc_title, View.GONE);
        }

        if (objectMessage.i().length() > 0) {
            this.setTextColor(remoteViews, IdRes.nc_text, objectMessage.j(), "ocamba_nc_text_color");
            remoteViews.setTextViewText(IdRes.nc_text, objectMessage.i());
        } else {
            remoteViews.setViewVisibility(IdRes.nc_text, View.GONE);
        }

        return remoteViews;
    }

    /**
     * Fills the expanded layout with the same rules as the collapsed one, plus a banner image that
     * is hidden when u() is empty.
     */
    public final RemoteViews buildExpandedView2(OcambaNotificationObject objectMessage) {
        DebugLog.debug("a", "buildExpandedView()");
        RemoteViews remoteViews = this.createSingleExpandedView(objectMessage);
        if (objectMessage.m().length() > 0) {
            remoteViews.setImageViewBitmap(IdRes.nc_icon, this.getIconBitmap(objectMessage.m()));
        } else {
            remoteViews.setViewVisibility(IdRes.nc_icon, View.GONE);
        }

        if (objectMessage.S().length() > 0) {
            this.setTextColor(remoteViews, IdRes.nc_title, objectMessage.T(), "ocamba_nc_title_color");
            remoteViews.setTextViewText(IdRes.nc_title, objectMessage.S());
        } else {
            remoteViews.setViewVisibility(IdRes.nc_title, View.GONE);
        }

        if (objectMessage.i().length() > 0) {
            this.setTextColor(remoteViews, IdRes.nc_text, objectMessage.j(), "ocamba_nc_text_color");
            remoteViews.setTextViewText(IdRes.nc_text, objectMessage.i());
        } else {
            remoteViews.setViewVisibility(IdRes.nc_text, View.GONE);
        }

        if (objectMessage.u().length() > 0) {
            remoteViews.setImageViewBitmap(IdRes.nc_banner, this.getBannerBitmap(objectMessage.u()));
        } else {
            remoteViews.setViewVisibility(IdRes.nc_banner, View.GONE);
        }

        return remoteViews;
    }

    /**
     * Stores the system NotificationManager in the field before cancelling so that
     * cancelPreviousNotification can use it. It then posts under notificationId, which replaces
     * any notification already shown with that id.
     */
    public final void postNotification(NotificationCompat.Builder builder, int notificationId, OcambaNotificationObject ocambaNotificationObject, boolean skipCancel) {
        DebugLog.debug("a", "buildNotification() [" + skipCancel + "]");
        if (this.context != null) {
            this.notificationManager = (NotificationManager) this.context.getSystemService("notification");
            if (!skipCancel) {
                this.cancelPreviousNotification(ocambaNotificationObject, notificationId);
            }

            this.notificationManager.notify(notificationId, builder.build());
        }

    }

    // Cancels shown notifications carrying the same tag and stores the updated id-to-tag map.
    public final void cancelPreviousNotification(OcambaNotificationObject objectMessage, int notificationId) {
        // Does nothing when the message has no tag from Q(). Otherwise it walks the stored
        // id-to-tag JSON. For example, with {"5":"promo","7":"news"} and new id 9 tagged "promo",
        // it cancels 5, lowers the stored count by one and saves {"7":"news","9":"promo"}.
        DebugLog.debug("a", "cancel() called with: ocambaNotificationObject notificationId = [" + notificationId + "]");
        if (objectMessage != null && !objectMessage.Q().equals("")) {
            Map<String, String> tagMap = new HashMap<>();

            try {
                if (!NotificationPrefs.getNotificationTags().equals("")) {
                    JSONObject storedTags = new JSONObject(NotificationPrefs.getNotificationTags());
                    Iterator<String> keys = storedTags.keys();
                    DebugLog.info("a", "Notification Tag: " + objectMessage.Q());

                    while (keys.hasNext()) {
                        String storedId = keys.next();
                        String storedTag = String.valueOf(storedTags.get(storedId));
                        DebugLog.debug("a", "store id: " + storedId);
                        DebugLog.debug("a", "store tag: " + storedTag);
                        if (objectMessage.Q().equals(storedTag)) {
                            this.notificationManager.cancel(Integer.parseInt(storedId));
                            tagMap.remove(storedId);
                            AppInfo.setNotificationCount(this.context, NotificationPrefs.getNotificationCount() - 1);
                        } else {
                            tagMap.put(storedId, storedTag);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            tagMap.put(String.valueOf(notificationId), objectMessage.Q());
            JSONObject updatedTags = new JSONObject(tagMap);
            NotificationPrefs.setNotificationTags(updatedTags.toString());
        }

    }

    public final void colorNotificationIfNeeded(RemoteViews collapsedView, RemoteViews expandedView) {
        DebugLog.debug("a", "colorNotificationIfNeed()");
        // Applies only up to API 21: both views get the bundled title and text colors, and
        // setTextColor may later override them.
        if (Build.VERSION.SDK_INT <= 21) {
            collapsedView.setTextColor(IdRes.nc_title, this.resources.getColor(ColorRes2.nc_color_title));
            collapsedView.setTextColor(IdRes.nc_text, this.resources.getColor(ColorRes2.nc_color_text));
            expandedView.setTextColor(IdRes.nc_title, this.resources.getColor(ColorRes2.nc_color_title));
            expandedView.setTextColor(IdRes.nc_text, this.resources.getColor(ColorRes2.nc_color_text));
        }

    }

    /**
     * c() picks the collapsed multi-message layout: 1 and 2 select their own layouts, and any
     * other value falls back to layout 0.
     */
    public final RemoteViews createMultiCollapsedView(Context context, OcambaNotificationObject notification) {
        int layoutType = notification.c();
        int layoutId;
        if (layoutType == 1) {
            layoutId = LayoutRes2.multi_notify_collapsed_1;
        } else if (layoutType == 2) {
            layoutId = LayoutRes2.multi_notify_collapsed_2;
        } else {
            layoutId = LayoutRes2.multi_notify_collapsed_0;
        }

        return new RemoteViews(context.getPackageName(), layoutId);
    }

    /**
     * l() picks the expanded multi-message layout, with the same 1, 2 and fallback-0 mapping.
     */
    public final RemoteViews createMultiExpandedView(Context context, OcambaNotificationObject notification) {
        int layoutType = notification.l();
        int layoutId;
        if (layoutType == 1) {
            layoutId = LayoutRes2.multi_notify_expanded_1;
        } else if (layoutType == 2) {
            layoutId = LayoutRes2.multi_notify_expanded_2;
        } else {
            layoutId = LayoutRes2.multi_notify_expanded_0;
        }

        return new RemoteViews(context.getPackageName(), layoutId);
    }

    /**
     * Entry point for a list of messages: it sets messageCount, packs the list into extras and
     * renders page 0. If multiMessageObject is null, getMessageAt replaces messageCount with the
     * list size.
     */
    public void createMultiMessageNotification2(ArrayList<OcambaNotificationObject> multiMessageList, OcambaNotificationObject multiMessageObject, int messageCount) {
        DebugLog.debug("a", "createMultiMessageNotification() called with: multiMessageList size = [" + multiMessageList.size() + "]");

        try {
            this.messageCount = messageCount;
            Bundle multiMessageExtras = this.buildMultiMessageExtras(multiMessageList);
            this.renderMultiMessageNotification2(multiMessageExtras, multiMessageObject, 0);
        } catch (Exception exception) {
            exception.printStackTrace();
            ErrorReporter.report(exception.getMessage());
            DebugLog.error("a", exception.getMessage());
        }

    }

    /**
     * Returns an existing channel unchanged, so the sound and vibration of later messages do not
     * alter it. Only the first message that needs the regular or the silent channel sets that
     * channel's sound, vibration and badge.
     */
    public final String createNotificationChannel2(OcambaNotificationObject ocambaNotificationObject) {
        DebugLog.debug("a", "createNotificationChannel()");
        if (this.context != null) {
            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    boolean isSilent = ocambaNotificationObject.E() == 1;
                    NotificationManager notificationManager = this.context.getSystemService(NotificationManager.class);
                    NotificationChannel existingChannel;
                    if (isSilent) {
                        existingChannel = notificationManager.getNotificationChannel(this.packageName + ".ocamba.notification.channel.id.silent");
                    } else {
                        existingChannel = notificationManager.getNotificationChannel(this.packageName + ".ocamba.notification.channel.id");
                    }

                    if (existingChannel != null) {
                        // On API 26 and up a channel's sound and vibration cannot be changed by
                        // the app once it exists, which is why the existing id is returned without
                        // any update.
                        return existingChannel.getId();
                    }

                    NotificationChannel channel = new NotificationChannel(isSilent ? this.packageName + ".ocamba.notification.channel.id.silent" : this.packageName + ".ocamba.notification.channel.id", isSilent ? "Ocamba Push Silent" : "Ocamba Push", NotificationManager.IMPORTANCE_DEFAULT);
                    channel.setDescription(isSilent ? "Ocamba push notification silent channel" : "Ocamba push notification channel");
                    AudioAttributes audioAttributes = (new AudioAttributes.Builder()).setUsage(5).build();
                    channel.enableVibration(!isSilent);
                    channel.setVibrationPattern(this.getVibrationPattern(ocambaNotificationObject));
                    channel.setSound(this.getSoundUri(ocambaNotificationObject), audioAttributes);
                    channel.setShowBadge(!OcambaHoood.getBuilder().n());
                    this.context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
                    return channel.getId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached below API 26 or after an exception. On API 26 and up, that fallback id may
            // name a channel that was never created.
            return this.packageName + ".ocamba.notification.channel.id";
        } else {
            // Without a context there is no package name, so only the bare suffix is returned.
            return ".ocamba.notification.channel.id";
        }
    }

    /**
     * The notification id is computed before it is stored in the extras, so it always comes from
     * the first message's C(). An empty list throws IndexOutOfBoundsException at get(0).
     */
    public final Bundle buildMultiMessageExtras(ArrayList<OcambaNotificationObject> messageList) {
        Bundle extras = new Bundle();
        extras.putInt("ocamba_m_m_index", 0);
        extras.putParcelableArrayList("ocamba_m_m_extras", messageList);
        extras.putInt(".OCAMBA_NOTIFICATION_ID", this.getNotificationId(extras, messageList.get(0)));
        // Asks the image loader for every message's banner with type 1, the same type
        // getBannerBitmap uses, so later banner loads can be served from the loader's cache.
        this.preloadImages(messageList);
        return extras;
    }

    /**
     * Returns null only when the extras hold no list. An out-of-range position throws, and the
     * caller's catch block handles it.
     */
    public final OcambaNotificationObject getMessageAt(Bundle extras, int position) {
        ArrayList parcelableArrayList = extras.getParcelableArrayList("ocamba_m_m_extras");
        if (parcelableArrayList != null) {
            // Refreshes messageCount from the actual list, so the paging arithmetic matches the
            // list carried in the extras.
            this.messageCount = parcelableArrayList.size();
            return (OcambaNotificationObject) parcelableArrayList.get(position);
        } else {
            return null;
        }
    }

    public final RemoteViews createSingleCollapsedView(OcambaNotificationObject notification) {
        int layoutType = notification.c();
        int layoutId;
        if (layoutType == 1) {
            layoutId = LayoutRes2.single_notify_collapsed_1;
        } else if (layoutType == 2) {
            layoutId = LayoutRes2.single_notify_collapsed_2;
        } else {
            layoutId = LayoutRes2.single_notify_collapsed_0;
        }

        return new RemoteViews(this.packageName, layoutId);
    }

    /**
     * Same mapping as createSingleCollapsedView, but the expanded view also has a layout for value
     * 3 from l().
     */
    public final RemoteViews createSingleExpandedView(OcambaNotificationObject notification) {
        int layoutType = notification.l();
        int layoutId;
        if (layoutType == 1) {
            layoutId = LayoutRes2.single_notify_expanded_1;
        } else if (layoutType == 2) {
            layoutId = LayoutRes2.single_notify_expanded_2;
        } else if (layoutType == 3) {
            layoutId = LayoutRes2.single_notify_expanded_3;
        } else {
            layoutId = LayoutRes2.single_notify_expanded_0;
        }

        return new RemoteViews(this.packageName, layoutId);
    }

    public final void preloadImages(ArrayList<OcambaNotificationObject> messageList) {
        Iterator<OcambaNotificationObject> iterator = messageList.iterator();

        while (iterator.hasNext()) {
            OcambaNotificationObject message = iterator.next();
            // The returned bitmap is discarded; the call exists only to warm the loader.
            OcambaHoood.getOcambaLruImageLoader().i(this.context, message.u(), 1);
        }

    }

    public final Bitmap loadBitmapWithPlaceholder(String imageUrl, int imageType) {
        return this.loadBitmap(imageUrl, imageType, true);
    }

    /**
     * Returns null for an empty URL or a null context, even when a placeholder is requested. Image
     * type 0 is used for icons and arrows, and 1 for banners.
     */
    public final Bitmap loadBitmap(String imageUrl, int imageType, boolean withPlaceholder) {
        Bitmap bitmap = null;
        if (this.context != null && !imageUrl.equals("")) {
            bitmap = OcambaHoood.getOcambaLruImageLoader().i(this.context, imageUrl, imageType);
            if (bitmap == null && withPlaceholder) {
                bitmap = BitmapFactory.decodeResource(this.context.getResources(), DrawableRes2.placeholder);
            }
        }

        return bitmap;
    }

    /**
     * Loads through the placeholder path, so after the first successful call the cache holds
     * either the real image or the placeholder.
     */
    public final Bitmap getIconBitmap(String iconPath) {
        if (this.context != null) {
            if (this.iconBitmap != null) {
                return this.iconBitmap;
            } else {
                this.iconBitmap = this.loadBitmapWithPlaceholder(iconPath, 0);
                return this.iconBitmap;
            }
        } else {
            return null;
        }
    }

    public final Bitmap getBannerBitmap(String bannerPath) {
        if (this.context != null) {
            if (this.bannerBitmap != null) {
                return this.bannerBitmap;
            } else {
                this.bannerBitmap = this.loadBitmapWithPlaceholder(bannerPath, 1);
                return this.bannerBitmap;
            }
        } else {
            return null;
        }
    }

    /**
     * The intent carries the whole message object, so the handler does not need to look the
     * message up again.
     */
    public final PendingIntent createContentIntent(int notificationId, OcambaNotificationObject objectMessage) {
        if (this.context != null) {
            Intent intent = this.createActionIntent();
            intent.setAction(AppInfo.getActionPrefix(this.context) + ".OCAMBA_NOTIFICATION_ACTION_CLICK");
            intent.putExtra("ocamba_object", objectMessage);
            return this.getActivityPendingIntent(notificationId, intent);
        } else {
            return null;
        }
    }

    /**
     * Always built as a broadcast to OcambaNotificationActions, whatever the target SDK, because
     * forBroadcast is true in both createIntent and createPendingIntent.
     */
    public final PendingIntent createDeleteIntent(int notificationId) {
        DebugLog.debug("a", "getIntentDeleteAction()");
        if (this.context != null) {
            Intent intent = this.createIntent(true);
            intent.setAction(AppInfo.getActionPrefix(this.context) + ".OCAMBA_NOTIFICATION_ACTION_DELETE");
            return this.createPendingIntent(notificationId, intent, true);
        } else {
            return null;
        }
    }

    public final Intent createActionIntent() {
        return this.createIntent(false);
    }

    /**
     * Must use the same condition as createPendingIntent; otherwise an activity intent could end
     * up wrapped in a broadcast PendingIntent, or the reverse.
     */
    public final Intent createIntent(boolean forBroadcast) {
        if (!forBroadcast && this.context.getApplicationInfo().targetSdkVersion >= 31) {
            return new Intent(this.context, OcambaNotificationActivity.class);
        } else {
            return new Intent(this.context, OcambaNotificationActions.class);
        }
    }

    // Falls back to bundled drawables when the host app does not provide the resource.
    public final int getResourceId(String name, String defType) {
        // The lookup is made in the host package first. Raw resources get no fallback, so
        // getSoundUri sees 0 and uses the default sound.
        int resId = this.resources.getIdentifier(name, defType, this.packageName);
        if (resId == 0 && !defType.equals("raw")) {
            if (name.startsWith("ocamba_multimessage_indicator")) {
                resId = DrawableRes2.ocamba_multimessage_indicator;
            } else if (name.startsWith("ocamba_multimessage_arrow_next")) {
                resId = DrawableRes2.ocamba_multimessage_arrow_next;
            } else if (name.startsWith("ocamba_multimessage_arrow_previous")) {
                resId = DrawableRes2.ocamba_multimessage_arrow_previous;
            } else if (name.startsWith("ocamba_nc_icon")) {
                // When "ocamba_nc_icon" is missing, the method recurses to look up
                // "ic_launcher_background" in the host, and ends at the bundled small icon.
                // Matching uses startsWith, so longer names with these prefixes resolve the same
                // way.
                resId = this.getResourceId("ic_launcher_background", "drawable");
            } else if (name.startsWith("ic_launcher_background")) {
                resId = DrawableRes2.ic_notification_small;
            }
        }

        return resId;
    }

    /**
     * A missing index means the first page, 0.
     */
    public final int getMultiMessageIndex(Bundle extras) {
        return !extras.containsKey("ocamba_m_m_index") ? 0 : extras.getInt("ocamba_m_m_index");
    }

}
