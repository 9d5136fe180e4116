package app.webview.impl;

import android.content.Context;

import app.webview.api.WebViewApi;
import app.webview.api.WebViewFactory;

/**
 * Builds each page's WebView as a WebViewWrapper around an AWebView.
 */
public class WebViewFactoryImpl implements WebViewFactory {
    @Override
    public WebViewApi createWebView(Context context, boolean isIncognito, boolean isPC) {
        return new WebViewWrapper(context, isIncognito, isPC);
    }
}
