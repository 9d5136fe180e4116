/*
 * Shows the browser's privacy settings screen and keeps it in step with the shared IWebSettings
 * object. onCreate reads those settings and a night-mode flag from the launching intent, resolves
 * colors, finds the rows, fills each row from the current settings, and only then attaches
 * listeners. A tap on a row flips its toggle. Any toggle change, whether from a row tap or from
 * the switch itself, reaches onCheckedChanged, which writes the new value and logs an analytics
 * event. The location row instead opens a three-choice dialog.
 */
package com.braranor.browser.mini.settings.privacy;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.browser.core.BrowserManager;

import com.braranor.browser.dataprovider.operator.OperatorDataManager;
import com.braranor.browser.dataprovider.operator.bean.OperatorConfigBean;
import com.braranor.commontools.R;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;
import com.braranor.dialog.MaterialDialog;
import com.braranor.dialog.Theme;
import com.braranor.sumebrowser.core.impl.settings.IWebSettings;

/**
 * Serves as click listener for the rows and as checked-change listener for the toggles; both
 * handlers tell the source apart by comparing references with the stored fields.
 */
public class PrivacySettingActivity extends BaseStatusBarActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    // views.
    public View saveFormDataLayout, acceptCookiesLayout, savePasswordLayout, accessLocationLayout, doNotTrackLayout;
    public ToggleButton saveFormDataToggle, acceptCookiesToggle, savePasswordToggle, doNotTrackToggle;
    public TextView saveFormDataTitle, acceptCookiesTitle, savePasswordTitle, accessLocationTitle, accessLocationValue,
            doNotTrackTitle;

    // Toolbar.
    public View rootLayout, toolbar, toolbarLine, divider;
    public TextView toolbarTitle;
    public ImageView backButton;

    /**
     * Resolved once by initColors from nightMode; they must be set before initViews and the item
     * initializers read them.
     */
    public @ColorInt int contentColor, textColor, lineColor;

    /**
     * Taken from the launching intent's "nightMode" extra, false when absent; it picks every
     * night-or-day color and drawable pair used here.
     */
    public boolean nightMode;

    /**
     * The source of each row's initial state and the target of every change made on this screen.
     */
    public IWebSettings webSettings;


    /**
     * Needs initViews for the views and initColors for textColor and lineColor to have run first.
     */
    public final void initToolbar(){
        toolbarTitle.setText(R.string.setting_privacy_settings);
        toolbarTitle.setTextColor(textColor);
        toolbarLine.setBackgroundColor(lineColor);
        backButton.setImageResource(nightMode ? R.drawable.toolbar_back_black_selector_night:
                R.drawable.toolbar_back_black_selector);
    }


    /**
     * Each row layout reuses the same child ids for title and toggle, so those children are looked
     * up inside their own row layout. It also paints the root with contentColor, so initColors
     * must come first.
     */
    public final void initViews(){
        rootLayout = findViewById(com.wordly.translate.browser.R.id.root_layout);
        rootLayout.setBackgroundColor(contentColor);

        // Toolbar.
        toolbar = findViewById(com.braranor.translation.R.id.toolbar);
        toolbarTitle = (TextView) findViewById(androidx.media.R.id.title);
        toolbarLine = findViewById(com.braranor.translation.R.id.toolbar_line);
        backButton = (ImageView) findViewById(com.wordly.translate.browser.R.id.back);


        // SaveFormData.
        saveFormDataLayout = findViewById(com.wordly.translate.browser.R.id.setting_save_from_layout);
        saveFormDataTitle = (TextView) saveFormDataLayout.findViewById(androidx.media.R.id.title);
        saveFormDataToggle = (ToggleButton) saveFormDataLayout.findViewById(com.wordly.translate.browser.R.id.toggle);

        // AcceptCookies.
        acceptCookiesLayout = findViewById(com.wordly.translate.browser.R.id.setting_accept_cookies_layout);
        acceptCookiesTitle = (TextView) acceptCookiesLayout.findViewById(androidx.media.R.id.title);
        acceptCookiesToggle = (ToggleButton) acceptCookiesLayout.findViewById(com.wordly.translate.browser.R.id.toggle);

        // SavePassword.
        savePasswordLayout = findViewById(com.wordly.translate.browser.R.id.setting_save_password_layout);
        savePasswordTitle = (TextView) savePasswordLayout.findViewById(androidx.media.R.id.title);
        savePasswordToggle = (ToggleButton) savePasswordLayout.findViewById(com.wordly.translate.browser.R.id.toggle);

        // AccessLocation.
        accessLocationLayout = findViewById(com.wordly.translate.browser.R.id.setting_access_location_layout);
        accessLocationTitle = (TextView) accessLocationLayout.findViewById(androidx.media.R.id.title);
        accessLocationValue = (TextView) accessLocationLayout.findViewById(com.wordly.translate.browser.R.id.value);

        // DoNotTrack.
        doNotTrackLayout = findViewById(com.wordly.translate.browser.R.id.setting_do_not_track_layout);
        doNotTrackTitle = (TextView) doNotTrackLayout.findViewById(androidx.media.R.id.title);
        doNotTrackToggle = (ToggleButton) doNotTrackLayout.findViewById(com.wordly.translate.browser.R.id.toggle);

        // divider.
        divider = findViewById(com.braranor.translation.R.id.view_01);
        divider.setBackgroundColor(lineColor);
    }

    /**
     * Each color takes its night resource when nightMode is true and the normal one otherwise.
     */
    public final void initColors(){
        contentColor = ContextCompat.getColor(this, nightMode ? R.color.public_content_color_night :
                R.color.public_content_color);
        textColor = ContextCompat.getColor(this, nightMode ? R.color.public_night_mode_text :
                R.color.public_normal_mode_text);
        lineColor = ContextCompat.getColor(this, nightMode ? R.color.public_night_mode_line :
                R.color.content_bg_gray);
    }

    public final void initStatusBar(){
        int color = nightMode ? ContextCompat.getColor(this, R.color.statusbar_toolbar_color_night)
                : ContextCompat.getColor(this, R.color.statusbar_toolbar_color);
        StatusBarUtils.setStatusBarColor(this, color);
    }


    /**
     * Called last in onCreate. The initializers call setChecked before any checked-change listener
     * exists, so loading the toggles from the settings neither writes the same values back nor
     * logs analytics events.
     */
    public final void bindClickListeners(){
        saveFormDataLayout.setOnClickListener(this);
        saveFormDataToggle.setOnCheckedChangeListener(this);
        acceptCookiesLayout.setOnClickListener(this);
        acceptCookiesToggle.setOnCheckedChangeListener(this);
        savePasswordLayout.setOnClickListener(this);
        savePasswordToggle.setOnCheckedChangeListener(this);
        accessLocationLayout.setOnClickListener(this);
        doNotTrackLayout.setOnClickListener(this);
        doNotTrackToggle.setOnCheckedChangeListener(this);
    }

    /**
     * Only finishes the activity; every setting was already written when its toggle or dialog
     * choice changed.
     */
    public void onBackClick(View v){
        finish();
    }

    /**
     * Same pattern for each toggle row: title text, checked state from webSettings, title color,
     * and a night or day background selector.
     */
    public final void initSaveFormDataItem(){
        saveFormDataTitle.setText(R.string.setting_save_formdata);
        saveFormDataToggle.setChecked(webSettings.isSaveFormData());
        saveFormDataTitle.setTextColor(textColor);
        saveFormDataLayout.setBackgroundResource(nightMode ? R.drawable.bg_settings_item_night_selector: R.drawable.bg_settings_item_selector);
    }

    public final void initAcceptCookiesItem(){
        // Hide the item when the operator config disables cookies.
        OperatorConfigBean.SettingsBean settingsBean = OperatorDataManager.getInstance(mContext).getOperSettings();
        // A null operator config leaves the row visible. The row is still filled below even when
        // hidden, so its toggle keeps matching the setting.
        if (settingsBean != null && !settingsBean.isEnableCookies()){
            acceptCookiesLayout.setVisibility(View.GONE);
        }
        acceptCookiesTitle.setText(R.string.setting_accept_cookies);
        acceptCookiesToggle.setChecked(webSettings.isAcceptCookies());
        acceptCookiesTitle.setTextColor(textColor);
        acceptCookiesLayout.setBackgroundResource(nightMode ? R.drawable.bg_settings_item_night_selector: R.drawable.bg_settings_item_selector);
    }

    public final void initSavePasswordItem(){
        savePasswordTitle.setText(R.string.setting_save_passwords);
        savePasswordToggle.setChecked(webSettings.isRememberPasswords());
        savePasswordTitle.setTextColor(textColor);
        savePasswordLayout.setBackgroundResource(nightMode ? R.drawable.bg_settings_item_night_selector: R.drawable.bg_settings_item_selector);
    }

    /**
     * Maps the stored access-location code to a label by array position: 0 default, 1 allow, 2
     * deny.
     */
    public final void initAccessLocationItem(){
        String[] values = new String[]{getString(R.string.setting_default), getString(R.string.allow), getString(R.string.deny)};
        int type = webSettings.getAccessLocation();
        // Any code outside 0..2 is shown with the default label, so a stored 5 becomes index 0.
        // The stored value itself is left unchanged.
        if (type < 0 || type > 2){
            type = 0;   // default.
        }
        accessLocationTitle.setText(R.string.setting_access_location);
        accessLocationValue.setText(values[type]);
        accessLocationTitle.setTextColor(textColor);
        accessLocationLayout.setBackgroundResource(nightMode ? R.drawable.bg_settings_item_night_selector: R.drawable.bg_settings_item_selector);
    }

    public final void initDoNotTrackItem(){
        doNotTrackTitle.setText(R.string.setting_do_not_track);
        doNotTrackToggle.setChecked(webSettings.isDoNotTrack());
        doNotTrackTitle.setTextColor(textColor);
        doNotTrackLayout.setBackgroundResource(nightMode ? R.drawable.bg_settings_item_night_selector: R.drawable.bg_settings_item_selector);
    }

    /**
     * Fires both for taps on a toggle and for the setChecked calls in onClick. Each branch saves
     * the new state and logs an event whose "type" is "on" or "off". A button matching none of the
     * fields is ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton == saveFormDataToggle){
            webSettings.setSaveFormData(b);
            Bundle bundle = new Bundle();
            bundle.putString("type", b ? "on" : "off");
            UmeAnalytics.logEvent(mContext, "setting_privacy_save_form_data", bundle);
        }else if (compoundButton == acceptCookiesToggle){
            webSettings.setAcceptCookies(b);
            Bundle bundle = new Bundle();
            bundle.putString("type", b ? "on" : "off");
            UmeAnalytics.logEvent(mContext, "setting_privacy_accept_cookie", bundle);
        }else if (compoundButton == savePasswordToggle){
            webSettings.setRememberPasswords(b);
            Bundle bundle = new Bundle();
            bundle.putString("type", b ? "on" : "off");
            UmeAnalytics.logEvent(mContext, "setting_privacy_save_passwords", bundle);
        }else if (compoundButton == doNotTrackToggle){
            webSettings.setDoNotTrack(b);
            Bundle bundle = new Bundle();
            bundle.putString("type", b ? "on" : "off");
            UmeAnalytics.logEvent(mContext, "setting_privacy_do_not_track", bundle);
        }
    }

    /**
     * The current code is clamped to 0..2 the same way as in initAccessLocationItem, so the
     * preselected index always falls within the three items.
     */
    public final void showAccessLocationDialog(){
        String[] values = new String[]{getString(R.string.setting_default), getString(R.string.allow), getString(R.string.deny)};
        int type = webSettings.getAccessLocation();
        if (type < 0 || type > 2){
            type = 0;   // default.
        }
        new MaterialDialog.Builder(this)
                .theme(nightMode ? Theme.DARK : Theme.LIGHT)
                .title(R.string.setting_access_location)
                .negativeText(R.string.cancel)
                .items(values)
                .itemsCallbackSingleChoice(type, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int i, CharSequence err) {
                        // i is the chosen position in the order of values. The row shows the text
                        // passed to the callback, and the event logs the index as a string, so 2
                        // becomes "2".
                        webSettings.setAccessLocation(i);
                        accessLocationValue.setText(err);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "" + i);
                        UmeAnalytics.logEvent(mContext, "setting_privacy_access_location", bundle);
                        return false;
                    }
                })
                .show();
    }

    /**
     * For every row except location, a tap inverts the toggle. setChecked then triggers
     * onCheckedChanged, so saving and logging stay in one place.
     */
    @Override
    public void onClick(View view) {
        if (view == saveFormDataLayout){
            saveFormDataToggle.setChecked(!saveFormDataToggle.isChecked());
        }else if (view == acceptCookiesLayout){
            acceptCookiesToggle.setChecked(!acceptCookiesToggle.isChecked());
        }else if (view == savePasswordLayout){
            savePasswordToggle.setChecked(!savePasswordToggle.isChecked());
        }else if (view == accessLocationLayout){
            showAccessLocationDialog();
        }else if (view == doNotTrackLayout){
            doNotTrackToggle.setChecked(!doNotTrackToggle.isChecked());
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must be read before the init*Item methods, which all dereference webSettings.
        webSettings = BrowserManager.getInstance().getSettings();

        nightMode = getIntent().getBooleanExtra("nightMode", false);
        // Colors are resolved before the status bar and views, which read contentColor, textColor
        // and lineColor.
        initColors();
        initStatusBar();

        // initViews runs before initToolbar and the row initializers because it assigns the view
        // fields they use.
        initViews();
        initToolbar();

        initSaveFormDataItem();
        initAcceptCookiesItem();
        initSavePasswordItem();
        initAccessLocationItem();
        initDoNotTrackItem();

        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutResId() {
        return com.wordly.translate.browser.R.layout.activity_privacy_setting;
    }
}
