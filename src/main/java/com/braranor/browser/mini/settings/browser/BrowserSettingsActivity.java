/*
 * Shows the browser settings screen and keeps it in step with the stores behind it: the web
 * settings, the app settings, the search engine provider and the operator config. onCreate gets
 * these stores and the night-mode flag from the launching intent, works out the theme colors,
 * finds each row's child views and fills every row. Listeners are attached only after that, so the
 * initial toggle states are not written back. A row tap either opens a dialog (homepage, search
 * engine, user agent), starts the font screen, or flips the row's toggle, and every toggle change
 * ends up in onCheckedChanged. onCheckedChanged writes the matching setting and, for some toggles,
 * posts a bus event or logs analytics.
 */
package com.braranor.browser.mini.settings.browser;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.browser.core.BrowserManager;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.operator.OperatorDataManager;
import com.braranor.browser.dataprovider.operator.bean.OperatorConfigBean;
import com.braranor.browser.dataprovider.search.searchengine.ISearchEngineProvider;
import com.braranor.browser.dataprovider.database.SearchEngine;
import com.braranor.browser.dataprovider.settings.IAppSettings;
import com.braranor.browser.dataprovider.vpn.IVpnConfProvider;
import com.braranor.browser.homeview.news.taboola.TaboolaNotification;
import com.braranor.browser.mini.settings.font.FontSettingActivity;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;
import com.braranor.commonview.swipe.BaseSwipeBackActivity;
import com.braranor.dialog.DialogAction;
import com.braranor.dialog.MaterialDialog;
import com.braranor.dialog.Theme;
import com.braranor.sumebrowser.core.impl.settings.IWebSettings;
import com.braranor.translation.util.LanguageUtil;

import java.util.Arrays;
import java.util.List;

/**
 * One instance acts as the click listener for every row and the checked-change listener for every
 * toggle. onClick tells rows apart by view id, and onCheckedChanged tells toggles apart by
 * comparing object identity with the toggle fields.
 */
public class BrowserSettingsActivity extends BaseStatusBarActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * The four colors are resolved once in initColors from nightMode and are never recomputed, so
     * the theme cannot change while the screen is open.
     */
    @ColorInt
    public int textColor;
    @ColorInt
    public int lineColor;
    @ColorInt
    public int contentColor;
    @ColorInt
    public int normalTextColor;

    public View rootLayout;
    public View toolbar;
    public ImageView backButton;
    public TextView toolbarTitle;
    public View toolbarLine;

    public View homepageItem;
    public TextView homepageTitle;
    public TextView homepageValue;
    public View searchEngineItem;
    public TextView searchEngineTitle;
    public TextView searchEngineValue;
    public View fontSizeItem;
    public TextView fontSizeTitle;
    public TextView fontSizeValue;
    public View userAgentItem;
    public TextView userAgentTitle;
    public TextView userAgentValue;
    public View javaScriptItem;
    public TextView javaScriptTitle;
    public ToggleButton javaScriptToggle;
    public View translateItem;
    public TextView translateTitle;
    public TextView translateValue;
    public View startUrlItem;
    public TextView startUrlTitle;
    public ToggleButton startUrlToggle;
    public View autoHideToolbarItem;
    public TextView autoHideToolbarTitle;
    public ToggleButton autoHideToolbarToggle;
    public View forceZoomItem;
    public TextView forceZoomTitle;
    public ToggleButton forceZoomToggle;
    public View pullRefreshItem;
    public TextView pullRefreshTitle;
    public ToggleButton pullRefreshToggle;
    public View notificationItem;
    public TextView notificationTitle;
    public ToggleButton notificationToggle;
    public View restoreTabsItem;
    public TextView restoreTabsTitle;
    public ToggleButton restoreTabsToggle;
    public View divider1;
    public View divider2;

    /**
     * Read from the "nightMode" intent extra; if the extra is missing it is false and the light
     * resources are used everywhere.
     */
    public boolean nightMode;

    /**
     * The stores are fetched once in initConfig; every refresh method and listener reads and
     * writes through these fields.
     */
    public IWebSettings webSettings;
    public IAppSettings appSettings;
    public OperatorDataManager operatorDataManager;
    public IVpnConfProvider vpnConfProvider;
    public ISearchEngineProvider searchEngineProvider;

    /**
     * Loaded on first use by showSearchEngineDialog and then reused; the dialog's `which` position
     * indexes straight into this list.
     */
    public List<String> searchEngineNames;
    /**
     * The choice preselected when the search engine dialog opens. refreshValueRows sets it from
     * the provider, and each selection in the dialog updates it.
     */
    public int searchEngineIndex = 0;

    /**
     * Order matters: a position in this array is the user agent type number stored in webSettings,
     * so both the dialog and the label use the same index.
     */
    public int[] userAgentNames = {
            com.braranor.commontools.R.string.user_agent_android,
            com.braranor.commontools.R.string.user_agent_iphone,
            com.braranor.commontools.R.string.user_agent_ipad,
            com.braranor.commontools.R.string.user_agent_computer};

    @Override
    public int getLayoutResId() {
        return com.wordly.translate.browser.R.layout.activity_browser_setting;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first: nightMode and the settings stores it fills are read by every later step.
        initConfig();

        // Colors are computed before bindViews because bindViews paints the two dividers with
        // lineColor right away.
        initColors();

        bindViews();

        initToolbar();

        // The refresh calls set each toggle's checked state while no listener is attached yet, so
        // these setChecked calls do not write the values back to the stores or log analytics.
        refreshUserAgentItem();

        refreshJavaScriptItem();

        refreshStartUrlItem();

        refreshPullRefreshItem();

        refreshNotificationItem();

        refreshRestoreTabsItem();

        refreshValueRows();

        // Attached last on purpose. If listeners were attached before the refresh calls, the
        // initial setChecked calls would fire onCheckedChanged and post bus events and analytics
        // on every open.
        bindClickListeners();

        initStatusBar();

        initNightMode();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The font size row is refreshed here rather than in onCreate. onResume also runs after
        // onCreate, so the row is filled on first display, and it shows the new value on returning
        // from FontSettingActivity.
        refreshFontSizeItem();
    }

    public final void initConfig() {
        webSettings = BrowserManager.getInstance().getSettings();
        appSettings = DataProvider.getInstance().getAppSettings();
        operatorDataManager = OperatorDataManager.getInstance(mContext);
        vpnConfProvider = DataProvider.getInstance().getVpnConfProvider();
        searchEngineProvider = DataProvider.getInstance().getSearchEngineProvider();
        nightMode = getIntent().getBooleanExtra("nightMode", false);
    }

    public final void initStatusBar() {
        // The status bar takes the night or day toolbar color, picked by the same nightMode flag
        // as the rest of the screen.
        StatusBarUtils.setStatusBarColor(this, nightMode ? ContextCompat.getColor(this, com.braranor.commontools.R.color.statusbar_toolbar_color_night) : ContextCompat.getColor(this, com.braranor.commontools.R.color.statusbar_toolbar_color));
    }

    public final void initNightMode() {
        rootLayout.setBackgroundColor(contentColor);
    }

    public final void initColors() {
        contentColor = ContextCompat.getColor(this, nightMode ? com.braranor.commontools.R.color.public_content_color_night : com.braranor.commontools.R.color.public_content_color);
        textColor = ContextCompat.getColor(this, nightMode ? com.braranor.commontools.R.color.public_night_mode_text : com.braranor.commontools.R.color.public_normal_mode_text);
        normalTextColor = ContextCompat.getColor(this, !nightMode ? com.braranor.commontools.R.color.public_normal_mode_text : com.braranor.commontools.R.color.public_night_mode_text);
        lineColor = ContextCompat.getColor(this, nightMode ? com.braranor.commontools.R.color.public_night_mode_line : com.braranor.commontools.R.color.content_bg_gray);
    }

    /**
     * Every setting row reuses the same child ids (title, value, toggle), so each child is looked
     * up inside its own row view; a lookup at activity level would return whichever match comes
     * first.
     */
    public final void bindViews() {
        rootLayout = findViewById(com.wordly.translate.browser.R.id.root_layout);
        toolbar = findViewById(com.braranor.translation.R.id.toolbar);
        toolbarTitle = findViewById(androidx.media.R.id.title);
        toolbarLine = findViewById(com.braranor.translation.R.id.toolbar_line);
        backButton = findViewById(com.wordly.translate.browser.R.id.back);

        homepageItem = findViewById(com.wordly.translate.browser.R.id.setting_homepage_layout);
        homepageTitle = homepageItem.findViewById(androidx.media.R.id.title);
        homepageValue = homepageItem.findViewById(com.wordly.translate.browser.R.id.value);
        searchEngineItem = findViewById(com.wordly.translate.browser.R.id.setting_searchengine_layout);
        searchEngineTitle = searchEngineItem.findViewById(androidx.media.R.id.title);
        searchEngineValue = searchEngineItem.findViewById(com.wordly.translate.browser.R.id.value);
        fontSizeItem = findViewById(com.wordly.translate.browser.R.id.setting_fontsize_layout);
        fontSizeTitle = fontSizeItem.findViewById(androidx.media.R.id.title);
        fontSizeValue = fontSizeItem.findViewById(com.wordly.translate.browser.R.id.value);
        userAgentItem = findViewById(com.wordly.translate.browser.R.id.setting_useragent_layout);
        userAgentTitle = userAgentItem.findViewById(androidx.media.R.id.title);
        userAgentValue = userAgentItem.findViewById(com.wordly.translate.browser.R.id.value);
        javaScriptItem = findViewById(com.wordly.translate.browser.R.id.setting_java_script_layout);
        javaScriptTitle = javaScriptItem.findViewById(androidx.media.R.id.title);
        javaScriptToggle = javaScriptItem.findViewById(com.wordly.translate.browser.R.id.toggle);
        translateItem = findViewById(com.wordly.translate.browser.R.id.setting_translate_layout);
        translateTitle = translateItem.findViewById(androidx.media.R.id.title);
        translateValue = translateItem.findViewById(com.wordly.translate.browser.R.id.value);
        startUrlItem = findViewById(com.wordly.translate.browser.R.id.setting_starturl_layout);
        startUrlTitle = startUrlItem.findViewById(androidx.media.R.id.title);
        startUrlToggle = startUrlItem.findViewById(com.wordly.translate.browser.R.id.toggle);
        autoHideToolbarItem = findViewById(com.wordly.translate.browser.R.id.setting_auto_hide_toolbar_layout);
        autoHideToolbarTitle = autoHideToolbarItem.findViewById(androidx.media.R.id.title);
        autoHideToolbarToggle = autoHideToolbarItem.findViewById(com.wordly.translate.browser.R.id.toggle);
        forceZoomItem = findViewById(com.wordly.translate.browser.R.id.setting_force_zoom_layout);
        forceZoomTitle = forceZoomItem.findViewById(androidx.media.R.id.title);
        forceZoomToggle = forceZoomItem.findViewById(com.wordly.translate.browser.R.id.toggle);
        pullRefreshItem = findViewById(com.wordly.translate.browser.R.id.setting_pull_refresh_layout);
        pullRefreshTitle = pullRefreshItem.findViewById(androidx.media.R.id.title);
        pullRefreshToggle = pullRefreshItem.findViewById(com.wordly.translate.browser.R.id.toggle);
        notificationItem = findViewById(com.wordly.translate.browser.R.id.setting_notification_layout);
        notificationTitle = notificationItem.findViewById(androidx.media.R.id.title);
        notificationToggle = notificationItem.findViewById(com.wordly.translate.browser.R.id.toggle);
        restoreTabsItem = findViewById(com.wordly.translate.browser.R.id.setting_restore_tabs_layout);
        restoreTabsTitle = restoreTabsItem.findViewById(androidx.media.R.id.title);
        restoreTabsToggle = restoreTabsItem.findViewById(com.wordly.translate.browser.R.id.toggle);

        divider1 = findViewById(com.braranor.translation.R.id.view_01);
        divider2 = findViewById(com.braranor.translation.R.id.view_02);
        // Both dividers are painted here, which is why initColors has to run before this method.
        divider1.setBackgroundColor(lineColor);
        divider2.setBackgroundColor(lineColor);
    }

    public final void initToolbar() {
        toolbarTitle.setText(com.braranor.commontools.R.string.setting_browser_settings);
        toolbarTitle.setTextColor(textColor);
        toolbarLine.setBackgroundColor(lineColor);
        backButton.setImageResource(nightMode ? com.braranor.commontools.R.drawable.toolbar_back_black_selector_night : com.braranor.commontools.R.drawable.toolbar_back_black_selector);
    }

    public final void refreshUserAgentItem() {
        userAgentTitle.setText(com.braranor.commontools.R.string.setting_user_agent);
        userAgentValue.setText(getUserAgentLabel());
        userAgentTitle.setTextColor(normalTextColor);
        userAgentItem.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
        // The value text color is only overridden in night mode; in day mode it keeps the color
        // set in the row's layout.
        if (nightMode) {
            userAgentValue.setTextColor(ContextCompat.getColor(mContext, com.braranor.commontools.R.color.gray_dcdcdc));
        }
    }

    public final void refreshFontSizeItem() {
        fontSizeTitle.setText(com.braranor.commontools.R.string.setting_font_size);
        fontSizeValue.setText(getFontSizeLabel());
        fontSizeTitle.setTextColor(normalTextColor);
        fontSizeItem.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
    }

    public final void refreshJavaScriptItem() {
        OperatorConfigBean.SettingsBean settingsBean = OperatorDataManager.getInstance(mContext).getOperSettings();
        // With no operator settings the row stays visible. It is hidden only when the config
        // exists and disables JavaScript, and the toggle is still filled either way.
        if (settingsBean != null) {
            if (!settingsBean.isEnableJavascript()) {
                javaScriptItem.setVisibility(View.GONE);
            }
        }
        javaScriptTitle.setText(com.braranor.commontools.R.string.setting_enable_javascript);
        javaScriptToggle.setChecked(webSettings.isJavaScriptEnabled());
        javaScriptTitle.setTextColor(normalTextColor);
        javaScriptItem.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
    }

    public final void refreshStartUrlItem() {
        // TextUtils.isEmpty treats both null and "" as empty, so the row is hidden when no
        // homepage URL is stored. Visibility is decided only here, at creation.
        if (TextUtils.isEmpty(webSettings.getHomePageUrl())) {
            startUrlItem.setVisibility(View.GONE);
        }

        startUrlTitle.setText(com.braranor.commontools.R.string.setting_show_startup_url);
        startUrlTitle.setTextColor(normalTextColor);
        startUrlToggle.setChecked(webSettings.isShowStartupPage());
        startUrlItem.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
    }

    public final void refreshPullRefreshItem() {
        pullRefreshTitle.setText(com.braranor.commontools.R.string.setting_pull_down_refresh);
        pullRefreshToggle.setChecked(webSettings.isPullRefreshEnabled());
        pullRefreshTitle.setTextColor(normalTextColor);
        pullRefreshItem.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
    }

    public final void refreshNotificationItem() {
        // Forced visible whatever visibility the layout declares.
        notificationItem.setVisibility(View.VISIBLE);
        notificationTitle.setText(com.braranor.commontools.R.string.setting_show_notification);
        notificationToggle.setChecked(appSettings.isTaboolaNotificationEnable());
        notificationTitle.setTextColor(normalTextColor);
        notificationItem.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
    }

    public final void refreshRestoreTabsItem() {
        restoreTabsTitle.setText(com.braranor.commontools.R.string.setting_restore_tab_on_startup);
        restoreTabsToggle.setChecked(webSettings.isRestoreTabOnStart());
        restoreTabsTitle.setTextColor(normalTextColor);
        restoreTabsItem.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
    }

    /**
     * Fills the homepage, search engine, translate, auto-hide and force-zoom rows from the stores
     * their dialogs and toggles write to.
     */
    public final void refreshValueRows() {
        String homePage = webSettings.getHomePageUrl();
        homepageTitle.setText(com.braranor.commontools.R.string.setting_homepage);
        homepageValue.setText("ume://newtab/".equals(homePage) ? getString(com.braranor.commontools.R.string.setting_default) : homePage);
        SearchEngine engine = searchEngineProvider.getCurrentEngine();
        // A null current engine gives an empty name. The value row is then blank, and the index
        // lookup below gets "" as its key.
        String engineName = engine == null ? "" : engine.getSearch_engine_name();
        // The clamp turns a not-found result into the first item. For example, if the provider
        // returns -1 for an unknown name, searchEngineIndex becomes 0 and the dialog preselects
        // the first engine.
        searchEngineIndex = Math.max(0, searchEngineProvider.getSearchEngineIndex(engineName));
        searchEngineTitle.setText(com.braranor.commontools.R.string.setting_default_search_engine);
        searchEngineValue.setText(engineName);
        String[] names = getResources().getStringArray(com.wordly.translate.browser.R.array.language_list);
        // language_code and language_list are parallel arrays: the position of the stored language
        // code in language_code selects the display name at the same position in language_list.
        int index = Arrays.asList(getResources().getStringArray(com.wordly.translate.browser.R.array.language_code))
                .indexOf(appSettings.getTranslateLanguage());
        translateTitle.setText(com.braranor.commontools.R.string.setting_translate);
        // An out-of-range index falls back to position 1. For example, a stored code that is
        // missing from language_code gives indexOf -1, so names[1] is shown.
        translateValue.setText(names[index >= 0 && index < names.length ? index : 1]);
        autoHideToolbarTitle.setText(com.braranor.commontools.R.string.setting_slide_hide_toolbar);
        autoHideToolbarToggle.setChecked(appSettings.isAutoHideToolbar());
        forceZoomTitle.setText(com.braranor.commontools.R.string.setting_force_zoom);
        forceZoomToggle.setChecked(webSettings.isForceZoom());
        // These five rows are styled together here because they have no refresh method of their
        // own; the other rows style themselves in their refresh methods.
        for (View row : new View[]{homepageItem, searchEngineItem, translateItem, autoHideToolbarItem, forceZoomItem}) {
            ((TextView) row.findViewById(androidx.media.R.id.title)).setTextColor(normalTextColor);
            row.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
        }
    }

    /**
     * Toggle rows get two listeners: a click on the row body flips the toggle in onClick, and the
     * toggle's checked change is what saves the setting.
     */
    public final void bindClickListeners() {
        homepageItem.setOnClickListener(this);
        searchEngineItem.setOnClickListener(this);
        fontSizeItem.setOnClickListener(this);
        userAgentItem.setOnClickListener(this);
        javaScriptItem.setOnClickListener(this);
        javaScriptToggle.setOnCheckedChangeListener(this);
        translateItem.setOnClickListener(this);
        startUrlItem.setOnClickListener(this);
        startUrlToggle.setOnCheckedChangeListener(this);
        autoHideToolbarItem.setOnClickListener(this);
        autoHideToolbarToggle.setOnCheckedChangeListener(this);
        forceZoomItem.setOnClickListener(this);
        forceZoomToggle.setOnCheckedChangeListener(this);
        pullRefreshItem.setOnClickListener(this);
        pullRefreshToggle.setOnCheckedChangeListener(this);
        notificationItem.setOnClickListener(this);
        notificationToggle.setOnCheckedChangeListener(this);
        restoreTabsItem.setOnClickListener(this);
        restoreTabsToggle.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked row's id. Toggle rows do not save anything here; they only
        // flip their toggle.
        switch (v.getId()) {
            case com.wordly.translate.browser.R.id.setting_homepage_layout:
                showHomepageDialog();
                break;

            case com.wordly.translate.browser.R.id.setting_searchengine_layout:
                showSearchEngineDialog();
                break;

            case com.wordly.translate.browser.R.id.setting_fontsize_layout:
                BaseSwipeBackActivity.startActivity(this, FontSettingActivity.class);
                break;

            case com.wordly.translate.browser.R.id.setting_useragent_layout:
                showUserAgentDialog();
                break;

            case com.wordly.translate.browser.R.id.setting_java_script_layout:
                // setChecked fires onCheckedChanged when the state changes, so a row tap and a
                // direct tap on the toggle both save through the same code path.
                javaScriptToggle.setChecked(!javaScriptToggle.isChecked());
                break;

            case com.wordly.translate.browser.R.id.setting_starturl_layout:
                startUrlToggle.setChecked(!startUrlToggle.isChecked());
                break;

            case com.wordly.translate.browser.R.id.setting_auto_hide_toolbar_layout:
                autoHideToolbarToggle.setChecked(!autoHideToolbarToggle.isChecked());
                break;

            case com.wordly.translate.browser.R.id.setting_force_zoom_layout:
                forceZoomToggle.setChecked(!forceZoomToggle.isChecked());
                break;

            case com.wordly.translate.browser.R.id.setting_pull_refresh_layout:
                pullRefreshToggle.setChecked(!pullRefreshToggle.isChecked());
                break;

            case com.wordly.translate.browser.R.id.setting_notification_layout:
                notificationToggle.setChecked(!notificationToggle.isChecked());
                break;

            case com.wordly.translate.browser.R.id.setting_restore_tabs_layout:
                restoreTabsToggle.setChecked(!restoreTabsToggle.isChecked());
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Toggles are matched by identity against the bound fields, so a CompoundButton that is
        // none of them is ignored.
        if (buttonView == autoHideToolbarToggle) {
            appSettings.setAutoHideToolbar(isChecked);
            // The auto-hide, force-zoom and pull-refresh toggles each post a bus event with their
            // own code after writing the setting. The JavaScript, restore-tabs, notification and
            // start-URL toggles post none.
            AppBus.getInstance().post(new BusEvent(256));
        } else if (buttonView == forceZoomToggle) {
            webSettings.setForceZoom(isChecked);
            AppBus.getInstance().post(new BusEvent(265));
        } else if (buttonView == pullRefreshToggle) {
            webSettings.setPullRefreshEnabled(isChecked);
            AppBus.getInstance().post(new BusEvent(266));
            Bundle bundle = new Bundle();
            // Analytics records the new state as "on" or "off" under an event name specific to
            // this toggle; the three branches below follow the same pattern.
            bundle.putString("type", isChecked ? "on" : "off");
            UmeAnalytics.logEvent(mContext, "setting_browser_swipe_refresh", bundle);
        } else if (buttonView == javaScriptToggle) {
            webSettings.setJavaScriptEnabled(isChecked);
            Bundle bundle = new Bundle();
            bundle.putString("type", isChecked ? "on" : "off");
            UmeAnalytics.logEvent(mContext, "setting_browser_enable_javascript", bundle);
        } else if (buttonView == restoreTabsToggle) {
            webSettings.setRestoreTabOnStart(isChecked);
            Bundle bundle = new Bundle();
            bundle.putString("type", isChecked ? "on" : "off");
            UmeAnalytics.logEvent(mContext, "setting_browser_restore_tabs", bundle);
        } else if (buttonView == notificationToggle) {
            appSettings.setTaboolaNotificationEnable(isChecked);
            // Two things are updated: the stored preference and the notification component's own
            // enable state, so both see the same value.
            TaboolaNotification.setNotificationEnable(mContext, isChecked);
            Bundle bundle = new Bundle();
            bundle.putString("type", isChecked ? "on" : "off");
            UmeAnalytics.logEvent(mContext, "setting_browser_notification", bundle);

        } else if (buttonView == startUrlToggle) {
            // The start-URL toggle only writes the setting, with no bus event and no analytics.
            webSettings.setShowStartupPage(isChecked);
        }
    }

    /**
     * Only closes the screen; each change was already saved when it was made, so there is nothing
     * to flush here.
     */
    public void onBackClick(View v) {
        finish();
    }

    public final void showHomepageDialog() {
        String homepage = webSettings.getHomePageUrl();
        // Inflated without a parent because the MaterialDialog hosts this view as its custom
        // content.
        View contentView = LayoutInflater.from(this).inflate(com.wordly.translate.browser.R.layout.layout_setting_homepage, null);
        EditText editText = contentView.findViewById(com.wordly.translate.browser.R.id.set_homepage);
        RadioGroup radioGroup = contentView.findViewById(com.wordly.translate.browser.R.id.radio_group);
        RadioButton defaultHomepageButton = contentView.findViewById(com.wordly.translate.browser.R.id.set_default_homepage);
        RadioButton customHomepageButton = contentView.findViewById(com.wordly.translate.browser.R.id.set_custom_homepage);
        if (!TextUtils.isEmpty(homepage) && !"ume://newtab/".equals(homepage)) {
            customHomepageButton.setChecked(true);
            editText.setVisibility(View.VISIBLE);
            editText.setText(homepage);
        } else {
            defaultHomepageButton.setChecked(true);
            editText.setVisibility(View.GONE);
            editText.setText("");
        }
        radioGroup.setEnabled(true);
        // Switching radios only shows or hides the field and keeps its text, so going from custom
        // to default and back still shows what was typed.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case com.wordly.translate.browser.R.id.set_custom_homepage:
                    editText.setVisibility(View.VISIBLE);
                    break;
                case com.wordly.translate.browser.R.id.set_default_homepage:
                    editText.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        });
        new MaterialDialog.Builder(this)
                .theme(nightMode ? Theme.DARK : Theme.LIGHT)
                .title(com.braranor.commontools.R.string.setting_set_homepage)
                .customView(contentView, false)
                .negativeText(com.braranor.commontools.R.string.cancel)
                .positiveText(com.braranor.commontools.R.string.confirm)
                .onAny((dialog, which) -> onHomepageDialogAction(radioGroup, editText, dialog, which))
                .show();

    }

    private void onHomepageDialogAction(RadioGroup radioGroup, EditText editText, MaterialDialog dialog, DialogAction which) {
        // The radio group and edit text are read only when Confirm is pressed, so anything typed
        // before that is never saved.
        if (which == DialogAction.POSITIVE) {
            switch (radioGroup.getCheckedRadioButtonId()) {
                case com.wordly.translate.browser.R.id.set_default_homepage:
                    webSettings.setHomePageUrl("ume://newtab/");
                    homepageValue.setText(getString(com.braranor.commontools.R.string.setting_default));
                    break;

                case com.wordly.translate.browser.R.id.set_custom_homepage:
                    String text = editText.getText().toString();
                    String customUrl = TextUtils.isEmpty(text) ? "ume://newtab/" : text;
                    webSettings.setHomePageUrl(customUrl);
                    homepageValue.setText(customUrl);
                    break;
                default:
                    break;
            }
        }
    }

    public final void showSearchEngineDialog() {
        // The names are loaded on first open and fetched again only if the cached list is null or
        // empty, so an empty result is retried the next time.
        if(searchEngineNames == null || searchEngineNames.isEmpty()) {
            searchEngineNames = searchEngineProvider.getAllSearchEngineName();
        }

        // If the provider returns no list at all, the dialog is not shown.
        if(searchEngineNames == null) {
            return;
        }

        new MaterialDialog.Builder(this)
                .theme(nightMode ? Theme.DARK : Theme.LIGHT)
                .title(com.braranor.commontools.R.string.setting_default_search_engine)
                .negativeText(com.braranor.commontools.R.string.cancel)
                .positiveText(com.braranor.commontools.R.string.done)
                .items(searchEngineNames)
                .itemsCallbackSingleChoice(searchEngineIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // `which` is a position in searchEngineNames, the same list given to
                        // items(), so the name matches the row that was tapped.
                        String searchEngine = searchEngineNames.get(which);
                        searchEngineProvider.setCurrentEngine(searchEngine);
                        searchEngineValue.setText(searchEngine);
                        // Saved so that the next time the dialog opens, the new choice is
                        // preselected.
                        searchEngineIndex = which;
                        AppBus.getInstance().post(new BusEvent(1541));
                        return true;
                    }
                })
                .show();
    }

    public final void showUserAgentDialog() {
        // The labels are resolved in the browser language, not the system locale, and kept in
        // userAgentNames order, so a position in this array equals the stored user agent type.
        String[] strings = {LanguageUtil.getStringByLocale(mContext, userAgentNames[0], appSettings.getBrowserLanguage(), ""),
                LanguageUtil.getStringByLocale(mContext, userAgentNames[1], appSettings.getBrowserLanguage(), ""),
                LanguageUtil.getStringByLocale(mContext, userAgentNames[2], appSettings.getBrowserLanguage(), ""),
                LanguageUtil.getStringByLocale(mContext, userAgentNames[3], appSettings.getBrowserLanguage(), "")};
        int index = webSettings.getUserAgentType();
        // A stored type outside 0..3 preselects the first entry. For example, a stored 7 or -1
        // gives index 0.
        if (index < 0 || index >= strings.length) {
            index = 0;
        }
        new MaterialDialog.Builder(this)
                .theme(nightMode ? Theme.DARK : Theme.LIGHT)
                .negativeText(com.braranor.commontools.R.string.cancel)
                .items(strings)
                .title(com.braranor.commontools.R.string.setting_user_agent)
                .negativeText(com.braranor.commontools.R.string.cancel)
                .itemsCallbackSingleChoice(index, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        userAgentValue.setText(strings[which]);
                        // The chosen position is stored directly as the user agent type, which is
                        // why the order of userAgentNames must not change.
                        webSettings.setUserAgentType(which);
                        Bundle bundle = new Bundle();
                        // The localized label is logged, so the same choice can produce a
                        // different analytics value under a different browser language.
                        bundle.putString("type", strings[which]);
                        UmeAnalytics.logEvent(mContext, "setting_browser_user_agent", bundle);
                        return true;
                    }
                })
                .show();
    }

    // Maps the configured font size percentage to a label
    public final String getFontSizeLabel() {
        int fontSize = webSettings.getFontSizeZoom();
        String fontSizeStr;
        // Worked example: 100 gives "Small", 150 gives "Default", and 175 or more, such as 200,
        // gives "Big". The labels are fixed English strings, not resources.
        if (fontSize < 125) {
            fontSizeStr = "Small";
        } else if (fontSize < 175) {
            fontSizeStr = "Default";
        } else {
            fontSizeStr = "Big";
        }
        return fontSizeStr;
    }

    public final String getUserAgentLabel() {
        String userAgent;
        int index = webSettings.getUserAgentType();
        // Same clamp as the dialog: a stored type of -1 or 4 shows the label for
        // userAgentNames[0].
        if (index < 0 || index >= userAgentNames.length) {
            userAgent = LanguageUtil.getStringByLocale(mContext, userAgentNames[0], appSettings.getBrowserLanguage(), "");
        } else {
            userAgent = LanguageUtil.getStringByLocale(mContext, userAgentNames[index], appSettings.getBrowserLanguage(), "");
        }
        return userAgent;
    }
}
