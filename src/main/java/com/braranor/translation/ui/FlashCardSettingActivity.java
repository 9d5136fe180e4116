/*
 * Hosts the flash-card play settings inside a PlaySettingFragment, styled for night or day mode.
 * onCreate reads night mode, derives colors, styles the root and toolbar, then adds the fragment.
 * Both ways out post bus event 4105, so the flash-card screen reloads its cards, then finish with
 * a result.
 */
package com.braranor.translation.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;
import com.braranor.translation.R;
import com.braranor.translation.fragment.PlaySettingFragment;

public class FlashCardSettingActivity extends BaseStatusBarActivity implements View.OnClickListener {

    private boolean mNightMode;

    private @ColorInt
    int bgColor;
    private @ColorInt
    int fontColor;

    private View mRootView;
    private TextView title;

    private ImageView mToolbarBack;

    /**
     * Same palette as the flash-card screen; must run before initStatusBar and initView.
     */
    private void initColors() {
        bgColor = ContextCompat.getColor(this, mNightMode ? R.color.public_night_mode_content : R.color.gray_eff0f2);
        fontColor = ContextCompat.getColor(this, mNightMode ? R.color.gray_dcdcdc : R.color.black_333333);
    }

    private void initIndicator() {
        // Skips adding when the container already holds a fragment, as after the activity is
        // recreated, so no second copy is stacked.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, PlaySettingFragment.newInstance(mNightMode))
                .commit();
    }

    private void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, mNightMode ? bgColor : ContextCompat.getColor(this, R.color.statusbar_toolbar_color_gray));
    }

    /**
     * Reads title, so initView has to look it up before calling this.
     */
    private void initToolbar() {
        mToolbarBack = findViewById(R.id.toolbar_back);
        mToolbarBack.setImageResource(mNightMode ? R.mipmap.ic_back_night : R.mipmap.ic_back_dark);
        mToolbarBack.setOnClickListener(this);
        title.setTextColor(fontColor);
    }

    private void initView() {
        title = findViewById(R.id.title);
        mRootView = findViewById(R.id.root_layout);

        mRootView.setBackgroundColor(bgColor);
        initToolbar();
        initIndicator();
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK for a non-Activity context; a missing activity is ignored.
     */
    public static void startActivity(Context context, boolean nightMode) {
        try {
            Intent intent = new Intent(context, FlashCardSettingActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("nightMode", nightMode);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_translation_flash_setting;
    }

    @Override
    public void onBackPressed() {
        // Back key returns RESULT_OK and the toolbar returns 3; the flash-card screen checks only
        // the request code, so both reapply the duration.
        AppBus.getInstance().post(new BusEvent(4105));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == mToolbarBack) {
            AppBus.getInstance().post(new BusEvent(4105));
            setResult(3);
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mNightMode = getIntent().getBooleanExtra("nightMode", false);
        }
        initColors();
        initStatusBar();
        initView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
