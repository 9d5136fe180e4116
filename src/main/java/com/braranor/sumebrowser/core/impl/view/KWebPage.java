/*
 * Hosts one browser tab's web page inside a pull-to-refresh container and forwards the WebViewApi
 * calls to the inner web view. Most forwarding methods check that the web view is non-null, so
 * those calls do nothing or return a default until it exists. A constructor builds the refresh
 * container and reads the game-domain list; attach or attachWithUrl then stores the tab, activity
 * and URL, and creates the web view unless restoring, in which case onResume creates it later.
 * initWebView installs a TabChromeClient subclass and touch, scroll, long-press and download
 * listeners whose callbacks update the refresh state, the word bar, the recommendation flags and
 * the context menu. When the word bar is shown, the refresh container is pushed down by a top
 * margin.
 */
package com.braranor.sumebrowser.core.impl.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.http.SslCertificate;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.browser.core.BrowserManager;
import app.browser.core.ColorIds;
import app.browser.core.base.DimenIds;
import app.browser.core.DrawableResources;
import app.browser.core.LayoutIds;
import app.browser.core.StringIds;
import app.browser.core.ViewIds;
import app.webview.api.ChromeClientListener;
import app.webview.api.FileDownloadListener;
import app.webview.api.FindResultListener;
import app.webview.api.HitTestInfo;
import app.webview.api.ResultCallback;
import app.webview.api.ScrollChangedListener;
import app.webview.api.TouchEventListener;
import app.webview.api.WebViewApi;
import app.webview.api.WebViewClientListener;
import browser.tab.chrome.TabChromeClient;
import app.browser.core.base.impl.contextmenu.ContextMenuActions;
import app.browser.core.base.impl.contextmenu.ContextMenuParams;
import app.browser.core.base.impl.contextmenu.ContextMenuPopup;
import app.fullscreen.FullscreenListener;
import app.media.MediaLauncher;
import app.navigation.model.NavigationItem;
import app.browser.settings.BrowserSettings;
import app.ssl.dialog.SslDialogs;
import app.tab.Tab;
import app.tab.TabContent;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.ads.AdConfigManager;
import com.braranor.browser.dataprovider.database.GameDomain;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.DensityUtils;
import com.braranor.commontools.utils.UiUtils;
import com.braranor.commonview.swiperefresh.CustomSwipeToRefresh;
import com.braranor.dialog.DialogAction;
import com.braranor.dialog.MaterialDialog;
import com.braranor.sumebrowser.core.androidwebview.AWebView;
import com.braranor.sumebrowser.core.apis.IKWebSettings;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.sumebrowser.core.impl.js.textselection.TextSelection;
import com.braranor.sumebrowser.core.impl.recommend.RecommendCardView;
import com.braranor.sumebrowser.core.impl.tab.LoadUrlParams;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * 页面实现
 */

public class KWebPage extends FrameLayout implements WebViewApi, TabContent, FullscreenListener {
    /**
     * Settings singleton captured once in the constructor; it supplies night mode, the
     * pull-refresh switch, user agents and the menu style used throughout.
     */
    public final BrowserSettings preferences;
    /**
     * Null until initWebView runs.
     */
    public WebViewApi webView;
    public Activity activity;
    public WordBarView wordBarView;
    /**
     * Owning tab. initWebView dereferences it without a check, so attach or attachWithUrl must run
     * before initWebView or onResume.
     */
    public Tab tabListener;
    public View searchInputView;
    /**
     * Set when a word bar item is clicked and cleared on every touch-down; while it is non-null,
     * scrolling does not move the word bar's progress.
     */
    public TranslationBean selectedTranslation;
    public TabChromeClient webViewClient;
    /**
     * Last color received through onThemeColorChanged; reset to 0 on each page start and reused
     * when the word bar is created or night mode changes.
     */
    public int themeColor = 0;

    public List<NavigationItem> recommendList;
    /**
     * True when the last finished page's host exactly equals a game domain; isRestoring returns
     * it.
     */
    public boolean pageLoaded;
    public RecommendCardView recommendCardView;
    /**
     * Both recommendation flags and recommendList are reset on every page start.
     */
    public boolean recommendShown;
    public boolean recommendLoaded;

    public CustomSwipeToRefresh swipeRefreshLayout;
    public final Context context;

    public List<GameDomain> gameDomains;
    /**
     * Scroll-idle detection: lastScrollTime is -1 while no check is pending, otherwise the time of
     * the latest scroll in milliseconds; a burst ends once scrollDelay (200 ms) passes with no
     * scroll.
     */
    public final long scrollDelay = 200;
    public long lastScrollTime = -1;
    public boolean touchDown = false;

    public boolean paused;
    public String title;
    public String url;
    public LoadUrlParams loadUrlParams;
    /**
     * Static, so one value is shared by every KWebPage instance; both are passed to the context
     * menu popup when it is shown.
     */
    public static int imageWidth;
    public static int imageHeight;

    public KWebPage(Context context) {
        this(context, null);
    }

    public KWebPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context field is assigned before initSwipeRefresh because that method builds the refresh
     * layout and converts dimensions from it.
     */
    public KWebPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        preferences = BrowserSettings.peekInstance();
        initSwipeRefresh();
        loadGameDomains();
        // The search input view is looked up only when the page is created with an Activity
        // context; otherwise it stays null.
        if ( context instanceof Activity) {
            searchInputView = ((Activity) context).findViewById(ViewIds.search_input_view_id);
        }
    }

    public final void initSwipeRefresh() {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Pull distance that triggers a refresh is 96 dp in pixels, for example 192 px at density
        // 2.0.
        int offset = (int) (96 * metrics.density);
        swipeRefreshLayout = new CustomSwipeToRefresh(context);
        swipeRefreshLayout.setColorSchemeResources(ColorIds.colorAccent);
        // The spinner starts 50 dp from the top and settles at 100 dp.
        swipeRefreshLayout.setProgressViewOffset(false, DensityUtils.dip2px(context, 50), DensityUtils
                .dip2px(context, 100));
        swipeRefreshLayout.setDistanceToTriggerSync(offset);
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        swipeRefreshLayout.setOnRefreshListener(() -> refreshWebView());

        // Refresh may only start when the web view is scrolled to its top; see canChildScrollUp.
        swipeRefreshLayout.setOnChildScrollUpCallback((parent, child) -> canChildScrollUp(parent, child));

        // The initial enabled state comes from settings; onPageFinished and setSwipeRefresh can
        // change it later.
        swipeRefreshLayout.setEnabled(preferences.isPullRefreshEnabled());
    }

    private void refreshWebView() {
        if (webView != null) {
            webView.reloadOrLoadUrl();
        }
    }

    /**
     * loadUrlParams must be non-null because its URL is read immediately. With restore true the
     * web view is not created here; onResume creates it on first resume.
     */
    public void attach(String title, LoadUrlParams loadUrlParams, Activity activity, Tab tab, boolean restore) {
        this.title = title;
        this.loadUrlParams = loadUrlParams;
        this.url = loadUrlParams.getUrl();
        this.tabListener = tab;
        this.activity = activity;
        if (!restore) {
            initWebView();
        }
    }

    /**
     * Same as attach, but wraps the plain URL in new LoadUrlParams.
     */
    public void attachWithUrl(String title, String url, Activity activity, Tab tab, boolean restore) {
        this.title = title;
        this.url = url;
        loadUrlParams = new LoadUrlParams(url);
        this.tabListener = tab;
        this.activity = activity;
        if (!restore) {
            initWebView();
        }
    }

    /**
     * Order matters: the web view is created, the client and listeners are installed, settings are
     * registered, the user agent is chosen, the URL is loaded, and only then is the view added to
     * the refresh layout.
     */
    public final void initWebView() {
        if (preferences.isNightMode()) {
            // The web view does not exist yet here, so setBackgroundColor colors only this frame;
            // the web view's own view is set to black further down.
            setBackgroundColor(Color.BLACK);
        }
        webView = BrowserManager.getInstance().getTabs().createWebView(activity, tabListener.isIncognito(), tabListener.isDesktopMode());
        webViewClient = new TabChromeClient(activity, tabListener, webView) {
            @Override
            public void onPageFinished(String url) {
                // Computed before super.onPageFinished, so isRestoring already reflects the new
                // page while the base client handles the event.
                pageLoaded = matchesGameDomain();
                super.onPageFinished(url);
                if (tabListener != null) {
                    tabListener.setFocused(false);
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setEnabled(preferences.isPullRefreshEnabled() && url != null && !url.contains("map"));
                }
            }

            @Override
            public void onNightModeChanged(boolean isNightMode) {
                super.onNightModeChanged(isNightMode);
                if (wordBarView != null) {
                    wordBarView.setToolbarBackground(themeColor, isNightMode);
                }
            }


            @Override
            public void onReceivedError(WebViewApi view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                return super.shouldOverrideUrlLoading(url);
            }

            @Override
            public void onPageStarted(String url, Bitmap favicon) {
                super.onPageStarted(url, favicon);
                // Each new page starts with no recommendations, and with the word bar hidden and
                // its background reset to the default color.
                recommendShown = false;
                recommendLoaded = false;
                recommendList = null;
                if (wordBarView != null) {
                    wordBarView.setVisibility(GONE);
                    themeColor = 0;
                    wordBarView.setToolbarBackground(themeColor, preferences.isNightMode());
                }
                KWebPage.this.findAllAsync("");
            }

        };

        webView.setWebViewClient(webViewClient);
        webView.setWebViewChromeClient(webViewClient);
        // The content-disposition value is passed through as the fileName argument of
        // downloadFile.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            downloadFile(url, userAgent, contentDisposition, mimeType, contentLength);
        });
        // Both handlers return false, so the web view still processes the long click and touch
        // events itself.
        webView.setOnLongClickListener(v -> handleLongClick(v));
        webView.setOnTouchEventListener(event -> handleTouchEvent(event));
        webView.setOnScrollChangedListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            handleScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        });
        // Settings are registered together with the client; destroy removes the same pair.
        preferences.addWebSettings(webView.getSettings(), webViewClient);
        if (tabListener.isDesktopMode()) {
            // Applied before loadUrlWithParams, so the first request is already made with the
            // desktop agent.
            setDesktopUserAgent(true);
        }

        if (preferences.isNightMode()) {
            webView.getView().setBackgroundColor(Color.BLACK);
        }
        webViewClient.attachJsBridge(this);
        loadUrlWithParams(loadUrlParams);

        // Fills the refresh layout; the refresh layout itself is offset by setRefreshLayoutTop
        // when the word bar is shown.
        swipeRefreshLayout.addView(webView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void handleScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (webView == null) {
            return;
        }
        // dy is positive when content moves down the page; for example, scrollY 500 after 420
        // gives dy 80.
        int dy = scrollY - oldScrollY;
        int scrollRange = webView.getVerticalScrollRange();
        View view = webView.getView();
        View child = view;
        if (wordBarView != null && selectedTranslation == null) {
            // Word bar progress is measured against the maximum scroll offset, which is the scroll
            // range minus the view height: range 3000 and height 1000 give 2000. It is skipped
            // while a word is selected.
            wordBarView.scrollToProgress(scrollY, dy, scrollRange - child.getHeight());
        }

        // Only the first scroll event of a burst posts the idle check; later events just refresh
        // lastScrollTime, which the runnable reads.
        if (lastScrollTime == -1) {
            postDelayed(scrollCheckRunnable, scrollDelay);
        }
        lastScrollTime = System.currentTimeMillis();
        if (scrollY > oldScrollY) {
            int viewHeight = view.getHeight();
            int verticalScrollOffset = view.getScrollY();
            // Applies only when scrolling down, and only once the view is more than two view
            // heights down (over 2000 px for a 1000 px view) and recommendations are not yet
            // loaded.
            if (verticalScrollOffset > 2 * viewHeight && !recommendLoaded) {
                if (recommendList != null) {
                    recommendList.isEmpty();
                }
            }
        }
    }

    public final boolean matchesGameDomain() {
        try {
            if (gameDomains != null) {
                String url = null;
                try {
                    // getUrl also refreshes the cached url field from the client as a side effect.
                    url = new URL(getUrl()).getHost();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                if (url != null) {
                    int size = gameDomains.size();
                    for (int i = 0; i < size; i++) {
                        if (url.equals(gameDomains.get(i).getDomain())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public final void loadGameDomains() {
        // Read once per page at construction; domains added to the provider later are not seen by
        // this page.
        gameDomains = DataProvider.getInstance().getGameDomainProvider().getAllGameDomains();
    }

    public final Runnable scrollCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-posts itself every 200 ms until more than 200 ms pass without a scroll. Example:
            // scroll at t=0 schedules a check at 200; a scroll at 150 makes that check see 50 ms
            // and re-post for 400; at 400 it sees 250 ms and resets lastScrollTime to -1.
            if (System.currentTimeMillis() - lastScrollTime > scrollDelay) {
                lastScrollTime = -1;
            } else {
                postDelayed(this, scrollDelay);
            }
        }
    };

    @Override
    public void setContentRecommends(List<NavigationItem> data) {
        // recommendCardView is dereferenced without a check, so it must be set before
        // recommendations arrive.
        recommendList = data;
        recommendCardView.setData(data);
    }

    @Override
    public void setTranslationWords(List<TranslationBean> data) {
        // Null data only removes the top margin; an existing word bar keeps its current
        // visibility. A non-null empty list still shows the bar.
        if (data == null) {
            setRefreshLayoutTop(false);
            return;
        }
        // The word bar is created once and added on top of the refresh layout; later calls just
        // make it visible again.
        if (wordBarView == null) {
            wordBarView = new WordBarView(context);
            wordBarView.setWordItemClickListener(new WordBarView.WordItemClickListener() {
                @Override
                public void onWordClick(TranslationBean translationBean) {
                    // Clicking a word searches the page for it and remembers the selection, which
                    // pauses scroll-driven progress until the next touch-down.
                    findAllAsync(translationBean.getName());
                    selectedTranslation = translationBean;
                    if (!TextUtils.isEmpty(translationBean.getName())) {
                        // The bus event is posted only for a non-empty word.
                        AppBus.getInstance().post(new BusEvent(773,
                                new TextSelection(translationBean.getName(), translationBean.getUrl(),
                                        translationBean.getName(), translationBean.getUsage())));
                    }
                }
            });
            // Height is the one-line bar height plus the height of one expanded item.
            int height = context.getResources().getDimensionPixelSize(DimenIds.wordbar_oneline_height) + context
                    .getResources()
                    .getDimensionPixelSize(DimenIds.expand_item_height);
            LayoutParams lp =
                    new LayoutParams(LayoutParams.MATCH_PARENT, height);
            lp.gravity = Gravity.TOP;
            addView(wordBarView, lp);
        } else {
            wordBarView.setVisibility(VISIBLE);
        }
        wordBarView.setKeyWords(data);
        wordBarView.setToolbarBackground(themeColor, preferences.isNightMode());

        // Shifts the refresh layout down so the page starts below the bar.
        setRefreshLayoutTop(true);
    }

    @Override
    public void onWordbarChanged(boolean show) {
        // Visibility and margin change only if the bar exists, but updateTabVisibility runs
        // regardless.
        if (wordBarView != null) {
            wordBarView.setVisibility(show ? VISIBLE : GONE);
            setRefreshLayoutTop(show);
        }

        updateTabVisibility(show);
    }

    @Override
    public void setAudible(boolean audible) {
        // Inverted flag: audible content hides the word bar and removes the margin; silence shows
        // it.
        boolean show = !audible;
        if (wordBarView != null) {
            wordBarView.setVisibility(show ? VISIBLE : GONE);
            setRefreshLayoutTop(show);
        }
    }


    private void setRefreshLayoutTop(boolean show) {
        if (swipeRefreshLayout != null) {
            // Reuses the layout params the refresh layout was added with, so only the top margin
            // changes.
            FrameLayout.LayoutParams lp = (LayoutParams) swipeRefreshLayout.getLayoutParams();
            if (show) {
                // The analytics event is logged every time the bar is shown through this path,
                // including repeated calls.
                UmeAnalytics.logEvent(context, "carousel_show");
                lp.topMargin = (int) UiUtils.dp2px(49);
            } else {
                lp.topMargin = 0;
            }
            swipeRefreshLayout.setLayoutParams(lp);
        }
    }

    private void downloadFile(String url, String userAgent, String fileName, String mimeType, long contentLength) {
        // Passes the cookie stored for this URL so the download request carries the page session.
        String cookie = BrowserManager.getInstance().getStorage().getCookie(url);
        MediaLauncher.download(activity, url, userAgent, fileName, mimeType, contentLength, cookie, null);
    }

    /**
     * handle long click event
     */
    private boolean handleLongClick(View v) {
        // Returns false so the web view's own long-click handling, such as text selection, still
        // runs.
        if (webView != null) {
            HitTestInfo result = webView.getHitTestResult();
            showLongPressMenu(result);
        }
        return false;
    }


    private boolean handleTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Any new touch clears the word selection so scrolling moves the word bar again.
            selectedTranslation = null;
            touchDown = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touchDown = false;
        }
        return false;
    }

    /**
     * Asks the web view for the node under the long press and opens the context menu for links and images.
     */
    public final void showLongPressMenu(HitTestInfo result) {
        // Hit types 9 and 0 are ignored. Types 1 and 7 open menu kind 0 for a link; types 5 and 8
        // open menu kind 1 built from a source URL; other types show nothing.
        if (result == null) {
            return;
        }
        final int type = result.getType();
        if (type != 9 && type != 0) {
            // The Handler is bound to the calling thread's looper, so the reply to
            // requestFocusNodeHref is handled back on that thread after the web view fills the
            // message bundle with title, url and src.
            Message message = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    Bundle data = msg.getData();
                    String linkUrl = null;
                    String src;
                    String linkTitle;
                    if (data != null) {
                        linkTitle = data.getString("title");
                        linkUrl = data.getString("url");
                        src = data.getString("src");
                    } else {
                        src = null;
                        linkTitle = null;
                    }
                    if (type != 1 && type != 7) {
                        if (type == 5 || type == 8) {
                            // When the bundle has no src, the hit result's extra is used; with no
                            // src at all, no menu is shown.
                            if (TextUtils.isEmpty(src)) {
                                src = result.getExtra();
                            }
                            // Type 5 gets an empty link target, while type 8 keeps the link URL
                            // from the bundle.
                            String targetUrl = type == 5 ? "" : linkUrl;
                            if (!TextUtils.isEmpty(src)) {
                                ContextMenuParams params = ContextMenuParams.create(1, KWebPage.this.getUrl(),
                                        targetUrl, linkTitle, "", src, linkTitle);
                                ContextMenuPopup popup = new ContextMenuPopup(activity, params,
                                        new ContextMenuActions(tabListener, webView, activity));
                                popup.show(KWebPage.this, preferences.isNightMode(), imageWidth, imageHeight,
                                        preferences.getMenuStyle());
                            }
                        }
                    } else {
                        // Prefers the URL from the bundle and falls back to the hit result's extra
                        // when it is empty.
                        String targetUrl = TextUtils.isEmpty(linkUrl) ? result.getExtra() : linkUrl;
                        ContextMenuParams params = ContextMenuParams.create(0, KWebPage.this.getUrl(), targetUrl,
                                linkTitle, "", src, linkTitle);
                        ContextMenuPopup popup = new ContextMenuPopup(activity, params,
                                new ContextMenuActions(tabListener, webView, activity));
                        popup.show(KWebPage.this, preferences.isNightMode(), imageWidth, imageHeight,
                                preferences.getMenuStyle());
                    }
                }
            }.obtainMessage();
            webView.requestFocusNodeHref(message);
        }
    }

    @Override
    public void goBack() {
        if (webView != null) {
            webView.goBack();
            // Each back navigation also calls the ad manager's minus(); goForward has no matching
            // call.
            AdConfigManager.getInstance().minus();
        }
    }

    @Override
    public void goForward() {
        if (webView != null) {
            webView.goForward();
        }
    }

    @Override
    public int getProgress() {
        if (webView != null) {
            return webView.getProgress();
        }
        return 0;
    }

    @Override
    public boolean isLoading() {
        // Loading state comes from the client, not the web view, so it is false before
        // initWebView.
        return webViewClient != null && webViewClient.isLoading();
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {

        if (webView != null) {
            webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Override
    public void stopLoading() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    @Override
    public void onResume() {
        // Lazily creates the web view for pages attached with restore set to true, then tells the
        // tab its URL may have changed.
        if (webView == null) {
            initWebView();
            if (tabListener != null) {
                tabListener.notifyUrlChanged();
            }
        }
        if (webView != null) {
            webView.onResume();
            paused = false;
        }
    }

    @Override
    public void removeJavascriptInterface(String name) {
        if (webView != null) {
            webView.removeJavascriptInterface(name);
        }
    }


    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
            paused = true;
        }
    }

    @Override
    public void clearFormData() {
        if (webView != null) {
            webView.clearFormData();
        }
    }

    @Override
    public void reloadOrLoadUrl() {
        if (webView != null) {
            // The tab is notified after every reload so it can refresh its displayed URL.
            webView.reloadOrLoadUrl();
            if (tabListener != null) {
                tabListener.notifyUrlChanged();
            }
        }
    }

    @Override
    public Bitmap captureBitmap(Bitmap.Config config, int width, int height) {
        return webView != null ? webView.captureBitmap(config, width, height) : null;
    }

    @Override
    public boolean isDestroyed() {
        // True only when a web view exists, no load is in progress, and the scroll range is larger
        // than the view height, meaning the content is taller than the view.
        return webView != null && !isLoading() && webView.getVerticalScrollRange() > webView.getView().getHeight();
    }

    @Override
    public void destroy() {
        if (webView != null) {
            if (webViewClient != null) {
                webViewClient.close();
            }
            webView.getSettings().isJavaScriptEnabled();
            // Unregisters the settings pair registered in initWebView before the web view is
            // destroyed.
            preferences.removeWebSettings(webView.getSettings(), webViewClient);
            webView.destroy();
        }
    }

    @Override
    public void findAllAsync(String findStr) {
        if (webView != null) {
            webView.findAllAsync(findStr);
        }
    }

    @Override
    public void evaluateJavascript(String js, boolean immediately, ValueCallback<String> callback) {
        if (webView != null) {
            webView.evaluateJavascript(js, immediately, callback);
        }
    }

    @Override
    public void evaluateJavascript(String js, boolean immediately, ResultCallback<String> callback) {
        // Adapts a ResultCallback to a ValueCallback through a method reference; a null callback
        // stays null.
        evaluateJavascript(js, immediately, callback == null ? null : (ValueCallback<String>) callback::onReceiveValue);
    }

    /**
     * Desktop mode shows pages with the desktop user agent (entry 3 of the user-agent array),
     * otherwise with the one chosen in the settings; the page is loaded again under it.
     */
    @Override
    public void setDesktopUserAgent(boolean desktop) {
        if (webView != null) {
            String userAgent = preferences.getUserAgentForType(desktop ? 3 : preferences.getUserAgentType());
            // Nothing changes when the agent is already in use, which avoids a needless reload;
            // the page is reloaded only if a URL is loaded.
            if (!TextUtils.equals(userAgent, webView.getSettings().getUserAgentString())) {
                webView.getSettings().setUserAgentString(userAgent);
                if (!TextUtils.isEmpty(webView.getUrl())) {
                    webView.reloadOrLoadUrl();
                }
            }
        }
    }

    @Override
    public void runJavascript(String js, boolean immediately) {
        if (webView != null) {
            webView.runJavascript(js, immediately);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (webViewClient != null) {
            webViewClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void clearMatches() {
        if (webView != null) {
            webView.clearMatches();
        }
    }

    @Override
    public void findNext(boolean forward) {
        if (webView != null) {
            webView.findNext(forward);
        }
    }

    @Override
    public SslCertificate getCertificate() {
        if (webView != null) {
            return webView.getCertificate();
        }
        return null;
    }

    @Override
    public int getContentHeight() {
        if (webView != null) {
            return webView.getContentHeight();
        }
        return 0;
    }

    @Override
    public Bitmap getFavicon() {
        if (webViewClient != null) {
            return webViewClient.getFavicon();
        }
        return null;
    }

    @Override
    public HitTestInfo getHitTestResult() {
        if (webView != null) {
            return webView.getHitTestResult();
        }
        return null;
    }

    @Override
    public String getLoadUrl() {
        // Returns "" without a web view, whereas getUrl falls back to the cached url field.
        return webView != null ? webView.getLoadUrl() : "";
    }

    /**
     * 真实URL
     */
    @Override
    public String getRealUrl() {
        // Refreshes the cached url from the client on every call; without a client it returns the
        // URL from attach or from the last loadUrlWithParams.
        if (webViewClient != null) {
            url = webViewClient.getPageUrl();
        }
        return url;
    }

    @Override
    public String getOriginalUrl() {
        return webView != null ? webView.getOriginalUrl() : "";
    }

    @Override
    public int getSecurityLevel() {
        if (webViewClient != null) {
            // The client's load state is used as the security level; restoreState treats the value
            // 3 specially.
            return webViewClient.getLoadState();
        }
        return 0;
    }

    @Override
    public View getProviderView() {
        if (webView != null) {
            return webView.getView();
        }
        return null;
    }

    @Override
    public IKWebSettings getSettings() {
        if (webView != null) {
            return webView.getSettings();
        }
        return null;
    }

    @Override
    public String getTitle() {
        if (webViewClient != null) {
            // Same caching pattern as getUrl: the client's title replaces the cached one when a
            // client exists.
            title = webViewClient.getPageTitle();
        }
        return title;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getUrl() {
        if (webViewClient != null) {
            url = webViewClient.getPageUrl();
        }
        return url;
    }

    @Override
    public String getUserAgentString() {
        return webView == null ? "" : webView.getSettings().getUserAgentString();
    }

    @Override
    public int getVerticalScrollRange() {
        if (webView != null) {
            return webView.getVerticalScrollRange();
        }
        return 0;
    }

    @Override
    public boolean isSpecialUserAgent() {
        if (webView != null) {
            String userAgent = webView.getSettings().getUserAgentString();
            // True only when the current agent equals the special agent that setFullscreenFlags
            // installs in fullscreen.
            return preferences.getSpecialUserAgent().equals(userAgent);
        }

        return false;
    }

    @Override
    public void pauseTimers() {
        if (webView != null) {
            webView.pauseTimers();
        }
    }

    @Override
    public void resumeTimers() {
        // Timers stay paused while an ad is showing.
        if (webView != null && !AdConfigManager.getInstance().isAdShowing()) {
            webView.resumeTimers();
        }
    }

    @Override
    public void saveState() {
        if (webView != null) {
            final View view = webView.getView();
            // Only an AWebView has its action mode finished; other view types are left as they
            // are.
            if (view instanceof AWebView) {
                ((AWebView) view).finishActionMode();
            }
        }
    }

    @Override
    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    @Override
    public void restoreState() {
        // Builds and shows a certificate summary dialog for the current page. The valid layout,
        // icon and text are used only when the security level is not 3 and SslDialogs approves the
        // URL and certificate.
        WebViewApi webView = this.webView;
        if (webView != null) {
            String url = webView.getUrl();
            SslCertificate cert = webView.getCertificate();
            int state = getSecurityLevel();
            boolean shouldShowCert = (state != 3) && SslDialogs.shouldShowCertificate(url, cert);
            int layoutId = shouldShowCert ? LayoutIds.dlg_ssl_valid_info : LayoutIds.dlg_ssl_invalid_info;
            View certificateLayout = LayoutInflater.from(activity).inflate(layoutId, null);
            TextView txtTitle = certificateLayout.findViewById(ViewIds.title);
            TextView txtUrl = certificateLayout.findViewById(ViewIds.url);
            TextView txtDesc = certificateLayout.findViewById(ViewIds.message);

            boolean isNightMode = preferences.isNightMode();
            // Text, background and icon follow night mode so the dialog matches the browser theme.
            int textColor = isNightMode ? ContextCompat.getColor(context, ColorIds.dark_DCDCDC) :
                    ContextCompat.getColor(context, ColorIds.black_212121);
            txtTitle.setTextColor(textColor);
            txtUrl.setTextColor(textColor);
            txtDesc.setTextColor(textColor);
            Drawable drawable = null;

            if (isNightMode) {
                certificateLayout.setBackgroundResource(ColorIds.black_333333);
                if (shouldShowCert) {
                    drawable = ContextCompat.getDrawable(context, DrawableResources.urlbar_https_valid_night);
                } else {
                    drawable = ContextCompat.getDrawable(context, DrawableResources.urlbar_https_invalid_night);
                }
            } else {
                certificateLayout.setBackgroundResource(ColorIds.gray_eff0f2);
                if (shouldShowCert) {
                    drawable = ContextCompat.getDrawable(context, DrawableResources.urlbar_https_valid);
                } else {
                    drawable = ContextCompat.getDrawable(context, DrawableResources.urlbar_https_invalid);
                }
            }
            // The icon is drawn as a 24 dp square to the left of the title.
            int size = DensityUtils.dip2px(context, 24);
            drawable.setBounds(0, 0, size, size);
            txtTitle.setCompoundDrawables(drawable, null, null, null);

            if (shouldShowCert) {
                txtTitle.setText(StringIds.ssl_valid_title);
                txtDesc.setText(StringIds.ssl_valid_message);
            } else {
                txtTitle.setText(StringIds.ssl_invalid_title);
                txtDesc.setText(StringIds.ssl_invalid_message);
            }

            int startIndex = 0;
            if (url.startsWith("http://")) {
                startIndex = 7;
            } else if (url.startsWith("https://")) {
                startIndex = 8;
            }
            if (startIndex > 0) {
                int color = shouldShowCert ? ContextCompat.getColor(context, ColorIds.green_0FBC6D) : ContextCompat
                        .getColor(context, ColorIds.red_EB4335);
                SpannableString spannableString = new SpannableString(url);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                spannableString.setSpan(colorSpan, 0, startIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                txtUrl.setText(spannableString);
            } else {
                txtUrl.setText(url);
            }
            // The dialog can be dismissed with back but not by touching outside; every button is
            // routed to onCertificateDialogAction.
            new MaterialDialog.Builder(activity)
                    .customView(certificateLayout, false)
                    .cancelable(true)
                    .canceledOnTouchOutside(false)
                    .onAny((dialog, action) -> onCertificateDialogAction(dialog, action))
                    .show();
        }
    }

    private void onCertificateDialogAction(MaterialDialog dlg, DialogAction action) {
        // The negative button dismisses; the neutral button opens the detailed certificate dialog
        // for the same web view.
        if (action == DialogAction.NEGATIVE) {
            dlg.dismiss();
        } else if (action == DialogAction.NEUTRAL) {
            SslDialogs.showCertificateDialog(activity, webView.getCertificate(),
                    StringIds.certificate_info_titile,
                    -1, "", preferences.isNightMode());
        }
    }

    public final void updateTabVisibility(boolean show) {
        // Clears the tab's history only when showing and the tab is not playing; hiding never
        // clears it.
        if (tabListener != null && !tabListener.isPlaying() && show) {
            tabListener.clearHistory();
        }
    }


    @Override
    public void addJavascriptInterface(Object object, String name) {
        if (webView != null) {
            webView.addJavascriptInterface(object, name);
        }
    }

    private boolean canChildScrollUp(SwipeRefreshLayout swipeRefreshLayout, View view) {
        // Returns true when the view is scrolled below its top (scrollY above 0), which blocks
        // pull-to-refresh; with no view it returns false, so a pull is allowed.
        return !(getProviderView() == null || getProviderView().getScrollY() <= 0);
    }


    @Override
    public void loadUrlWithParams(LoadUrlParams loadUrlParams) {
        String newUrl = loadUrlParams.getUrl();

        // An empty URL, or no web view yet, is ignored, and the cached url is updated only when a
        // load is actually issued.
        if (this.webView != null && !TextUtils.isEmpty(newUrl)) {
            webView.loadUrlWithParams(loadUrlParams);
            url = newUrl;
        }
    }

    /**
     * Does nothing on the page itself; showLongPressMenu calls the inner web view's
     * requestFocusNodeHref directly.
     */
    @Override
    public void requestFocusNodeHref(Message msg) {
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Colors both this frame and, once it exists, the web view, so no mismatched edge shows
        // through.
        super.setBackgroundColor(color);
        if (webView != null) {
            webView.setBackgroundColor(color);
        }
    }

    @Override
    public void setDownloadListener(FileDownloadListener listener) {
        if (webView != null) {
            webView.setDownloadListener(listener);
        }
    }

    @Override
    public void setFindListener(FindResultListener listener) {
        if (webView != null) {
            webView.setFindListener(listener);
        }
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        if (webView != null) {
            webView.setOnLongClickListener(listener);
        }
    }

    @Override
    public void setOnScrollChangedListener(ScrollChangedListener listener) {
        if (webView != null) {
            webView.setOnScrollChangedListener(listener);
        }
    }

    @Override
    public void setOnTouchEventListener(TouchEventListener listener) {
        if (webView != null) {
            webView.setOnTouchEventListener(listener);
        }
    }

    @Override
    public void setSwipeRefresh(boolean swipeRefresh) {
        // Overrides the setting only until the next onPageFinished recalculates the enabled state.
        swipeRefreshLayout.setEnabled(swipeRefresh);
    }

    @Override
    public void setThemeColor(int color) {
        // Unlike onThemeColorChanged, this does not store the color in themeColor, so a later word
        // bar refresh goes back to the stored value.
        if (webView != null) {
            webView.setThemeColor(color);
        }
        if (wordBarView != null) {
            wordBarView.setToolbarBackground(color, preferences.isNightMode());
        }
    }

    @Override
    public void setWebViewChromeClient(ChromeClientListener listener) {
        if (webView != null) {
            webView.setWebViewChromeClient(listener);
        }
    }

    @Override
    public void setWebViewClient(WebViewClientListener listener) {
        if (webView != null) {
            webView.setWebViewClient(listener);
        }
    }

    @Override
    public WebBackForwardList copyBackForwardList() {
        return webView != null ? webView.copyBackForwardList() : null;
    }

    @Override
    public void goBackOrForward(int steps) {
        if (webView != null) {
            webView.goBackOrForward(steps);
        }
    }

    public int getNativeType() {
        // Constant -1 for this page type.
        return -1;
    }

    @Override
    public boolean canGoForward() {
        return webView != null && webView.canGoForward();
    }

    @Override
    public View getView() {
        // Returns this frame, not the inner web view, so callers get the word bar and refresh
        // layout too; getProviderView returns the inner view.
        return this;
    }

    @Override
    public int getThemeColor() {
        // Read from the web view, not from the themeColor field.
        return webView == null ? 0 : webView.getThemeColor();
    }

    @Override
    public void saveWebArchive(String filename, boolean autoname, ResultCallback<String> callback) {
        if (webView != null) {
            webView.saveWebArchive(filename, autoname, callback);
        }
    }

    @Override
    public void setForceRoom(boolean force) {
    }

    @Override
    public void onThemeColorChanged(int color) {
        if (wordBarView != null) {
            wordBarView.setToolbarBackground(color, preferences.isNightMode());
        }
        // Stored so that later word bar creation and night-mode changes reuse the page color.
        themeColor = color;
    }

    @Override
    public void setFullscreenFlags(boolean fullscreen, boolean isLoadUrl) {
        if (webView != null) {
            // Fullscreen switches to the special agent and back to the user's chosen type; unlike
            // setDesktopUserAgent it always sets the agent and reloads only when isLoadUrl is
            // true.
            String userAgent = fullscreen ? preferences.getSpecialUserAgent() : preferences.getUserAgentForType(preferences.getUserAgentType());
            webView.getSettings().setUserAgentString(userAgent);
            if (isLoadUrl) {
                webView.reloadOrLoadUrl();
            }
        }
    }

    @Override
    public boolean isRestoring() {
        // Returns the game-domain match computed in onPageFinished.
        return pageLoaded;
    }
}
