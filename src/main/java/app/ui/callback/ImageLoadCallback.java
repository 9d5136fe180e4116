package app.ui.callback;

import android.graphics.Bitmap;

/**
 * Notified when a tab of the switcher is opened (with its thumbnail and on-screen place) or deleted.
 */
public interface ImageLoadCallback {
    public void onTabOpen(Bitmap bitmap, int position, int[] location, int width,
                          int height);

    public void onTabDelete(int position, int remain);
}
