/*
 * Stand-in for the news SDK+'s app utilities (outside code): the app's name, image loading through
 * Picasso (any URL Picasso takes: http(s), file://, android.resource://), the "breaking" badge
 * drawn over a picture, and the watermark drawn over notification images.
 */
package sdk.plus.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

import app.notification.analytics.ImageCallback;

public class AppUtils {

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * Loads the image on Picasso's threads and answers on the main thread. Picasso holds its
     * targets weakly, so the target stays in the given list until it has answered.
     */
    public static void loadImage(final String url, final ImageCallback callback, final List<Target> targets) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                targets.remove(this);
                callback.onImageLoaded(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                targets.remove(this);
                callback.onError(e);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        targets.add(target);
        Runnable load = () -> {
            try {
                Picasso.get().load(url).into(target);
            } catch (RuntimeException e) {
                // e.g. an empty URL
                target.onBitmapFailed(e, null);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            load.run();
        } else {
            // Picasso takes targets on the main thread only; pushes arrive on a worker thread.
            new Handler(Looper.getMainLooper()).post(load);
        }
    }

    /** A copy of the picture with the badge drawn at its top-left corner, at the badge's own size. */
    public static Bitmap overlayDrawable(Bitmap picture, Drawable badge) {
        Bitmap result = picture.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        badge.setBounds(0, 0, Math.min(badge.getIntrinsicWidth(), result.getWidth()),
                Math.min(badge.getIntrinsicHeight(), result.getHeight()));
        badge.draw(canvas);
        return result;
    }

    /** A copy of the image with the watermark over its bottom right corner. */
    public static Bitmap addWatermark(Bitmap image, Drawable watermark) {
        Bitmap result = image.copy(Bitmap.Config.ARGB_8888, true);
        int width = Math.min(watermark.getIntrinsicWidth(), result.getWidth());
        int height = Math.min(watermark.getIntrinsicHeight(), result.getHeight());
        watermark.setBounds(result.getWidth() - width, result.getHeight() - height, result.getWidth(), result.getHeight());
        watermark.draw(new Canvas(result));
        return result;
    }
}
