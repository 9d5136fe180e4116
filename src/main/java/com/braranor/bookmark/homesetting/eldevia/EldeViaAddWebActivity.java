/*
 * Shows a hosted page that lists sites to add, loaded in a KWebView with an EldeViaBridge exposed
 * to its script. onCreate loads the current privacy space's sites and turns them into JSON on the
 * main thread. A worker thread then fetches the hot-site URL and messages the handler, which
 * builds the page URL and loads it. Each time a page from the hot-site host finishes loading, the
 * saved JSON is passed to the page's getmyapplist function. Redirects and pages from other hosts
 * are reported as overridden.
 */
package com.braranor.bookmark.homesetting.eldevia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import app.resource.color.BookmarkLayoutIds;
import app.resource.color.ColorRes2;
import app.resource.color.StringIds;
import app.resource.color.ViewIds;
import eldevia.EldeViaBridge;

import com.squareup.otto.Subscribe;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.database.Website;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.utils.PkgUtils;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.sumebrowser.core.apis.IKWebSettings;
import com.braranor.sumebrowser.core.impl.tab.LoadUrlParams;
import com.braranor.sumebrowser.core.impl.view.KWebView;

import java.util.ArrayList;
import java.util.Locale;

public class EldeViaAddWebActivity extends WithTitleActivity {

    /**
     * Shared by loadPage and onPageFinished, each of which clears it before use; onDestroy nulls
     * it.
     */
    public StringBuffer urlBuilder = new StringBuffer();
    public boolean nightMode3 = false;
    public KWebView webView;
    public IKWebSettings webSettings;
    /**
     * Cleared at the start of every loadWebsites call, so reloading never doubles the entries.
     */
    public ArrayList<Website> websites = new ArrayList<>();
    /**
     * Built once in loadWebsites and sent again every time a hot-site page finishes loading.
     */
    public String jsonWebsites;
    /**
     * Hot-site base URL, written on the worker thread before the handler message is sent; while it
     * is null, isHotSiteHost returns false.
     */
    public String url;
    public Context appContext;
    public ProgressBar progressBar;


    /**
     * Web settings are applied right after the view reload, and the parent's bottom bar is hidden
     * because this screen does not use it.
     */
    private void initViews() {
        addContentLayout(BookmarkLayoutIds.activity_add_web_eldevia);
        int nameResId = StringIds.add_top_site;
        setTitle(nameResId);
        nameView.setText(nameResId);

        webView = (KWebView) findViewById(ViewIds.webview);
        webView.reloadWebView();
        configureWebSettings();
        progressBar = (ProgressBar) findViewById(ViewIds.pb_progressbar);
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Created with the activity, so it is bound to the main looper and runs loadPage on the main
     * thread whenever the worker sends any message, whatever its code.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            loadPage();
        }
    };

    // Leaves these fields out of the JSON handed to the page
    public PropertyFilter jsonFilter = new PropertyFilter() {
        @Override
        public boolean apply(Object object, String name, Object value) {
            // Names are compared ignoring case, so "ID" or "Sort" are left out as well.
            if (name.equalsIgnoreCase("bgColor") || name.equalsIgnoreCase("sort") || name.equalsIgnoreCase("id") || name.equalsIgnoreCase("textColor") || name.equalsIgnoreCase("isSelfAdded")) {
                return false;
            }
            return true;
        }
    };

    public final void loadWebsites() {
        websites.clear();
        ArrayList<Website> allWebsite = DataProvider.getInstance().getWebsiteProvider().getAllWebsite(DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId());
        // A null or empty result leaves the list empty, which is sent to the page as [].
        if (allWebsite != null && !allWebsite.isEmpty()) {
            websites.addAll(allWebsite);
        }
        jsonWebsites = JSON.toJSONString(websites, jsonFilter, new SerializerFeature[0]);
        ThreadPoolManager.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                // The URL is read off the main thread. The handler is copied to a local and
                // checked because onDestroy nulls the field, so a fetch that ends after teardown
                // sends nothing.
                url = DataProvider.getInstance().getHotSiteProvider().getHotSiteUrl();
                Handler pageHandler = handler;
                if (pageHandler != null) {
                    pageHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    public final void readNightExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            nightMode3 = intent.getBooleanExtra("night", false);
        }
    }

    /**
     * Reads the settings object of the freshly reloaded view: zoom controls and script-opened
     * windows are on, file access is off.
     */
    public final void configureWebSettings() {
        webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
    }

    public final void loadPage() {
        // Parameters are appended with & and never with ?, so url must already carry a query. For
        // example, locale en_US, version code 42 and night mode give
        // url&lang=en_US&vcd=42&mode=night.
        String language = Locale.getDefault().toString();
        urlBuilder.delete(0, urlBuilder.length());
        urlBuilder.append(url).append("&lang=").append(language).append("&vcd=")
                .append(PkgUtils.getVersionCode(appContext));
        if (nightMode3) {
            urlBuilder.append("&mode=night");
        }
        // The bridge is registered under the name eldeViaWebAdd before the load, so the page's
        // script can reach it on this load.
        webView.addJavascriptInterface(new EldeViaBridge(this), "eldeViaWebAdd");
        webView.loadUrlWithParams(new LoadUrlParams(urlBuilder.toString()));
        webView.setObserver(new KWebView.WebViewObserver() {
            @Override
            public boolean shouldOverrideUrlLoading(String str, boolean isRedirect) {
                // Returns true for every redirect and for any URL off the hot-site host; only
                // direct navigation within that host returns false.
                return isRedirect || !isHotSiteHost(str);
            }

            @Override
            public void onReceivedTitle(String str) {

            }

            @Override
            public void onReceivedFavicon(Bitmap bitmap) {

            }

            @Override
            public void onPageFinished(String str) {
                // Hands the current sites to the page's script once it has loaded
                if (!isHotSiteHost(str)) {
                    // Pages from other hosts only hide the progress bar and receive no site list.
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                // Assembles the script call getmyapplist(<json>), for example getmyapplist([])
                // when no sites are stored, and hands it to loadUrl.
                urlBuilder.delete(0, urlBuilder.length());
                urlBuilder.append("getmyapplist").append("(").append(jsonWebsites).append(")");
                String urlContent = urlBuilder.toString();
                webView.loadUrl(urlContent, true);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(String str) {
                // Each load starts the bar at 80, and onProgressChanged fills the rest.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(80);
            }

            @Override
            public void onProgressChanged(int i) {
                // Integer division maps progress 0..100 onto 81..101; for example, 50 gives 80 +
                // 10 + 1 = 91.
                progressBar.setProgress(80 + (i / 5) + 1);
            }

            @Override
            public boolean onReceivedSslError(SslErrorHandler sslErrorHandler, SslError sslError) {
                return false;
            }

            @Override
            public boolean onReceivedError(int errorCode) {
                return false;
            }
        });
    }

    public final void applyNightMode() {
        applyTheme(nightMode3);
    }

    /**
     * Compares only hosts, ignoring case, scheme, path and query. Returns false when either string
     * is null or when url has no host.
     */
    private boolean isHotSiteHost(String target) {
        if (url == null || target == null) {
            return false;
        }
        String expected = Uri.parse(url).getHost();
        return expected != null && expected.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    @Subscribe
    public void onAccept(BusEvent busEvent) {
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history first and closes the screen only when there is no page to
        // return to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The add mode is set before super.onCreate, and the night flag is read before the status
        // bar and theme are applied.
        setAddMode(1);
        super.onCreate(bundle);
        appContext = getApplicationContext();
        readNightExtra();
        initConfig();
        initViews();
        initStatusBar();
        applyNightMode();
        // Runs last; its handler message is handled on the main thread only after onCreate
        // returns, by which time webView and progressBar exist.
        loadWebsites();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the bus registration made in initConfig.
        AppBus.getInstance().unregister(this);
        if (urlBuilder != null) {
            urlBuilder.delete(0, urlBuilder.length());
            urlBuilder = null;
        }
        // Dropping queued messages and nulling the handler stops any pending or late page load.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        webView.runJavascript("eldeViaWebAdd");
        webView.destroyWebView();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The web view is paused and resumed along with the activity.
        webView.pauseWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeWebView();
    }

    /**
     * Registers this activity on the app bus and turns off the swipe-back gesture, so horizontal
     * swipes reach the page.
     */
    public final void initConfig() {
        AppBus.getInstance().register(this);
        getSwipeBackLayout().setEnableGesture(false);
    }

    public final void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, nightMode3 ? ColorRes2.public_night_mode_content : ColorRes2.statusbar_toolbar_color));
    }

}
