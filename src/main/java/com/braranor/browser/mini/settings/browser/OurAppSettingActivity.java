/*
 * Shows a settings screen with two tappable rows, each opening a fixed web address through an
 * ACTION_VIEW intent. The static startActivity helper packs the night-mode flag into the intent,
 * and onCreate reads it back before running the init methods in a fixed order: colours must be
 * resolved before views are tinted, and views must be looked up before the toolbar is filled.
 * Failures to launch either this screen or the external viewer are swallowed without any message
 * to the user.
 */
package com.braranor.browser.mini.settings.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.braranor.commontools.R;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;

public class OurAppSettingActivity extends BaseStatusBarActivity implements View.OnClickListener {

    /**
     * Resolved colour ints, not resource IDs; initColors fills them from the day or night palette
     * chosen by nightMode.
     */
    @ColorInt
    public int contentColor;
    @ColorInt
    public int textColor;
    @ColorInt
    public int assistColor;
    public boolean nightMode;

    public View rootView;
    public ImageView backButton;
    public TextView titleView;

    public LinearLayout universalLayout;
    public TextView universalText;
    public LinearLayout extensionLayout;
    public TextView extensionText;

    /**
     * Launches the screen from any Context. A non-Activity context, such as the application
     * context, has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK there. The event is
     * logged only after startActivity returns; if no activity matches, the exception skips the
     * log.
     */
    public static void startActivity(Context context, boolean nightMode, boolean isUserChineseLanguage) {
        try {
            Intent intent = new Intent(context, OurAppSettingActivity.class);
            if (!(context instanceof Activity))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("nightMode", nightMode);
            intent.putExtra("language", isUserChineseLanguage);
            context.startActivity(intent);
            UmeAnalytics.logEvent(context, "setting_features");
        } catch (ActivityNotFoundException ignore) {
        }
    }

    @Override
    public int getLayoutResId() {
        return com.wordly.translate.browser.R.layout.activity_our_app_settings;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to day mode when the extra is missing.
        if (getIntent() != null) {
            nightMode = getIntent().getBooleanExtra("nightMode", false);
        }
        // Order matters: initView tints text with assistColor, so colours come first, and
        // initToolbar dereferences titleView and backButton, which initView assigns; swapping
        // those two throws a NullPointerException.
        initColors();
        initStatusBar();
        initView();
        initToolbar();
        initNightMode();
    }

    public final void initColors() {
        contentColor = ContextCompat.getColor(this, nightMode ? R.color.public_content_color_night : R.color.public_content_color);
        textColor = ContextCompat.getColor(this, nightMode ? R.color.public_night_mode_text : R.color.public_normal_mode_text);
        assistColor = ContextCompat.getColor(this, nightMode ? R.color.public_night_mode_text : R.color.public_normal_mode_text);
    }


    public final void initNightMode() {
        rootView = findViewById(com.wordly.translate.browser.R.id.root_layout);
        rootView.setBackgroundColor(contentColor);
        rootView.setSelected(nightMode);
    }

    public final void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, nightMode ? ContextCompat.getColor(this, R.color.statusbar_toolbar_color_night) : ContextCompat.getColor(this, R.color.statusbar_toolbar_color_gray));
    }

    public final void initToolbar() {
        titleView.setText(R.string.our_other_app);
        titleView.setTextColor(textColor);
        backButton.setImageResource(nightMode ? R.drawable.toolbar_back_black_selector_night : R.drawable.toolbar_back_black_selector);
    }


    public final void initView() {
        titleView = findViewById(com.braranor.browser.dataprovider.R.id.tvTitle);
        backButton = findViewById(com.wordly.translate.browser.R.id.back);
        universalLayout = findViewById(com.braranor.translation.R.id.linear_universal);
        universalText = findViewById(com.wordly.translate.browser.R.id.text_universal);
        extensionLayout = findViewById(com.wordly.translate.browser.R.id.linear_extension);
        extensionText = findViewById(com.wordly.translate.browser.R.id.text_extension);
        universalText.setTextColor(assistColor);
        extensionText.setTextColor(assistColor);
        universalLayout.setOnClickListener(this);
        extensionLayout.setOnClickListener(this);
    }

    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Resource IDs from library modules are not compile-time constants, so they are compared with
     * if/else rather than a switch; clicks from any other view do nothing.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        //common translator
        if (id == com.braranor.translation.R.id.linear_universal) {
            openUrl(v.getContext(), "https://play.google.com/store/apps/details?id=com.wordly.hindict.translate");
        } else if (id == com.wordly.translate.browser.R.id.linear_extension) {
            openUrl(v.getContext(), "https://chrome.google.com/webstore/detail/nextword-translate/afbcjojgpfbbblimegohoifbnfolhnjc");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starts the viewer without FLAG_ACTIVITY_NEW_TASK, relying on onClick passing a view's
     * context, which is normally this activity. Any exception, including ActivityNotFoundException
     * when no app can view the URI, is ignored, so the tap simply has no effect.
     */
    public final void openUrl(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception ignore) {

        }
    }
}
