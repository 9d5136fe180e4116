/*
 * Creates a WebViewApi for a context, with incognito and PC-mode flags.
 */
package app.webview.api;

import android.content.Context;

public interface WebViewFactory {
    WebViewApi createWebView(Context context, boolean isIncognito, boolean isPC);
}
