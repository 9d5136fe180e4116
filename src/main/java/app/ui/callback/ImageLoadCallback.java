package app.ui.callback;

import android.graphics.Bitmap;

/**
 * Notified when an image's size is known and when loading completes.
 */
public interface ImageLoadCallback {
    public void onSizeKnown(int width, int height);

    public void onLoaded(Bitmap data, int totalHeight, int[] pixStart, int width,
                         int height);
}
