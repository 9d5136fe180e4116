package app.browser.core.webview.impl.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * Draws a view into a bitmap at a scale, for tab thumbnails.
 */
public class ViewBitmapUtils {
    /**
     * Draws into the given bitmap, or a new one of the scaled view size; dark gives a black
     * background, else white. Null for a missing or not yet laid out view.
     */
    public static Bitmap capture(View view, Bitmap bitmap, float scale, boolean dark) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(Math.max(1, (int) (view.getWidth() * scale)),
                    Math.max(1, (int) (view.getHeight() * scale)), Bitmap.Config.RGB_565);
        }
        bitmap.eraseColor(dark ? Color.BLACK : Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        view.draw(canvas);
        return bitmap;
    }
}
