/*
 * Fills the progress and finish RemoteViews for a download. updateProgressView maps the record's
 * status through KeyCodes checks to a small icon, a button image, the ongoing flag, a ticker and a
 * message line. It also scales byte counts to fit the int progress bar and wires the button to the
 * toggle broadcast. updateFinishView shows success or failure text, the app icon and a formatted
 * time. One lazily created static instance is shared, and the percent, speed and time helpers each
 * serve one of the two update methods.
 */
package app.download.notify;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.resource.DrawableIds;
import app.resource.DrawableIds2;
import app.resource.KeyCodes;
import app.resource.ResourceIds;
import app.resource.StringRes2;

import com.braranor.browser.downloadprovider.dao.EDownloadInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DownloadNotifierImpl extends AbstractDownloadNotifier {
    /**
     * Public and mutable; getInstance creates it on the first call.
     */
    public static DownloadNotifierImpl instance;
    /**
     * Returns the named package's icon. It falls back to download_notify_icon when pkg is null or
     * the lookup throws, for example when the package is not installed.
     */
    public static Drawable loadAppIcon(Context context, String pkg){
        try {
            if (pkg != null) {
                final PackageManager pm = context.getPackageManager();
                return pm.getApplicationInfo(pkg, 0).loadIcon(pm);
            }
        } catch (Exception e){
                e.printStackTrace();
        }
        return ContextCompat.getDrawable(context, DrawableIds.download_notify_icon);
    }

    /**
     * The icon as a bitmap; an adaptive or vector icon (the usual launcher icon from Android 8 on)
     * is drawn into one.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable without an intrinsic size reports -1, and createBitmap rejects sizes of zero
        // or below, so each side is at least 1 pixel.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Bounds must match the bitmap, otherwise the drawable paints at whatever bounds it had
        // before.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static DownloadNotifierImpl getInstance() {
        if (null == instance) {
            instance = new DownloadNotifierImpl();
        }
        return instance;
    }

    @Override
    public void updateFinishView(Context context, NotificationCompat.Builder builder, RemoteViews remoteViews, EDownloadInfo info) {
        // status holds a drawable id for the small icon, not a download status.
        int status = 0;
        String msg = null;
        if (KeyCodes.isSuccessful(info.getCurrent_status())) {
            status = DrawableIds.download_status_success;
            msg = context.getResources().getString(StringRes2.notification_download_complete);
            // The ticker is set only on success; a failure keeps whatever ticker the cached
            // builder already had.
            builder.setTicker(context.getString(StringRes2.notification_ticker, info.getFile_name()));
        } else {
            status = DrawableIds.download_status_failure;
            msg = context.getResources().getString(StringRes2.notification_download_failure);
        }
        builder.setSmallIcon(status);
        remoteViews.setTextViewText(ResourceIds.notify_content, msg);
		remoteViews.setImageViewBitmap(ResourceIds.notify_imageicon,toBitmap(loadAppIcon(context,context.getPackageName())));
        // Not ongoing, so the user can dismiss a finished or failed notification.
        builder.setOngoing(false);
        // setWhen gets the raw value even when it is 0, while the time text below falls back to
        // the current time; with lastModTime 0, time_desc shows the current time.
        builder.setWhen(info.getLast_modification_time());

        remoteViews.setTextViewText(ResourceIds.notify_title, info.getFile_name());
        long lastModTime = info.getLast_modification_time();
        if (lastModTime <= 0) {
            lastModTime = System.currentTimeMillis();
        }
        String desc = formatTime(context, lastModTime);
        remoteViews.setTextViewText(ResourceIds.time_desc, desc);
    }

    @Override
    public void updateProgressView(Context context, NotificationCompat.Builder builder, RemoteViews remoteViews, EDownloadInfo info) {
        // Each flag tests the current status against a KeyCodes range; isPause, isWifi or isError
        // together mark the download as stopped.
        boolean isPause = KeyCodes.isKey120To123(info.getCurrent_status());
        boolean isWifi = KeyCodes.isKey103Or104(info.getCurrent_status());
        boolean isError = KeyCodes.isKey106(info.getCurrent_status()) || KeyCodes.isKey107(info.getCurrent_status());
        boolean isVideoToAudio = info.getIsVideoToAudio();
        int pauseStringId = DrawableIds.download_status_paused;
        int btnStringId = DrawableIds2.ic_download_notification_start;
        // Stopped downloads show the paused icon and the start button and are not ongoing, so they
        // can be swiped away.
        if (isPause || isWifi || isError) {
            pauseStringId = DrawableIds.download_status_paused;
            btnStringId = DrawableIds2.ic_download_notification_start;
            builder.setOngoing(false);
        } else {
            // A status passing isKey130 gets the running icon; any other active status is shown as
            // queued.
            if (KeyCodes.isKey130(info.getCurrent_status())) {
                pauseStringId = DrawableIds.download_status_running;
                builder.setTicker(context.getResources().getString(StringRes2.starting_download_ticker));
            } else {
                pauseStringId = DrawableIds.download_status_queue;
                builder.setTicker(context.getResources().getString(StringRes2.queue4_download_ticker));
            }
            btnStringId = DrawableIds2.ic_download_notification_pause;
            // The notification is ongoing only while bytes remain. When total_bytes is 0 or
            // negative, any non-negative progress already meets it, so the notification is not
            // ongoing.
            if (info.getCurrentProgress() >= info.getTotal_bytes()) {
                builder.setOngoing(false);
            } else {
                builder.setOngoing(true);
            }
        }

        builder.setSmallIcon(pauseStringId);
        remoteViews.setImageViewResource(ResourceIds.notify_btncontrol, btnStringId);
        // getPercentText returns null when total_bytes is 0 or less.
        remoteViews.setTextViewText(ResourceIds.notify_content, getPercentText(context, info.getTotal_bytes(), info.getCurrentProgress()));
        int shift = 0;
        // ProgressBar values are ints, so the total is halved until it fits. For example,
        // 5,000,000,000 bytes needs shift 2, giving a max of 1,250,000,000, and progress is
        // shifted the same amount so the ratio holds.
        while ((info.getTotal_bytes() >> shift) > Integer.MAX_VALUE) {
            shift++;
        }
        remoteViews.setProgressBar(ResourceIds.notify_progressbar, (int) (info.getTotal_bytes() >> shift),
                (int) (Math.min(info.getCurrentProgress(), info.getTotal_bytes()) >> shift), false);
        remoteViews.setTextViewText(ResourceIds.notify_title, info.getFile_name());

		remoteViews.setImageViewBitmap(ResourceIds.notify_imageicon,toBitmap(loadAppIcon(context,context.getPackageName())));

        if(isVideoToAudio){
            // Video-to-audio jobs hide the percent text and bar, and the message line below shows
            // the downloading string instead of a speed.
            remoteViews.setViewVisibility(ResourceIds.notify_content,View.GONE);
            remoteViews.setViewVisibility(ResourceIds.notify_progressbar,View.GONE);
        }
        boolean isQueue = KeyCodes.isKey100(info.getCurrent_status()) || KeyCodes.isKey101(info.getCurrent_status());
        // This order decides which message wins when several flags hold: Wi-Fi wait, then error,
        // pause, queue, and finally speed.
        if (isWifi) {
            remoteViews.setTextViewText(ResourceIds.notify_msg, context.getResources().getString(StringRes2.waiting4_wifi));
        } else if (isError) {
            remoteViews.setTextViewText(ResourceIds.notify_msg, context.getResources().getString(StringRes2.waiting2_retry));
        } else if (isPause) {
            remoteViews.setTextViewText(ResourceIds.notify_msg, context.getResources().getString(StringRes2.downloading_paused));
        } else if (isQueue) {
            remoteViews.setTextViewText(ResourceIds.notify_msg, context.getResources().getString(StringRes2.queue4_downlaod));
        } else {
        	if(isVideoToAudio)
        		remoteViews.setTextViewText(ResourceIds.notify_msg, context.getResources().getString(StringRes2.downloading));
        	else
				remoteViews.setTextViewText(ResourceIds.notify_msg, formatSpeed(info.getSpeed_bytes()));
        }
        remoteViews.setOnClickPendingIntent(ResourceIds.notify_btncontrol,
                createToggleIntent(context, info.getDownloadId(), isPause || isWifi || isError));
    }

    public final String getPercentText(Context context, long total_bytes, long current_bytes) {
        // Returns null when the total is unknown or zero, which also avoids dividing by zero.
        if (total_bytes <= 0)
            return null;
        if (current_bytes < 0)
            current_bytes = 0;
        // The product is computed in long before dividing. For example, 750 of 1,000 bytes gives
        // 75, and progress past the total is capped at 100.
        int progress = (int) (current_bytes * 100L / total_bytes);
        if (progress > 100)
            progress = 100;

        return context.getString(StringRes2.download_percent, progress);
    }

    public final String formatSpeed(final long speed) {
        // Uses binary units: 1,536 gives "1.5KB/s" and 500 gives "500B/s". The decimal separator
        // follows the default locale.
        if (speed < 1024) {
            return String.format(Locale.getDefault(), "%d", speed) + "B/s";
        } else if (speed < (1 << 20)) {
            return String.format(Locale.getDefault(), "%.1f", speed / 1024f) + "KB/s";
        } else if (speed < (1 << 30)) {
            return String.format(Locale.getDefault(), "%.1f", speed / (float) (1 << 20)) + "MB/s";
        } else {
            return String.format(Locale.getDefault(), "%.1f", speed / (float) (1 << 30)) + "GB/s";
        }
    }

    public final String formatTime(Context context, Long milliseconds) {
        // "hh:mm" has no AM/PM marker, so 14:05 shows as "02:05" in 12-hour mode; Locale.ENGLISH
        // fixes the digit style.
        String timeFormat = DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm";
        SimpleDateFormat format = new SimpleDateFormat(timeFormat, Locale.ENGLISH);
        return format.format(new Date(milliseconds));
    }
}
