/*
 * Shows a switch for tap to translate, whose stored value lives in the translation settings of
 * DataProvider. Turning it off saves false at once. Turning it on saves true, posts a bus event,
 * sends the task to the background and logs analytics, but on API 23 and up this happens only if
 * the app may draw overlays. Without that permission the system overlay settings page is opened
 * with request code 20, and onActivityResult finishes the job or saves false. onResume reloads the
 * switch from the stored value so it matches the setting after any trip away.
 */
package com.braranor.translation.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;
import com.braranor.translation.R;

public class TranslationTapSettingActivity extends BaseStatusBarActivity implements View.OnClickListener {

    private boolean mNightMode;
    private View mRootView;
    private ImageView image_top_bg;
    private TextView tv_destination;
    private TextView title;

    @ColorInt
    private int fontColor;
    @ColorInt
    private int bgColor;

    /**
     * fontColor is used for the title, the destination text and the switch label.
     */
    private void initColors() {
        bgColor = ContextCompat.getColor(this, mNightMode ? R.color.public_content_color_night : R.color.public_content_color);
        fontColor = ContextCompat.getColor(this, mNightMode ? R.color.gray_dcdcdc : R.color.black_212121);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra means day mode.
        if (getIntent() != null) {
            mNightMode = getIntent().getBooleanExtra("nightMode", false);
        }
        initColors();
        initStatusBar();

        // setNightMode uses the views found in initView, so the two must run in this order.
        initView();
        setNightMode();
    }

    private void setNightMode(){
        image_top_bg.setImageResource(mNightMode ? R.mipmap.image_tap_setting_night : R.mipmap.image_tap_setting);
        title.setTextColor(fontColor);
        tv_destination.setTextColor(fontColor);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_translation_tap_setting;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 20 is the request code used by getOverlayPermission; the result code is not checked, and
        // the permission is read again with canDrawOverlays instead.
        if (requestCode == 20) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (Settings.canDrawOverlays(this)) {
                    // On a grant this repeats the direct enable path of the switch listener:
                    // check, save, post event 12305, send the task back and log "on"; only this
                    // path also logs the permit event.
                    toggle_tap_off.setChecked(true);
                    DataProvider.getInstance().getTranslationSettingsProvider().setTapToTranslate(true);
                    AppBus.getInstance().post(new BusEvent(12305));
                    // The whole task goes to the background; the activity is not finished.
                    this.moveTaskToBack(true);

                    UmeAnalytics.logEvent(mContext,"menu_tap_to_translate_permit");

                    Bundle bundle = new Bundle();
                    bundle.putString("type", "on");
                    UmeAnalytics.logEvent(mContext, "setting_features_tap_to_translate", bundle);

                } else {
                    // A refused permission stores false, so the switch and the setting agree.
                    toggle_tap_off.setChecked(false);
                    DataProvider.getInstance().getTranslationSettingsProvider().setTapToTranslate(false);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "off");
                    UmeAnalytics.logEvent(mContext, "setting_features_tap_to_translate", bundle);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, mNightMode ?
                ContextCompat.getColor(this, R.color.statusbar_toolbar_color_night) :
                ContextCompat.getColor(this, R.color.statusbar_toolbar_color));
    }
    private ToggleButton toggle_tap_off;
    private TextView tap_sync_off;

    private void initView() {
        image_top_bg = findViewById(R.id.image_top_bg);
        tv_destination = findViewById(R.id.tv_destination);
        title = findViewById(R.id.title);
        mRootView = findViewById(R.id.root_layout);
        mRootView.setBackgroundColor(bgColor);
        initToolbar();

        tap_sync_off = findViewById(R.id.tap_sync_off);
        toggle_tap_off = findViewById(R.id.toggle_tap_off);
        // This listener is replaced by the one set in initSyncOff, since a view keeps only its
        // last click listener; the activity's onClick only handles the back icon anyway.
        toggle_tap_off.setOnClickListener(this);
        initSyncOff();
    }


    private void initSyncOff() {
        tap_sync_off.setTextColor(fontColor);
        // The switch starts from the stored setting.
        toggle_tap_off.setChecked(DataProvider.getInstance().getTranslationSettingsProvider().getTapToTranslate());
        toggle_tap_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Branches on the stored setting, not on the switch's state; the switch has
                // already flipped itself by the time the listener runs, so each branch sets it
                // explicitly to the state wanted.
                if (DataProvider.getInstance().getTranslationSettingsProvider().getTapToTranslate()) {
                    toggle_tap_off.setChecked(false);
                    DataProvider.getInstance().getTranslationSettingsProvider().setTapToTranslate(false);

                    Bundle bundle = new Bundle();
                    bundle.putString("type", "off");
                    UmeAnalytics.logEvent(mContext, "setting_features_tap_to_translate", bundle);
                } else {
                    // Below API 23 there is no runtime overlay check, so the setting is turned on
                    // directly.
                    if (Build.VERSION.SDK_INT >= 23){
                        if (Settings.canDrawOverlays(TranslationTapSettingActivity.this)) {
                            toggle_tap_off.setChecked(true);
                            DataProvider.getInstance().getTranslationSettingsProvider().setTapToTranslate(true);
                            AppBus.getInstance().post(new BusEvent(12305));
                            TranslationTapSettingActivity.this.moveTaskToBack(true);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "on");
                            UmeAnalytics.logEvent(mContext, "setting_features_tap_to_translate", bundle);
                        } else {
                            // The switch is left as the click flipped it; onActivityResult and
                            // then onResume set it from the stored value when the user comes back.
                            getOverlayPermission();
                        }
                    }else{
                        toggle_tap_off.setChecked(true);
                        DataProvider.getInstance().getTranslationSettingsProvider().setTapToTranslate(true);
                        AppBus.getInstance().post(new BusEvent(12305));
                        TranslationTapSettingActivity.this.moveTaskToBack(true);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "on");
                        UmeAnalytics.logEvent(mContext, "setting_features_tap_to_translate", bundle);
                    }


                }
            }
        });
    }

    /**
     * The overlay settings action exists from API 23, and this method is called only inside that
     * version check.
     */
    @TargetApi(23)
    private void getOverlayPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package: URI opens the overlay page for this app itself.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 20);
    }

    private ImageView mToolbarBack;

    private void initToolbar() {
        mToolbarBack = findViewById(R.id.toolbar_back);
        mToolbarBack.setImageResource(mNightMode ? R.mipmap.ic_back_night : R.mipmap.ic_back_dark);
        mToolbarBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == mToolbarBack) {
            this.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onActivityResult too, so a change made there or on another screen shows when
        // this one comes back.
        if (toggle_tap_off != null) {
            toggle_tap_off.setChecked(DataProvider.getInstance().getTranslationSettingsProvider().getTapToTranslate());
        }
    }

    /**
     * 打开点击翻译设置界面
     */
    public static void startActivity(final Context context, boolean isNightMode) {
        // Same launch rules as the history screen; the analytics event is logged only if
        // startActivity did not throw.
        try {
            Intent intent = new Intent(context, TranslationTapSettingActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("nightMode", isNightMode);
            context.startActivity(intent);
            UmeAnalytics.logEvent(context, "setting_translation_tap");
        } catch (ActivityNotFoundException ex) {

        }
    }
}
