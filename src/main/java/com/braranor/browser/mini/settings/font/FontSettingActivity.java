/*
 * Lets the user set the browser's text zoom and the force-zoom switch, previewing the scale on a
 * sample line. Zoom is stored as a percentage mapped linearly to seek bar progress as 50 + 5 ×
 * progress, and the three radio presets just move the bar to fixed positions. Edits only set the
 * forceChanged flag; nothing is written to IWebSettings until onPause, and then only when the flag
 * is set. onCreate must run initView before initData, because initData drives the widgets and
 * relies on the listeners initView attaches.
 */
package com.braranor.browser.mini.settings.font;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ui.fontsize.AbstractSeekBarListener;
import app.browser.core.BrowserManager;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commontools.R;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;
import com.braranor.sumebrowser.core.impl.settings.IWebSettings;

public class FontSettingActivity extends BaseStatusBarActivity implements View.OnClickListener {

    public RadioGroup sizeGroup;
    public TextView sizeText;
    public TextView sampleText;
    public FontSizeSeekBar fontSeekBar;
    public CheckBox forceZoomBox;
    public float sampleTextSize;
    public boolean nightMode = false;
    /**
     * Dirty flag for the whole page, covering both zoom and force-zoom; drags, presets and the
     * force row set it, and saving or loading clears it.
     */
    public boolean forceChanged = false;

    public IWebSettings webSettings;

    @Override
    public int getLayoutResId() {
        return com.wordly.translate.browser.R.layout.activity_font_setting;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Night mode comes from the shared app settings here, not from an intent extra.
        nightMode = DataProvider.getInstance().getAppSettings().isNightMode();
        webSettings = BrowserManager.getInstance().getSettings();

        applyTheme();
        initView();
        initData();
    }

    public final void applyTheme() {
        // root layout
        int contentColor = ContextCompat.getColor(this, nightMode ? R.color.public_content_color_night : R.color.public_content_color);
        findViewById(com.wordly.translate.browser.R.id.root_layout).setBackgroundColor(contentColor);

        // tool bar
        int textColor = ContextCompat.getColor(this, nightMode ? R.color.public_night_mode_text : R.color.dark_333333);
        TextView titleView = findViewById(androidx.media.R.id.title);
        titleView.setText(R.string.setting_font_size);
        titleView.setTextColor(textColor);

        int lineColor = ContextCompat.getColor(this, nightMode ? R.color.public_night_mode_line : R.color.content_bg_gray);
        findViewById(com.braranor.translation.R.id.toolbar_line).setBackgroundColor(lineColor);
        ImageView backBtn = findViewById(com.wordly.translate.browser.R.id.back);
        backBtn.setImageResource(nightMode ? R.drawable.toolbar_back_black_selector_night : R.drawable.toolbar_back_black_selector);

        // status bar color
        StatusBarUtils.setStatusBarColor(this, nightMode ? ContextCompat.getColor(this, R.color.statusbar_toolbar_color_night) : ContextCompat.getColor(this, R.color.statusbar_toolbar_color));
    }

    /**
     * Both values are written together whenever either changed. Example: progress 22 saves 50 + 5
     * × 22 = 160. Clearing the flag stops a second pause with no new edits from writing again.
     */
    public final void saveFontSize() {
        if (forceChanged) {
            webSettings.setFontForceZoom(forceZoomBox.isChecked());
            int current = (50 + 5 * fontSeekBar.getProgress());
            webSettings.setFontSizeZoom(current);
            forceChanged = false;
        }
    }

    public final void initData() {
        forceZoomBox.setChecked(webSettings.isFontForceZoom());
        int currentSize = webSettings.getFontSizeZoom();

        // Inverse of the save formula with integer division, so a stored 163 becomes progress 22
        // and would be saved back as 160. The bands pick the preset nearest the value: below 125
        // is small (preset 100%), below 175 default (150%), otherwise big (200%).
        int progress = (currentSize - 50) / 5;
        if (currentSize < 125) {
            RadioButton rdSmall = findViewById(com.wordly.translate.browser.R.id.rdSmall);
            // Checking a button here runs the group listener from initView, which moves the seek
            // bar to that preset and logs a size event; the stored progress is set after it.
            rdSmall.setChecked(true);
        } else if (currentSize < 175) {
            RadioButton rdDefault = findViewById(com.wordly.translate.browser.R.id.rdDefault);
            rdDefault.setChecked(true);
        } else {
            RadioButton rdBig = findViewById(com.wordly.translate.browser.R.id.rdBig);
            rdBig.setChecked(true);
        }
        // Must come after the preset selection, since the preset listener has already moved the
        // bar to 10, 20 or 30; for a stored 160 the bar goes to 20 and then to 22. The flag is
        // cleared because that listener set it even though the user edited nothing.
        fontSeekBar.setProgress(progress);
        forceChanged = false;
    }

    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.wordly.translate.browser.R.id.containerForce) {
            forceChanged = true;
            // The whole row toggles the checkbox, so the new state is read back after flipping to
            // choose the logged type.
            forceZoomBox.setChecked(!forceZoomBox.isChecked());
            if (forceZoomBox.isChecked()) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "on");
                UmeAnalytics.logEvent(mContext, "setting_browser_font_force_enable_zoom", bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("type", "off");
                UmeAnalytics.logEvent(mContext, "setting_browser_font_force_enable_zoom", bundle);
            }
        }
    }

    public final void initView() {
        sizeGroup = findViewById(com.wordly.translate.browser.R.id.rdgFontSize);
        sizeText = findViewById(com.wordly.translate.browser.R.id.tv_size);
        sampleText = findViewById(com.wordly.translate.browser.R.id.tv_sample);
        fontSeekBar = findViewById(com.wordly.translate.browser.R.id.seekbar);
        forceZoomBox = findViewById(com.wordly.translate.browser.R.id.cbForce);

        forceZoomBox.setSelected(nightMode);
        findViewById(com.wordly.translate.browser.R.id.containerForce).setOnClickListener(this);

        // Captured once, before any scaling, so every preview size is relative to the layout size
        // rather than compounding; it is in pixels, matching COMPLEX_UNIT_PX below. At progress 30
        // the sample is drawn at 200% of it.
        sampleTextSize = sampleText.getTextSize();
        fontSeekBar.setOnSeekBarChangeListener(new AbstractSeekBarListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int currentSize = (50 + 5 * progress);
                sizeText.setText(currentSize + "%");
                sampleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sampleTextSize * currentSize / 100);

                // Drags mark the page dirty here; the radio presets do so in their own listener.
                // setProgress calls from initData and from the radio presets pass fromUser false.
                if (fromUser)
                forceChanged = true;
            }
        });

        TextView tvScaling = findViewById(com.wordly.translate.browser.R.id.tv_scaling);
        TextView tvForceZoom = findViewById(com.wordly.translate.browser.R.id.tv_force);
        TextView tvForceDesc = findViewById(com.wordly.translate.browser.R.id.tv_force_desc);

        int contentColor = ContextCompat.getColor(this, nightMode ? R.color.public_night_mode_text : R.color.dark_333333);
        int descColor = ContextCompat.getColor(this, nightMode ? R.color.public_night_mode_assist_text : R.color.gray_999999);

        sampleText.setTextColor(contentColor);
        sampleText.setBackgroundResource(nightMode ? com.wordly.translate.browser.R.drawable.bg_font_sample_night : com.wordly.translate.browser.R.drawable.bg_font_sample);
        fontSeekBar.setNightMode(nightMode);
        sizeText.setTextColor(contentColor);
        tvScaling.setTextColor(contentColor);
        tvForceZoom.setTextColor(contentColor);
        tvForceDesc.setTextColor(descColor);

        sizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any preset choice marks the page dirty; setProgress then runs onProgressChanged
                // with fromUser false, which still updates the label and sample.
                forceChanged = true;
                if (checkedId == com.wordly.translate.browser.R.id.rdSmall) {
                    fontSeekBar.setProgress(10);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "small");
                    UmeAnalytics.logEvent(mContext, "setting_browser_font_size", bundle);
                } else if (checkedId == com.wordly.translate.browser.R.id.rdDefault) {
                    fontSeekBar.setProgress(20);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "default");
                    UmeAnalytics.logEvent(mContext, "setting_browser_font_size", bundle);
                } else {
                    fontSeekBar.setProgress(30);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "big");
                    UmeAnalytics.logEvent(mContext, "setting_browser_font_size", bundle);
                }
            }
        });

        sizeGroup.setSelected(nightMode);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on pause covers every way of leaving the screen, including the back button, which
        // only finishes the activity.
        saveFontSize();
    }
}
