package app.ui.callback;

import android.graphics.Bitmap;

/**
 * Notified when an item of a tab list is clicked (thumbnail, position, screen location, size) or removed.
 */
public interface ImageCallback {
    void onItemClick(Bitmap bitmap, int position, int[] location, int width, int height);

    void onItemRemoved(int position, int remain);
}
