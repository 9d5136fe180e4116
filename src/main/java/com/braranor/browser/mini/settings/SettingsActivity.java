/*
 * Settings hub screen: it builds every settings row from stored preferences, keeps the account
 * header in step with login and purchase state, and opens sub-screens or dialogs when rows are
 * tapped. onCreate reads the settings providers, resolves views, registers one click dispatcher
 * and paints each row in day or night colors. The static nightMode flag drives every color choice
 * and dialog theme, and it is re-read from the web settings after a restore. The homepage, search
 * engine, translation language, clear-data and restore dialogs write through the settings
 * providers and then redraw the rows they affect. Login and logout go through the account manager,
 * with a privacy-policy gate for listed countries, and bus events both trigger and follow several
 * of these changes.
 */
package com.braranor.browser.mini.settings;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.account.AccountManager;
import app.account.LocaleUtils;
import app.account.LoginCallback;
import app.billing.BillingManager;
import app.dialog.TapDialog;
import app.defaultbrowser.DefaultBrowserDialog;
import app.defaultbrowser.DefaultBrowserHelper;
import app.modules.features.download.launcher.DownloadSettingsLauncher;
import app.download.settings.DownloadSettings;
import app.browser.common.utils.ToastUtils;
import app.browser.core.BrowserManager;
import app.browser.db.BrowserDatabase;
import app.tab.Tab;
import app.webview.api.DownloadManager;

import com.google.android.material.snackbar.Snackbar;
import com.braranor.account.model.AccountInfo;
import com.braranor.account.ui.MyAccountActivity;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.model.AccountTipsBean;
import com.braranor.browser.dataprovider.config.model.AccountTipsConfig;
import com.braranor.browser.dataprovider.database.SearchEngine;
import com.braranor.browser.dataprovider.operator.OperatorDataManager;
import com.braranor.browser.dataprovider.operator.bean.SearchEngineBean;
import com.braranor.browser.dataprovider.search.searchengine.ISearchEngineProvider;
import com.braranor.browser.dataprovider.settings.IAppSettings;
import com.braranor.browser.dataprovider.vpn.IVpnConfProvider;
import com.braranor.browser.mini.settings.about.SettingAboutActivity;
import com.braranor.browser.mini.settings.about.UserAgreementActivity;
import com.braranor.browser.mini.settings.browser.BrowserSettingsActivity;
import com.braranor.browser.mini.settings.browser.OurAppSettingActivity;
import com.braranor.browser.mini.settings.privacy.PrivacySettingActivity;
import com.braranor.browser.mini.ui.popupmenu.FAQActivity;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.constant.Constants;
import com.braranor.commontools.policy.PolicyOperateListener;
import com.braranor.commontools.policy.PrivacyPolicyView;
import com.braranor.commontools.utils.HandlerUtils;
import com.braranor.commontools.utils.PhoneInfo;
import com.braranor.commontools.utils.PkgUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;
import com.braranor.commonview.swipe.BaseSwipeBackActivity;
import com.braranor.dialog.DialogAction;
import com.braranor.dialog.MaterialDialog;
import com.braranor.dialog.Theme;
import com.braranor.sumebrowser.core.impl.settings.IWebSettings;
import com.braranor.translation.ui.FeaturesSettingActivity;
import com.braranor.translation.ui.SyncSettingActivity;

import java.util.Arrays;
import java.util.List;

public class SettingsActivity extends BaseStatusBarActivity implements View.OnClickListener {
    // Constants
    private static final int OVERLAY_REQUEST_CODE = 20;

    // Views
    public ImageView backButton;
    public TextView toolbarTitle;
    /**
     * Shows whether this app is the system default browser. It is display-only:
     * updateDefaultBrowserItem makes it unclickable, so taps go to the row, which opens the
     * default-apps flow.
     */
    public ToggleButton defaultBrowserToggle;
    public ImageView avatar;
    public ImageView vipImage;
    public ImageView logoutButton;
    public TextView unLoginTips;
    public TextView removeAdText;
    public TextView userNameText;
    public TextView fromText;
    public TextView loginButton;
    /**
     * refreshLoginState switches unLoginLayout and loginLayout between VISIBLE and GONE so that
     * only one of them shows at a time.
     */
    public View unLoginLayout;
    public View loginLayout;
    public View accountHeaderContainer;
    /**
     * Shown only when no purchase is recorded; the last line of refreshLoginState sets it after
     * either branch has run.
     */
    public View premiumLayout;
    public View rootLayout;
    public View toolbar;
    /**
     * Looked up in initSyncSetting rather than findAllViews; its selected state follows night mode
     * and its activated state follows login.
     */
    public View accountHeader;
    public View defaultBrowserLayout;
    public View browserSettingsLayout;
    public View downloadSettingsLayout;
    public View adblockLayout;
    public View privacyLayout;
    public View clearRecordsLayout;
    public View aboutLayout;
    public View faqLayout;
    public View homepageLayout;
    public View searchEngineLayout;
    public View translateLayout;
    public View featuresLayout;
    public View syncLayout;
    public View otherAppLayout;
    public View clearUserLayout;
    /**
     * A single text view, not a row container, so it has no title or value children.
     */
    public TextView restoreSettingsButton;

    public TextView defaultBrowserTitle;
    public TextView browserSettingsTitle;
    public TextView browserSettingsValue;
    public TextView downloadSettingsTitle;
    public TextView downloadSettingsValue;
    public TextView adblockTitle;
    public TextView adblockValue;
    public TextView privacyTitle;
    public TextView privacyValue;
    public TextView clearRecordsTitle;
    public TextView clearRecordsValue;
    public TextView aboutTitle;
    public TextView aboutValue;
    public TextView faqTitle;
    public TextView faqValue;
    public TextView homepageTitle;
    public TextView homepageValue;
    public TextView searchEngineTitle;
    public TextView searchEngineValue;
    public TextView translateTitle;
    public TextView translateValue;
    public TextView featuresTitle;
    public TextView syncTitle;
    public TextView otherAppTitle;
    public TextView clearUserTitle;

    // State
    public int colorIndex = 4;
    public boolean gdprShown = false;
    public boolean loginInProgress = false;
    public boolean overlayRequested = false;

    // Colors
    public @ColorInt int backgroundColor;
    public @ColorInt int textColor;
    public @ColorInt int titleColor;
    public @ColorInt int lineColor;
    public int primaryColor = Color.parseColor("#007AFF");

    // Data
    public List<String> searchEngineNames;
    /**
     * Position of the current engine in the provider's list. It is passed as the pre-selected item
     * of the engine dialog and updated after each pick.
     */
    public int searchEngineIndex = 0;
    /**
     * Kept so onBackPressed can close the guide before leaving the screen; it stays null until
     * showOverlayGuide runs.
     */
    public TapDialog guideDialog;

    // Managers
    public IAppSettings appSettings;
    /**
     * Web-layer settings supply the homepage, the ad-block count and flag, and the night mode read
     * after a restore. appSettings supplies the translate language and the night mode read at
     * start.
     */
    public IWebSettings webSettings;
    public ISearchEngineProvider searchEngineProvider;
    /**
     * Assigned on every updateSearchEngineItem call, not once in onCreate.
     */
    public OperatorDataManager operatorDataManager;

    // Static
    public static boolean nightMode;

    /**
     * Layout resource reported to the base activity; the ids looked up in findAllViews, bindViews
     * and the init methods are expected in it.
     */
    @Override
    public int getLayoutResId() {
        return com.wordly.translate.browser.R.layout.activity_settings;
    }

    /**
     * Empty, so the calls from onCreate and applyThemeToViews make no status-bar changes of their
     * own.
     */
    public final void initStatusBar() {
    }

    /**
     * Back first closes the tap-to-translate guide if it is showing; only a second press leaves
     * the screen.
     */
    @Override
    public void onBackPressed() {
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Re-reads the default-browser state on return from another screen, such as the system
     * default-apps page opened by openDefaultAppsSettings, because the user may have changed the
     * default there.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        defaultBrowserToggle.setChecked(DefaultBrowserHelper.isDefaultBrowser(mContext));
    }

    /**
     * Order matters here. Providers and nightMode must be set before initColors reads them, and
     * findAllViews must run before any row is styled or given a listener. initSyncSetting must
     * find accountHeader before bindViews, whose final refreshLoginState writes to it.
     * initNightMode stores rootLayout, which applyThemeToViews later repaints.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize dependencies
        appSettings = DataProvider.getInstance().getAppSettings();
        webSettings = BrowserManager.getInstance().getSettings();
        // The shared static nightMode comes from app settings here, but from web settings in
        // applyThemeToViews.
        nightMode = appSettings.isNightMode();
        searchEngineProvider = DataProvider.getInstance().getSearchEngineProvider();

        // Setup
        initColors();
        initStatusBar();
        findAllViews();
        setClickListeners();
        initToolbar();
        updateHomepageItem();
        updateSearchEngineItem();
        updateTranslateItem();
        updateDefaultBrowserItem();
        initSyncSetting();

        bindViews();
        updateBrowserSettingsItem();
        updateDownloadItem();
        updateAdBlockItem();
        updatePrivacyItem();
        updateClearRecordsItem();
        updateAboutItem();
        updateFaqItem();
        updateFeaturesItem();
        updateSyncItem();
        updateClearUserItem();
        initNightMode();

        // Shows the one-time tap-to-translate guide. The bus is registered last, so onSignIn only
        // runs once every view has been resolved.
        scheduleTapInit();
        AppBus.getInstance().register(this);
    }

    /**
     * Redraws the account header each time the screen comes back, so a login or purchase made on
     * another screen shows up. On first launch this runs right after the call inside bindViews.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshLoginState();
    }

    /**
     * Handles the return from the overlay-permission page opened by getOverlayPermission, matched
     * by OVERLAY_REQUEST_CODE. The result code is ignored and the permission is checked again
     * directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OVERLAY_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If granted, these are the same steps as the granted path in
                // enableTapToTranslate: store the feature as on, post the event and move the task
                // to the background. If denied, the feature is stored as off.
                if (Settings.canDrawOverlays(mActivity)) {
                    DataProvider.getInstance().getTranslationSettingsProvider().setTapToTranslate(true);
                    AppBus.getInstance().post(new BusEvent(12305));
                    moveTaskToBack(true);
                } else {
                    DataProvider.getInstance().getTranslationSettingsProvider().setTapToTranslate(false);
                }
            }
        }
    }

    /**
     * Unregisters before super, pairing the register call at the end of onCreate, so onSignIn
     * stops receiving events once the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Closes the screen directly, without the guide-dialog check done in onBackPressed.
     */
    public void onBackClick(View view) {
        finish();
    }

    // ============ CLICK LISTENERS ============

    @Override
    public void onClick(View v) {
        // One dispatcher for the rows registered in setClickListeners, told apart by view
        // identity; the logout icon, premium row and login button have their own listeners from
        // bindViews. Both clear rows open the same clear-data dialog. The ad-block row is
        // registered but takes no action. Most screens get the static nightMode, while FAQ,
        // features, sync and other-app read night mode from web settings at click time.
        if (v == defaultBrowserLayout) {
            openDefaultAppsSettings();
        } else if (v == browserSettingsLayout) {
            BaseSwipeBackActivity.startActivity(this, BrowserSettingsActivity.class, nightMode);
        } else if (v == downloadSettingsLayout) {
            DownloadSettingsLauncher.open(SettingsActivity.this, nightMode);
        } else if (v == adblockLayout) {
            // The ad block item has no action here
        } else if (v == privacyLayout) {
            BaseSwipeBackActivity.startActivity(this, PrivacySettingActivity.class, nightMode);
        } else if (v == clearRecordsLayout) {
            showClearDataDialog(this, nightMode);
        } else if (v == aboutLayout) {
            BaseSwipeBackActivity.startActivity(mContext, SettingAboutActivity.class, nightMode);
        } else if (v == faqLayout) {
            FAQActivity.startActivity(mContext, webSettings.isNightMode());
        } else if (v == homepageLayout) {
            showHomepageDialog();
        } else if (v == searchEngineLayout) {
            showSearchEngineDialog();
        } else if (v == translateLayout) {
            showTranslateLanguageDialog();
        } else if (v == featuresLayout) {
            FeaturesSettingActivity.startActivity(mContext, webSettings.isNightMode(), false);
        } else if (v == syncLayout) {
            SyncSettingActivity.startActivity(mContext, webSettings.isNightMode(), false);
        } else if (v == otherAppLayout) {
            OurAppSettingActivity.startActivity(mContext, webSettings.isNightMode(), false);
        } else if (v == clearUserLayout) {
            showClearDataDialog(this, nightMode);
        }else if (v == restoreSettingsButton) {
            showRestoreDialog();
        }
    }

    // ============ INITIALIZATION ============

    public final void initColors() {
        // textColor and titleColor resolve to the same resource, and lineColor uses a gray in day
        // mode. This must run after nightMode is set; applyThemeToViews runs it again after a
        // restore.
        backgroundColor = ContextCompat.getColor(this, nightMode ? com.braranor.commontools.R.color.public_content_color_night : com.braranor.commontools.R.color.public_content_color);
        textColor = ContextCompat.getColor(this, nightMode ? com.braranor.commontools.R.color.public_night_mode_text : com.braranor.commontools.R.color.public_normal_mode_text);
        lineColor = ContextCompat.getColor(this, nightMode ? com.braranor.commontools.R.color.public_night_mode_line : com.braranor.commontools.R.color.content_bg_gray);
        titleColor = ContextCompat.getColor(this, nightMode ? com.braranor.commontools.R.color.public_night_mode_text : com.braranor.commontools.R.color.public_normal_mode_text);
    }

    public final void initToolbar() {
        // The title uses textColor, so initColors must run first; the back icon switches between
        // night and day selectors.
        toolbarTitle.setText(com.braranor.commontools.R.string.settings);
        toolbarTitle.setTextColor(textColor);
        backButton.setImageResource(nightMode ? com.braranor.commontools.R.drawable.toolbar_back_black_selector_night : com.braranor.commontools.R.drawable.toolbar_back_black_selector);
    }

    public final void initNightMode() {
        // Stores rootLayout for applyThemeToViews, which repaints it after a restore.
        rootLayout = findViewById(com.wordly.translate.browser.R.id.root_layout);
        rootLayout.setBackgroundColor(backgroundColor);
    }

    public final void initSyncSetting() {
        // The selected state marks night mode for the header; refreshLoginState later sets its
        // activated state, so this lookup has to come before bindViews.
        accountHeader = findViewById(com.wordly.translate.browser.R.id.lltAccountHeader);
        accountHeader.setSelected(nightMode);
    }

    // ============ FIND VIEWS ============

    public final void findAllViews() {
        // Each settings row is a container whose children share the ids title and value, so each
        // child is looked up inside its own row. The features, sync, other-app and clear-user rows
        // only have a title. Every row must exist in the layout, because later calls use these
        // fields without null checks.
        toolbarTitle = findViewById(com.braranor.browser.dataprovider.R.id.tvTitle);
        backButton = findViewById(com.wordly.translate.browser.R.id.back);

        defaultBrowserLayout = findViewById(com.wordly.translate.browser.R.id.setting_set_default_browser_layout);
        defaultBrowserTitle = defaultBrowserLayout.findViewById(androidx.media.R.id.title);
        defaultBrowserToggle = defaultBrowserLayout.findViewById(com.wordly.translate.browser.R.id.toggle);

        browserSettingsLayout = findViewById(com.wordly.translate.browser.R.id.setting_browser_settings_layout);
        browserSettingsTitle = browserSettingsLayout.findViewById(androidx.media.R.id.title);
        browserSettingsValue = browserSettingsLayout.findViewById(com.wordly.translate.browser.R.id.value);

        downloadSettingsLayout = findViewById(com.wordly.translate.browser.R.id.setting_download_settings_layout);
        downloadSettingsTitle = downloadSettingsLayout.findViewById(androidx.media.R.id.title);
        downloadSettingsValue = downloadSettingsLayout.findViewById(com.wordly.translate.browser.R.id.value);

        adblockLayout = findViewById(com.wordly.translate.browser.R.id.setting_adblock_settings_layout);
        adblockTitle = adblockLayout.findViewById(androidx.media.R.id.title);
        adblockValue = adblockLayout.findViewById(com.wordly.translate.browser.R.id.value);

        privacyLayout = findViewById(com.wordly.translate.browser.R.id.setting_privacy_settings_layout);
        privacyTitle = privacyLayout.findViewById(androidx.media.R.id.title);
        privacyValue = privacyLayout.findViewById(com.wordly.translate.browser.R.id.value);

        featuresLayout = findViewById(com.wordly.translate.browser.R.id.setting_features_layout);
        featuresTitle = featuresLayout.findViewById(androidx.media.R.id.title);

        syncLayout = findViewById(com.wordly.translate.browser.R.id.setting_sync_layout);
        syncTitle = syncLayout.findViewById(androidx.media.R.id.title);

        otherAppLayout = findViewById(com.wordly.translate.browser.R.id.setting_other_app_layout);
        otherAppTitle = otherAppLayout.findViewById(androidx.media.R.id.title);

        clearUserLayout = findViewById(com.wordly.translate.browser.R.id.setting_clear_user_layout);
        clearUserTitle = clearUserLayout.findViewById(androidx.media.R.id.title);

        clearRecordsLayout = findViewById(com.wordly.translate.browser.R.id.setting_clear_records_layout);
        clearRecordsTitle = clearRecordsLayout.findViewById(androidx.media.R.id.title);
        clearRecordsValue = clearRecordsLayout.findViewById(com.wordly.translate.browser.R.id.value);

        aboutLayout = findViewById(com.wordly.translate.browser.R.id.setting_about_layout);
        aboutTitle = aboutLayout.findViewById(androidx.media.R.id.title);
        aboutValue = aboutLayout.findViewById(com.wordly.translate.browser.R.id.value);

        faqLayout = findViewById(com.wordly.translate.browser.R.id.setting_faq_layout);
        faqTitle = faqLayout.findViewById(androidx.media.R.id.title);
        faqValue = faqLayout.findViewById(com.wordly.translate.browser.R.id.value);

        restoreSettingsButton = findViewById(com.wordly.translate.browser.R.id.setting_restore_settings);

        translateLayout = findViewById(com.wordly.translate.browser.R.id.setting_translate_layout);
        translateTitle = translateLayout.findViewById(androidx.media.R.id.title);
        translateValue = translateLayout.findViewById(com.wordly.translate.browser.R.id.value);

        homepageLayout = findViewById(com.wordly.translate.browser.R.id.setting_homepage_layout);
        homepageTitle = homepageLayout.findViewById(androidx.media.R.id.title);
        homepageValue = homepageLayout.findViewById(com.wordly.translate.browser.R.id.value);

        searchEngineLayout = findViewById(com.wordly.translate.browser.R.id.setting_searchengine_layout);
        searchEngineTitle = searchEngineLayout.findViewById(androidx.media.R.id.title);
        searchEngineValue = searchEngineLayout.findViewById(com.wordly.translate.browser.R.id.value);
    }

    public final void setClickListeners() {
        // All rows share this activity as their listener and onClick tells them apart by identity,
        // so a row added here also needs a branch there.
        defaultBrowserLayout.setOnClickListener(this);
        browserSettingsLayout.setOnClickListener(this);
        adblockLayout.setOnClickListener(this);
        downloadSettingsLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        clearRecordsLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        restoreSettingsButton.setOnClickListener(this);
        faqLayout.setOnClickListener(this);
        homepageLayout.setOnClickListener(this);
        searchEngineLayout.setOnClickListener(this);
        translateLayout.setOnClickListener(this);
        featuresLayout.setOnClickListener(this);
        syncLayout.setOnClickListener(this);
        otherAppLayout.setOnClickListener(this);
        clearUserLayout.setOnClickListener(this);
    }

    public final void bindViews() {
        // Resolves the account-header views, wires their own click handlers and ends with
        // refreshLoginState, which also needs accountHeader from initSyncSetting.
        vipImage = findViewById(com.wordly.translate.browser.R.id.imgVip);
        unLoginTips = findViewById(com.wordly.translate.browser.R.id.tvUnLoginTips);
        toolbar = findViewById(com.braranor.translation.R.id.toolbar);
        accountHeaderContainer = findViewById(com.wordly.translate.browser.R.id.accountHeaderContainer);

        logoutButton = findViewById(com.wordly.translate.browser.R.id.ivLogout);
        // Logout and premium use method references instead of the shared onClick, which is why
        // they are absent from setClickListeners.
        logoutButton.setOnClickListener(this::onLogoutClick);
        logoutButton.setSelected(nightMode);

        unLoginLayout = findViewById(com.braranor.translation.R.id.lltUnLogin);
        loginLayout = findViewById(com.braranor.translation.R.id.lltLogin);
        userNameText = findViewById(com.braranor.translation.R.id.tvUserName);
        fromText = findViewById(com.braranor.translation.R.id.tvFrom);
        premiumLayout = findViewById(com.wordly.translate.browser.R.id.lltPremium);
        avatar = findViewById(com.braranor.translation.R.id.imgAvatar);
        removeAdText = findViewById(com.braranor.translation.R.id.tvRemoveAd);
        loginButton = findViewById(com.braranor.translation.R.id.tvLogin);
        loginButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                UmeAnalytics.logEvent(mContext, "signin_click");
                // If the privacy-policy sheet has to be shown first, this click stops here, and
                // login then starts from that sheet's accept handler.
                if (!checkGdprShown())return;
                AccountManager.getInstance(mContext).login(SettingsActivity.this, nightMode, new LoginCallback() {
                    @Override
                    public void onLoginFinished(AccountInfo accountInfo, Throwable error) {
                        // On failure, the error message is shown in a toast and the header is left
                        // unchanged; on success, the header is redrawn from the account manager.
                        if (error != null) {
                            UmeAnalytics.logEvent(mContext, "signin_failed");
                            Toast.makeText(SettingsActivity.this, "Login failed：" + error.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            UmeAnalytics.logEvent(mContext, "signin_success");
                            refreshLoginState();
                        }
                    }
                });
            }
        });
        premiumLayout.setOnClickListener(this::onPremiumClick);

        refreshLoginState();
    }

    // ============ TAP TO TRANSLATE ============

    public final void scheduleTapInit() {
        // The init flag is set before posting, so later calls skip the guide while the flag stays
        // set, even if this screen is recreated. The 50 ms delay runs the dialog on the main
        // thread after onCreate has returned.
        if (!DataProvider.getInstance().getTranslationSettingsProvider().getTranslateTapInit()) {
            DataProvider.getInstance().getTranslationSettingsProvider().setTranslateTapInit(true);
            HandlerUtils.postOnMainThreadDelay(this::onTapInitDelayed, 50);
        }
    }

    private void onTapInitDelayed() {
        showOverlayGuide();
    }

    public void showOverlayGuide() {
        // Each call creates a new dialog and overwrites guideDialog; its enable listener routes to
        // enableTapToTranslate.
        guideDialog = new TapDialog(this, nightMode);
        guideDialog.setListener(new TapDialog.EnableListener() {
            @Override
            public void onEnable() {
                enableTapToTranslate();
            }
        });
        guideDialog.show();
    }

    public final void enableTapToTranslate() {
        // From Android M the overlay permission is checked first and requested if missing, with
        // the answer arriving in onActivityResult. Before M no check is made and the feature is
        // switched on at once. After enabling, moveTaskToBack puts the app behind other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(mActivity)) {
                DataProvider.getInstance().getTranslationSettingsProvider().setTapToTranslate(true);
                AppBus.getInstance().post(new BusEvent(12305));
                moveTaskToBack(true);
            } else {
                getOverlayPermission();
            }
        } else {
            DataProvider.getInstance().getTranslationSettingsProvider().setTapToTranslate(true);
            AppBus.getInstance().post(new BusEvent(12305));
            moveTaskToBack(true);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public final void getOverlayPermission() {
        // The package: URI narrows the system overlay page to this app, and OVERLAY_REQUEST_CODE
        // links the result back to onActivityResult.
        Intent overlaySettings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        overlaySettings.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(overlaySettings, OVERLAY_REQUEST_CODE);
    }

    // ============ LOGIN ============

    private void onLogoutClick(View v) {
        // Logout always goes through a confirmation dialog first.
        showSignOutDialog();
    }

    public final void showSignOutDialog() {
        // Only the positive button logs out and redraws the header; cancelling or dismissing
        // changes nothing.
        new MaterialDialog.Builder(this)
                .theme(nightMode ? Theme.DARK : Theme.LIGHT)
                .title(com.braranor.commontools.R.string.sign_out)
                .content(com.braranor.commontools.R.string.sign_out_tips_new)
                .negativeText(com.braranor.commontools.R.string.cancel)
                .positiveText(com.braranor.commontools.R.string.confirm)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            AccountManager.getInstance(SettingsActivity.this).logout(SettingsActivity.this);
                            refreshLoginState();
                        }
                    }
                })
                .show();
    }

    private void onPremiumClick(View v) {
        // Opens the account screen using the current static night mode.
        MyAccountActivity.startActivity(this, nightMode);
    }

    /**
     * Rebuilds the account header from the account manager and billing state. When logged in, it
     * shows the logout icon, the account email and a tip for subscribed or unsubscribed users, and
     * getAccount must be non-null here. When logged out, it shows the logged-out tip and avatar
     * and hides the logout icon. In both cases the final line decides premiumLayout.
     * initSyncSetting must have run before this.
     */
    public final void refreshLoginState() {
        boolean isLogin = AccountManager.getInstance(this).isLoggedIn();
        if (isLogin) {
            logoutButton.setVisibility(View.VISIBLE);
            accountHeader.setActivated(true);
            loginLayout.setVisibility(View.VISIBLE);
            unLoginLayout.setVisibility(View.GONE);
            AccountInfo account = AccountManager.getInstance(this).getAccount();
            avatar.setImageResource(com.braranor.commontools.R.drawable.head_login);
            userNameText.setText(account.getEmail());
            vipImage.setVisibility(BillingManager.isPurchased() ? View.GONE : View.VISIBLE);
            // After this if/else, purchased users see the VIP badge and no premium row, and other
            // users see the reverse.
            if (BillingManager.isPurchased()) {
                vipImage.setVisibility(View.VISIBLE);
                premiumLayout.setVisibility(View.GONE);
            } else {
                vipImage.setVisibility(View.GONE);
                premiumLayout.setVisibility(View.VISIBLE);
            }

            // Type 2 picks the subscribed tips and type 1 the unsubscribed ones; a null tip leaves
            // the previous text in place.
            String tip = pickAccountTip(BillingManager.isPurchased() ? 2 : 1);
            if (tip != null) fromText.setText(tip);
            fromText.requestFocus();
        } else {
            vipImage.setVisibility(View.GONE);
            String tip = pickAccountTip(0);
            if (tip != null) unLoginTips.setText(tip);
            unLoginTips.requestFocus();
            textColor = ContextCompat.getColor(this, nightMode ? com.braranor.commontools.R.color.public_night_mode_text : com.braranor.commontools.R.color.public_normal_mode_text);
            // INVISIBLE rather than GONE keeps the icon's space, so the header does not change
            // size between the two states.
            logoutButton.setVisibility(View.INVISIBLE);
            avatar.setImageResource(com.braranor.commontools.R.drawable.head_unlogin);
            accountHeader.setActivated(false);
            loginLayout.setVisibility(View.GONE);
            unLoginLayout.setVisibility(View.VISIBLE);
        }
        premiumLayout.setVisibility(BillingManager.isPurchased() ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns a random tip for the given audience from the tips config: 0 for logged out, 1 for
     * logged in without a purchase, and any other value for subscribed. It returns null when there
     * is no config or config.pick finds no bean for this context, and callers then keep their old
     * text.
     */
    public final String pickAccountTip(int type) {
        AccountTipsConfig config = DataProvider.getInstance().getUsrStatusProvider().getAccountTipsConfig();
        if (config == null) return null;
        AccountTipsBean tipsBean = config.pick(this);
        if (tipsBean == null) return null;

        if (type == 0) {
            return tipsBean.random(tipsBean.unlogin);
        } else if (type == 1) {
            return tipsBean.random(tipsBean.unsubscribe);
        } else {
            return tipsBean.random(tipsBean.subscribed);
        }
    }

    // ============ SETTING ITEMS UPDATE ============

    public final void updateDefaultBrowserItem() {
        // Sets the title text, the title color and the day or night row selector, as the other
        // update* methods do. The toggle is made unclickable so it does not take taps meant for
        // the row.
        defaultBrowserTitle.setText(com.braranor.commontools.R.string.setting_set_default_browser);
        defaultBrowserToggle.setChecked(DefaultBrowserHelper.isDefaultBrowser(mContext));
        defaultBrowserToggle.setClickable(false);
        defaultBrowserTitle.setTextColor(titleColor);
        defaultBrowserLayout.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
    }

    public final void updateBrowserSettingsItem() {
        browserSettingsTitle.setText(com.braranor.commontools.R.string.setting_browser_settings);
        browserSettingsTitle.setTextColor(titleColor);
        browserSettingsLayout.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
    }

    public final void updateDownloadItem() {
        downloadSettingsTitle.setText(com.braranor.commontools.R.string.download_settings);
        downloadSettingsTitle.setTextColor(titleColor);
        downloadSettingsLayout.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
    }

    public final void updateAdBlockItem() {
        adblockTitle.setText(com.braranor.commontools.R.string.setting_adblock);
        adblockTitle.setTextColor(titleColor);
        adblockLayout.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
        // The count is read again on each redraw, including after a restore. For example, a count
        // of 12 is passed as a long into the localized format string. A formatting exception is
        // swallowed, which leaves the previous value text.
        long blockCount = webSettings.getAdBlockCount();
        try {
            adblockValue.setText(String.format(mContext.getString(com.braranor.commontools.R.string.setting_adblock_number), blockCount));
        } catch (Exception e) {
        }
    }

    public final void updatePrivacyItem() {
        privacyTitle.setText(com.braranor.commontools.R.string.setting_privacy_settings);
        privacyTitle.setTextColor(titleColor);
        privacyLayout.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
    }

    public final void updateClearRecordsItem() {
        clearRecordsTitle.setText(com.braranor.commontools.R.string.setting_clear_records);
        clearRecordsTitle.setTextColor(titleColor);
        clearRecordsLayout.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
    }

    public final void updateAboutItem() {
        aboutTitle.setText(com.braranor.commontools.R.string.setting_about);
        // The about row shows the app's version name as its value.
        String versionName = PkgUtils.getVersionName(mContext);
        aboutValue.setText(versionName);
        aboutTitle.setTextColor(titleColor);
        aboutLayout.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
    }

    public final void updateFaqItem() {
        faqTitle.setText(com.braranor.commontools.R.string.faq);
        faqTitle.setTextColor(titleColor);
        faqLayout.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
    }

    public final void updateClearUserItem() {
        clearUserTitle.setText(com.braranor.commontools.R.string.clear_user_data);
        clearUserTitle.setTextColor(titleColor);
        clearUserLayout.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
    }

    public final void updateFeaturesItem() {
        featuresTitle.setText(com.braranor.commontools.R.string.language);
        featuresTitle.setTextColor(titleColor);
        featuresLayout.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
    }

    public final void updateSyncItem() {
        syncTitle.setText(com.braranor.commontools.R.string.sync_settings);
        syncTitle.setTextColor(titleColor);
        syncLayout.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
    }

    public final void updateHomepageItem() {
        String homePage = webSettings.getHomePageUrl();
        if (!TextUtils.isEmpty(homePage) && !"ume://newtab/".equals(homePage)) {
            homepageValue.setText(homePage);
        } else {
            homepageValue.setText(com.braranor.commontools.R.string.setting_default);
        }
        homepageTitle.setText(com.braranor.commontools.R.string.setting_homepage);
        homepageTitle.setTextColor(titleColor);
        homepageLayout.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
    }

    public final void updateSearchEngineItem() {
        // The row is hidden when an operator default engine exists and does not allow choosing
        // among engines. It is shown otherwise, including when there is no operator default.
        operatorDataManager = OperatorDataManager.getInstance(mContext);

        searchEngineTitle.setText(com.braranor.commontools.R.string.setting_default_search_engine);
        SearchEngine searchEngine = searchEngineProvider.getCurrentEngine();
        // A missing current engine becomes an empty name, which is both shown in the row and used
        // for the index lookup.
        String currentEngine = (searchEngine == null ? "" : searchEngine.getSearch_engine_name());
        searchEngineIndex = searchEngineProvider.getSearchEngineIndex(currentEngine);
        searchEngineValue.setText(currentEngine);
        searchEngineTitle.setTextColor(titleColor);
        searchEngineLayout.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
        SearchEngineBean defEngine = operatorDataManager.getOperDefEngine();
        if (defEngine != null && !defEngine.isSupportSearchMutiSelect()) {
            searchEngineLayout.setVisibility(View.GONE);
        } else {
            searchEngineLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void updateTranslateItem() {
        translateTitle.setText(com.braranor.commontools.R.string.setting_translate);
        translateValue.setText(currentTranslateLanguage());
        translateTitle.setTextColor(titleColor);
        translateLayout.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
    }

    /**
     * Maps the stored language code to its display name by position, because the two string arrays
     * are parallel. For example, if the stored code is the third entry of language_code, index
     * becomes 2 and the third name is returned; if no code matches, index stays 1 and the second
     * name is used. An index beyond the names array, or any exception such as a null stored code,
     * returns English.
     */
    public final String currentTranslateLanguage() {
        try {
            String[] languageNames = mContext.getResources().getStringArray(com.wordly.translate.browser.R.array.language_list);
            String[] languageCodes = mContext.getResources().getStringArray(com.wordly.translate.browser.R.array.language_code);
            String cur = appSettings.getTranslateLanguage();
            int index = 1; // fallback when the code is not in the list
            for (int i = 0; i < languageCodes.length; i++) {
                if (cur.equals(languageCodes[i])) {
                    index = i;
                    break;
                }
            }
            return (index < languageNames.length) ? languageNames[index] : "English";
        } catch (Exception e) {
            return "English";
        }
    }

    // ============ DIALOG METHODS ============

    private void applyHomepageChoice(RadioGroup radioGroup, EditText editText, MaterialDialog dialog, DialogAction which) {
        // Only the confirm button applies the choice; each branch stores the URL, updates the row
        // and logs the URL. If neither radio button is checked, nothing is stored.
        if (which != DialogAction.POSITIVE) return;

        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        String url = "ume://newtab/";
        switch (checkedRadioButtonId) {
            case com.wordly.translate.browser.R.id.set_default_homepage:
                webSettings.setHomePageUrl(url);
                homepageValue.setText(com.braranor.commontools.R.string.setting_default);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                UmeAnalytics.logEvent(mContext, "setting_homepage", bundle);
                break;
            case com.wordly.translate.browser.R.id.set_custom_homepage:
                // An empty custom field falls back to the new-tab marker, which is stored and
                // shown in the row as that string.
                url = editText.getText().toString();
                if (TextUtils.isEmpty(url)){
                    url = "ume://newtab/";
                }
                webSettings.setHomePageUrl(url);
                homepageValue.setText(url);
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", url);
                UmeAnalytics.logEvent(mContext, "setting_homepage", bundle2);
                break;
        }
    }

    /**
     * Second phase of a restore. It sets the search engine to the provider default, copies the VPN
     * engine switch into its current value, and turns ad blocking and night mode off. It then
     * redraws the screen. disableNightMode must come before applyThemeToViews, which reads night
     * mode back from web settings.
     */
    public final void resetSettingsState() {
        syncSearchEngine();
        syncVpnEngine();
        clearAdBlockFlag();
        disableNightMode();
        applyThemeToViews();
    }

    public final void applyThemeToViews() {
        // Reassigns the shared static nightMode from web settings, which is false right after
        // disableNightMode. It then recomputes the colors and repaints the root, toolbar, rows,
        // header and logout state. The homepage row is not redrawn here; showRestoreDialog does
        // that after applying the default homepage.
        nightMode = webSettings.isNightMode();
        initColors();
        rootLayout.setBackgroundColor(backgroundColor);
        initStatusBar();
        initToolbar();
        updateDefaultBrowserItem();
        updateBrowserSettingsItem();
        updateDownloadItem();
        updateAdBlockItem();
        updatePrivacyItem();
        updateClearRecordsItem();
        updateAboutItem();
        updateFaqItem();
        updateFeaturesItem();
        updateSyncItem();
        updateClearUserItem();
        updateSearchEngineItem();
        updateTranslateItem();
        accountHeader.setSelected(nightMode);
        logoutButton.setSelected(nightMode);
        restoreSettingsButton.setTextColor(titleColor);
    }

    public final void clearAdBlockFlag() {
        webSettings.setAdBlockEnabled(false);
    }

    public final void syncVpnEngine() {
        IVpnConfProvider vpnConfProvider = DataProvider.getInstance().getVpnConfProvider();
        // The current VPN engine value is set from the stored switch value.
        vpnConfProvider.setVpnEngineSwitchCurrent(vpnConfProvider.getVpnEngineSwitch());
    }

    public final void disableNightMode() {
        webSettings.setNightMode(false);
    }

    public final void syncSearchEngine() {
        ISearchEngineProvider searchEngineProvider = DataProvider.getInstance().getSearchEngineProvider();
        // Resets by name: the default engine's name becomes the current engine, so
        // getDefaultSearchEngine must return non-null.
        searchEngineProvider.setCurrentEngine(searchEngineProvider.getDefaultSearchEngine().getSearch_engine_name());
    }

    public final void openDefaultAppsSettings() {
        // On Android P and later, this opens the system default-apps screen; if no activity
        // handles that intent, the exception is swallowed and nothing happens. Earlier versions
        // use the app's own dialog. The toggle is refreshed in onRestart when the user comes back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        } else {
            new DefaultBrowserDialog(this, nightMode).show();
        }
    }

    public final void applyDefaultHomepage() {
        // Overwrites the homepage only when the provider gives a non-empty default; otherwise the
        // value left by restoreSettings stays.
        String defaultHomePage = DataProvider.getInstance().getMainPagerProvider().getDefaultHomePageUrl();
        if (!TextUtils.isEmpty(defaultHomePage)) {
            webSettings.setHomePageUrl(defaultHomePage);
        }
    }

    /**
     * Static so any activity can show it; it does nothing for a null or finishing activity. Item
     * positions map to actions: 0 clears browsing history plus search history for the current
     * privacy space, 1 cache, 2 location data and stored geolocations, 3 passwords, form and auth
     * data, and 4 cookies.
     */
    public static void showClearDataDialog(final Activity mActivity, boolean nightMode) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        DownloadManager downloadManager = BrowserManager.getInstance().getDownloadManager();

        String[] userItems = new String[]{
                mActivity.getString(com.braranor.commontools.R.string.setting_clear_history_visiting),
                mActivity.getString(com.braranor.commontools.R.string.setting_clear_cache),
                mActivity.getString(com.braranor.commontools.R.string.setting_clear_location),
                mActivity.getString(com.braranor.commontools.R.string.setting_clear_pwd),
                mActivity.getString(com.braranor.commontools.R.string.setting_clear_cookie),
        };

        // Positions 0 and 1, history and cache, start checked.
        Integer[] initialSelection = new Integer[]{0, 1};

        new MaterialDialog.Builder(mActivity)
                .theme(nightMode ? Theme.DARK : Theme.LIGHT)
                .title(com.braranor.commontools.R.string.setting_clear_user_data)
                .items(userItems)
                .positiveText(com.braranor.commontools.R.string.clear)
                .negativeText(com.braranor.commontools.R.string.cancel)
                .itemsCallbackMultiChoice(initialSelection, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        Bundle bundle = new Bundle();
                        // Each checked position runs in order. For example, which = [0, 4] clears
                        // history and cookies, and the analytics type is logged as "[0, 4]". If
                        // which is empty, nothing is cleared, but the toast and the log still run.
                        for (int i = 0; i < which.length; i++) {

                            if (which[i] == 0) {
                                downloadManager.clearHistory();
                                DataProvider.getInstance().getAppDatabase().deleteAllSearchHistory(DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId());
                            } else if (which[i] == 1) {

                                downloadManager.clearCache();
                            } else if (which[i] == 2) {
                                downloadManager.clearLocation();
                                BrowserDatabase.getInstance().clearGeolocations();
                            } else if (which[i] == 3) {
                                downloadManager.clearPasswords();
                                downloadManager.clearFormData();
                                downloadManager.clearAuthData();
                                // The current tab is paused after the credential data is cleared;
                                // if there is no tab, the pause is skipped.
                                Tab tab = BrowserManager.getInstance().getWebView().getCurrentTab();
                                if (tab != null) {
                                    tab.pause();
                                }
                            } else if (which[i] == 4) {
                                BrowserManager.getInstance().getStorage().clearCookies();
                            }
                        }
                        ToastUtils.show(mActivity, mActivity.getResources().getString(com.braranor.commontools.R.string.cleared));
                        bundle.putString("type", Arrays.toString(which));
                        UmeAnalytics.logEvent(mActivity, "setting_clear_data", bundle);

                        return true;
                    }
                })
                .show();
    }

    // ============ DIALOGS ============

    public final void showHomepageDialog() {
        // Pre-checks the custom radio button with its URL filled in when a custom homepage is
        // stored. Otherwise it checks the default radio button, hides the field and empties it.
        String homePage = webSettings.getHomePageUrl();
        LayoutInflater inflater = LayoutInflater.from(SettingsActivity.this);
        View popLayout = inflater.inflate(com.wordly.translate.browser.R.layout.layout_setting_homepage, null);
        EditText edit = popLayout.findViewById(com.wordly.translate.browser.R.id.set_homepage);
        RadioGroup radioGroup = popLayout.findViewById(com.wordly.translate.browser.R.id.radio_group);
        RadioButton defaultHomepageButton = popLayout.findViewById(com.wordly.translate.browser.R.id.set_default_homepage);
        RadioButton customHomepageButton = popLayout.findViewById(com.wordly.translate.browser.R.id.set_custom_homepage);
        edit.setSelected(nightMode);
        // Both radio labels and the edit field use the same pair of text colors, one for night and
        // one for day.
        edit.setTextColor(ContextCompat.getColor(mContext, nightMode ? com.braranor.commontools.R.color.gray_dcdcdc : com.braranor.commontools.R.color.dark_212121));
        defaultHomepageButton.setTextColor(ContextCompat.getColor(mContext, nightMode ? com.braranor.commontools.R.color.gray_dcdcdc : com.braranor.commontools.R.color.dark_212121));
        customHomepageButton.setTextColor(ContextCompat.getColor(mContext, (!nightMode) ? com.braranor.commontools.R.color.dark_212121 : com.braranor.commontools.R.color.gray_dcdcdc));
        if (!TextUtils.isEmpty(homePage) && !"ume://newtab/".equals(homePage)) {
            customHomepageButton.setChecked(true);
            edit.setVisibility(View.VISIBLE);
            edit.setText(homePage);
        } else {
            defaultHomepageButton.setChecked(true);
            edit.setVisibility(View.GONE);
            edit.setText("");
        }
        radioGroup.setEnabled(true);
        // The URL field shows only while custom is checked; nothing is stored until confirm, in
        // applyHomepageChoice.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case com.wordly.translate.browser.R.id.set_default_homepage:
                    edit.setVisibility(View.GONE);
                    break;
                case com.wordly.translate.browser.R.id.set_custom_homepage:
                    edit.setVisibility(View.VISIBLE);
                    break;
            }
        });
        new MaterialDialog.Builder(this)
                .theme(nightMode ? Theme.DARK : Theme.LIGHT)
                .title(com.braranor.commontools.R.string.setting_set_homepage)
                .customView(popLayout, false)
                .negativeText(com.braranor.commontools.R.string.cancel)
                .positiveText(com.braranor.commontools.R.string.confirm)
                .onAny((dialog, which) -> applyHomepageChoice(radioGroup, edit, dialog, which))
                .show();

    }

    public final void showSearchEngineDialog() {
        // Engine names are loaded once and cached, and an empty list triggers a reload the next
        // time the dialog opens. A null result skips the dialog.
        if (searchEngineNames == null || searchEngineNames.isEmpty()) {
            searchEngineNames = searchEngineProvider.getAllSearchEngineName();
        }
        if (searchEngineNames == null) return;

        new MaterialDialog.Builder(this)
                .theme(nightMode ? Theme.DARK : Theme.LIGHT)
                .title(com.braranor.commontools.R.string.setting_default_search_engine)
                .negativeText(com.braranor.commontools.R.string.cancel)
                .items(searchEngineNames)
                .itemsCallbackSingleChoice(searchEngineIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // The engine is set by name from the cached list. searchEngineIndex is
                        // updated so the next dialog pre-selects this engine, and a bus event is
                        // posted for subscribers.
                        String newEngine = searchEngineNames.get(position);
                        searchEngineProvider.setCurrentEngine(newEngine);
                        searchEngineValue.setText(newEngine);
                        searchEngineIndex = position;

                        AppBus.getInstance().post(new BusEvent(1541));
                        Bundle bundle = new Bundle();
                        bundle.putString("name", newEngine);
                        UmeAnalytics.logEvent(mContext, "setting_search_engine", bundle);
                        return true;
                    }
                })
                .show();
    }

    public final void showTranslateLanguageDialog() {
        String[] languageNames = mContext.getResources().getStringArray(com.wordly.translate.browser.R.array.language_list);
        String[] languageCodes = mContext.getResources().getStringArray(com.wordly.translate.browser.R.array.language_code);
        String cur = appSettings.getTranslateLanguage();
        // Uses the same parallel-array lookup as currentTranslateLanguage and pre-selects 1 when
        // the stored code is unknown. There is no try here, so the stored code must be non-null.
        int index = 1; // fallback when the code is not in the list
        for (int i = 0; i < languageCodes.length; i++) {
            if (cur.equals(languageCodes[i])) {
                index = i;
                break;
            }
        }

        new MaterialDialog.Builder(this)
                .theme(nightMode ? Theme.DARK : Theme.LIGHT)
                .negativeText(com.braranor.commontools.R.string.cancel)
                .items(languageNames)
                .itemsCallbackSingleChoice(index, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Shows the picked name and stores the code at the same position.
                        translateValue.setText(languageNames[which]);
                        appSettings.setTranslateLanguage(languageCodes[which]);
                        return true;
                    }
                })
                .show();
    }

    // ============ Static Method for opening SettingsActivity=========

    public static void start(Context context) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an activity, such as an application or service context.
        Intent intent = new Intent(context, SettingsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public final void showRestoreDialog() {
        // On confirm, the steps run in this order. Web and app settings are restored and download
        // settings cleared. resetSettingsState then sets engine, VPN, ad-block and night mode and
        // redraws the rows. The default homepage is applied and its row redrawn. Finally a bus
        // event is posted and a snackbar appears, anchored to the restore button.
        new MaterialDialog.Builder(this)
                .theme(nightMode ? Theme.DARK : Theme.LIGHT)
                .title(com.braranor.commontools.R.string.setting_restore_to_default_title)
                .content(com.braranor.commontools.R.string.setting_restore_to_default_message)
                .negativeText(com.braranor.commontools.R.string.cancel)
                .positiveText(com.braranor.commontools.R.string.confirm)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (which == DialogAction.POSITIVE) {
                            webSettings.restoreSettings();
                            appSettings.restoreSettings();
                            DownloadSettings.getInstance().clear();
                            resetSettingsState();
                            applyDefaultHomepage();
                            updateHomepageItem();
                            // Posted only after every setting has been rewritten, so subscribers
                            // see the restored values.
                            AppBus.getInstance().post(new BusEvent(1543));
                            Snackbar.make(restoreSettingsButton, com.braranor.commontools.R.string.setting_restore_default_toast, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                })
                .show();
    }

    /**
     * Otto subscriber, active between the register call in onCreate and the unregister call in
     * onDestroy. Codes 263 and 264 redraw the account header, 1553 closes the screen, and other
     * codes are ignored.
     */
    @com.squareup.otto.Subscribe
    public void onSignIn(BusEvent e) {
        switch (e.getCode()) {
            case 263:
            case 264:
                refreshLoginState();
                break;
            case 1553:
                finish();
                break;
        }
    }

    /**
     * Gate before login. It returns true when the policy was already accepted or the country is
     * not listed, which lets the caller log in. Otherwise it shows the policy sheet at the bottom
     * and returns false, and login then only happens from the sheet's accept handler.
     */
    public final boolean checkGdprShown() {
        boolean gdpr = DataProvider.getInstance().getAppSettings().isGDPRViewShow();
        // This local nightMode hides the field and is read again from app settings for the policy
        // view; the login in the accept handler uses the static field instead.
        boolean nightMode = DataProvider.getInstance().getAppSettings().isNightMode();
        String country = PhoneInfo.getInstance(mContext).getCountry(mContext);
        // The country is matched as a substring of the text that Arrays.toString makes from the
        // country array, brackets and commas included.
        if (!gdpr && Arrays.toString(Constants.EUCountry).contains(country)) {
            UmeAnalytics.logEvent(mContext, "gdpr_show");
            MaterialDialog.Builder builder2 = new MaterialDialog.Builder(mActivity);
            PrivacyPolicyView privacyPolicyView = new PrivacyPolicyView(mContext, nightMode);
            builder2.customView(privacyPolicyView, false);
            builder2.gravity(Gravity.BOTTOM);
            MaterialDialog dialog = builder2.show();
            Window win = dialog.getWindow();
            if (win != null) {
                win.setWindowAnimations(com.wordly.translate.browser.R.style.dialogWindowAnimation);
            }
            privacyPolicyView.setOperateListener(new PolicyOperateListener() {
                @Override
                public void onPolicyAccept() {
                    UmeAnalytics.logEvent(mContext, "gdpr_privacy_policy_accept");
                    DataProvider.getInstance().getAppSettings().setGDPRViewShow(true);
                    dialog.dismiss();
                    AccountManager.getInstance(mContext).login(SettingsActivity.this, SettingsActivity.nightMode, new LoginCallback() {
                        @Override
                        public void onLoginFinished(AccountInfo accountInfo, Throwable error) {
                            if (error != null) {
                                UmeAnalytics.logEvent(mContext, "signin_failed");
                                Toast.makeText(mContext, "Login failed：" + error.getMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                refreshLoginState();
                                UmeAnalytics.logEvent(mContext, "signin_success");
                            }
                        }
                    });
                }

                @Override
                public void onPolicyClose() {
                    // Declining only closes the sheet and shows a localized toast. The flag stays
                    // unset, so the next login tap shows the policy again.
                    UmeAnalytics.logEvent(mContext, "gdpr_privacy_policy_deny");
                    dialog.dismiss();
                    String accountDenyToast = LocaleUtils.getLocalizedString(mContext, com.braranor.commontools.R.string.privacy_show, DataProvider.getInstance().getAppSettings().getBrowserLanguage(), "");
                    Toast.makeText(mContext, accountDenyToast, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onPolicyGoto() {
                    // Closes the sheet and opens the privacy agreement page without changing the
                    // flag.
                    dialog.dismiss();
                    UmeAnalytics.logEvent(mContext, "gdpr_privacy_policy_click");
                    UserAgreementActivity.start(mContext, DataProvider.getInstance().getAppSettings().isNightMode(), "privacy");
                }
            });
            return false;
        }

        return true;
    }
}
