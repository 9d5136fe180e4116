/*
 * A header view for a translation card that shows a title word, UK and US phonetic spellings and
 * two pronunciation icons. Tapping an icon or a spelling line plays that accent's audio URL
 * through one shared MediaPlayer, and it animates the tapped icon once the audio is prepared.
 * Three setData overloads fill the view from different bean types. setNight recolors the text,
 * resets the icons and drops the cached animations. speakType carries the tapped accent from
 * speakTTS to the prepared callback. After onDestroy the player stays released, since initView is
 * the only place that creates one.
 */
package com.braranor.translation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.model.TranslationDataBean;
import com.braranor.browser.dataprovider.config.model.WordTranslationBean;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.utils.UiUtils;
import com.braranor.sumebrowser.core.db.TranslationBean;

public class WordHeaderView extends LinearLayout implements View.OnClickListener {

    /**
     * SPEAK_US is 0, the same value speakType starts with, so before any tap the view counts as
     * US.
     */
    private final int SPEAK_US = 0;

    private final int SPEAK_UK = 1;

    /**
     * Only setNight writes this flag, and only the frame builders read it, so a change shows up in
     * the animations only after they are rebuilt.
     */
    private boolean mNight = false;

    private TextView tv_title_get;

    /**
     * Created once in initView and reused for every playback; speakTTS resets it before each new
     * source.
     */
    private MediaPlayer mediaPlayer;

    /**
     * speakTTS writes this before preparing, and the prepared callback reads it through
     * playerMediaAnimation to pick which icon to animate. The animation therefore follows the most
     * recent tap.
     */
    private int speakType = 0;

    private View view_line;

    private ImageView image_uk;
    private ImageView image_us;
    private TextView text_uk_content;

    private TextView text_us_content;

    private Context context;

    public WordHeaderView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public WordHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Routes playback to the music stream. The prepared listener starts playback and the icon
     * animation together, so the animation starts when the audio is ready rather than at the tap.
     */
    private void TTSListener() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                playerMediaAnimation();
            }
        });
    }

    /**
     * Inflating with this view as root attaches the layout's children to it. Every findViewById
     * below depends on layout_words_header containing those ids; a missing id leaves the field
     * null.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_words_header, this);
        tv_title_get = (TextView) findViewById(R.id.tv_title_get);
        view_line = findViewById(R.id.view_line);
        image_uk = (ImageView) findViewById(R.id.image_uk);
        text_uk_content = (TextView) findViewById(R.id.text_uk_content);
        image_us = (ImageView) findViewById(R.id.image_us);
        text_us_content = (TextView) findViewById(R.id.text_us_content);
        // The player and its listener are set up here, so every constructor path leaves the view
        // able to play.
        TTSListener();
    }

    /**
     * One cached animation per icon, null until that icon's first play or after setNight or
     * onDestroy.
     */
    private AnimationDrawable animationDrawableUk;
    private AnimationDrawable animationDrawableUs;

    /**
     * 播放发音图标的帧动画
     */
    private void playerMediaAnimation() {
        if (speakType == SPEAK_UK) {
            // Frames are built on the first play and use mNight as it is at that moment. setNight
            // and onDestroy clear them, so the next play rebuilds them.
            if (animationDrawableUk == null) {
                setSrc2FrameAnimUk();
                image_uk.setImageDrawable(animationDrawableUk);
            }else{
                image_uk.setImageDrawable(animationDrawableUk);
                // AnimationDrawable.start only rewinds to the first frame when the animation is
                // not running. Stopping a running animation first makes a repeated tap replay from
                // the first frame instead of continuing where it was.
                if(animationDrawableUk.isRunning()){
                    animationDrawableUk.stop();
                }
            }
            animationDrawableUk.start();
        } else if(speakType == SPEAK_US){

            if (animationDrawableUs == null) {
                setSrc2FrameAnimUs();
                image_us.setImageDrawable(animationDrawableUs);
            }else{
                // Same rewind reason as the UK branch: without the stop, a second tap during the
                // animation would not restart it.
                if(animationDrawableUs.isRunning()){
                    animationDrawableUs.stop();
                }
                image_us.setImageDrawable(animationDrawableUs);
            }
            animationDrawableUs.start();
        }
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    private void setSrc2FrameAnimUk() {
        // Frame timeline: idle icon 100 ms, then frames 1, 2, 3 twice at 150 ms each, then the
        // idle icon 100 ms, for 100 + 6 × 150 + 100 = 1100 ms in total. The first and last frames
        // match the static icon for the current mode, so the one-shot animation ends looking like
        // the icon that setNight set.
        this.animationDrawableUk = new AnimationDrawable();
        if(mNight){
            animationDrawableUk.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_night), 100);
        }else{
            animationDrawableUk.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal), 100);
        }
        animationDrawableUk.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_1), 150);
        animationDrawableUk.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_2), 150);
        animationDrawableUk.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_3), 150);
        animationDrawableUk.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_1), 150);
        animationDrawableUk.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_2), 150);
        animationDrawableUk.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_3), 150);
        if(mNight){
            animationDrawableUk.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_night), 100);
        }else{
            animationDrawableUk.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal), 100);
        }
        // One-shot, so the animation runs once and stays on its last frame, the idle icon.
        animationDrawableUk.setOneShot(true);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setSrc2FrameAnimUs() {
        // Same 1100 ms timeline as the UK builder, stored for the US icon.
        this.animationDrawableUs = new AnimationDrawable();
        if(mNight){
            animationDrawableUs.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_night), 100);
        }else{
            animationDrawableUs.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal), 100);
        }
        animationDrawableUs.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_1), 150);
        animationDrawableUs.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_2), 150);
        animationDrawableUs.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_3), 150);
        animationDrawableUs.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_1), 150);
        animationDrawableUs.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_2), 150);
        animationDrawableUs.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_3), 150);
        if(mNight){
            animationDrawableUs.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_night), 100);
        }else{
            animationDrawableUs.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal), 100);
        }
        animationDrawableUs.setOneShot(true);
    }


    /**
     * 使用MediaPlayer播放发音音频
     *
     * @param url 音频地址
     */
    private void speakTTS(String url, int typeSpeak) {
        // A null or empty URL returns before speakType changes, so nothing plays and no icon
        // animates.
        if (url == null || "".equalsIgnoreCase(url)) {
            return;
        }
        this.speakType = typeSpeak;
        try {
            // reset returns the player to the idle state, where setDataSource is allowed even
            // after an earlier playback. Any exception from these calls is printed and swallowed,
            // so a bad URL just means the tap does nothing. prepareAsync returns at once, and
            // playback starts later in the prepared listener.
            mediaPlayer.reset();
            //设置音频路径
            mediaPlayer.setDataSource(url);
            //异步准备获取资源
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onDestroy时需要调用的方法
     */
    public void onDestroy() {
        // The player is stopped and released, but the field is not cleared, and the cached
        // animations are cleared so nothing keeps animating.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (animationDrawableUs != null) {
            animationDrawableUs.stop();
            animationDrawableUs = null;
        }
        if (animationDrawableUk != null) {
            animationDrawableUk.stop();
            animationDrawableUk = null;
        }
    }

    @SuppressLint("SetTextI18n")
    public void setData(TranslationDataBean bean) {
        if (bean.isTakingwords){
            if (bean.dicTitle != null){
                setVisibility(VISIBLE);
                setTitleContent(bean.dicTitle);
            }

            // Without lexicals the phonetic lines are cleared and the US icon is hidden, while the
            // UK icon stays. The method removes click handlers from an earlier call and returns,
            // so a tap does nothing.
            if (bean.dicTranslationBean == null || bean.dicTranslationBean.getLexicals() == null){
                image_uk.setOnClickListener(null);
                image_us.setOnClickListener(null);
                text_uk_content.setOnClickListener(null);
                text_us_content.setOnClickListener(null);
                if (null != text_uk_content){
                    text_uk_content.setText("");
                }
                if (null != text_us_content){
                    text_us_content.setText("");
                }
                if (null != image_us){
                    image_us.setVisibility(GONE);
                }
                return;
            }

            // Both phonetic lines are filled only when the UK spelling is non-empty, for example
            // UK spelling x gives "UK [ x ]". The US line uses the same format whatever the US
            // spelling holds. Otherwise both lines are cleared and the US icon is hidden.
            if (!TextUtils.isEmpty(UiUtils.getNoNullString(bean.dicTranslationBean.getUk_spelling()))) {
                if (null != text_uk_content){
                    text_uk_content.setText("UK [ " + UiUtils.getNoNullString(bean.dicTranslationBean.getUk_spelling()) + " ]");
                }
                if (null != text_us_content){
                    text_us_content.setText("US [ " + UiUtils.getNoNullString(bean.dicTranslationBean.getUs_spelling()) + " ]");
                }
                image_us.setVisibility(VISIBLE);
            } else {
                if (null != text_uk_content){
                    text_uk_content.setText("");
                }
                if (null != text_us_content){
                    text_us_content.setText("");
                }
                if (null != image_us){
                    image_us.setVisibility(GONE);
                }
            }
            // The icon and the text of each accent get identical handlers, so tapping either plays
            // the same audio. Each handler re-reads bean.dicTranslationBean at tap time. It logs
            // an analytics event with the word and the configured primary and destination
            // languages, then plays the UK or US audio URL.
            image_uk.setOnClickListener(v -> {
                if(bean.dicTranslationBean == null){
                    return;
                }
                UmeAnalytics.logEvent(context, "translate_card_voice_uk_play", UmeAnalytics.createLogWordBundle(bean.dicTranslationBean.getWord(), DataProvider.getInstance().getTranslationSettingsProvider().getLanguagePrimary(), DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination()));
                speakTTS(bean.dicTranslationBean.getUk_audio(), SPEAK_UK);
            });
            image_us.setOnClickListener(v -> {
                if(bean.dicTranslationBean == null){
                    return;
                }
                UmeAnalytics.logEvent(context, "translate_card_voice_us_play", UmeAnalytics.createLogWordBundle(bean.dicTranslationBean.getWord(), DataProvider.getInstance().getTranslationSettingsProvider().getLanguagePrimary(), DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination()));
                speakTTS(bean.dicTranslationBean.getUs_audio(), SPEAK_US);
            });
            text_uk_content.setOnClickListener(v -> {
                if(bean.dicTranslationBean == null){
                    return;
                }
                UmeAnalytics.logEvent(context, "translate_card_voice_uk_play", UmeAnalytics.createLogWordBundle(bean.dicTranslationBean.getWord(), DataProvider.getInstance().getTranslationSettingsProvider().getLanguagePrimary(), DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination()));
                speakTTS(bean.dicTranslationBean.getUk_audio(), SPEAK_UK);
            });
            text_us_content.setOnClickListener(v -> {
                if(bean.dicTranslationBean == null){
                    return;
                }
                UmeAnalytics.logEvent(context, "translate_card_voice_us_play", UmeAnalytics.createLogWordBundle(bean.dicTranslationBean.getWord(), DataProvider.getInstance().getTranslationSettingsProvider().getLanguagePrimary(), DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination()));
                speakTTS(bean.dicTranslationBean.getUs_audio(), SPEAK_US);
            });
        }else{
            // This branch mirrors the one above but uses title and wordTranslationBean, and its
            // tap handlers log no analytics event.
            if (null != bean.title){
                setVisibility(VISIBLE);
                setTitleContent(bean.title);
            }

            if (bean.wordTranslationBean == null || bean.wordTranslationBean.getLexicals() == null) {
                image_uk.setOnClickListener(null);
                image_us.setOnClickListener(null);
                text_uk_content.setOnClickListener(null);
                text_us_content.setOnClickListener(null);
                if (null != text_uk_content){
                    text_uk_content.setText("");
                }
                if (null != text_us_content){
                    text_us_content.setText("");
                }
                if (null != image_us){
                    image_us.setVisibility(GONE);
                }
                return;
            }

            // The US icon is shown first so that the spelling check below decides its final
            // visibility.
            image_us.setVisibility(VISIBLE);

            if (!TextUtils.isEmpty(UiUtils.getNoNullString(bean.wordTranslationBean.getUk_spelling()))) {
                if (null != text_uk_content){
                    text_uk_content.setText("UK [ " + UiUtils.getNoNullString(bean.wordTranslationBean.getUk_spelling()) + " ]");
                }
                if (null != text_us_content){
                    text_us_content.setText("US [ " + UiUtils.getNoNullString(bean.wordTranslationBean.getUs_spelling()) + " ]");
                }
                image_us.setVisibility(VISIBLE);
            } else {
                if (null != text_uk_content){
                    text_uk_content.setText("");
                }
                if (null != text_us_content){
                    text_us_content.setText("");
                }
                if (null != image_us){
                    image_us.setVisibility(GONE);
                }
            }

            // Handlers re-read bean.wordTranslationBean at each tap and go straight to playback.
            image_uk.setOnClickListener(v -> {
                if(bean.wordTranslationBean == null){
                    return;
                }
                speakTTS(bean.wordTranslationBean.getUk_audio(), SPEAK_UK);
            });
            image_us.setOnClickListener(v -> {
                if(bean.wordTranslationBean == null){
                    return;
                }
                speakTTS(bean.wordTranslationBean.getUs_audio(), SPEAK_US);
            });
            text_uk_content.setOnClickListener(v -> {
                if(bean.wordTranslationBean == null){
                    return;
                }
                speakTTS(bean.wordTranslationBean.getUk_audio(), SPEAK_UK);
            });
            text_us_content.setOnClickListener(v -> {
                if(bean.wordTranslationBean == null){
                    return;
                }
                speakTTS(bean.wordTranslationBean.getUs_audio(), SPEAK_US);
            });
        }

    }
    @SuppressLint("SetTextI18n")
    public void setData(TranslationBean bean) {
        if (bean == null){
            setVisibility(GONE);
            return;
        }
        if (null != bean.getName()){
            setVisibility(VISIBLE);
            setTitleContent(bean.getName());
        }

        // Both spellings must be non-null for any playback to be wired. If either is missing, the
        // handlers from a previous call are removed, the lines are cleared and the US icon is
        // hidden.
        if (bean.getUk() == null || bean.getUs() == null) {
            image_uk.setOnClickListener(null);
            image_us.setOnClickListener(null);
            text_uk_content.setOnClickListener(null);
            text_us_content.setOnClickListener(null);
            if (null != text_uk_content){
                text_uk_content.setText("");
            }
            if (null != text_us_content){
                text_us_content.setText("");
            }
            if (null != image_us){
                image_us.setVisibility(GONE);
            }
            return;
        }

        // With both spellings non-null, an empty UK spelling still clears the text and hides the
        // US icon. The handlers below are attached anyway, so the still-visible UK icon can play
        // getUkUrl.
        if (!TextUtils.isEmpty(UiUtils.getNoNullString(bean.getUk()))) {
            if (null != text_uk_content){
                text_uk_content.setText("UK [ " + UiUtils.getNoNullString(bean.getUk()) + " ]");
            }
            if (null != text_us_content){
                text_us_content.setText("US [ " + UiUtils.getNoNullString(bean.getUs()) + " ]");
            }
            image_us.setVisibility(VISIBLE);
        } else {
            if (null != text_uk_content){
                text_uk_content.setText("");
            }
            if (null != text_us_content){
                text_us_content.setText("");
            }
            if (null != image_us){
                image_us.setVisibility(GONE);
            }
        }

        // Each tap logs voice_uk_click or voice_us_click with the bean's name, from and to values
        // before playing.
        image_uk.setOnClickListener(v -> {
            if(bean == null){
                return;
            }
            UmeAnalytics.logEvent(context, "voice_uk_click", UmeAnalytics.createLogWordBundle(bean.getName(), bean.getFrom(), bean.getTo()));
            speakTTS(bean.getUkUrl(), SPEAK_UK);
        });
        text_uk_content.setOnClickListener(v -> {
            if(bean == null){
                return;
            }
            UmeAnalytics.logEvent(context, "voice_uk_click", UmeAnalytics.createLogWordBundle(bean.getName(), bean.getFrom(), bean.getTo()));
            speakTTS(bean.getUkUrl(), SPEAK_UK);
        });
        image_us.setOnClickListener(v -> {
            if(bean == null){
                return;
            }
            UmeAnalytics.logEvent(context, "voice_us_click", UmeAnalytics.createLogWordBundle(bean.getName(), bean.getFrom(), bean.getTo()));
            speakTTS(bean.getUsUrl(), SPEAK_US);
        });
        text_us_content.setOnClickListener(v -> {
            if(bean == null){
                return;
            }
            UmeAnalytics.logEvent(context, "voice_us_click", UmeAnalytics.createLogWordBundle(bean.getName(), bean.getFrom(), bean.getTo()));
            speakTTS(bean.getUsUrl(), SPEAK_US);
        });
    }
    /**
     * Hides the header without touching its text or click handlers, so a later setData that finds
     * a title shows the old handlers again unless it replaces them.
     */
    public void setData() {
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * The cached animations are dropped because their first and last frames were built for the old
     * mode; the next play rebuilds them. Setting the static icons also replaces any animation
     * currently shown on the icons. The title and both phonetic lines switch between a light gray
     * for night mode and near-black for day mode.
     */
    public void setNight(boolean mNight) {
        this.mNight = mNight;
        animationDrawableUk = null;
        animationDrawableUs = null;
        image_uk.setImageResource(mNight ? R.mipmap.translation_card_voice_normal_night :R.mipmap.translation_card_voice_normal);
        image_us.setImageResource(mNight ? R.mipmap.translation_card_voice_normal_night : R.mipmap.translation_card_voice_normal);
        if(mNight){
            tv_title_get.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
            text_uk_content.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
            text_us_content.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
        }else{
            tv_title_get.setTextColor(ContextCompat.getColor(context, R.color.black_212121));
            text_uk_content.setTextColor(ContextCompat.getColor(context, R.color.black_212121));
            text_us_content.setTextColor(ContextCompat.getColor(context, R.color.black_212121));
        }
    }

    /**
     * A null content or a missing title view leaves the title unchanged. Text longer than 12
     * characters gets 32 sp and shows the divider line. For example, "international" has 13
     * characters and takes the 32 sp branch, while "translation" has 11 and gets 40 sp with the
     * divider hidden.
     */
    public void setTitleContent(String content) {
        if (tv_title_get == null || content == null){
            return;
        }
        if (content.length() > 12){
            tv_title_get.setTextSize(32f);
            view_line.setVisibility(VISIBLE);
        }else {
            tv_title_get.setTextSize(40f);
            view_line.setVisibility(GONE);
        }
        tv_title_get.setText(content);
    }
}
