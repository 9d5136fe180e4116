/*
 * Runs a settings screen for translation features and the browser language, reading and writing
 * each value through DataProvider. onCreate reads the night-mode and language extras, resolves
 * colors, binds views, then wires each section in turn: the top translation entry, the translation
 * card toggle with its wiki and dictionary boxes, the browser language picker and the target
 * language entry. The card toggle and the two boxes share the CheckWiki and CheckDictionary flags.
 * setSettingTranslation turns those flags into a stored number from 0 to 3 and posts it on AppBus
 * as event 4100. Choosing a browser language saves its code, posts event 1553 and closes the
 * screen.
 */
package com.braranor.translation.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.braranor.commontools.utils.UiUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;
import com.braranor.dialog.MaterialDialog;
import com.braranor.dialog.Theme;
import com.braranor.translation.R;

import java.util.Locale;

public class FeaturesSettingActivity extends BaseStatusBarActivity implements View.OnClickListener {
    /**
     * initColors resolves these once from mNightMode, and the init methods that run after it only
     * read them, so initColors must come first in onCreate.
     */
    private @ColorInt int textColor;
    private @ColorInt int toolBarTitleColor;
    private @ColorInt int bgColor;

    private TextView mTitle;
    private ImageView mBackView;

    private View mRootView;

    /**
     * Both come from intent extras in onCreate and default to false when absent. mNightMode picks
     * every night or day resource on the screen; language makes onCreate open the target language
     * screen straight away.
     */
    private boolean mNightMode;
    private boolean language;

    private View mTopTranslation;
    private TextView mToTranslationTitle;

    private View mSettingWordwiseCard;
    private TextView mCardTitle;
    private ToggleButton translationToggle;
    private CheckBox mCheckDictionary;
    private CheckBox mCheckWiki;

    private TextView mTitleTarget;
    private View mTargetLayout;

    private TextView mLanguagesTitle;
    private TextView mLanguagesValue;
    private View mLanguagesLayout;

    private View mViewSwitch;
    private View view_translation_bg;
    /**
     * Stored translation card setting: 0 is off, 1 wiki only, 2 dictionary only, 3 both.
     * initTranslation treats 4, the starting value here, the same as 3.
     */
    private int translation_num = 4;
    /**
     * These mirror the two boxes so setSettingTranslation can derive the stored number without
     * reading the views. Each box listener updates its flag before calling it.
     */
    private boolean CheckDictionary = false;
    private boolean CheckWiki = false;

    /**
     * Returns the label shown on the language row, for either the stored language code or the
     * device language when the setting is empty.
     */
    private String getBrowserLanguage() {
        try {
            String[] mStringArray = mContext.getResources().getStringArray(R.array.browser_language_list);
            String[] mStringValueArray = mContext.getResources().getStringArray(R.array.browser_language_code);

            String mLanguage = DataProvider.getInstance().getAppSettings().getBrowserLanguage();
            // An empty setting means follow the device: on Android N and later it uses the first
            // entry of the user's locale list, and on earlier versions the default locale.
            if ("".equalsIgnoreCase(mLanguage)) {//auto
                Locale mLocale;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mLocale = LocaleList.getDefault().get(0);
                } else {
                    mLocale = Locale.getDefault();
                }
                // Chinese gets special handling. Mainland China returns the locale's own display
                // name, Taiwan and Hong Kong return a fixed traditional Chinese label, and other
                // regions fall through to the display name.
                if ("zh".equalsIgnoreCase(mLocale.getLanguage())) {
                    if ("CN".equalsIgnoreCase(mLocale.getCountry())) {
                        return mLocale.getDisplayLanguage();
                    } else if ("TW".equalsIgnoreCase(mLocale.getCountry())) {
                        return "繁體中文";
                    } else if ("HK".equalsIgnoreCase(mLocale.getCountry())) {
                        return "繁體中文";
                    }
                }
                return mLocale.getDisplayLanguage();
            }

            // an unknown code falls back to the second entry of the list
            int index = 1;
            // The code array and the label array are parallel, so a match at one index picks the
            // label at the same index; for example, a code found at position 5 shows label 5.
            for (int i = 0; i < mStringValueArray.length; i++) {
                if (mLanguage.equals(mStringValueArray[i])) {
                    index = i;
                    break;
                }
            }
            // A match index beyond the label array yields English. Any exception also yields
            // English, such as the NullPointerException that equals throws when the stored setting
            // is null.
            if (index < mStringArray.length)
                return mStringArray[index];
        } catch (Exception e) {
            return "English";
        }
        return "English";
    }

    /**
     * Broadcasts the card setting number on AppBus as event 4100, with the number as the event's
     * data.
     */
    private void goHomeTranslationUpdate(int number) {
        BusEvent event = new BusEvent(4100);
        event.setData(number);
        AppBus.getInstance().post(event);
    }

    /**
     * The stored setting is applied to the toggle and boxes before any listener is attached.
     * Restoring state therefore writes nothing back, posts no bus event and logs no analytics;
     * only later user changes do.
     */
    private void initTranslation() {
        mViewSwitch.setBackgroundColor(ContextCompat.getColor(mContext,
                mNightMode ? R.color.gray_1cdcdcdc : R.color.gray_e8ebf1));
        view_translation_bg.setBackgroundResource(mNightMode
                ? R.drawable.bg_settings_item_selector_gray_night
                : R.drawable.bg_settings_item_selector_gray);
        mCardTitle.setTextColor(textColor);
        mCheckWiki.setTextColor(textColor);
        mCheckDictionary.setTextColor(textColor);

        mCheckWiki.setActivated(mNightMode);
        mCheckDictionary.setActivated(mNightMode);

        // Values 1 to 4 check the toggle and open the card with showTranslationCheck. A value of
        // 0, or any unknown value, leaves the toggle untouched and both boxes unchecked, since
        // both flags start false.
        translation_num = DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardSetting();
        switch (translation_num) {
            case 0:
                break;
            case 1:
                CheckWiki = true;
                CheckDictionary = false;
                translationToggle.setChecked(true);
                showTranslationCheck();
                break;
            case 2:
                CheckWiki = false;
                CheckDictionary = true;
                translationToggle.setChecked(true);
                showTranslationCheck();
                break;
            case 3:
            case 4:
                CheckWiki = true;
                CheckDictionary = true;
                translationToggle.setChecked(true);
                showTranslationCheck();
                break;
        }

        // Turning the toggle on restores the boxes through setSettingTranslation(1). Turning it
        // off stores 0 whatever the boxes hold, and the in-memory flags are kept for the next time
        // it is turned on.
        translationToggle.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                showTranslationCheck();
                setSettingTranslation(1);
                Bundle params = new Bundle();
                params.putString("type", "on");
                UmeAnalytics.logEvent(mContext, "setting_features_translate", params);
            } else {
                hideTranslationCheck();
                setSettingTranslation(0);
                Bundle params = new Bundle();
                params.putString("type", "off");
                UmeAnalytics.logEvent(mContext, "setting_features_translate", params);
            }
        });

        mCheckWiki.setChecked(CheckWiki);
        mCheckDictionary.setChecked(CheckDictionary);
        // Each box updates its flag first, then setSettingTranslation(2) recomputes the number
        // from both flags. Unchecking the last checked box turns the toggle off.
        mCheckWiki.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            CheckWiki = isChecked;
            setSettingTranslation(2);
            Bundle params = new Bundle();
            params.putString("type", isChecked ? "on" : "off");
            UmeAnalytics.logEvent(mContext, "setting_features_translate_wiki", params);
        });

        mCheckDictionary.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            CheckDictionary = isChecked;
            setSettingTranslation(2);
            Bundle params = new Bundle();
            params.putString("type", isChecked ? "on" : "off");
            UmeAnalytics.logEvent(mContext, "setting_features_translate_dictionary", params);
        });
    }

    /**
     * Slides mViewSwitch from 132dp to -66dp over 200ms while shrinking the card. The card height
     * is 66dp plus the animated offset floored at zero, so it falls from 198dp to 66dp and holds
     * there once the offset passes zero. The same params object is reused each frame, and
     * setLayoutParams is called each time to apply it.
     */
    private void hideTranslationCheck() {
        ViewGroup.LayoutParams params = mSettingWordwiseCard.getLayoutParams();
        ValueAnimator anim = ObjectAnimator.ofFloat(mViewSwitch, "translationY",
                UiUtils.dp2px(132.0F), -UiUtils.dp2px(66.0F));
        anim.addUpdateListener(valueAnimator -> {
            params.height = (int) (UiUtils.dp2px(66.0F) + Math.max((float) valueAnimator.getAnimatedValue(), 0.0F));
            mSettingWordwiseCard.setLayoutParams(params);
        });
        anim.setDuration(200);
        anim.start();
    }


    /**
     * Reverse of hideTranslationCheck: the offset runs from -66dp to 132dp and the height is 132dp
     * plus half the offset. The card therefore grows from 99dp to 198dp, ending at the height
     * where hide starts.
     */
    private void showTranslationCheck() {
        ViewGroup.LayoutParams params = mSettingWordwiseCard.getLayoutParams();
        ValueAnimator anim = ObjectAnimator.ofFloat(mViewSwitch, "translationY",
                -UiUtils.dp2px(66.0F), UiUtils.dp2px(132.0F));
        anim.addUpdateListener(valueAnimator -> {
            params.height = (int) (UiUtils.dp2px(66.0F) + (UiUtils.dp2px(66.0F) + (float) valueAnimator.getAnimatedValue() / 2.0f));
            mSettingWordwiseCard.setLayoutParams(params);
        });
        anim.setDuration(200);
        anim.start();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setCheckButtonType(CheckBox checkBox, boolean check) {
        Drawable leftDrawable;
        if (check)
            leftDrawable = getResources().getDrawable(R.drawable.translation_card_check_btn);
        else
            leftDrawable = getResources().getDrawable(R.mipmap.translation_check_no);

        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
                leftDrawable.getMinimumHeight());
        checkBox.setCompoundDrawables(null, null, leftDrawable, null);
    }

    /**
     * Mode 0 means the toggle was turned off, mode 1 that it was turned on, and mode 2 that a box
     * changed. Every number stored here is also posted through goHomeTranslationUpdate.
     */
    private void setSettingTranslation(int mode) {
        if (mode == 0) {
            DataProvider.getInstance().getTranslationSettingsProvider().setTranslationCardSetting(0);
            goHomeTranslationUpdate(0);
        } else if (mode == 1) {
            // Turning the toggle on with both boxes checked stores 3 again; with neither box
            // checked it checks both. Those setChecked calls then fire the checkbox listeners,
            // which each store 3, post it again and log a wiki or dictionary event. In the other
            // cases the boxes already hold these values, so no listener fires.
            if (CheckWiki == CheckDictionary) {
                CheckWiki = true;
                CheckDictionary = true;
                mCheckWiki.setChecked(CheckWiki);
                mCheckDictionary.setChecked(CheckDictionary);
                DataProvider.getInstance().getTranslationSettingsProvider().setTranslationCardSetting(3);
                goHomeTranslationUpdate(3);
            } else if (!CheckWiki && CheckDictionary) {
                CheckWiki = false;
                CheckDictionary = true;
                mCheckWiki.setChecked(CheckWiki);
                mCheckDictionary.setChecked(CheckDictionary);
                DataProvider.getInstance().getTranslationSettingsProvider().setTranslationCardSetting(2);
                goHomeTranslationUpdate(2);
            } else if (CheckWiki && !CheckDictionary) {
                CheckWiki = true;
                CheckDictionary = false;
                mCheckWiki.setChecked(CheckWiki);
                mCheckDictionary.setChecked(CheckDictionary);
                DataProvider.getInstance().getTranslationSettingsProvider().setTranslationCardSetting(1);
                goHomeTranslationUpdate(1);
            }

        } else if (mode == 2) {
            // Wiki alone stores 1, dictionary alone 2, and both 3, matching the values
            // initTranslation reads back.
            if (CheckWiki && CheckDictionary) {
                DataProvider.getInstance().getTranslationSettingsProvider().setTranslationCardSetting(3);
                goHomeTranslationUpdate(3);
            } else if (CheckWiki && !CheckDictionary) {
                DataProvider.getInstance().getTranslationSettingsProvider().setTranslationCardSetting(1);
                goHomeTranslationUpdate(1);
            } else if (!CheckWiki && CheckDictionary) {
                DataProvider.getInstance().getTranslationSettingsProvider().setTranslationCardSetting(2);
                goHomeTranslationUpdate(2);
            } else if (!CheckWiki && !CheckDictionary) {
                // Nothing is stored directly here. If the toggle was checked, unchecking it fires
                // its listener, which hides the boxes and stores and posts 0 through mode 0.
                translationToggle.setChecked(false);
            }
        }
    }

    /**
     * Depends on initColors having set bgColor first.
     */
    private void initNightMode() {
        mRootView = findViewById(R.id.root_layout);
        mRootView.setBackgroundColor(bgColor);
    }

    /**
     * The row opens TranslationTapSettingActivity and carries the current night mode over to it.
     */
    private void initToTranslationSettings() {
        mToTranslationTitle.setText(R.string.download_top_translation);
        mToTranslationTitle.setTextColor(textColor);
        mTopTranslation.setBackgroundResource(mNightMode
                ? R.drawable.bg_settings_item_night_selector
                : R.drawable.bg_settings_item_selector);
        mTopTranslation.setOnClickListener(view -> TranslationTapSettingActivity.startActivity(mContext,
                mNightMode));
    }

    /**
     * Toolbar title and body text resolve the same pair of color resources.
     */
    private void initColors() {
        bgColor = ContextCompat.getColor(this, mNightMode
                ? R.color.public_content_color_night
                : R.color.public_content_color);
        toolBarTitleColor = ContextCompat.getColor(this, mNightMode
                ? R.color.public_night_mode_text : R.color.public_normal_mode_text);
        textColor = ContextCompat.getColor(this, mNightMode
                ? R.color.public_night_mode_text : R.color.public_normal_mode_text);
    }

    private void initToolbar() {
        mTitle.setText(R.string.sync_title_features);
        mTitle.setTextColor(toolBarTitleColor);
        mBackView.setImageResource(mNightMode
                ? R.drawable.toolbar_back_black_selector_night : R.drawable.toolbar_back_black_selector);
    }

    /**
     * The row opens the same screen that isToLanguageActivity opens on launch when the language
     * extra is true.
     */
    private void initTarget() {
        mTitleTarget.setText(R.string.target_languages);
        mTitleTarget.setTextColor(textColor);
        mTargetLayout.setBackgroundResource(mNightMode
                ? R.drawable.bg_settings_item_night_selector
                : R.drawable.bg_settings_item_selector);
        mTargetLayout.setOnClickListener(v -> {
            TranslationCardSettingActivity.startActivity(mContext,
                    mNightMode);
            UmeAnalytics.logEvent(mContext, "setting_target_language");
        });
    }

    private boolean isShowSecondLanguage() {
        String second_language = DataProvider.getInstance().getTranslationSettingsProvider().getSecondLanguage();
        String[] language_list = mContext.getResources().getStringArray(R.array.browser_select);

        boolean isSecond = false;
        for (int i = 0; i < language_list.length; i++) {
            String document_language = second_language.split("-")[0];
            if (document_language.equalsIgnoreCase(language_list[i])) {
                isSecond = true;
                break;
            }
        }
        return isSecond;
    }

    /**
     * Runs near the end of onCreate, so the target language screen is started only after this
     * screen's sections are set up.
     */
    private void isToLanguageActivity() {
        if (language == true) {
            TranslationCardSettingActivity.startActivity(mContext,
                    mNightMode);
        }
    }

    /**
     * The value text shows getBrowserLanguage's label. In day mode it keeps the color the layout
     * gives it; only night mode overrides it.
     */
    private void initBrowserSetting() {
        mLanguagesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBrowserLanguageDialog();
            }
        });
        mLanguagesTitle.setText(R.string.languages);
        mLanguagesValue.setText(getBrowserLanguage());
        mLanguagesTitle.setTextColor(textColor);
        mLanguagesLayout.setBackgroundResource(mNightMode
                ? R.drawable.bg_settings_item_night_selector
                : R.drawable.bg_settings_item_selector);

        if (mNightMode) {
            mLanguagesValue.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dcdcdc));
        }
    }

    /**
     * Posts event 1553 with no data and closes the screen. The dialog callback saves the chosen
     * code before calling this method.
     */
    private void setBrowserLanguage(String language) {
        BusEvent event = new BusEvent(1553);
        AppBus.getInstance().post(event);
        finish();
    }

    private void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, mNightMode
                ? ContextCompat.getColor(this, R.color.statusbar_toolbar_color_night) : ContextCompat.getColor(this, R.color.statusbar_toolbar_color_gray));
    }

    /**
     * Several rows share the child id title inside different rows, so each lookup is scoped to its
     * row's view rather than to the whole activity.
     */
    private void initView() {
        mTitle = findViewById(R.id.tvTitle);
        mBackView = findViewById(R.id.back);

        mTopTranslation = findViewById(R.id.setting_top_translation);
        mToTranslationTitle = mTopTranslation.findViewById(R.id.title);
        mSettingWordwiseCard = findViewById(R.id.setting_wordwise_card);
        mCardTitle = mSettingWordwiseCard.findViewById(R.id.title_card);
        translationToggle = mSettingWordwiseCard.findViewById(R.id.toggle_card);
        mViewSwitch = mSettingWordwiseCard.findViewById(R.id.view_switch);
        view_translation_bg = mSettingWordwiseCard.findViewById(R.id.view_translation_bg);
        mCheckDictionary = mSettingWordwiseCard.findViewById(R.id.translation_dictionary);
        mCheckWiki = mSettingWordwiseCard.findViewById(R.id.translation_wiki);

        mTargetLayout = findViewById(R.id.setting_translation_layout);
        if (mTargetLayout != null) {
            mTitleTarget = mTargetLayout.findViewById(R.id.title);
        }

        mLanguagesLayout = findViewById(R.id.setting_language_layout);
        mLanguagesTitle = mLanguagesLayout.findViewById(R.id.title);
        mLanguagesValue = mLanguagesLayout.findViewById(R.id.value);
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * Public, with a single View parameter, which is the signature android:onClick binds to.
     * Nothing in this class calls it.
     */
    public void onBackClick(View v) {
        finish();
    }

    /**
     * Chooses which row to preselect, then shows a single-choice list of labels whose positions
     * match the code array.
     */
    private void showBrowserLanguageDialog() {
        final String[] mStringArray = mContext.getResources().getStringArray(R.array.browser_language_list);
        final String[] mStringValueArray = mContext.getResources().getStringArray(R.array.browser_language_code);

        String mLanguage = DataProvider.getInstance().getAppSettings().getBrowserLanguage();
        int selectIndex = 0;
        int defaultIndex = -1;
        // An exact match of the stored code against the code array chooses the row.
        for (int i = 0; i < mStringValueArray.length; i++) {
            if (mLanguage.equals(mStringValueArray[i])) {
                defaultIndex = i;
                break;
            }
        }

        // With an empty setting and no match, the device locale decides. zh-CN picks row 1, zh-TW
        // and zh-HK pick row 2, and other Chinese regions pick none. Any other language picks the
        // row whose code equals its language, so a de-DE locale would match a code de if the array
        // has one.
        if ("".equalsIgnoreCase(mLanguage) && defaultIndex == -1) {
            Locale mLocale;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mLocale = LocaleList.getDefault().get(0);
            } else {
                mLocale = Locale.getDefault();
            }

            if ("zh".equalsIgnoreCase(mLocale.getLanguage())) {
                if ("CN".equalsIgnoreCase(mLocale.getCountry())) {
                    defaultIndex = 1;
                } else if ("TW".equalsIgnoreCase(mLocale.getCountry())) {
                    defaultIndex = 2;
                } else if ("HK".equalsIgnoreCase(mLocale.getCountry())) {
                    defaultIndex = 2;
                }
            } else {
                for (int i = 0; i < mStringValueArray.length; i++) {
                    if (mLocale.getLanguage().equals(mStringValueArray[i])) {
                        defaultIndex = i;
                        break;
                    }
                }
            }
        }
        // If nothing matched, the first row stays preselected.
        if (defaultIndex != -1) {
            selectIndex = defaultIndex;
        }

        new MaterialDialog.Builder(this)
                .theme(mNightMode ? Theme.DARK : Theme.LIGHT)
                .negativeText(R.string.cancel)
                .items(mStringArray)
                .itemsCallbackSingleChoice(selectIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Updates the shown label and saves the code, then setBrowserLanguage
                        // posts the bus event and calls finish. The analytics event below is
                        // therefore logged while the activity is already finishing.
                        mLanguagesValue.setText(mStringArray[which]);

                        DataProvider.getInstance().getAppSettings().setBrowserLanguage(mStringValueArray[which]);
                        setBrowserLanguage(mStringValueArray[which]);

                        Bundle params = new Bundle();
                        params.putString("language", mStringValueArray[which]);
                        UmeAnalytics.logEvent(mContext, "setting_browser_language", params);
                        return true;
                    }
                })
                .show();
    }

    /**
     * Extras must be read before initColors and initStatusBar, which both depend on mNightMode.
     * initView must also run before every init method that touches a view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mNightMode = getIntent().getBooleanExtra("nightMode", false);
            language = getIntent().getBooleanExtra("language", false);
        }
        initColors();
        initStatusBar();
        initView();
        initToolbar();
        initNightMode();
        initToTranslationSettings();
        initTranslation();
        initBrowserSetting();
        initTarget();
        isToLanguageActivity();
        initContentRecommendation();
        initSecondLanguage();
    }

    private void initSecondLanguage() {

    }

    private void initContentRecommendation() {
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, as Android requires when
     * starting an activity from such a context. The analytics event is logged only after
     * startActivity returns without throwing.
     */
    public static void startActivity(Context context, boolean night, boolean language) {
        try {
            Intent intent = new Intent(context, FeaturesSettingActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("nightMode", night);
            intent.putExtra("language",language);
            context.startActivity(intent);
            UmeAnalytics.logEvent(context, "setting_features");
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_featurs_language_setting;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
