/*
 * Wraps a browser web view in a FrameLayout so a layout can host a configurable page view. The
 * constructor reads styled attributes into flags. reloadWebView then builds the web view through
 * BrowserManager, wires in a TabChromeClient subclass that adds the observer calls below, and adds
 * the web view as this layout's child. Most public methods delegate straight to the inner web
 * view, which stays null until reloadWebView has run. When context menus are enabled, long presses
 * fetch link data asynchronously and may open a share dialog.
 */
package com.braranor.sumebrowser.core.impl.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.resource.DownloadStarter;
import app.browser.core.BrowserManager;
import app.browser.kernel.core.R;
import app.webview.api.FileDownloadListener;
import app.webview.api.HitTestInfo;
import app.webview.api.TouchEventListener;
import app.webview.api.WebViewApi;
import app.browser.kernel.core.impl.share.ShareDialog;
import app.browser.kernel.core.impl.share.ShareDialogListener;
import app.browser.kernel.core.impl.share.ShareInfo;
import app.browser.settings.BrowserSettings;
import browser.tab.chrome.TabChromeClient;

import com.braranor.commontools.logger.UmeLogger;
import com.braranor.sumebrowser.core.apis.IKWebSettings;
import com.braranor.sumebrowser.core.impl.tab.LoadUrlParams;

public class KWebView extends FrameLayout {

    /**
     * Field defaults; the constructor overwrites all four flags whenever it obtains a TypedArray,
     * using the attribute defaults given there (for example show_context_menu defaults to true).
     */
    private boolean keepFontSize = true;
    private boolean enableAdblock = true;
    private boolean saveHistory = false;
    private boolean showContextMenu = false;
    private Context context;
    /**
     * Optional; every forwarded callback checks it for null, so it can be set or cleared at any
     * time, even after the web view exists.
     */
    private WebViewObserver observer;
    /**
     * Null until the first reloadWebView; destroyWebView leaves the destroyed instance in place.
     */
    private WebViewApi webView;
    private TabChromeClient chromeClient;
    public KWebView(Context context) {
        this(context, null);
    }

    public KWebView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Reads this view's styleable attributes; the array is recycled once the four values are
        // copied out.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KWebView);
        if (typedArray != null) {
            keepFontSize = typedArray.getBoolean(R.styleable.KWebView_keep_font_size, false);
            enableAdblock = typedArray.getBoolean(R.styleable.KWebView_enable_adblock, true);
            saveHistory = typedArray.getBoolean(R.styleable.KWebView_save_history, false);
            showContextMenu = typedArray.getBoolean(R.styleable.KWebView_show_context_menu, true);
            typedArray.recycle();
        }
    }


    /**
     * Builds a fresh web view and client and adds them to this layout; only reloadWebView calls
     * it, after tearing down any previous one. The context must be an Activity, since it is cast
     * for the client and for downloads.
     */
    private void initWebView() {
        // Start time for the duration logged at the end.
        long time = System.currentTimeMillis();
        BrowserSettings settings = BrowserSettings.peekInstance();
        // In night mode the container is painted black before the web view exists, and the web
        // view's own view is painted black again after settings are applied.
        if (settings.isNightMode()) {
            setBackgroundColor(Color.BLACK);
        }
        this.webView = BrowserManager.getInstance().getTabs().createWebView(context, false, true);
        // Each page-event override runs the superclass handling first and then notifies the
        // observer, so observers see events after the default work.
        chromeClient = new TabChromeClient((Activity) context, null, webView) {
            @Override
            public void onProgressChanged(int newProgress) {
                super.onProgressChanged(newProgress);
                if (KWebView.this.observer != null) {
                    observer.onProgressChanged(newProgress);
                }
            }

            @Override
            public void onPageFinished(String url) {
                super.onPageFinished(url);
                if (KWebView.this.observer != null) {
                    observer.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedSslError(SslErrorHandler handler, SslError error) {
                // The observer returns true when it has handled the error itself; only then is
                // default SSL handling skipped, and with no observer the default always runs.
                boolean ret = true;
                if (KWebView.this.observer != null) {
                    ret = !observer.onReceivedSslError(handler, error);
                }
                if (ret) {
                    super.onReceivedSslError(handler, error);
                }
            }

            @Override
            public void onReceivedError(WebViewApi view, int errorCode, String description, String failingUrl) {
                boolean ret = true;
                // The observer sees an error only when no failing URL is given or it equals the
                // view's current URL; any other error goes straight to default handling.
                if (KWebView.this.observer != null && (failingUrl == null || view.getUrl().equals(failingUrl))) {
                    ret = !observer.onReceivedError(errorCode);
                }
                if (ret) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                // The observer receives the default decision and its answer replaces it; for
                // example, a default of false and an observer answer of true means the load is
                // overridden.
                boolean ret = super.shouldOverrideUrlLoading(url);
                if (KWebView.this.observer != null) {
                    ret = observer.shouldOverrideUrlLoading(url, ret);
                }
                return ret;
            }

            @Override
            public void onReceivedIcon(Bitmap icon) {
                super.onReceivedIcon(icon);
                if (KWebView.this.observer != null) {
                    observer.onReceivedFavicon(icon);
                }
            }

            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                super.onPageStarted(url, favicon);
                if (KWebView.this.observer != null) {
                    observer.onPageStarted(url);
                }
            }

            @Override
            public void onReceivedTitle(String title) {
                super.onReceivedTitle(title);
                if (KWebView.this.observer != null) {
                    observer.onReceivedTitle(title);
                }
            }
        };
        webView.setWebViewClient(chromeClient);
        webView.setWebViewChromeClient(chromeClient);
        // Returning false leaves the long click unconsumed.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (showContextMenu) {
                    dispatchLongClick(webView.getHitTestResult());
                }
                return false;
            }
        });
        webView.setDownloadListener(new FileDownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // The cookie stored for the download URL is handed to DownloadStarter along with
                // the download's other details.
                String cookie = BrowserManager.getInstance().getStorage().getCookie(url);
                DownloadStarter.downloadWithPermissionCheck((Activity) context,
                        url, userAgent, contentDisposition, mimetype, contentLength, cookie, null);
            }
        });
        IKWebSettings webSettings = webView.getSettings();
        webSettings.setSaveFormData(keepFontSize);
        webSettings.setDisplayZoomControls(enableAdblock);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Registers this settings/client pair with the global BrowserSettings; destroyWebView
        // removes the same pair, so the two calls must match.
        settings.addWebSettings(webSettings, chromeClient);
        if (settings.isNightMode()) {
            webView.getView().setBackgroundColor(Color.BLACK);
        }
        // The web view fills this layout in both directions.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(webView.getView(), params);
        // Logs how many milliseconds the setup took.
        UmeLogger.i("time= %d", (System.currentTimeMillis() - time));
    }

    /**
     * Returns this layout, not the inner web view's own view.
     */
    public View getView() {
        return this;
    }

    /**
     * Unregisters the settings, closes the client and destroys the web view; does nothing before
     * the first reloadWebView.
     */
    public void destroyWebView() {
        if (this.webView != null) {
            BrowserSettings settings = BrowserSettings.peekInstance();
            settings.removeWebSettings(this.webView.getSettings(), this.chromeClient);
            this.chromeClient.close();
            this.webView.destroy();
        }
    }

    public void loadUrl(String url, boolean md5Enabled) {
        this.webView.runJavascript(url, md5Enabled);
    }

    public void addJavascriptInterface(Object object, String name) {
        this.webView.addJavascriptInterface(object, name);
    }

    public String getUserAgentString() {
        // This getter alone checks for a missing web view, returning an empty string then.
        return this.webView == null ? "" : this.webView.getSettings().getUserAgentString();
    }

    public boolean canGoBack() {
        return this.webView.canGoBack();
    }

    public void goBack() {
        this.webView.goBack();
    }

    public String getUrl() {
        return this.webView.getUrl();
    }

    public String getTitle() {
        return this.webView.getTitle();
    }

    public int getProgress() {
        return this.webView.getProgress();
    }

    public IKWebSettings getSettings() {
        return this.webView.getSettings();
    }

    public void reloadWebView() {
        // Each call destroys and removes the previous web view, if any, then creates a new web
        // view and client and adds it as the only child view.
        destroyWebView();
        // Removal uses the old, already destroyed instance, so it must happen before initWebView
        // replaces the field.
        if (this.webView != null) {
            removeView(this.webView.getView());
        }
        initWebView();
    }

    public void loadUrlWithParams(LoadUrlParams params) {
        this.webView.loadUrlWithParams(params);
    }

    public void pauseWebView() {
        this.webView.onPause();
    }

    public void resumeWebView() {
        this.webView.onResume();
    }

    public void runJavascript(String url) {
        this.webView.removeJavascriptInterface(url);
    }

    /**
     * Asks the web view for the focused node's link data and handles the reply on a Handler; a
     * null hit result does nothing.
     */
    private void dispatchLongClick(final HitTestInfo info) {
        if (info == null) {
            return;
        }
        final int type = info.getType();
        // Hit types 9 and 0 end here without any request.
        if (type == 9 || type == 0) {
            return;
        }
        // The no-argument Handler binds to the looper of the thread handling the long click; the
        // reply's Bundle is read for the title, url and src keys.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle bundle = msg.getData();
                String title = null;
                String url = null;
                String src = null;
                if (bundle != null) {
                    title = bundle.getString("title");
                    url = bundle.getString("url");
                    src = bundle.getString("src");
                }
                // Only hit types 5 and 8 open the share dialog with an image source
                switch (type) {
                    case 5:
                    case 8: {
                        // Without a src in the bundle, the hit result's extra string is used; if
                        // both are empty no dialog appears.
                        if (TextUtils.isEmpty(src)) {
                            src = info.getExtra();
                        }
                        if (!TextUtils.isEmpty(src)) {
                            // Shares the current page URL together with the title and source found
                            // above.
                            ShareInfo shareInfo = ShareInfo.create(1, getUrl(), "", title, "",
                                    src, title);
                            ShareDialog shareDialog = new ShareDialog((Activity)context, shareInfo,
                                    new ShareDialogListener((Activity)context, KWebView.this));
                            // The dialog takes its look from the current night-mode and ad-block
                            // settings.
                            shareDialog.show(KWebView.this, BrowserSettings.peekInstance().isNightMode(),
                                    0L, 0L, BrowserSettings.peekInstance().isAdBlockEnabled());
                        }
                    }
                    break;
                }
            }
        };
        Message showLinkUrlMessage = handler.obtainMessage();
        this.webView.requestFocusNodeHref(showLinkUrlMessage);
    }

    public void setDownloadListener(FileDownloadListener downloadListener) {
        this.webView.setDownloadListener(downloadListener);
    }

    public void setObserver(WebViewObserver observer) {
        // Replaces any earlier observer; null stops all forwarding.
        this.observer = observer;
    }

    public void setOnTouchEventListener(TouchEventListener listener) {
        this.webView.setOnTouchEventListener(listener);
    }

    /**
     * Sets the listener on the inner web view rather than on this layout, so the web view must
     * already exist.
     */
    @Override
    public void setOnLongClickListener(View.OnLongClickListener clickListener) {
        this.webView.setOnLongClickListener(clickListener);
    }

    /**
     * Receives page events from the client. onReceivedSslError and onReceivedError return true
     * when they handled the event, which skips default handling, while shouldOverrideUrlLoading
     * returns the final override decision.
     */
    public interface WebViewObserver {

        void onPageStarted(String url);

        boolean onReceivedSslError(SslErrorHandler handler, SslError error);

        boolean onReceivedError(int errorCode);

        void onReceivedFavicon(Bitmap favicon);

        boolean shouldOverrideUrlLoading(String url, boolean retUrl);

        void onPageFinished(String url);

        void onReceivedTitle(String title);

        void onProgressChanged(int progress);
    }
}
