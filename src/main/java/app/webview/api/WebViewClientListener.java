/*
 * Callbacks that mirror WebViewClient events and receive URLs and values instead of the WebView;
 * WebViewWrapper hands one to its WebViewClientImpl through setWebViewClient.
 */
package app.webview.api;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;

/**
 * onReceivedError alone receives the WebViewApi, so a receiver can act on the failing view itself.
 */
public interface WebViewClientListener {

    // PageStarted
    void onPageStarted(String url, Bitmap favicon);

    // PageFinished
    void onPageFinished(String url);

    // OnLoadResource
    void onLoadResource(String url);

    // ReceivedError
    void onReceivedError(WebViewApi webView, int errorCode, String description, String failingUrl);

    // ShouldInterceptRequest
    WebResourceResponse shouldInterceptRequest(String url);

    void onFormResubmission(HttpAuthHandler handler);

    // ShouldOverrideKeyEvent
    boolean shouldOverrideKeyEvent(KeyEvent event);

    // ReceivedSslErrorHandleRequest
    void onReceivedSslError(SslErrorHandler handler, SslError error);

    // ShouldOverrideUrlLoading
    boolean shouldOverrideUrlLoading(String url);

    // ScaleChanged
    void onScaleChanged(float oldScale, float newScale);

    //doUpdateVisitedHistory
    void doUpdateVisitedHistory(String history,boolean isReload);
}
