/*
 * Builds a settings screen for syncing bookmarks, phrasebooks and translations, with a panel of
 * options that opens and closes, plus a sync-off toggle, all styled for day or night mode.
 * onCreate reads the night flag from the launching intent, resolves colours, binds views and then
 * wires listeners. That order matters because later steps read the colour and view fields that
 * earlier steps fill. Checkbox changes are saved through AccountManager and the toggle through the
 * DataProvider translation settings, but only while an account is logged in; when logged out, taps
 * are only reported to UmeAnalytics. onResume re-reads the login state and the stored flags, so
 * the screen picks up changes made while it was hidden.
 */
package com.braranor.translation.ui;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.account.AccountManager;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commontools.utils.UiUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;
import com.braranor.translation.R;

public class SyncSettingActivity extends BaseStatusBarActivity implements View.OnClickListener {
    /**
     * Set once in onCreate from the "nightMode" extra, defaulting to false; every init method
     * picks its colours and drawables from it.
     */
    private boolean mNightMode;
    private View mRootView;
    private ImageView mBackView;
    private TextView mTitle;
    private View mSettingSyncLayout;
    private TextView mSyncSettingView;
    /**
     * Panel holding the three checkboxes. Its height is driven directly by the animators in
     * initSyncSetting, so its layout params must be LinearLayout.LayoutParams or the cast there
     * fails.
     */
    private LinearLayout mSyncOptionsView;
    private CheckBox cbSyncBookMark;
    private CheckBox cbSyncBooks;
    private CheckBox cbSyncTranslation;
    private View mSettingSyncView;
    private TextView title_sync_off;
    private ToggleButton toggle_sync_off;

    /**
     * The three colour fields are filled by initColors, which must run before initNightMode,
     * initToolbar and initSyncOff read them. toolBarTitleColor and textColor resolve from the same
     * pair of resources.
     */
    @ColorInt
    private int bgColor;
    @ColorInt
    private int toolBarTitleColor;
    @ColorInt
    private int textColor;

    private void initColors() {
        bgColor = ContextCompat.getColor(this, mNightMode ? R.color.public_content_color_night
                : R.color.public_content_color);
        toolBarTitleColor = ContextCompat.getColor(this,
                mNightMode ? R.color.public_night_mode_text : R.color.public_normal_mode_text);
        textColor = ContextCompat.getColor(this,
                mNightMode ? R.color.public_night_mode_text : R.color.public_normal_mode_text);
    }

    /**
     * Only the root background is tinted here; other views get their night styling in their own
     * init methods.
     */
    private void initNightMode() {
        mRootView = findViewById(R.id.root_layout);
        mRootView.setBackgroundColor(bgColor);
    }

    private void initStatusBar() {
        StatusBarUtils.setStatusBarColor(SyncSettingActivity.this,
                mNightMode ? ContextCompat.getColor(SyncSettingActivity.this, R.color.statusbar_toolbar_color_night)
                        : ContextCompat.getColor(SyncSettingActivity.this, R.color.statusbar_toolbar_color_gray));
    }

    private void initSyncOff() {
        title_sync_off.setTextColor(textColor);
        // The stored value is applied before the change listener below is attached, so restoring
        // it neither writes the setting back nor logs an event.
        Boolean syncoff = DataProvider.getInstance().getTranslationSettingsProvider().getTranslationSyncOff();
        toggle_sync_off.setChecked(syncoff);

        toggle_sync_off.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // A change made while logged out is neither saved nor logged here; the click listener
            // below reports that tap instead.
            if(AccountManager.getInstance(mContext).isLoggedIn()) {
                DataProvider.getInstance().getTranslationSettingsProvider().setTranslationSyncOff(isChecked);
                Bundle params = new Bundle();
                params.putBoolean("off_no", isChecked);
                UmeAnalytics.logEvent(mContext, "setting_features_sync_auto", params);
            }
        });
        // Click and checked-change listeners both fire on a tap, so the two login checks split the
        // work: one saves and logs when logged in, this one logs an "unsignin" event when logged
        // out.
        toggle_sync_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AccountManager.getInstance(mContext).isLoggedIn()) {
                    Bundle params = new Bundle();
                    params.putString("unsignin", "unsignin");
                    UmeAnalytics.logEvent(mContext, "setting_features_sync_auto", params);
                }
            }
        });
        mSettingSyncView.setBackgroundResource(mNightMode
                ? R.drawable.bg_settings_item_night_selector : R.drawable.bg_settings_item_selector);
    }

    private void initSyncSetting() {
        // Marks the sync block as selected in night mode, so state-list drawables on it can switch
        // style.
        mSettingSyncLayout.setSelected(mNightMode);
        // Uses the same styling as the first half of updateSyncStatus. That method runs again in
        // onResume, so this pass covers the view before the first resume.
        if(AccountManager.getInstance(mContext).isLoggedIn()) {
            setCheckButtonType(cbSyncBookMark, true);
            setCheckButtonType(cbSyncBooks, true);
            setCheckButtonType(cbSyncTranslation, true);
            toggle_sync_off.setBackgroundResource(R.drawable.toggle_selector);
        } else {
            setCheckButtonType(cbSyncBookMark, false);
            setCheckButtonType(cbSyncBooks, false);
            setCheckButtonType(cbSyncTranslation, false);
            toggle_sync_off.setBackgroundResource(R.mipmap.translation_switch_close);
        }

        // Collapse or expand the sync options list with a height animation
        mSyncSettingView.setOnClickListener(v -> {
            // Flips the header's activated state on every tap, so state-aware drawables on it
            // follow the open or closed panel.
            mSyncSettingView.setActivated(!mSyncSettingView.isActivated());
            if(mSyncOptionsView.getVisibility() == View.VISIBLE) {
                // The full height is three 66dp rows. If dp2px(66) returns 132, the panel shrinks
                // from 396 px to 0. The cast truncates, so a fractional pixel size is dropped
                // before multiplying.
                ValueAnimator valueAnimator = ValueAnimator.ofInt((int) (UiUtils.dp2px(66.0F) * 3), 0);
                valueAnimator.addUpdateListener(valueAnimator1 -> {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSyncOptionsView.getLayoutParams();
                    params.height = (int) valueAnimator1.getAnimatedValue();
                    mSyncOptionsView.setLayoutParams(params);
                    // Height reaches exactly 0 only on the final frame. Switching to GONE there is
                    // what lets the else branch detect a closed panel on the next tap.
                    if (params.height < 1) {
                        mSyncOptionsView.setVisibility(View.GONE);
                    }

                });
                valueAnimator.start();
            } else {
                // The panel is made visible before growing from 0, so its first small-height
                // frames are laid out and drawn.
                mSyncOptionsView.setVisibility(View.VISIBLE);
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, (int) (UiUtils.dp2px(66.0F) * 3));
                valueAnimator.addUpdateListener(valueAnimator1 -> {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSyncOptionsView.getLayoutParams();
                    params.height = (int) valueAnimator1.getAnimatedValue();
                    mSyncOptionsView.setLayoutParams(params);
                });
                valueAnimator.start();
            }
        });

        // When logged in, the new state is stored as the account's bookmark sync flag and reported
        // as on or off under "off_no".
        cbSyncBookMark.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (AccountManager.getInstance(mContext).isLoggedIn()) {
                Bundle params = new Bundle();
                params.putBoolean("off_no", isChecked);
                UmeAnalytics.logEvent(mContext, "setting_features_sync_bookmark", params);
                AccountManager.getInstance(SyncSettingActivity.this).setBookmarkSyncEnabled(isChecked);
            }
        });
        cbSyncBookMark.setOnClickListener(v -> {
            if (!AccountManager.getInstance(mContext).isLoggedIn()) {
                Bundle params = new Bundle();
                params.putString("unsignin", "unsignin");
                UmeAnalytics.logEvent(mContext, "setting_features_sync_bookmark", params);
            }

        });
        // Same pattern as the bookmark box: saves the phrasebook sync flag and logs it, only when
        // logged in.
        cbSyncBooks.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (AccountManager.getInstance(mContext).isLoggedIn()) {
                AccountManager.getInstance(SyncSettingActivity.this).setBooksSyncEnabled(isChecked);
                Bundle params = new Bundle();
                params.putBoolean("off_no", isChecked);
                UmeAnalytics.logEvent(mContext, "setting_features_sync_phrasebook", params);
            }
        });
        cbSyncBooks.setOnClickListener(v -> {
            if (!AccountManager.getInstance(mContext).isLoggedIn()) {
                Bundle params = new Bundle();
                params.putString("unsignin", "unsignin");
                UmeAnalytics.logEvent(mContext, "setting_features_sync_phrasebook", params);
            }
        });

        // Same pattern for translation sync; the save happens before logging, as in the phrasebook
        // listener.
        cbSyncTranslation.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (AccountManager.getInstance(mContext).isLoggedIn()) {
                AccountManager.getInstance(SyncSettingActivity.this).setTranslationSyncEnabled(isChecked);
                Bundle params = new Bundle();
                params.putBoolean("off_no", isChecked);
                UmeAnalytics.logEvent(mContext, "setting_features_sync_translation", params);
            }
        });
        cbSyncTranslation.setOnClickListener(v -> {
            if (!AccountManager.getInstance(mContext).isLoggedIn()) {
                Bundle params = new Bundle();
                params.putString("unsignin", "unsignin");
                UmeAnalytics.logEvent(mContext, "setting_features_sync_translation", params);
            }
        });
    }

    private void initToolbar() {
        mTitle.setText(R.string.sync_settings);
        mTitle.setTextColor(toolBarTitleColor);
        mBackView.setImageResource(mNightMode
                ? R.drawable.toolbar_back_black_selector_night : R.drawable.toolbar_back_black_selector);
    }

    /**
     * Must run before any method that touches the view fields. The checkbox views are looked up
     * inside their containers, so these ids only need to be unique within each container.
     */
    private void initView() {
        mTitle = findViewById(R.id.tvTitle);
        mBackView = findViewById(R.id.back);

        mSettingSyncLayout = findViewById(R.id.setting_sync_layout);
        mSyncSettingView = mSettingSyncLayout.findViewById(R.id.lltSync);
        mSyncOptionsView = mSettingSyncLayout.findViewById(R.id.lltSyncOptions);
        cbSyncBookMark = mSettingSyncLayout.findViewById(R.id.sync_bookmark);
        cbSyncBooks = mSettingSyncLayout.findViewById(R.id.sync_Phrasebooks);
        cbSyncTranslation = mSettingSyncLayout.findViewById(R.id.sync_translation);

        mSettingSyncView = findViewById(R.id.setting_sync_off);
        title_sync_off = mSettingSyncView.findViewById(R.id.title_sync_off);
        toggle_sync_off = mSettingSyncView.findViewById(R.id.toggle_sync_off);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setCheckButtonType(CheckBox checkbox, boolean isChecked) {
        Drawable drawable;
        if (isChecked) {
            drawable = getResources().getDrawable(R.drawable.translation_card_check_btn);
        } else {
            drawable = getResources().getDrawable(R.mipmap.translation_check_no);
        }
        // setCompoundDrawables uses the drawable's bounds as given, so without explicit bounds the
        // icon would have zero size and not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        checkbox.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sync_settings;
    }

    public void onBackClick(View view) {
        finish();
    }

    /**
     * When the caller is not an Activity, the intent needs a new task. The "setting_features"
     * event is logged only after startActivity returns, because a thrown ActivityNotFoundException
     * skips it.
     */
    public static void startActivity(Context context, boolean isNightMode, boolean isUserStudied) {
        try {
            Intent intent = new Intent(context, SyncSettingActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("nightMode", isNightMode);
            intent.putExtra("language", isUserStudied);
            context.startActivity(intent);
            UmeAnalytics.logEvent(context, "setting_features");
        } catch (ActivityNotFoundException ex) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no intent or no extra, the screen stays in day mode.
        if (getIntent() != null) {
            mNightMode = getIntent().getBooleanExtra("nightMode", false);
        }
        // Colours first, then views, then styling and listeners; each later step reads fields set
        // by an earlier one.
        initColors();
        initStatusBar();
        initView();
        initToolbar();
        initNightMode();
        initSyncSetting();
        initSyncOff();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume so that signing in or out elsewhere updates icons and stored
        // states when the user returns.
        updateSyncStatus();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Restyles all four controls by login state. It restores checked states only when logged in;
     * logged out, the boxes keep whatever they last showed.
     */
    private void updateSyncStatus() {
        if(AccountManager.getInstance(mContext).isLoggedIn()) {
            setCheckButtonType(cbSyncBookMark, true);
            setCheckButtonType(cbSyncBooks, true);
            setCheckButtonType(cbSyncTranslation, true);
            toggle_sync_off.setBackgroundResource(R.drawable.toggle_selector);
        } else {
            setCheckButtonType(cbSyncBookMark, false);
            setCheckButtonType(cbSyncBooks, false);
            setCheckButtonType(cbSyncTranslation, false);
            toggle_sync_off.setBackgroundResource(R.mipmap.translation_switch_close);
        }

        if (AccountManager.getInstance(mContext).isLoggedIn()) {
            // setChecked fires the change listeners when the value differs. Because the user is
            // logged in here, restoring a stored value writes it back and logs an analytics event.
            cbSyncBooks.setChecked(AccountManager.getInstance(SyncSettingActivity.this).isBooksSyncEnabled());
            cbSyncBookMark.setChecked(AccountManager.getInstance(SyncSettingActivity.this).isBookmarkSyncEnabled());
            cbSyncTranslation.setChecked(AccountManager.getInstance(SyncSettingActivity.this).isTranslationSyncEnabled());
            toggle_sync_off.setChecked(DataProvider.getInstance().getTranslationSettingsProvider().getTranslationSyncOff());
        }
    }
}
