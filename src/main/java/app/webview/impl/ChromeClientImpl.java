/*
 * Forwards each WebChromeClient callback of one web view to the current ChromeClientListener,
 * mostly without the WebView argument. When no listener is set, void callbacks do nothing, boolean
 * ones return false so the WebView falls back to its built-in handling, object getters return
 * null, and a geolocation prompt is denied. Each callback reads the listener field afresh, so a
 * setListener call takes effect from the next event on.
 */
package app.webview.impl;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.webview.api.ChromeClientListener;

/**
 * Passes the platform WebChromeClient callbacks of one WebViewWrapper to its ChromeClientListener.
 * Without a listener the platform defaults apply.
 */
public class ChromeClientImpl extends WebChromeClient {
    public final WebViewWrapper wrapper;
    /**
     * May be null at any time; every callback checks it before use.
     */
    public ChromeClientListener listener;

    public ChromeClientImpl(WebViewWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public void setListener(ChromeClientListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (listener != null) {
            listener.onProgressChanged(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (listener != null) {
            listener.onReceivedTitle(title);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (listener != null) {
            listener.onReceivedIcon(icon);
        }
    }

    /**
     * True promises the listener will send resultMsg carrying a new WebView; false, also when
     * there is no listener, tells the WebView no window was opened.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return listener != null && listener.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (listener != null) {
            listener.onCloseWindow();
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (listener != null) {
            listener.onShowCustomView(view, callback);
        }
    }

    /**
     * The orientation form goes to its own listener method so the requested orientation reaches
     * the listener.
     */
    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        if (listener != null) {
            listener.onShowCustomViewWithOrientation(view, requestedOrientation, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (listener != null) {
            listener.onHideCustomView();
        }
    }

    /**
     * Null from here or from the listener lets the WebView use its own default poster and loading
     * view.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
        return listener != null ? listener.getDefaultVideoPoster() : null;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return listener != null ? listener.getVideoLoadingProgressView() : null;
    }

    /**
     * True means the listener now owns filePathCallback and must call it, with null to cancel;
     * false leaves the chooser request unhandled.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return listener != null && listener.onShowFileChooser(filePathCallback, fileChooserParams);
    }

    /**
     * With no listener the origin is refused with retain false, so the refusal is not remembered
     * and the page may ask again.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (listener != null) {
            listener.onGeolocationPermissionsShowPrompt(origin, callback);
        } else {
            callback.invoke(origin, false, false);
        }
    }

    /**
     * For this and the other JS dialog callbacks, true means the listener shows its own dialog and
     * must confirm or cancel result; false lets the WebView show its default dialog.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return listener != null && listener.onJsAlert(url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return listener != null && listener.onJsConfirm(url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return listener != null && listener.onJsPrompt(url, message, defaultValue, result);
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return listener != null && listener.onJsBeforeUnload(url, message, result);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // True marks the console message as handled; false lets the WebView log it as usual.
        return listener != null && listener.onConsoleMessage(consoleMessage);
    }
}
