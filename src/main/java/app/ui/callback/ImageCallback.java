package app.ui.callback;

import android.graphics.Bitmap;

/**
 * Notified of an image's dimensions and of its pixel data.
 */
public interface ImageCallback {
    void onSizeChanged(int width, int height);

    void onPixelsReady(Bitmap bitmap, int offset, int[] pixels, int width, int height);
}
