package com.braranor.browser.mini.settings.about;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.dialog.AgreementUrl;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;
import com.braranor.dialog.DialogAction;
import com.braranor.dialog.GravityEnum;
import com.braranor.dialog.MaterialDialog;
import com.braranor.sumebrowser.core.apis.IKWebSettings;
import com.braranor.sumebrowser.core.impl.tab.LoadUrlParams;
import com.braranor.sumebrowser.core.impl.view.KWebView;
import com.wordly.translate.browser.R;

/**
 * @Description 用户协议查看界面
 */
public class UserAgreementActivity extends BaseStatusBarActivity implements View.OnClickListener {
    public View rootLayout;
    public ImageView backButton;
    public TextView titleView;
    public KWebView webView;
    public IKWebSettings webSettings;
    public ProgressBar progressBar;
    public LinearLayout operatorLayout;
    public TextView agreeButton, disagreeButton;
    public View operatorLine;

    @ColorInt
    public int textColor, backgroundColor, lineColor;
    /**
     * Read once from the "nightMode" extra and false when absent; it selects every colour, the
     * status bar colour and the back icon.
     */
    public boolean nightMode;

    public String linkType;
    public View toolbarLine;

    /**
     * Starting from a non-Activity context such as an application or service needs
     * FLAG_ACTIVITY_NEW_TASK or startActivity throws; a missing activity is swallowed, so callers
     * never see a failure.
     */
    public static void start(Context context, boolean nightMode, String type) {
        try {
            Intent intent = new Intent(context, UserAgreementActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("nightMode", nightMode);
            intent.putExtra("link_type", type);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_user_agreement;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an intent the defaults remain: day colours and a null link type, which shows the
        // user agreement.
        if (getIntent() != null) {
            nightMode = getIntent().getBooleanExtra("nightMode", false);
            linkType = getIntent().getStringExtra("link_type");
        }

        // Order matters: initColors depends on nightMode, initView paints with the colour fields,
        // and loadPage needs the web view that initView looks up.
        initColors();

        initStatusBar();

        initView();

        loadPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroyWebView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike onDestroy there is no null check, so this relies on initView having assigned
        // webView during onCreate.
        webView.pauseWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeWebView();
    }

    @Override
    public void finish() {
        super.finish();
    }

    public final void initView() {
        rootLayout = findViewById(R.id.root_layout);
        rootLayout.setBackgroundColor(backgroundColor);
        // initWebView has to come before initWebSettings, which reads the settings object from
        // webView; initToolbar uses lineColor and textColor from initColors.
        initToolbar();
        initWebView();
        initOperatorViews();
        // Runs before loadPage, so the zoom, cache, window and file-access settings are already in
        // place for the first load.
        initWebSettings();
    }

    public final void initColors() {
        backgroundColor = ContextCompat.getColor(this, nightMode
                ? com.braranor.commontools.R.color.public_content_color_night : com.braranor.commontools.R.color.public_content_color);
        textColor = ContextCompat.getColor(this, nightMode
                ? com.braranor.commontools.R.color.public_night_mode_text : com.braranor.commontools.R.color.public_normal_mode_text);
        lineColor = ContextCompat.getColor(this, nightMode
                ? com.braranor.commontools.R.color.public_night_mode_line : com.braranor.commontools.R.color.content_bg_gray);
    }

    public final void initStatusBar() {
        StatusBarUtils.setStatusBarColor(
                this, nightMode
                        ? ContextCompat.getColor(this, com.braranor.commontools.R.color.statusbar_toolbar_color_night)
                        : ContextCompat.getColor(this, com.braranor.commontools.R.color.statusbar_toolbar_color));
    }

    public final void initToolbar() {
        titleView = (TextView) findViewById(androidx.media.R.id.title);
        backButton = (ImageView) findViewById(R.id.back);

        // Putting the constant first keeps a null linkType from throwing; null then takes the else
        // branch.
        if ("privacy".equals(linkType)) {
            titleView.setText(getString(com.braranor.commontools.R.string.setting_privacy_policy));
        } else if ("copyright".equals(linkType)) {
            titleView.setText(getString(com.braranor.commontools.R.string.settings_copycright));
        } else {
            titleView.setText(getString(com.braranor.commontools.R.string.setting_about_agreenment));
        }
        backButton.setOnClickListener(this);
        toolbarLine = findViewById(com.braranor.translation.R.id.toolbar_line);
        toolbarLine.setBackgroundColor(lineColor);
        titleView.setTextColor(textColor);
        backButton.setImageResource(nightMode ? com.braranor.commontools.R.drawable.toolbar_back_black_selector_night : com.braranor.commontools.R.drawable.toolbar_back_black_selector);
    }

    public final void initWebSettings() {
        webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
    }

    public final void initOperatorViews() {
        operatorLine = findViewById(R.id.operator_line);
        agreeButton = (TextView) findViewById(R.id.operator_agree);
        disagreeButton = (TextView) findViewById(R.id.operator_disagree);
        operatorLayout = (LinearLayout) findViewById(R.id.user_agreement_operator);
        agreeButton.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
    }

    public final void initWebView() {
        webView = (KWebView) findViewById(R.id.user_agreement_webview);
        webView.reloadWebView();
        progressBar = (ProgressBar) findViewById(R.id.user_agreement_progressbar);
    }

    public final void loadPage() {
        String url = AgreementUrl.getAgreementUrl(getApplicationContext(), linkType);
        if ("copyright".equals(linkType)) {
            url = "http://alpha.example/about/copyright.html";
        }
        // An empty or null address from AgreementUrl falls back to a page bundled in the app
        // assets for the privacy and agreement types.
        if (TextUtils.isEmpty(url)) {
            if ("privacy".equals(linkType)) {
                url = "file:///android_asset/html/privacy_policy.html";
            } else if ("copyright".equals(linkType)) {
                url = "http://alpha.example/about/copyright.html";
            } else {
                url = "file:///android_asset/html/user_agreement.html";
            }
        }
        webView.loadUrlWithParams(new LoadUrlParams(url));
        webView.setObserver(new KWebView.WebViewObserver() {
            // Each observer has its own flag, and loadPage installs one observer, so at most one
            // fallback load happens per screen.
            private boolean fallbackLoaded;

            @Override
            public void onProgressChanged(int progress) {
                // Maps page progress onto the range above the 80 set in onPageStarted; with
                // integer division, progress 0 gives 81, 42 gives 89 and 100 gives 101.
                progressBar.setProgress(80 + progress / 5 + 1);
            }

            @Override
            public void onReceivedFavicon(Bitmap favicon) {

            }

            @Override
            public void onReceivedTitle(String title) {

            }

            @Override
            public void onPageFinished(String s) {
                // Hidden when the page finishes; onReceivedError hides it as well, so a failed
                // load does not leave it showing.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(String url) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(80);
            }

            @Override
            public boolean onReceivedSslError(SslErrorHandler handler, SslError error) {
                return false;
            }

            @Override
            public boolean onReceivedError(int errorCode) {
                // On the first load error the fallback page for the current link type is loaded
                // once in place of the failed one, and true is returned.
                progressBar.setVisibility(View.GONE);
                // A second error, including one from the fallback page itself, is only reported as
                // handled, so failures cannot chain into repeated reloads.
                if (fallbackLoaded) {
                    return true;
                }
                fallbackLoaded = true;
                // Fall back to the bundled page or the alternate copyright page
                String url = "privacy".equals(linkType) ? "file:///android_asset/html/privacy_policy.html" :
                        "copyright".equals(linkType) ? "http://beta.example/about/copyright.html" : "file:///android_asset/html/user_agreement.html";

                webView.loadUrlWithParams(new LoadUrlParams(url));
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(String url, boolean isAppInitiated) {
                // Passes the app-initiated flag straight back, so loads the app started get true
                // and links the user follows get false; KWebView decides what each value means.
                return isAppInitiated;
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Agreeing stores nothing here; it simply closes the screen, just as the back button does.
        if ((v == backButton) || (v == agreeButton)) {
            finish();
        } else if (v == disagreeButton) {
            showDisagreeDialog();
        }
    }

    public final void showDisagreeDialog() {
        new MaterialDialog.Builder(this).content(com.braranor.commontools.R.string.privacy_remind)
                .contentGravity(GravityEnum.CENTER).positiveText(com.braranor.commontools.R.string.confirm).negativeText(com.braranor.commontools.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Disagreeing clears the stored consent flag that the consent sheets read,
                        // so the sheet is asked again before the next login.
                        UmeAnalytics.logEvent(mContext, "setting_user_agreement_disagree");
                        // Steps run in this order: log the event, clear the flag, close this
                        // screen, then post a bus event with code 1537 for other listeners.
                        DataProvider.getInstance().getAppSettings().setGDPRViewShow(false);
                        finish();
                        BusEvent finishMain = new BusEvent(1537);
                        AppBus.getInstance().post(finishMain);
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            // Cancelling does nothing else, so the user stays on the agreement page.
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            }
        }).show();
    }
}
