/*
 * Receives the chrome events of one wrapped web view: load progress, title and icon, new or closed
 * windows, fullscreen custom views, video placeholders, file choosers, geolocation prompts,
 * JavaScript dialogs and console messages. WebViewWrapper passes an implementation to its
 * ChromeClientImpl through setWebViewChromeClient and reads it back with getChromeClientListener.
 */
package app.webview.api;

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

/**
 * Parameters follow the matching WebChromeClient callbacks without the WebView argument. Under the
 * Android contract, a JsResult, JsPromptResult, file chooser ValueCallback or geolocation Callback
 * passed in must be answered, or the page keeps waiting. In WebChromeClient the boolean results
 * tell the engine whether the receiver took the event over.
 */
public interface ChromeClientListener {


    // ProgressChanged
    void onProgressChanged(int newProgress);

    // ReceivedTitle
    void onReceivedTitle(String title);

    // OnLoadStart
    void onLoadingStarted();

    // DismissDialog
    void onDismissDialog();

    // ReceivedIcon
    void onReceivedIcon(Bitmap icon);

    // CreateWindow
    boolean onCreateWindow(View view, boolean isDialog, boolean isUserGesture, Message resultMsg);

    // CloseWindow
    boolean onCloseWindow();

    // onShowCustomView
    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    // onShowCustomViewWithOrientation
    void onShowCustomViewWithOrientation(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback);

    // onHideCustomView
    void onHideCustomView();

    // getDefaultVideoPoster
    Bitmap getDefaultVideoPoster();

    // getVideoLoadingProgressView
    View getVideoLoadingProgressView();

    // ShowFileChooser
    boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback,
                              WebChromeClient.FileChooserParams fileChooserParams);

    // openFileChooser
    void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);

    // GeolocationPermissionsShowPrompt
    void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback);

    // JsAlert
    boolean onJsAlert(String url, String message, JsResult result);

    // JsConfirm
    boolean onJsConfirm(String url, String message, JsResult result);

    // JsPrompt
    boolean onJsPrompt(String url, String message, String defaultValue, JsPromptResult result);

    // JsBeforeUnload
    boolean onJsBeforeUnload(String url, String message, JsResult result);

    // ConsoleMessage
    boolean onConsoleMessage(ConsoleMessage consoleMessage);
}
