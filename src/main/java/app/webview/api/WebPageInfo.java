package app.webview.api;

import android.graphics.Bitmap;

/**
 * A read-only description of one page: title, URL, favicon and render size.
 */
public interface WebPageInfo {
    String getTitle();
    String getUrl();
    int getHistoryIndex();
    int getRenderWidth();
    int getRenderHeight();
    Bitmap getFavicon();
    int getType();
}
