/*
 * Builds a flash-card play settings screen with interval radio buttons, an auto-play toggle tied
 * to account sync support, repeat and shuffle toggles, and a list of phrasebooks marked as
 * selected. createRootView reads the night-mode argument and runs initView, which binds views,
 * loads saved values, applies colors, attaches listeners and finally fills the list. Each control
 * writes its change straight to the translation settings provider, and the repeat and shuffle
 * toggles also post bus events. Clicks on the premium icon and the reset text share onClick, which
 * either opens the account screen or starts a login, first showing a privacy dialog when the
 * device country appears in Constants.EUCountry.
 */
package com.braranor.translation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager;
import app.account.LocaleUtils;
import app.account.LoginCallback;
import app.ui.fragment.BaseFragment;
import app.browser.db.AlbumItem;

import com.alibaba.fastjson.JSON;
import com.braranor.account.model.AccountInfo;
import com.braranor.account.ui.MyAccountActivity;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.constant.Constants;
import com.braranor.commontools.policy.PolicyOperateListener;
import com.braranor.commontools.policy.PrivacyPolicyView;
import com.braranor.commontools.utils.PhoneInfo;
import com.braranor.dialog.MaterialDialog;
import com.braranor.translation.R;
import com.braranor.translation.adapter.PlaySelectAdapter;
import com.braranor.translation.adapter.WrapContentLinearLayoutManager;
import com.braranor.translation.bean.PhrasebookBean;
import com.braranor.translation.bean.TranslationManager;
import com.braranor.translation.util.LanguageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlaySettingFragment extends BaseFragment implements View.OnClickListener {
    private PlaySelectAdapter mAdapter;
    /**
     * Phrasebooks shown in the list. initPlayList refills it and selectData flags it before it
     * reaches the adapter.
     */
    private ArrayList<PhrasebookBean> mHistoryList = new ArrayList<PhrasebookBean>();
    private RecyclerView recycler_list;
    /**
     * Set from the "nightMode" argument. It picks the background and text colors and is passed on
     * to the adapter and the login calls.
     */
    private boolean mNightMode;
    private View mRootView;

    @ColorInt
    private int bgColor;
    private RadioGroup each_radio_group;
    private RadioButton radio_each_2, radio_each_4, radio_each_6, radio_each_8, radio_each_10;
    private TextView tv_title, tv_interval, tv_reset;
    private ImageView vip;
    private ToggleButton mToggle;

    //顺序
    private TextView tv_title_play;
    private ToggleButton toggle_repeat;
    private ToggleButton toggle_shuffle;

    //内容
    private TextView tv_title_select, tv_title_sub;

    /**
     * The framework recreates fragments through this public no-argument constructor, so any state
     * must travel in the arguments, as newInstance does.
     */
    public PlaySettingFragment() {
        //必须要有
    }

    /**
     * Stores the flag in the argument Bundle, which Android keeps across fragment recreation,
     * unlike a constructor parameter.
     */
    public static PlaySettingFragment newInstance(boolean nightMode) {
        PlaySettingFragment fragment = new PlaySettingFragment();
        Bundle args = new Bundle();
        args.putBoolean("nightMode", nightMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_play_setting, container, false);
        Bundle args = getArguments();
        if (args != null) {
            mNightMode = args.getBoolean("nightMode", false);
        }
        initView();
        return mRootView;
    }

    /**
     * Order matters. initColors must run before initConfig, which applies bgColor, and initConfig
     * must bind views before later steps touch them. Saved values are set before setListener
     * attaches listeners, so restoring them fires no save, bus event or analytics.
     */
    public void initView() {
        initColors();
        initConfig();
        setNightMode();
        setCardEach();
        setListener();
        initPlayList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void initColors() {
        // mContext is not assigned in this class and must already be non-null when createRootView
        // runs.
        bgColor = ContextCompat.getColor(mContext, mNightMode ? R.color.public_night_mode_content : R.color.gray_eff0f2);
    }

    private void initConfig() {
        // Replaces mRootView with the root_layout view; findViewById also matches the view it is
        // called on. createRootView returns this replaced view.
        mRootView = mRootView.findViewById(R.id.root_layout);
        mRootView.setBackgroundColor(bgColor);

        each_radio_group = mRootView.findViewById(R.id.each_radio_group);
        radio_each_2 = mRootView.findViewById(R.id.radio_each_2);
        radio_each_4 = mRootView.findViewById(R.id.radio_each_4);
        radio_each_6 = mRootView.findViewById(R.id.radio_each_6);
        radio_each_8 = mRootView.findViewById(R.id.radio_each_8);
        radio_each_10 = mRootView.findViewById(R.id.radio_each_10);
        tv_reset = mRootView.findViewById(R.id.tv_reset);
        tv_interval = mRootView.findViewById(R.id.tv_interval);

        // The premium, play-mode and play-select rows each contain a view with id tv_title, so
        // each lookup is scoped to its own row to get the right one.
        View view = mRootView.findViewById(R.id.flash_setting_premium);
        mToggle = view.findViewById(R.id.toggle);
        tv_title = view.findViewById(R.id.tv_title);
        vip = view.findViewById(R.id.image_vip);
        vip.setOnClickListener(this);

        //顺序
        View playModeView = mRootView.findViewById(R.id.flash_setting_play_mode);
        tv_title_play = playModeView.findViewById(R.id.tv_title);
        toggle_repeat = playModeView.findViewById(R.id.toggle_repeat);
        toggle_shuffle = playModeView.findViewById(R.id.toggle_shuffle);
        // Restores the saved shuffle and repeat states before setListener runs, so these calls
        // trigger no listener.
        toggle_shuffle.setChecked(DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardRandom());
        toggle_repeat.setChecked(DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardRepeat());

        View playSelectView = mRootView.findViewById(R.id.flash_setting_play_select);
        tv_title_select = playSelectView.findViewById(R.id.tv_title);
        tv_title_sub = playSelectView.findViewById(R.id.tv_title_sub);

        recycler_list = playSelectView.findViewById(R.id.recycler_list);
    }

    private TranslationManager translationManager;

    /**
     * Loads the phrasebooks for the collection named by the localized next_word_collections
     * string, marks saved selections, then hands the list to a new adapter. selectData must run
     * after the list is filled and before setData, or no item would be flagged.
     */
    private void initPlayList() {
        translationManager = TranslationManager.getInstance(mContext);
        mHistoryList.clear();
        List<PhrasebookBean> mNextList = translationManager.getPhraseBookData(LanguageUtil.getStringByLocale(mContext, R.string.next_word_collections, DataProvider.getInstance().getAppSettings().getBrowserLanguage(), ""), null);
        mHistoryList.addAll(mNextList);
        selectData();
        mAdapter = new PlaySelectAdapter(mContext);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext);
        recycler_list.setLayoutManager(layoutManager);
        recycler_list.setAdapter(mAdapter);
        mAdapter.setData(mHistoryList, mNightMode);
        mAdapter.setOnItemClickListener(new PlaySelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
    }

    /**
     * Returns true when login can go ahead at once: the dialog was already accepted, or the device
     * country is not in Constants.EUCountry. Otherwise it shows the privacy dialog at the bottom
     * and returns false, and login starts only from onPolicyAccept. The country test is a
     * substring match on the printed array; for example, if the array printed as "[DE, FR]",
     * country "FR" would match.
     */
    private boolean isShowGDPRView() {
        boolean gdprViewShow = DataProvider.getInstance().getAppSettings().isGDPRViewShow();
        boolean nightMode = DataProvider.getInstance().getAppSettings().isNightMode();
        PhoneInfo phoneInfo = PhoneInfo.getInstance(mContext);
        String country = phoneInfo.getCountry(mContext);
        if (!gdprViewShow && Arrays.toString(Constants.EUCountry).contains(country)) {
            UmeAnalytics.logEvent(mContext, "gdpr_show");
            MaterialDialog.Builder builder = new MaterialDialog.Builder(mActivity);
            PrivacyPolicyView view = new PrivacyPolicyView(mContext, nightMode);
            builder.customView(view, false);
            builder.gravity(Gravity.BOTTOM);
            MaterialDialog dialog = builder.show();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.dialogWindowAnimation);
            }
            view.setOperateListener(new PolicyOperateListener() {
                @Override
                public void onPolicyAccept() {
                    UmeAnalytics.logEvent(mContext, "gdpr_privacy_policy_accept");
                    DataProvider.getInstance().getAppSettings().setGDPRViewShow(true);
                    dialog.dismiss();
                    // Casts mActivity, so the host must be an AppCompatActivity.
                    AccountManager.getInstance(getActivity())
                            .login((AppCompatActivity) mActivity, mNightMode, new LoginCallback() {
                                @Override
                                public void onLoginFinished(AccountInfo accountInfo, Throwable e) {
                                    if (e != null) {
                                        UmeAnalytics.logEvent(mContext, "signin_failed");
                                    } else {
                                        UmeAnalytics.logEvent(mContext, "signin_success");
                                        // On success the auto-play preference is saved and the
                                        // toggle enabled. setChecked(true) also fires the toggle
                                        // listener, which saves the same value again and logs the
                                        // auto-play event.
                                        DataProvider.getInstance().getTranslationSettingsProvider().setDefaultFlashCardPlay(true);
                                        mToggle.setChecked(true);
                                        mToggle.setEnabled(true);
                                        mToggle.setClickable(true);
                                    }
                                }
                            });
                }

                @Override
                public void onPolicyClose() {
                    UmeAnalytics.logEvent(mContext, "gdpr_privacy_policy_deny");
                    dialog.dismiss();
                    // Denying only dismisses the dialog and shows a localized toast. The shown
                    // flag stays unset, so the dialog appears again on the next click.
                    Toast.makeText(mContext, LocaleUtils.getLocalizedString(mContext, R.string.privacy_show, DataProvider.getInstance().getAppSettings().getBrowserLanguage(), ""), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onPolicyGoto() {
                    dialog.dismiss();
                    UmeAnalytics.logEvent(mContext, "gdpr_privacy_policy_click");
                    // Posts bus event 8198 after dismissing, and starts no login.
                    AppBus.getInstance().post(new BusEvent(8198));
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Saved selections are a JSON array of AlbumItem. When nothing is saved, a single "Browser"
     * item is stored as the default, so a phrasebook named "browser" in any letter case gets
     * selected. Matching only sets isSelect to true and never clears it.
     */
    private void selectData() {
        try {
            String s = DataProvider.getInstance().getTranslationSettingsProvider().getTranslationOriginSelectData();
            List<AlbumItem> list = new ArrayList<>();
            if (!TextUtils.isEmpty(s)) {
                List<AlbumItem> parseArray = JSON.parseArray(s, AlbumItem.class);
                list.addAll(parseArray);
            } else {
                list.add(new AlbumItem("Browser"));
                DataProvider.getInstance().getTranslationSettingsProvider().setTranslationOriginSelectData(JSON.toJSONString(list));
            }
            for (PhrasebookBean bean : mHistoryList) {
                for (AlbumItem item : list) {
                    if (bean.getName().equalsIgnoreCase(item.getAlbum())) {
                        bean.isSelect = true;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as unparsable JSON or a phrasebook with a null name, clears the
            // saved data so the next call reseeds the "Browser" default.
            DataProvider.getInstance().getTranslationSettingsProvider().setTranslationOriginSelectData("");
            e.printStackTrace();
        }
    }

    private void setCardEach() {
        // Only 2000, 4000, 6000, 8000 and 10000 map to a button. Any other stored value leaves no
        // button checked.
        int defaultFlashCardEach = DataProvider.getInstance().getTranslationSettingsProvider().getDefaultFlashCardEach();
        switch (defaultFlashCardEach) {
            case 2000:
                radio_each_2.setChecked(true);
                break;
            case 4000:
                radio_each_4.setChecked(true);
                break;
            case 6000:
                radio_each_6.setChecked(true);
                break;
            case 8000:
                radio_each_8.setChecked(true);
                break;
            case 10000:
                radio_each_10.setChecked(true);
                break;
            default:
                break;
        }
        // Without sync support the auto-play toggle is forced off and disabled, and false is saved
        // as well, so an earlier stored true is overwritten. This runs before setListener, so no
        // auto-play analytics is logged here.
        if (AccountManager.getInstance(mContext).isSyncSupported()) {
            mToggle.setEnabled(true);
            mToggle.setClickable(true);
            mToggle.setChecked(DataProvider.getInstance().getTranslationSettingsProvider().getDefaultFlashCardPlay());
        } else {
            mToggle.setChecked(false);
            mToggle.setEnabled(false);
            mToggle.setClickable(false);
            DataProvider.getInstance().getTranslationSettingsProvider().setDefaultFlashCardPlay(false);
        }
    }

    private void setListener() {
        tv_reset.setOnClickListener(this);
        // Maps the checked button id back to the same five values setCardEach reads. The interval
        // analytics event is logged on every change, even for an id outside the five.
        each_radio_group.setOnCheckedChangeListener((radioGroup, i) -> {
            UmeAnalytics.logEvent(mContext, "flash_card_setting_play_interval");
            if (i == R.id.radio_each_2) {
                DataProvider.getInstance().getTranslationSettingsProvider().setDefaultFlashCardEach(2000);
            } else if (i == R.id.radio_each_4) {
                DataProvider.getInstance().getTranslationSettingsProvider().setDefaultFlashCardEach(4000);
            } else if (i == R.id.radio_each_6) {
                DataProvider.getInstance().getTranslationSettingsProvider().setDefaultFlashCardEach(6000);
            } else if (i == R.id.radio_each_8) {
                DataProvider.getInstance().getTranslationSettingsProvider().setDefaultFlashCardEach(8000);
            } else if (i == R.id.radio_each_10) {
                DataProvider.getInstance().getTranslationSettingsProvider().setDefaultFlashCardEach(10000);
            }

        });
        mToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DataProvider.getInstance().getTranslationSettingsProvider().setDefaultFlashCardPlay(isChecked);
                Bundle bundle = new Bundle();
                // The bundle carries the new checked state under the key "off".
                bundle.putBoolean("off", isChecked);
                UmeAnalytics.logEvent(mContext, "flash_card_setting_auto_play", bundle);
            }
        });

        toggle_repeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DataProvider.getInstance().getTranslationSettingsProvider().setTranslationCardRepeat(isChecked);
                // Repeat passes its new state as data on bus event 4103, while shuffle posts event
                // 4102 with no data. Both values are saved before the post, so they are already
                // readable from the settings provider when receivers handle the event.
                BusEvent busEvent = new BusEvent(4103);
                busEvent.setData(isChecked);
                AppBus.getInstance().post(busEvent);
                Bundle bundle = new Bundle();
                bundle.putBoolean("off", isChecked);
                UmeAnalytics.logEvent(mContext, "flash_card_setting_play_mode_repeat", bundle);
            }
        });
        toggle_shuffle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DataProvider.getInstance().getTranslationSettingsProvider().setTranslationCardRandom(isChecked);
                AppBus.getInstance().post(new BusEvent(4102));
                Bundle bundle = new Bundle();
                bundle.putBoolean("off", isChecked);
                UmeAnalytics.logEvent(mContext, "flash_card_setting_play_mode_shuffle", bundle);
            }
        });
    }

    /**
     * Recolors text only in night mode; in day mode the layout's own colors stay.
     */
    private void setNightMode() {
        if (mNightMode) {
            tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dcdcdc));
            tv_title_play.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dcdcdc));
            tv_interval.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dcdcdc));
            radio_each_2.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dcdcdc));
            radio_each_4.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dcdcdc));
            radio_each_6.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dcdcdc));
            radio_each_8.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dcdcdc));
            radio_each_10.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dcdcdc));
            tv_reset.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dcdcdc));
        }
    }

    @Override
    public void onClick(View v) {
        UmeAnalytics.logEvent(mContext, "signin_click");
        if (!AccountManager.getInstance(mContext.getApplicationContext()).isSyncSupported()) {
            MyAccountActivity.startActivity(mActivity, mNightMode);
            return;
        }
        boolean loggedIn = AccountManager.getInstance(mContext.getApplicationContext()).isLoggedIn();
        if (!loggedIn) {
            if (isShowGDPRView()) {
                // Casts the clicked view's context, so that context must be an AppCompatActivity.
                // Success and failure handling match the login started from onPolicyAccept.
                AccountManager.getInstance(v.getContext()).login((AppCompatActivity) v.getContext(), mNightMode, new LoginCallback() {
                    @Override
                    public void onLoginFinished(AccountInfo accountInfo, Throwable e) {
                        if (e != null) {
                            UmeAnalytics.logEvent(mContext, "signin_failed");
                        } else {
                            UmeAnalytics.logEvent(mContext, "signin_success");
                            DataProvider.getInstance().getTranslationSettingsProvider().setDefaultFlashCardPlay(true);
                            mToggle.setChecked(true);
                            mToggle.setEnabled(true);
                            mToggle.setClickable(true);
                        }
                    }
                });
            }
        }
    }

}
