/*
 * Shows a settings screen where the user picks the source ("primary") and destination languages
 * for translation cards, styled by a night-mode flag taken from the launching intent. onCreate
 * runs colors, status bar, views, data and night styling in that order, because later steps read
 * the colors and views that earlier steps set. initData builds two display lists from the settings
 * provider and records which entries match the stored choices. The source list has an extra
 * auto-detect entry at index 0. Tapping either label opens a single-choice dialog, and a selection
 * writes the language code and display name back to the provider, updates the label, posts a bus
 * event and logs analytics.
 */
package com.braranor.translation.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.model.LanguageSource;
import com.braranor.browser.dataprovider.translation.TranslationSettingsProvider;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commontools.utils.UiUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;
import com.braranor.dialog.MaterialDialog;
import com.braranor.dialog.Theme;
import com.braranor.translation.R;

import java.util.ArrayList;
import java.util.List;

public class TranslationCardSettingActivity extends BaseStatusBarActivity implements View.OnClickListener {

    private TranslationSettingsProvider mProvider;
    /**
     * Display names for the source dialog. They are kept position-aligned with sourceList, so
     * index i in both lists refers to the same language. When the provider has no language config,
     * the list holds only "auto".
     */
    private List<String> mLanguageList;
    /**
     * Display names for the destination dialog, aligned by index with the provider's target list,
     * or holding a single fallback entry.
     */
    private List<String> mLanguageDesList;
    /**
     * Preselected position in the source dialog. It stays 0, the auto entry, when no source code
     * matches the stored primary, and it is updated after each selection.
     */
    private int mLanguageIndex = 0;
    private int mLanguageDesIndex = 0;
    private boolean mNightMode;

    private ImageView mToolbarBack;
    private View mRootView;

    @ColorInt
    private int bgColor;
    @ColorInt
    private int fontColor;

    private ImageView image_exchange;
    private TextView tv_primary, tv_destination;

    private TextView title, text_setting_title, text_radio_other;
    private RadioButton radio_free;
    private FrameLayout frame_layout_bg;

    /**
     * Auto-detect entry followed by the provider's sources. getLanguageSource maps dialog
     * positions through this list, so it must keep the same order as mLanguageList. It is cleared
     * on failure, which makes getLanguageSource fall back to "auto".
     */
    private ArrayList<LanguageSource> sourceList = new ArrayList<>();

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. An
     * ActivityNotFoundException is swallowed, and because it skips the rest of the try block, the
     * analytics event is logged only after a successful start.
     */
    public static void startActivity(Context context, boolean night) {
        try {
            Intent intent = new Intent(context, TranslationCardSettingActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("nightMode", night);
            context.startActivity(intent);
            UmeAnalytics.logEvent(context, "translate_card_setting");
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_translation_setting;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mNightMode stays false when the intent or the extra is missing, and it must be set
        // before initColors picks colors from it.
        if (getIntent() != null){
            mNightMode = getIntent().getBooleanExtra("nightMode", false);
        }
        initColors();
        initStatusBar();
        initView();
        initData();
        setNightMode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Synthetic first source entry, with the code "auto" and the localized auto-detected label.
     */
    private LanguageSource CreateAutoLanguage() {
        return new LanguageSource(getString(R.string.auto_detected), "auto");
    }

    private void initColors() {
        bgColor = ContextCompat.getColor(this, mNightMode ? R.color.public_content_color_night : R.color.public_content_color);
        fontColor = ContextCompat.getColor(this, mNightMode ? R.color.gray_dcdcdc : R.color.black_212121);
    }

    private void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, mNightMode ? ContextCompat.getColor(this, R.color.statusbar_toolbar_color_night) :
                ContextCompat.getColor(this, R.color.statusbar_toolbar_color));
    }

    private void initView() {
        frame_layout_bg = findViewById(R.id.frame_layout_bg);
        mRootView = findViewById(R.id.root_layout);
        mRootView.setBackgroundColor(bgColor);
        initToolbar();

        image_exchange = findViewById(R.id.image_exchange);
        tv_primary = findViewById(R.id.tv_primary);
        tv_destination = findViewById(R.id.tv_destination);
        title = findViewById(R.id.title);
        radio_free = findViewById(R.id.radio_free);
        text_setting_title = findViewById(R.id.text_setting_title);
        text_radio_other = findViewById(R.id.text_radio_other);

        tv_primary.setOnClickListener(this);
        tv_destination.setOnClickListener(this);
    }

    private void initToolbar() {
        mToolbarBack = findViewById(R.id.toolbar_back);
        mToolbarBack.setImageResource(mNightMode ? R.mipmap.ic_back_night : R.mipmap.ic_back_dark);
        mToolbarBack.setOnClickListener(this);
    }

    private void initData() {
        mProvider = DataProvider.getInstance().getTranslationSettingsProvider();
        mLanguageList = new ArrayList<>();
        mLanguageDesList = new ArrayList<>();

        // Any exception while reading the config lands in the catch, which resets everything to
        // the single "auto" / "English" fallback. One example is an entry whose name or code is
        // null, since trim then throws.
        try {
            if (mProvider.getTranslationLanguage() != null) {
                sourceList.clear();
                sourceList.add(CreateAutoLanguage());

                if (mProvider.getTranslationLanguage().getSource() != null) {
                    sourceList.addAll(mProvider.getTranslationLanguage().getSource());

                    // Each name is trimmed and wrapped by forceL2R for display. Each code is
                    // normalized through UiUtils.getLanguageDestination and compared
                    // case-insensitively with the stored primary. If several codes match, the last
                    // one wins.
                    for (int i = 0; i < sourceList.size(); i++) {
                        mLanguageList.add(forceL2R(sourceList.get(i).getLocal_name().trim()));
                        if (UiUtils.getLanguageDestination(sourceList.get(i).getLanguage().trim()).equalsIgnoreCase(mProvider.getLanguagePrimary())) {
                            mLanguageIndex = i;
                        }
                    }
                }


                // Destination names have no auto entry, so dialog position j maps straight to
                // target j. A missing or empty target list leaves the stored destination code as
                // the only choice.
                if (mProvider.getTranslationLanguage().getTarget() != null && mProvider.getTranslationLanguage().getTarget().size() > 0) {
                    for (int j = 0; j < mProvider.getTranslationLanguage().getTarget().size(); j++) {
                        mLanguageDesList.add(forceL2R(mProvider.getTranslationLanguage().getTarget().get(j).getLocal_name().trim()));
                        if (UiUtils.getLanguageDestination(mProvider.getTranslationLanguage().getTarget().get(j).getLanguage().trim())
                                .equalsIgnoreCase(mProvider.getLanguageDestination())) {
                            mLanguageDesIndex = j;
                        }
                    }

                } else {
                    mLanguageDesList.add(mProvider.getLanguageDestination());
                }


            } else {
                // Without a language config the lists hold fixed placeholders, and sourceList
                // stays empty, so getLanguageSource returns "auto".
                mLanguageList.add("auto");
                mLanguageDesList.add("English");
            }

        } catch (Exception e) {
            sourceList.clear();
            mLanguageList.clear();
            mLanguageDesList.clear();
            mLanguageList.add("auto");
            mLanguageDesList.add("English");
        }
        // The labels show the stored display names rather than list entries, so they still show
        // the saved choice when it is absent from the lists. An empty primary name shows the
        // auto-detected string.
        tv_primary.setText(TextUtils.isEmpty(mProvider.getLanguagePrimaryName()) ? getString(R.string.auto_detected) : mProvider.getLanguagePrimaryName());
        tv_destination.setText(mProvider.getLanguageDestinationName());

    }

    /**
     * Must run after initView has bound every view. text_setting_title is only recolored in night
     * mode and otherwise keeps its layout color.
     */
    private void setNightMode() {
        image_exchange.setImageResource(mNightMode ? R.mipmap.translation_exchange_icon_night : R.mipmap.translation_exchange_icon);
        text_radio_other.setBackgroundResource(mNightMode ? R.drawable.translation_setting_bottom_bg_night : R.drawable.translation_setting_bottom_bg);
        frame_layout_bg.setBackgroundResource(mNightMode ? R.drawable.words_selected_bg_night : R.drawable.words_selected_bg);
        tv_primary.setTextColor(fontColor);
        radio_free.setTextColor(fontColor);
        if (mNightMode) {
            text_setting_title.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dcdcdc));
        }
        title.setTextColor(fontColor);
        tv_destination.setTextColor(fontColor);
    }

    /**
     * Returns without a dialog when the list is empty. An out-of-range index is reset so the
     * preselected item exists, e.g. index 5 with the one-entry fallback list becomes 0.
     */
    private void showLanguagePrimaryDialog() {
        if (mLanguageList == null || mLanguageList.isEmpty())
            return;
        if (mLanguageList.size() <= mLanguageIndex) {
            mLanguageIndex = 0;
        }
        new MaterialDialog.Builder(this)
                .theme(mNightMode ? Theme.DARK : Theme.LIGHT)
                .title(R.string.translate_primary)
                .negativeText(R.string.cancel)
                .positiveText(R.string.done)
                .items(mLanguageList)
                .itemsCallbackSingleChoice(mLanguageIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // The code comes from sourceList through getLanguageSource and the name
                        // from mLanguageList, and their shared positions make both describe the
                        // same language. Returning true lets the dialog accept the choice.
                        String Name = mLanguageList.get(which);
                        mProvider.setLanguagePrimary(getLanguageSource(which));
                        mProvider.setLanguagePrimaryName(Name);
                        tv_primary.setText(Name);
                        mLanguageIndex = which;
                        // The event is posted only after both the code and the name have been
                        // written to the provider.
                        AppBus.getInstance().post(new BusEvent(4104));
                        Bundle bundle = new Bundle();
                        bundle.putString("languageSource", getLanguageSource(which));
                        UmeAnalytics.logEvent(mContext, "setting_features_language_source", bundle);
                        return true;
                    }
                }).show();
    }

    /**
     * Maps a source dialog position to a normalized code. Position 0 passes the auto entry's code
     * through the same normalization. It returns "auto" when the config or source list is missing,
     * the position lies beyond sourceList, or the lookup throws.
     */
    private String getLanguageSource(int position) {
        try {
            if (mProvider.getTranslationLanguage() != null && mProvider.getTranslationLanguage().getSource() != null && sourceList.size() > position) {
                return UiUtils.getLanguageDestination(sourceList.get(position).getLanguage());
            }
        } catch (Exception e) {
        }
        return "auto";
    }

    /**
     * Same guard and index reset as the source dialog, applied to the destination list and index.
     */
    private void showLanguageDestinationDialog() {
        if (mLanguageDesList == null || mLanguageDesList.isEmpty())
            return;
        if (mLanguageDesList.size() <= mLanguageDesIndex) {
            mLanguageDesIndex = 0;
        }
        new MaterialDialog.Builder(this)
                .theme(mNightMode ? Theme.DARK : Theme.LIGHT)
                .title(R.string.translate_destination)
                .negativeText(R.string.cancel)
                .positiveText(R.string.done)
                .items(mLanguageDesList)
                .itemsCallbackSingleChoice(mLanguageDesIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        String destinationName = mLanguageDesList.get(which);
                        mProvider.setLanguageDestination(getLanguageTarget(which));
                        mProvider.setLanguageDestinationName(destinationName);
                        tv_destination.setText(destinationName);
                        mLanguageDesIndex = which;
                        AppBus.getInstance().post(new BusEvent(4104));
                        Bundle bundle = new Bundle();
                        bundle.putString("languageTarget", getLanguageTarget(which));
                        UmeAnalytics.logEvent(mContext, "setting_features_language_target", bundle);
                        return true;
                    }
                }).show();
    }

    /**
     * Maps a destination position to a normalized code from the provider's target list. A missing
     * config, or an exception such as an index past the list end, falls back to the currently
     * stored destination.
     */
    private String getLanguageTarget(int position) {
        try {
            if (mProvider.getTranslationLanguage() != null && mProvider.getTranslationLanguage().getTarget() != null) {
                return UiUtils.getLanguageDestination(mProvider.getTranslationLanguage().getTarget().get(position).getLanguage());
            }
        } catch (Exception e) {
            return mProvider.getLanguageDestination();
        }
        return mProvider.getLanguageDestination();
    }

    // Wraps the text in left-to-right override / pop directional formatting marks.
    public String forceL2R(String inStr) {
        // Null input is returned as null rather than wrapped.
        if (inStr == null) return null;
        return "\u202D" + inStr + "\u202C";
    }

    @Override
    public void onClick(View view) {
        // Dispatches by identity against the three views that registered this listener; the back
        // icon closes the screen.
        if (view == mToolbarBack) {
            finish();
        } else if (view == tv_primary) {
            showLanguagePrimaryDialog();
        } else if (view == tv_destination) {
            showLanguageDestinationDialog();
        }
    }
}
