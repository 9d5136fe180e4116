/*
 * Forwards each WebViewClient callback of one web view to the current WebViewClientListener.
 * onPageStarted also records the URL on the wrapper and tells the wrapper's chrome listener that
 * loading began, before the listener's own onPageStarted runs. The request-based overloads of
 * onReceivedError and shouldOverrideUrlLoading reduce to the older string forms, so one listener
 * path handles both. With no listener, the overrides return false or null so the WebView proceeds
 * normally, while HTTP auth requests and SSL errors are cancelled.
 */
package app.webview.impl;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.webkit.WebViewDatabase;

import app.webview.api.ChromeClientListener;
import app.webview.api.HttpAuthHandler;
import app.webview.api.WebViewClientListener;

/**
 * Passes the platform WebViewClient callbacks of one WebViewWrapper to its WebViewClientListener.
 * Without a listener the platform defaults apply.
 */
public class WebViewClientImpl extends WebViewClient {
    /**
     * Receives each started page's URL, supplies the chrome listener in onPageStarted, and is
     * passed to the listener with each error.
     */
    public final WebViewWrapper wrapper;
    public WebViewClientListener listener;

    public WebViewClientImpl(WebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public void setListener(WebViewClientListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Set first, so the wrapper already holds the new URL when either listener runs.
        wrapper.setLoadUrl(url);
        ChromeClientListener chromeListener = wrapper.getChromeClientListener();
        if (chromeListener != null) {
            chromeListener.onLoadingStarted();
        }
        if (listener != null) {
            listener.onPageStarted(url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (listener != null) {
            listener.onPageFinished(url);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (listener != null) {
            listener.onLoadResource(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (listener != null) {
            listener.onReceivedError(wrapper, errorCode, description, failingUrl);
        }
    }

    /**
     * Only errors of the main page reach the listener, in the old (code, description, url) form.
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Failures of subresources such as images are dropped here; String.valueOf turns the
        // description CharSequence into a String.
        if (request.isForMainFrame()) {
            onReceivedError(view, error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Null lets the WebView fetch the resource itself; this callback runs off the UI thread.
        return listener != null ? listener.shouldInterceptRequest(request.getUrl().toString()) : null;
    }

    /**
     * The listener gets a handler that also offers the credentials stored for the host and realm.
     */
    @Override
    public void onReceivedHttpAuthRequest(WebView view, final android.webkit.HttpAuthHandler handler, String host, String realm) {
        if (listener == null) {
            // With no one to supply credentials the request is cancelled at once.
            handler.cancel();
            return;
        }
        // The stored credentials are best effort: any lookup failure leaves them null, and the
        // request still reaches the listener.
        String[] stored = null;
        try {
            // The result holds the username then the password, or is null when nothing is stored
            // for this host and realm.
            stored = WebViewDatabase.getInstance(view.getContext()).getHttpAuthUsernamePassword(host, realm);
        } catch (Exception ignored) {
        }
        // Copied to a final local so the anonymous handler can capture it.
        final String[] credentials = stored;
        // The listener must call proceed or cancel on this handler, which passes the call to the
        // platform handler, or the request stays pending.
        listener.onFormResubmission(new HttpAuthHandler() {
            @Override
            public void proceed(String username, String password) {
                handler.proceed(username, password);
            }

            @Override
            public void cancel() {
                handler.cancel();
            }

            @Override
            public String getHttpAuthUsername() {
                return credentials != null ? credentials[0] : null;
            }

            @Override
            public String getHttpAuthPassword() {
                return credentials != null ? credentials[1] : null;
            }
        });
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        // True consumes the key event so the WebView never sees it.
        return listener != null && listener.shouldOverrideKeyEvent(event);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The listener must call proceed or cancel on handler; with no listener the load is
        // cancelled and never goes on past the certificate error.
        if (listener != null) {
            listener.onReceivedSslError(handler, error);
        } else {
            handler.cancel();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // True stops the WebView loading the URL; false lets it load.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return listener != null && listener.shouldOverrideUrlLoading(url);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (listener != null) {
            listener.onScaleChanged(oldScale, newScale);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // isReload is true when the entry comes from reloading the current page rather than a new
        // visit.
        if (listener != null) {
            listener.doUpdateVisitedHistory(url, isReload);
        }
    }
}
