/*
 * Shows the flash-card screen for saved translation entries. onCreate reads night mode and an
 * optional word from the intent, registers on the app bus, derives colors, then builds the views
 * and loads the card list filtered by the saved top-N settings. The home view pages through cards
 * while the bottom bar mirrors the current card and its play, struggled and mastered buttons; the
 * listeners keep both in step through the shared flashCardBeanList and the position word stored in
 * TranslationManager. Bus events finish the screen, play pronunciation URLs through one
 * MediaPlayer, and reload the cards when the settings screen closes.
 */
package com.braranor.translation.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.squareup.otto.Subscribe;
import app.account.AccountManager;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.translation.R;
import com.braranor.translation.bean.TranslationHistoryDataProvider;
import com.braranor.translation.bean.TranslationManager;

import java.util.ArrayList;
import java.util.List;

public class FlashCardActivity extends BaseStatusBarActivity implements View.OnClickListener {

    /**
     * Read from the "nightMode" extra; picks colors, icons and the night style passed to each
     * child view.
     */
    private boolean mNightMode;
    private @ColorInt
    int bgColor, fontColor;

    private View mRootView, view_bottom_line;
    private TextView title;

    private ImageView mToolbarBack;
    private FlashTopView flash_top_view;

    private FlashBottomView flashBottomView;
    private ImageView image_card_setting;

    /**
     * 闪卡主页
     */
    private FlashCardHomeView flashCardHomeView;

    //发音
    private MediaPlayer mediaPlayer;

    /**
     * Cards currently shown; positions reported by the home and bottom views index into it. It is
     * replaced by a fresh list whenever the selection changes, so index accesses check its size
     * first.
     */
    private List<TranslationBean> flashCardBeanList = new ArrayList<>();

    private TranslationHistoryDataProvider mDataProvider;

    private TranslationManager translationManager;

    //显示的词汇
    private String word = "";

    /**
     * Seconds since the epoch at onCreate; onDestroy subtracts it to report how long the screen
     * stayed open.
     */
    private long startTime = 0;
    /**
     * Starts at 1 and grows by one on each selection change and each page turn that lands on a
     * real card; sent as "number" in the exit event.
     */
    private int number = 1;

    /**
     * Creates the player that speakTTS reuses. The prepared listener starts playback once
     * prepareAsync finishes, so speakTTS only has to set a source.
     */
    private void TTSListener() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Night mode picks a dark background with light gray text, otherwise a light gray background
     * with dark text. Must run before initStatusBar and initView, which read both colors.
     */
    private void initColors() {
        bgColor = ContextCompat.getColor(this, mNightMode ? R.color.public_night_mode_content : R.color.gray_eff0f2);
        fontColor = ContextCompat.getColor(this, mNightMode ? R.color.gray_dcdcdc : R.color.black_333333);
    }

    /**
     * Runs first in onCreate because initView loads cards through translationManager and bus
     * events need the registration.
     */
    private void initConfig() {
        AppBus.getInstance().register(this);
        mDataProvider = TranslationHistoryDataProvider.getInstance(mContext);
        translationManager = TranslationManager.getInstance(mContext);
    }

    private void initStatusBar() {
        // In night mode the status bar matches the page background; otherwise it uses the toolbar
        // gray.
        StatusBarUtils.setStatusBarColor(this, mNightMode ? bgColor : ContextCompat.getColor(this, R.color.statusbar_toolbar_color_gray));
    }

    private void initToolbar() {
        mToolbarBack = findViewById(R.id.toolbar_back);
        mToolbarBack.setImageResource(mNightMode ? R.mipmap.ic_back_night : R.mipmap.ic_back_dark);
        mToolbarBack.setOnClickListener(this);
    }

    private void initView() {
        mRootView = findViewById(R.id.root_layout);
        view_bottom_line = findViewById(R.id.view_bottom_line);
        title = findViewById(R.id.title);
        mRootView.setBackgroundColor(bgColor);
        image_card_setting = findViewById(R.id.image_card_setting);
        flash_top_view = findViewById(R.id.flash_top_view);
        flashBottomView = findViewById(R.id.flash_card_bottom_view);
        flashCardHomeView = findViewById(R.id.flash_card_home_view);

        // The activated state of the settings icon follows night mode.
        image_card_setting.setActivated(mNightMode);
        initToolbar();
        setFlashCardListener();

        /**
         * 夜间模式
         */
        flash_top_view.setNight(mNightMode);
        flashCardHomeView.setNight(mNightMode);
        flashBottomView.setNight(mNightMode);
        title.setTextColor(fontColor);


        // Loads the cards using the saved top-N choice and count.
        flashCardBeanList = translationManager.getFlashCardSelectData(
                DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardSTop(),
                DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardSTopNum());
        // Picks the start card: a word from the intent wins and is saved as the position word;
        // otherwise the word saved on an earlier page turn; otherwise the home view's default
        // position.
        if (!TextUtils.isEmpty(word)) {
            flashCardHomeView.setCardViewData(flashCardBeanList, word);
            translationManager.setFlashCardPositionWord(word);
        } else {
            if (!TextUtils.isEmpty(translationManager.getFlashCardPositionWord())) {
                flashCardHomeView.setCardViewData(flashCardBeanList, translationManager.getFlashCardPositionWord());
            } else {
                flashCardHomeView.setCardViewData(flashCardBeanList);
            }
        }
        // The bottom bar gets the card at the home view's random position with both positions and
        // the count; an empty list gives it null and zeros.
        if (flashCardBeanList.size() > 0) {
            flashBottomView.setData(flashCardBeanList.get(flashCardHomeView.getRandomPosition()),
                    flashCardHomeView.getRandomPosition(), flashCardHomeView.getPosition(),flashCardBeanList.size());
        } else {
            flashBottomView.setData(null,0,0,0);
        }

        // Without account sync support, the default flash-card play setting is switched off.
        if (!AccountManager.getInstance(mContext).isSyncSupported()) {
            DataProvider.getInstance().getTranslationSettingsProvider().setDefaultFlashCardPlay(false);
        }
    }

    private void setFlashCardListener() {
        image_card_setting.setOnClickListener(this);

        // Choosing another top-N filter reloads the list and reopens it at the saved position
        // word.
        flash_top_view.setOnFlashSelectListener((sTop, sTopNum) -> {
            number++;
            flashCardBeanList = translationManager.getFlashCardSelectData(sTop, sTopNum);
            flashCardHomeView.setCardViewData(flashCardBeanList, translationManager.getFlashCardPositionWord());
            // The random position must still fall inside the new list; for example, with 3 cards
            // and random position 5 the bottom bar is cleared.
            if (flashCardBeanList.size() > flashCardHomeView.getRandomPosition()) {
                flashBottomView.setData(flashCardBeanList.get(flashCardHomeView.getRandomPosition()),
                        flashCardHomeView.getRandomPosition(), flashCardHomeView.getPosition(), flashCardBeanList.size());
            } else {
                flashBottomView.setData(null, 0,0,0);
            }

            UmeAnalytics.logEvent(mContext, "flash_card_select_type_click");
        });

        // While the top view's panel is open the bottom bar and its divider are hidden; they
        // return when it closes.
        flash_top_view.setOnFlashTopShowListener(isShow -> {
            if (isShow) {
                flashBottomView.setVisibility(View.GONE);
                view_bottom_line.setVisibility(View.GONE);
            } else {
                flashBottomView.setVisibility(View.VISIBLE);
                view_bottom_line.setVisibility(View.VISIBLE);
            }
        });
        // Manual page turns reset the bottom bar state; automatic turns leave it as is. Each turn
        // onto a real card saves its word, so the next visit reopens at that card.
        flashCardHomeView.setOnFlashCardPageListener((position, random, isAuto) -> {
            if (flashBottomView == null) {
                return;
            }
            if (!isAuto) {
                flashBottomView.cleanState();
            }
            if (flashCardBeanList.size() > position) {
                //保存翻到的数据
                translationManager.setFlashCardPositionWord(flashCardBeanList.get(position).getName());
                flashBottomView.setData(flashCardBeanList.get(position), position, random,flashCardBeanList.size());
                number++;
            } else {
                flashBottomView.setData(null, 0,0,0);
            }
        });
        flashCardHomeView.setOnFlashCardBackListener(() -> {
            if (flash_top_view != null) {
                flash_top_view.setBack();
            }
        });

        flashCardHomeView.setOnFlashCardStopListener(() -> {
            if (flashBottomView != null) {
                flashBottomView.stopProgress();
            }
        });

        // type: 0 play, 1 struggled, 2 mastered, 3 next page, 4 scroll mode
        flashBottomView.setOnFlashSelectListener((type, position) -> {
            // Play starts the bottom bar progress from the current position over the whole list.
            if (type == 0) {
                if (flashBottomView != null) {
                    flashBottomView.startProgress(flashCardBeanList.size(),flashCardHomeView.getPosition());
                }

                UmeAnalytics.logEvent(mContext, "flash_card_play_click");
            } else if (type == 1) {
                // Struggled toggles: a card already marked 1 returns to 0, any other mark becomes
                // 1. The mark is set on the bean, written through updateDataType, then the buttons
                // are redrawn.
                if (flashCardBeanList.size() > position) {
                    if (flashCardBeanList.get(position).getFlashType() == 1) {
                        flashCardBeanList.get(position).setFlashType(0);
                        updateDataType(flashCardBeanList.get(position), 0);
                    } else {
                        flashCardBeanList.get(position).setFlashType(1);
                        updateDataType(flashCardBeanList.get(position), 1);
                    }

                    flashBottomView.setButtonType(flashCardBeanList.get(position));

                    UmeAnalytics.logEvent(mContext, "flash_card_struggled_click");
                }
            } else if (type == 2) {
                if (flashCardBeanList.size() > position) {
                    // Mastered toggles the same way with 2, so a card carries one mark at a time;
                    // for example, mastering a card marked 1 sets it to 2.
                    if (flashCardBeanList.get(position).getFlashType() == 2) {
                        flashCardBeanList.get(position).setFlashType(0);
                        updateDataType(flashCardBeanList.get(position), 0);
                    } else {
                        flashCardBeanList.get(position).setFlashType(2);
                        updateDataType(flashCardBeanList.get(position), 2);
                    }

                    UmeAnalytics.logEvent(mContext, "flash_card_mastered_click");
                    flashBottomView.setButtonType(flashCardBeanList.get(position));
                }
            } else if (type == 3) {
                if (flashCardHomeView != null) {
                    flashCardHomeView.setPageNext();
                }
            } else if (type == 4) {
                if (flashCardHomeView != null) {
                    // A position value of 1 turns scroll mode on; any other value turns it off.
                    if (position == 1) {
                        flashCardHomeView.setScroll(true);
                    } else {
                        flashCardHomeView.setScroll(false);
                    }
                }
            }
        });
    }

    /**
     * 发音
     */
    private void speakTTS(String url) {
        // A null or empty URL plays nothing.
        if (url == null || "".equalsIgnoreCase(url)) {
            return;
        }
        try {
            // reset returns the player to idle so a new source can be set even while an earlier
            // clip plays; any failure is printed and that clip is skipped.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, as Android needs for such
     * starts; a missing activity is ignored.
     */
    public static void startActivity(Context context, boolean nightMode) {
        try {
            Intent intent = new Intent(context, FlashCardActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("nightMode", nightMode);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    private void startSettingActivity() {
        try {
            Intent intent = new Intent(mContext, FlashCardSettingActivity.class);
            intent.putExtra("nightMode", mNightMode);
            // Request code 101 is what onActivityResult matches on return.
            startActivityForResult(intent, 101);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_translation_flash_card;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the settings screen reapplies the saved per-card duration to the
        // progress bar.
        if (requestCode == 101) {
            if (flashBottomView != null) {
                flashBottomView.setProgressDuration(DataProvider.getInstance().getTranslationSettingsProvider().getDefaultFlashCardEach());
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == mToolbarBack) {
            finish();
        } else if (v == image_card_setting) {
            startSettingActivity();
            UmeAnalytics.logEvent(mContext, "flash_card_setting");
            flashCardHomeView.setScroll(false);
            if (flashBottomView != null) {
                flashBottomView.cleanState();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mNightMode = getIntent().getBooleanExtra("nightMode", false);
            word = getIntent().getStringExtra("data");
        }
        initConfig();
        initColors();
        initStatusBar();
        initView();
        TTSListener();

        startTime = System.currentTimeMillis() / 1000;
        UmeAnalytics.logEvent(mContext, "flash_card_show");
    }

    @Override
    public void onDestroy() {
        // Session length in seconds; opening at 1000 and closing at 1090 reports 90.
        long endTime = System.currentTimeMillis() / 1000;
        Bundle bundle = new Bundle();
        if (endTime != 0 && startTime != 0) {
            bundle.putLong("date", (endTime - startTime));
        }
        bundle.putInt("number", number);

        UmeAnalytics.logEvent(mContext, "flash_card_exit", bundle);
        AppBus.getInstance().unregister(this);
        // Views are nulled after destroy so the listeners' null checks skip them.
        if (flashCardHomeView != null) {
            flashCardHomeView.destroy();
            flashCardHomeView = null;
        }
        if (flashBottomView != null) {
            flashBottomView.destroy();
            flashBottomView = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            mNightMode = intent.getBooleanExtra("nightMode", false);
            word = intent.getStringExtra("data");
        }
        if (!TextUtils.isEmpty(word)) {
            flashCardHomeView.setCardViewData(flashCardBeanList, word);
            translationManager.setFlashCardPositionWord(word);
        }
        if (flashCardBeanList.size() > 0) {
            flashBottomView.setData(flashCardBeanList.get(flashCardHomeView.getRandomPosition()),
                    flashCardHomeView.getRandomPosition(), flashCardHomeView.getPosition(),flashCardBeanList.size());
        } else {
            flashBottomView.setData(null,0,0,0);
        }
    }

    private void updateDataType(TranslationBean translationBean, int flag) {
        // Stores the flag keyed by the bean's name, from, to and origin; skipped when the provider
        // or bean is null.
        if (mDataProvider != null && translationBean != null) {
            mDataProvider.updateFlashCardType(translationBean.getName(), flag,
                    translationBean.getFrom(), translationBean.getTo(),
                    translationBean.getOrigin());
        }
    }

    @Subscribe
    public void videoListener(BusEvent event) {
        switch (event.getCode()) {
            case 4101:
                finish();
                break;
            case 4099:
                if (event.getData() != null) {
                    String url = event.getData().toString();
                    speakTTS(url);
                }
                break;
            case 4102:
                if (flashCardHomeView != null) {
                    flashCardHomeView.setCardViewData(flashCardBeanList);
                }
                break;
            case 4103:
                if (flashCardHomeView != null) {
                    if (event.getData() != null) {
                        flashCardHomeView.setChangeUpdate((Boolean) event.getData());
                    }
                }
                break;
            // Posted by the settings screen on leaving: reloads from the saved filter and saves
            // the word at the random position as the position word.
            case 4105:
                flashCardBeanList.clear();
                flashCardBeanList = translationManager.getFlashCardSelectData(DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardSTop(), DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardSTopNum());
                flashCardHomeView.setCardViewData(flashCardBeanList);
                if (flashCardBeanList.size() > 0) {
                    translationManager.setFlashCardPositionWord(flashCardBeanList.get(flashCardHomeView.getRandomPosition()).getName());
                    flashBottomView.setData(flashCardBeanList.get(flashCardHomeView.getRandomPosition()),
                            flashCardHomeView.getRandomPosition(), flashCardHomeView.getPosition(),flashCardBeanList.size());
                } else {
                    flashBottomView.setData(null, 0,0,0);
                }
                break;
            default:
                break;
        }
    }
}
