package lib.browser.common.general.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.squareup.picasso.Picasso;
import com.wordly.translate.browser.R;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shows the app's own push messages (those that are not the news SDK's) as notifications, each
 * under its own id; a tap starts the message's intent in this app, or the app when it has none.
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "push_messages";

    private static NotificationHelper instance;

    private final NotificationManager notificationManager;
    private final AtomicInteger nextId = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 1000000));

    private NotificationHelper(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notify_push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** A plain notification: title, text and, when it loads, the icon image. Returns its id. */
    public int showNotification(Context context, String title, String body, String iconUrl, Intent intent, int smallIcon) {
        NotificationCompat.Builder builder = newBuilder(context, title, body, intent, smallIcon)
                .setLargeIcon(loadBitmap(iconUrl));
        return post(builder);
    }

    /**
     * An expanded notification: the large image as a big picture when it loads, else the text in
     * full; the big title and the summary head and close the expanded view. Returns its id.
     */
    public int showSubjectNotification(Context context, String icon, String largeIcon, String ticker, String contentTitle,
                                       String contentText, String contentInfo, String bigContentTitle, String summary,
                                       Intent intent, int smallIcon) {
        NotificationCompat.Builder builder = newBuilder(context, contentTitle, contentText, intent, smallIcon)
                .setLargeIcon(loadBitmap(icon))
                .setTicker(ticker)
                .setContentInfo(contentInfo);
        Bitmap picture = loadBitmap(largeIcon);
        if (picture != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture)
                    .setBigContentTitle(bigContentTitle).setSummaryText(summary));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(contentText)
                    .setBigContentTitle(bigContentTitle).setSummaryText(summary));
        }
        return post(builder);
    }

    private NotificationCompat.Builder newBuilder(Context context, String title, String text, Intent intent, int smallIcon) {
        Intent target = intent == null || intent.getAction() == null
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(intent);
        PendingIntent contentIntent = null;
        if (target != null) {
            target.setPackage(context.getPackageName());
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT
                    | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
            contentIntent = PendingIntent.getActivity(context, nextId.get(), target, flags);
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
    }

    private int post(NotificationCompat.Builder builder) {
        int id = nextId.getAndIncrement();
        notificationManager.notify(id, builder.build());
        return id;
    }

    /** The image, or null when there is none, it fails, or the caller is the main thread (no waiting there). */
    private static Bitmap loadBitmap(String url) {
        if (TextUtils.isEmpty(url) || Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        try {
            return Picasso.get().load(url).get();
        } catch (Exception e) {
            return null;
        }
    }
}
