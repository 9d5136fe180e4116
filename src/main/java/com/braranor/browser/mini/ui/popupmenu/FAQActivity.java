/*
 * Shows the FAQ page in an in-app web view, styled for day or night mode according to an intent
 * extra. onCreate reads the flag, resolves the colors, tints the status bar, builds the toolbar
 * and web view, then loads the page. Progress and errors are handled by an observer set in
 * loadUrl. If loading fails, the observer falls back to a bundled asset copy of the FAQ. The web
 * view's pause, resume and destroy follow the activity lifecycle.
 */
package com.braranor.browser.mini.ui.popupmenu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.braranor.commontools.R;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;
import com.braranor.sumebrowser.core.apis.IKWebSettings;
import com.braranor.sumebrowser.core.impl.tab.LoadUrlParams;
import com.braranor.sumebrowser.core.impl.view.KWebView;

public class FAQActivity extends BaseStatusBarActivity implements View.OnClickListener {

    public View rootLayout;

    public TextView titleView;
    public ImageView backButton;
    public KWebView webView;
    public ProgressBar progressBar;
    public IKWebSettings webSettings;
    public boolean nightMode;
    public View toolbarLine;

    @ColorInt
    public int contentColor;

    @ColorInt
    public int textColor;

    @ColorInt
    public int lineColor;

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when called from a non-Activity context, which Android requires
     * in that case. A missing activity is ignored silently.
     */
    public static void startActivity(Context context, boolean nightMode) {
        try {
            Intent intent = new Intent(context, FAQActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("nightMode", nightMode);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public int getLayoutResId() {
        return com.wordly.translate.browser.R.layout.layout_faq;
    }

    /**
     * nightMode has to be known before initColors and initStatusBar run, and the colors have to be
     * known before initView applies them. Without the extra, nightMode defaults to false.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            nightMode = getIntent().getBooleanExtra("nightMode", false);
        }

        initConfig();
        initColors();
        initStatusBar();
        initView();
        loadUrl();
    }

    public final void initConfig() {
        setSwipeBackEnable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.webView != null) {
            this.webView.destroyWebView();
        }
    }

    /**
     * Assumes onCreate has already set webView. onDestroy, by contrast, checks for null.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.webView.pauseWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.webView.resumeWebView();
    }

    /**
     * Each color has a night and a day resource. The line color in day mode uses the gray content
     * background color.
     */
    public final void initColors() {
        contentColor = nightMode ? ContextCompat.getColor(this, com.braranor.commontools.R.color.public_content_color_night) : ContextCompat.getColor(this, com.braranor.commontools.R.color.public_content_color);
        textColor = nightMode ? ContextCompat.getColor(this, com.braranor.commontools.R.color.public_night_mode_text) : ContextCompat.getColor(this, com.braranor.commontools.R.color.public_normal_mode_text);
        lineColor = nightMode ? ContextCompat.getColor(this, com.braranor.commontools.R.color.public_night_mode_line) : ContextCompat.getColor(this, com.braranor.commontools.R.color.content_bg_gray);
    }

    public final void initStatusBar() {
        int statusBarColor = nightMode ? ContextCompat.getColor(this, com.braranor.commontools.R.color.statusbar_toolbar_color_night) : ContextCompat.getColor(this, com.braranor.commontools.R.color.statusbar_toolbar_color);
        StatusBarUtils.setStatusBarColor(this, statusBarColor);
    }

    /**
     * initWebView must precede initWebSettings, because the settings are read from the web view
     * found there.
     */
    public final void initView() {
        rootLayout = findViewById(com.wordly.translate.browser.R.id.root_layout);
        rootLayout.setBackgroundColor(contentColor);

        initToolbar();
        initWebView();
        initWebSettings();
    }

    public final void initToolbar() {
        titleView = findViewById(androidx.media.R.id.title);
        backButton = findViewById(com.wordly.translate.browser.R.id.back);
        titleView.setText(com.braranor.commontools.R.string.faq);
        backButton.setOnClickListener(this);

        toolbarLine = findViewById(com.braranor.translation.R.id.toolbar_line);
        toolbarLine.setBackgroundColor(lineColor);
        titleView.setTextColor(textColor);
        backButton.setImageResource(nightMode ? R.drawable.toolbar_back_black_selector_night : R.drawable.toolbar_back_black_selector);
    }

    public final void initWebView() {
        webView = findViewById(com.wordly.translate.browser.R.id.user_agreement_webview);
        webView.reloadWebView();
        progressBar = findViewById(com.wordly.translate.browser.R.id.user_agreement_progressbar);
    }

    public final void initWebSettings() {
        webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
    }

    /**
     * Uses the hosted page unless its address is empty, otherwise the bundled asset file. The
     * observer is attached after the load starts.
     */
    public final void loadUrl() {
        String faqUrl = "https://cdn.helpsite.example/faq.html";
        String faqUrlLocal = "file:///android_asset/html/faq.html";
        String url = TextUtils.isEmpty(faqUrl) ? faqUrlLocal : faqUrl;
        this.webView.loadUrlWithParams(new LoadUrlParams(url));
        this.webView.setObserver(new KWebView.WebViewObserver() {
            @Override
            public boolean shouldOverrideUrlLoading(String url, boolean isInitJs) {
                return isInitJs;
            }

            @Override
            public void onPageStarted(String url) {
                // Jumps the bar straight to 80 when a page starts, so onProgressChanged only fills
                // the rest.
                FAQActivity.getProgressBar(FAQActivity.this).setVisibility(View.VISIBLE);
                FAQActivity.getProgressBar(FAQActivity.this).setProgress(80);
            }

            @Override
            public void onPageFinished(String url) {
                FAQActivity.getProgressBar(FAQActivity.this).setVisibility(View.GONE);
            }

            @Override
            public void onReceivedFavicon(Bitmap icon) {
            }

            @Override
            public void onReceivedTitle(String title) {
            }

            @Override
            public boolean onReceivedSslError(SslErrorHandler handler, SslError error) {
                return false;
            }

            // On any load error, hides the bar and loads the bundled asset copy of the FAQ
            // instead. Returning true reports that the error was handled here.
            @Override
            public boolean onReceivedError(int errorCode) {
                FAQActivity.getProgressBar(FAQActivity.this).setVisibility(View.GONE);
                FAQActivity.getWebView(FAQActivity.this).loadUrlWithParams(new LoadUrlParams("file:///android_asset/html/faq.html"));
                return true;
            }

            @Override
            public void onProgressChanged(int progress) {
                // Maps progress 0–100 onto the part of the bar above 80. For example, 50 gives 80
                // + 10 + 1 = 91, and 100 gives 101.
                FAQActivity.getProgressBar(FAQActivity.this).setProgress(80 + (progress / 5) + 1);
            }
        });
    }

    /**
     * Static accessors through which the anonymous observer in loadUrl reaches the web view and
     * progress bar.
     */
    public static KWebView getWebView(FAQActivity activity) {
        return activity.webView;
    }

    public static ProgressBar getProgressBar(FAQActivity activity) {
        return activity.progressBar;
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
