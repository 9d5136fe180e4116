/*
 * Declares the engine surface that the rest of the app drives instead of a platform WebView:
 * navigation, loading, find-in-page, JavaScript, capture, lifecycle and listener registration.
 * WebViewWrapper implements it over an AWebView. Listeners set here receive that view's events,
 * and getView exposes the view itself for layout.
 */
package app.webview.api;

import android.graphics.Bitmap;
import android.net.http.SslCertificate;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;

import androidx.annotation.ColorInt;

import com.braranor.sumebrowser.core.apis.IKWebSettings;
import com.braranor.sumebrowser.core.impl.tab.LoadUrlParams;

public interface WebViewApi {

    // WebView
    SslCertificate getCertificate();

    // Config
    IKWebSettings getSettings();

    void setOnTouchEventListener(TouchEventListener listener);

    //   Scroll Change
    void setOnScrollChangedListener(ScrollChangedListener listener);

    // Page Title
    String getTitle();

    // ThemeColor
    int getThemeColor();

    // Refresh/Stop/Go Forward/Go Back/Can Go Forward/Can Go Back
    int getProgress();

    /**
     * In WebViewWrapper this reports the view's URL, falls back to getLoadUrl or an empty string
     * when that URL is not valid, and never returns null.
     */
    String getUrl();

    void goBack();

    void stopLoading();

    void reloadOrLoadUrl();

    void goForward();

    boolean canGoBack();

    boolean canGoForward();

    void findAllAsync(String find);

    int getContentHeight();

    void findNext(boolean forward);

    void clearMatches();

    void pauseTimers();

    void setDownloadListener(FileDownloadListener listener);

    void resumeTimers();

    void setFindListener(FindResultListener listener);

    int getVerticalScrollRange();

    void destroy();

    void setOnLongClickListener(View.OnLongClickListener listener);

    /**
     * WebViewWrapper uses width and height only as a nonzero gate and returns a half-size capture
     * of the visible page, or null.
     */
    Bitmap captureBitmap(Bitmap.Config config, int width, int height);

    HitTestInfo getHitTestResult();

    void onPause();

    void saveWebArchive(String fileNameOrDirInServiceName, boolean autoname, ResultCallback<String> callback);

    void onResume();

    // WebViewClient, ChromeClient
    void setWebViewClient(WebViewClientListener listener);

    // Listener
    void setWebViewChromeClient(ChromeClientListener listener);

    void goBackOrForward(int i);

    /**
     * atOnce chooses between running on the calling thread and posting to the main thread. The
     * callback gets the script's result; in WebViewWrapper it gets null when evaluation throws.
     */
    void evaluateJavascript(String script, boolean atOnce, ValueCallback<String> callback);

    WebBackForwardList copyBackForwardList();

    /**
     * Runs the script with the same atOnce choice but returns no value.
     */
    void runJavascript(final String script, boolean atOnce);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void loadUrlWithParams(LoadUrlParams params);

    void setBackgroundColor(@ColorInt int color);

    void requestFocusNodeHref(Message contentPageLoadMsg);

    String getOriginalUrl();

    void clearFormData();

    View getView();

    void addJavascriptInterface(Object javaObj, String interfaceName);

    String getLoadUrl();

    void setThemeColor(int i);

    void removeJavascriptInterface(String interfaceName);

}
