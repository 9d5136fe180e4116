package app.webview.api;

import android.graphics.Bitmap;

/**
 * A read-only description of one page: title, URL, favicon, theme color, its index in the
 * back/forward list and the list's current index (getEntryCount).
 */
public interface WebPageInfo {
    String getTitle();
    String getUrl();
    int getIndex();
    int getThemeColor();
    int getEntryCount();
    Bitmap getFavicon();
    int getType();
}
