/*
 * Adapts an AWebView to WebViewApi so callers never touch the platform view directly. The
 * constructor builds the view, wraps its settings and installs a client, a chrome client, a
 * download forwarder and a find forwarder once; later setters only swap the listeners these reach.
 * loadUrl and originalUrl record the last URL requested through the load methods, and getUrl and
 * reloadOrLoadUrl fall back to loadUrl when the view reports no valid URL. JavaScript can run on
 * the calling thread or be posted to the main thread, and ThumbnailTask draws captures on the main
 * thread.
 */
package app.webview.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.http.SslCertificate;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import androidx.annotation.ColorInt;

import app.browser.core.BrowserManager;
import app.webview.api.ChromeClientListener;
import app.webview.api.FileDownloadListener;
import app.webview.api.FindResultListener;
import app.webview.api.HitTestInfo;
import app.webview.api.ResultCallback;
import app.webview.api.ScrollChangedListener;
import app.webview.api.TouchEventListener;
import app.webview.api.WebViewApi;
import app.webview.api.WebViewClientListener;

import com.google.android.gms.ads.MobileAds;
import com.braranor.commontools.utils.HandlerUtils;
import com.braranor.commontools.utils.URLUtils;
import com.braranor.sumebrowser.core.androidwebview.AWebView;
import com.braranor.sumebrowser.core.apis.IKWebSettings;
import com.braranor.sumebrowser.core.impl.tab.LoadUrlParams;

import java.util.HashMap;

@SuppressWarnings("unused")
public class WebViewWrapper implements WebViewApi {

    /**
     * Both clients are created once in the constructor and kept, so setWebViewClient and
     * setWebViewChromeClient can replace their listeners without reinstalling anything on the
     * view.
     */
    private WebViewClientImpl webViewClient;
    private ChromeClientImpl chromeClient;
    private WebSettingsImpl settings;
    private AWebView webView;
    /**
     * The forwarders installed in the constructor read these two fields at each event, so
     * replacing them takes effect at once; while a field is null its events are dropped.
     */
    private FileDownloadListener downloadListener;
    private FindResultListener findListener;
    /**
     * Last URL requested through loadUrlWithParams, loadDataWithBaseURL or a valid setLoadUrl;
     * getUrl uses it when the view's own URL is not valid.
     */
    private String loadUrl;
    /**
     * Set only by the two load methods; setLoadUrl leaves it alone.
     */
    private String originalUrl;
    /**
     * Only stored and returned here; setBackgroundColor does not change it.
     */
    private
    @ColorInt
    int themeColor;

    /**
     * Order matters: settings wrap the view's own settings and are initialized before the clients
     * are attached, and both clients must exist before setWebViewClient or setWebViewChromeClient
     * can be called.
     */
    public WebViewWrapper(final Context context, boolean incognito, boolean isPC) {
        webView = new AWebView(context, isPC);
        settings = new WebSettingsImpl(webView, webView.getSettings(), incognito);
        settings.initialize(isPC);
        setupWebViewClient();
        setupChromeClient();
        setupDownloadListener();
        setupFindListener();
        // Registers the view with the Google Mobile Ads SDK.
        MobileAds.registerWebView(webView);
    }

    @Override
    public void evaluateJavascript(String script, boolean atOnce, ValueCallback<String> result) {
        // With atOnce the script runs on the calling thread. Otherwise the call is posted to the
        // main thread, and webView is checked again when it runs.
        if (atOnce) {
            if (webView != null) {
                try {
                    webView.evaluateJavascript(script, result);
                } catch (Exception e) {
                    // A throwing evaluation reports null, so the caller's callback still fires
                    // once; when webView is null the callback never fires.
                    if (result != null) {
                        result.onReceiveValue(null);
                    }
                }
            }
        } else {
            HandlerUtils.postOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        try {
                            webView.evaluateJavascript(script, result);
                        } catch (Exception e) {
                            if (result != null) {
                                result.onReceiveValue(null);
                            }
                        }
                    }

                }
            });

        }
    }

    private void setupWebViewClient() {
        webViewClient = new WebViewClientImpl(this);
        webView.setWebViewClient(webViewClient);
    }

    @Override
    public void reloadOrLoadUrl() {
        // Example: if the view reports no valid URL after a failed start, getUrl falls back to
        // loadUrl, and that URL is loaded afresh instead of reloading nothing.
        if (URLUtils.isValidUrl(webView.getUrl())) {
            webView.reload();
        } else {
            webView.loadUrl(getUrl());
        }
    }

    @Override
    public void findNext(boolean forward) {
        webView.findNext(forward);
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void destroy() {
        if (null != webView) {
            webView.destroy();
        }
    }

    @Override
    public Bitmap captureBitmap(Bitmap.Config config, int effectWidth, int effectHeight) {
        // getView returns the AWebView, which is a WebView, so the cast holds.
        ThumbnailTask task = new ThumbnailTask((WebView) getView(), effectWidth, effectHeight, config);
        // The result is whatever bitmap the task holds once runOnMainThread returns; it stays null
        // when the task skipped the capture or failed.
        HandlerUtils.runOnMainThread(task);
        return task.getBitmap();
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String interfaceName) {
        webView.addJavascriptInterface(object, interfaceName);
    }

    @Override
    public void loadUrlWithParams(LoadUrlParams params) {
        // A non-empty custom user profile is sent with the request as an x-wap-profile header.
        String wapProfile = BrowserManager.getInstance().getSettings().getCustomUserProfile();
        String urlToLoad = params.getUrl();

        HashMap<String, String> extraHeaders = params.getExtraHeaders();
        // Three cases: caller headers get the profile added; with no headers and no profile the
        // plain load is used; with a profile only, a new map carries it.
        if (extraHeaders != null) {
            if (!TextUtils.isEmpty(wapProfile)) {
                // This puts the header into the map that params returned, not into a copy.
                extraHeaders.put("x-wap-profile", wapProfile);
            }
            webView.loadUrl(urlToLoad, extraHeaders);
        } else if (TextUtils.isEmpty(wapProfile)) {
            webView.loadUrl(urlToLoad);
        } else {
            extraHeaders = new HashMap<>(4);
            extraHeaders.put("x-wap-profile", wapProfile);
            webView.loadUrl(urlToLoad, extraHeaders);
        }
        // Both fields take the requested URL, so getUrl and getOriginalUrl can report it before
        // the view has committed it.
        loadUrl = urlToLoad;
        originalUrl = urlToLoad;
    }

    @Override
    public SslCertificate getCertificate() {
        return webView.getCertificate();
    }

    @Override
    public int getContentHeight() {
        return webView.getContentHeight();
    }

    @Override
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    @Override
    public HitTestInfo getHitTestResult() {
        WebView.HitTestResult hitTestResult = null;
        // A throwing call is logged and treated as no result, so callers get null both then and
        // when the view has nothing under the touch.
        try {
            hitTestResult = webView.getHitTestResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is copied into a HitTestResultImpl, so callers hold plain values rather than
        // the platform object.
        return hitTestResult != null ? new HitTestResultImpl(hitTestResult) : null;
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public void pauseTimers() {
    }

    @Override
    public void resumeTimers() {

    }

    @Override
    public String getLoadUrl() {
        return loadUrl;
    }

    @Override
    public String getOriginalUrl() {
        return originalUrl;
    }

    @Override
    public int getProgress() {
        return webView.getProgress();
    }

    @Override
    public IKWebSettings getSettings() {
        return settings;
    }

    @Override
    public int getThemeColor() {
        return themeColor;
    }

    @Override
    public String getTitle() {
        String title = webView.getTitle();
        // Internal error-page titles become an empty string, so callers show no error title.
        return URLUtils.isInternalErrorTitle(title) ? "" : title;
    }

    @Override
    public String getUrl() {
        // The view is read only when ensureOnMainThread returns true; otherwise realUrl stays null
        // and the fallback applies.
        String realUrl = HandlerUtils.ensureOnMainThread() ? webView.getUrl() : null;
        if (!URLUtils.isValidUrl(realUrl)) {
            // Never returns null: a missing or invalid view URL gives loadUrl, or an empty string
            // when nothing has been requested yet.
            realUrl = loadUrl != null ? loadUrl : "";
        }
        return realUrl;
    }

    @Override
    public int getVerticalScrollRange() {
        return webView.getVerticalScrollRange();
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public void saveWebArchive(String fileNameOrDirInServiceName, boolean autoname, final ResultCallback<String> resultCallback) {
        // Adapts the platform callback to ResultCallback; a null resultCallback drops the saved
        // path.
        webView.saveWebArchive(fileNameOrDirInServiceName, autoname, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String pathName) {
                if (resultCallback != null) {
                    resultCallback.onReceiveValue(pathName);
                }
            }
        });

    }

    @Override
    public void goBackOrForward(int i) {
        webView.goBackOrForward(i);
    }

    @Override
    public void removeJavascriptInterface(String interfaceName) {
        webView.removeJavascriptInterface(interfaceName);
    }

    @Override
    public void clearFormData() {
        webView.clearFormData();
    }

    @Override
    public WebBackForwardList copyBackForwardList() {
        return webView.copyBackForwardList();
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        // baseUrl is recorded as both the load URL and the original URL, even when it is null.
        loadUrl = baseUrl;
        originalUrl = baseUrl;
    }

    @Override
    public void goForward() {
        webView.goForward();
    }

    @Override
    public void requestFocusNodeHref(Message message) {
        webView.requestFocusNodeHref(message);
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }

    @Override
    public void findAllAsync(String find) {
        webView.findAllAsync(find);
    }

    @Override
    public void clearMatches() {
        webView.clearMatches();
    }

    @Override
    public void setBackgroundColor(@ColorInt int themeColor) {
        // Only the view's background changes; the themeColor field is untouched.
        webView.setBackgroundColor(themeColor);
    }

    @Override
    public void setDownloadListener(FileDownloadListener listener) {
        downloadListener = listener;
    }

    @Override
    public void setFindListener(FindResultListener listener) {
        findListener = listener;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        webView.setOnLongClickListener(listener);
    }

    @Override
    public void setOnScrollChangedListener(ScrollChangedListener listener) {
        // Scroll and touch listeners are held by AWebView itself, not by this wrapper.
        webView.setOnScrollChangedListener(listener);
    }

    @Override
    public void setOnTouchEventListener(TouchEventListener listener) {
        webView.setOnTouchEventListener(listener);
    }

    @Override
    public void setThemeColor(@ColorInt int themeColor) {
        this.themeColor = themeColor;
    }

    @Override
    public void setWebViewChromeClient(ChromeClientListener listener) {
        // The chrome client keeps the listener; getChromeClientListener reads the same field back.
        chromeClient.setListener(listener);
    }

    @Override
    public void setWebViewClient(WebViewClientListener listener) {
        webViewClient.setListener(listener);
    }

    /**
     * Package-private, so other classes in this package can reach the current chrome listener.
     */
    ChromeClientListener getChromeClientListener() {
        return chromeClient.listener;
    }

    private void setupDownloadListener() {
        // Installed once; each event reads downloadListener afresh.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (downloadListener != null) {
                    downloadListener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            }
        });
    }

    private void setupFindListener() {
        webView.setFindListener(new WebView.FindListener() {
            @Override
            public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
                if (findListener != null) {
                    findListener.onFindResultReceived(activeMatchOrdinal, numberOfMatches, isDoneCounting);
                }
            }
        });
    }

    private void setupChromeClient() {
        chromeClient = new ChromeClientImpl(this);
        webView.setWebChromeClient(chromeClient);
    }

    public void setLoadUrl(String url) {
        // Invalid URLs are ignored, so an earlier valid loadUrl survives as the fallback for
        // getUrl.
        if (URLUtils.isValidUrl(url)) {
            loadUrl = url;
        }
    }

    @Override
    public void runJavascript(final String script, boolean atOnce) {
        // The script runs as a javascript: URL, so no value comes back. With atOnce it loads on
        // the calling thread; otherwise it is posted to the main thread.
        if (atOnce) {
            webView.loadUrl("javascript:" + script);
        } else {
            HandlerUtils.postOnMainThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:" + script);
                }
            });

        }

    }

    /**
     * Snapshot of a WebView.HitTestResult, with type and extra copied once at construction.
     */
    private static class HitTestResultImpl implements HitTestInfo {
        private int type;
        private String extra;

        HitTestResultImpl(WebView.HitTestResult hitTestResult) {
            this.type = hitTestResult.getType();
            this.extra = hitTestResult.getExtra();
        }

        @Override
        public String getExtra() {
            return extra;
        }

        @Override
        public int getType() {
            return type;
        }
    }

    /**
     * Runs on the main thread and draws the view into a bitmap, which captureBitmap reads through
     * getBitmap after the run.
     */
    private static class ThumbnailTask implements Runnable {
        private WebView webView;
        private Bitmap bitmap;
        private Bitmap.Config config;
        private int width;
        private int height;

        private ThumbnailTask(WebView webView, int width, int height, Bitmap.Config config) {
            this.webView = webView;
            this.width = width;
            this.height = height;
            this.config = config;
        }

        private Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        public void run() {
            // The requested width and height only gate the capture: a zero in either skips it and
            // leaves bitmap null.
            if (webView != null && width != 0 && height != 0) {
                if (config == null) {
                    // RGB_565 uses 2 bytes per pixel, half of ARGB_8888.
                    config = Bitmap.Config.RGB_565;
                }
                // Draws the visible part of the page at half size.
                try {
                    // Example: a 1080x1920 view gives a 540x960 bitmap. A view with zero width
                    // makes createBitmap throw IllegalArgumentException, which the Exception
                    // branch catches, so bitmap ends up null.
                    width = (int) (webView.getWidth() * 0.5f);
                    height = (int) (webView.getHeight() * 0.5f);
                    bitmap = Bitmap.createBitmap(width, height, config);
                    // The white fill shows wherever the page draws nothing.
                    bitmap.eraseColor(Color.WHITE);
                    Canvas canvas = new Canvas(bitmap);
                    // Scaling comes before translating, so the translate is in unscaled page
                    // pixels and the scrolled-to viewport lands at the bitmap's origin.
                    canvas.scale(0.5f, 0.5f);
                    canvas.translate(-webView.getScrollX(), -webView.getScrollY());
                    webView.draw(canvas);
                } catch (OutOfMemoryError oom) {
                } catch (Exception e) {
                    // Any other failure recycles a partly drawn bitmap and clears it, so
                    // captureBitmap returns null. An OutOfMemoryError is swallowed without this
                    // cleanup.
                    if (bitmap != null) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                }
            }
        }
    }
}
