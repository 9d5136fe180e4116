/*
 * Shows the UK and US phonetic spellings of a word and plays each pronunciation clip while
 * animating the speaker icon next to it. One of the setData overloads fills the labels, sets the
 * row's visibility and attaches click handlers. A click goes to speakTTS, which records the accent
 * in speakType and starts loading the clip into the single shared MediaPlayer. When loading
 * completes, onPrepared starts the audio and calls playerMediaAnimation, which reads speakType to
 * choose which icon to animate. The two frame animations are built lazily with the current theme
 * and cached; setNight drops the cache, and onDestroy releases the player, so onDestroy has to be
 * the last call.
 */
package com.braranor.translation.ui;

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
import com.braranor.translation.R;

/**
 * Both accents share one MediaPlayer, so starting either pronunciation discards any clip that is
 * still loading or playing.
 */
public class WordMediaView extends LinearLayout implements View.OnClickListener {
    /**
     * Kept for analytics logging and for the colour lookups in setNight.
     */
    private Context context;
    private ImageView image_uk;
    private TextView text_uk_content;
    private ImageView image_us;
    private TextView text_us_content;

    /**
     * Cached frame animations, one per accent, built on the first playback of that accent;
     * setNight and onDestroy set them to null so the next build uses the current theme's resting
     * frame.
     */
    private AnimationDrawable animationDrawableUs;
    private AnimationDrawable animationDrawableUk;

    /**
     * Accent tags that the click handlers pass to speakTTS and that playerMediaAnimation compares
     * against speakType.
     */
    private final int SPEAK_US = 0;
    private final int SPEAK_UK = 1;
    /**
     * Read only when an animation is built, so changing it has no visible effect on the animation
     * until the cached drawables are dropped.
     */
    private boolean mNight = false;
    /**
     * Written just before each prepareAsync and read in onPrepared. After a quick UK click then US
     * click, the reset discards the UK load, and the animation follows the US clip. The initial 0
     * equals SPEAK_US.
     */
    private int speakType = 0;
    /**
     * Created once in initView, reset for every clip and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;


    public WordMediaView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Constructor used for XML inflation; both constructors run the same setup, so the child views
     * and the player exist before any setData call.
     */
    public WordMediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * Playback waits for asynchronous preparation. The icon starts moving only once the audio
     * actually starts, so a clip that never prepares shows no animation.
     */
    private void TTSListener() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts the audio before the animation, so the icon and the sound begin together.
                mp.start();
                playerMediaAnimation();
            }
        });
    }

    private void initView(Context context) {
        this.context = context;
        // Passing this as the root attaches the layout's children directly to this LinearLayout,
        // which is why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_words_media, this);
        image_uk = findViewById(R.id.image_uk);

        text_uk_content = findViewById(R.id.text_uk_content);
        image_us = findViewById(R.id.image_us);
        text_us_content = findViewById(R.id.text_us_content);

        // The player has to exist before any click handler can call speakTTS.
        TTSListener();
    }

    /**
     * 播放动画
     */
    private void playerMediaAnimation() {
        // A speakType that matches neither tag animates nothing, although the audio still plays.
        if (speakType == SPEAK_UK) {
            // On first use, and after setNight has cleared the cache, the drawable is built and
            // put on the icon in place of the static resting image.
            if (animationDrawableUk == null) {
                setSrc2FrameAnimUk();
                image_uk.setImageDrawable(animationDrawableUk);
            } else {
                image_uk.setImageDrawable(animationDrawableUk);
                // AnimationDrawable.start does nothing while the animation is running, so a
                // running one-shot is stopped first to make a repeat click restart it from the
                // first frame.
                if (animationDrawableUk.isRunning())
                    animationDrawableUk.stop();
            }
            animationDrawableUk.start();
        } else if (speakType == SPEAK_US) {
            if (animationDrawableUs == null) {
                setSrc2FrameAnimUs();
                image_us.setImageDrawable(animationDrawableUs);
            } else {

                if (animationDrawableUs.isRunning())
                    animationDrawableUs.stop();
                image_us.setImageDrawable(animationDrawableUs);
            }
            animationDrawableUs.start();
        }

    }


    @SuppressLint("UseCompatLoadingForDrawables")
    private void setSrc2FrameAnimUk() {
        // Frame order is resting, then the three wave frames twice, then resting again: 100 + 6 ×
        // 150 + 100 = 1100 ms in total, whatever the clip's actual length.
        animationDrawableUk = new AnimationDrawable();
        // Only the resting frame depends on the theme; the wave frames are the same for day and
        // night.
        if (mNight) {
            animationDrawableUk.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_night), 100);
        } else {
            animationDrawableUk.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal), 100);
        }
        animationDrawableUk.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_1), 150);
        animationDrawableUk.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_2), 150);
        animationDrawableUk.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_3), 150);

        animationDrawableUk.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_1), 150);
        animationDrawableUk.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_2), 150);
        animationDrawableUk.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_3), 150);
        if (mNight) {
            animationDrawableUk.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_night), 100);
        } else {
            animationDrawableUk.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal), 100);
        }

        // With oneShot set, the animation runs once and holds its last frame, so the icon ends on
        // the resting image instead of looping.
        animationDrawableUk.setOneShot(true);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setSrc2FrameAnimUs() {
        // Uses the same frame sequence as the UK animation but is a separate instance, so each
        // icon gets its own drawable and its own running state.
        animationDrawableUs = new AnimationDrawable();
        if (mNight) {
            animationDrawableUs.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_night), 100);
        } else {
            animationDrawableUs.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal), 100);
        }

        animationDrawableUs.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_1), 150);
        animationDrawableUs.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_2), 150);
        animationDrawableUs.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_3), 150);

        animationDrawableUs.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_1), 150);
        animationDrawableUs.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_2), 150);
        animationDrawableUs.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_3), 150);

        if (mNight) {
            animationDrawableUs.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal_night), 100);
        } else {
            animationDrawableUs.addFrame(getResources().getDrawable(R.mipmap.translation_card_voice_normal), 100);
        }

        animationDrawableUs.setOneShot(true);
    }


    /**
     * A null or empty URL returns at once without changing speakType or the player, so a clip that
     * is already playing continues. Otherwise reset stops current playback or loading and returns
     * the player to idle, which setDataSource requires. Exceptions raised here, such as a
     * malformed source, are printed and swallowed, and no animation follows because onPrepared
     * never fires.
     */
    private void speakTTS(String mp3, int type) {
        // Only the exact empty string is rejected; a whitespace-only URL goes on to setDataSource.
        if (mp3 != null && !"".equalsIgnoreCase(mp3)) {
            speakType = type;
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(mp3);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 释放播放器并停止动画
     */
    public void onDestroy() {
        // stop can throw IllegalStateException in some player states; catching it here lets
        // release still run.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // The player is not recreated after this point, so clicks made after onDestroy cannot
            // play audio.
            mediaPlayer.release();
        }
        // Stops and drops the animations so that none keeps running on the icons after teardown.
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
        if (bean.isTakingwords) {
            // A null title leaves the visibility as it was, so a view hidden earlier stays hidden.
            if (bean.dicTitle != null) {
                setVisibility(View.VISIBLE);
            }
            // Needs a non-null lexicals list even though only the spellings and audio are read.
            // Without it, the row is cleared and the US icon is hidden.
            if (bean.dicTranslationBean != null && bean.dicTranslationBean.getLexicals() != null) {
                // The UK spelling alone decides whether both labels are filled. With a UK spelling
                // and no US spelling, the US label still appears and the US icon is shown.
                if (!TextUtils.isEmpty(UiUtils.getNoNullString(bean.dicTranslationBean.getUk_spelling()))) {
                    if (text_uk_content != null)
                        text_uk_content.setText("UK [ " + UiUtils.getNoNullString(bean.dicTranslationBean.getUk_spelling()) + " ]");

                    if (text_us_content != null)
                        text_us_content.setText("US [ " + UiUtils.getNoNullString(bean.dicTranslationBean.getUs_spelling()) + " ]");

                    image_us.setVisibility(View.VISIBLE);
                } else {
                    if (text_uk_content != null)
                        text_uk_content.setText("");

                    if (text_us_content != null)
                        text_us_content.setText("");

                    if (image_us != null)
                        image_us.setVisibility(View.GONE);
                }

                // The handlers read bean.dicTranslationBean when clicked, not now, so later
                // changes to the bean change what plays; the null check covers it having been
                // cleared. The event is logged before speakTTS, so it is recorded even when the
                // audio URL is empty.
                image_uk.setOnClickListener(view -> {
                    if (bean.dicTranslationBean == null)
                        return;
                    UmeAnalytics.logEvent(context, "translate_card_voice_uk_play", UmeAnalytics.createLogWordBundle(
                            bean.dicTranslationBean.getWord(),
                            DataProvider.getInstance().getTranslationSettingsProvider().getLanguagePrimary(),
                            DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination()));
                    this.speakTTS(bean.dicTranslationBean.getUk_audio(), SPEAK_UK);
                });

                // US counterpart of the handler above, with its own event name and the US audio
                // URL.
                image_us.setOnClickListener(view -> {
                    if (bean.dicTranslationBean == null)
                        return;
                    UmeAnalytics.logEvent(context, "translate_card_voice_us_play", UmeAnalytics.createLogWordBundle(
                            bean.dicTranslationBean.getWord(),
                            DataProvider.getInstance().getTranslationSettingsProvider().getLanguagePrimary(),
                            DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination()));
                    this.speakTTS(bean.dicTranslationBean.getUs_audio(), SPEAK_US);
                });

                text_uk_content.setOnClickListener(view -> {
                    if (bean.dicTranslationBean == null)
                        return;
                    UmeAnalytics.logEvent(context, "translate_card_voice_uk_play", UmeAnalytics.createLogWordBundle(
                            bean.dicTranslationBean.getWord(),
                            DataProvider.getInstance().getTranslationSettingsProvider().getLanguagePrimary(),
                            DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination()));
                    this.speakTTS(bean.dicTranslationBean.getUk_audio(), SPEAK_UK);
                });

                text_us_content.setOnClickListener(view -> {
                    if (bean.dicTranslationBean == null)
                        return;
                    UmeAnalytics.logEvent(context, "translate_card_voice_us_play", UmeAnalytics.createLogWordBundle(
                            bean.dicTranslationBean.getWord(),
                            DataProvider.getInstance().getTranslationSettingsProvider().getLanguagePrimary(),
                            DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination()));
                    this.speakTTS(bean.dicTranslationBean.getUs_audio(), SPEAK_US);
                });
            } else {
                image_uk.setOnClickListener(null);
                text_uk_content.setOnClickListener(null);
                if (text_uk_content != null)
                    text_uk_content.setText("");

                if (text_us_content != null)
                    text_us_content.setText("");

                if (image_us != null)
                    image_us.setVisibility(View.GONE);
            }
            // Stops here so the word-translation branch below never runs for taking-words data.
            return;
        }

        if (bean.title != null) {
            setVisibility(View.VISIBLE);
        }
        // Same structure as the branch above, but reads wordTranslationBean and logs no analytics
        // events.
        if (bean.wordTranslationBean != null && bean.wordTranslationBean.getLexicals() != null) {
            // Shows the US icon in advance; it is hidden again just below if the UK spelling is
            // empty.
            image_us.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(UiUtils.getNoNullString(bean.wordTranslationBean.getUk_spelling()))) {
                if (text_uk_content != null)
                    text_uk_content.setText("UK [ " + UiUtils.getNoNullString(bean.wordTranslationBean.getUk_spelling()) + " ]");

                if (text_us_content != null)
                    text_us_content.setText("US [ " + UiUtils.getNoNullString(bean.wordTranslationBean.getUs_spelling()) + " ]");

                image_us.setVisibility(View.VISIBLE);
            } else {
                if (text_uk_content != null)
                    text_uk_content.setText("");

                if (text_us_content != null)
                    text_us_content.setText("");

                if (image_us != null)
                    image_us.setVisibility(View.GONE);
            }

            // Each handler reads wordTranslationBean when clicked and does nothing if it has
            // become null.
            image_uk.setOnClickListener(view -> {
                if (bean.wordTranslationBean == null)
                    return;
                this.speakTTS(bean.wordTranslationBean.getUk_audio(), SPEAK_UK);
            });
            image_us.setOnClickListener(view -> {
                if (bean.wordTranslationBean == null)
                    return;
                this.speakTTS(bean.wordTranslationBean.getUs_audio(), SPEAK_US);
            });
            text_uk_content.setOnClickListener(view -> {
                if (bean.wordTranslationBean == null)
                    return;
                this.speakTTS(bean.wordTranslationBean.getUk_audio(), SPEAK_UK);
            });
            text_us_content.setOnClickListener(view -> {
                if (bean.wordTranslationBean == null)
                    return;
                this.speakTTS(bean.wordTranslationBean.getUs_audio(), SPEAK_US);
            });
        } else {
            // Removes all four handlers so that an earlier bean's audio cannot play for a row with
            // no data.
            image_uk.setOnClickListener(null);
            text_uk_content.setOnClickListener(null);
            image_us.setOnClickListener(null);
            text_us_content.setOnClickListener(null);
            if (text_uk_content != null)
                text_uk_content.setText("");

            if (text_us_content != null)
                text_us_content.setText("");

            if (image_us != null)
                image_us.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    public void setData(TranslationBean bean) {
        if (bean == null) {
            setVisibility(View.GONE);
            return;
        } else if (bean.getName() != null) {
            setVisibility(View.VISIBLE);
        }


        if (bean.getUk() != null && bean.getUs() != null) {

            if (!TextUtils.isEmpty(UiUtils.getNoNullString(bean.getUk()))) {


                if (text_uk_content != null)
                    text_uk_content.setText("UK [ " + UiUtils.getNoNullString(bean.getUk()) + " ]");

                if (text_us_content != null)
                    text_us_content.setText("US [ " + UiUtils.getNoNullString(bean.getUs()) + " ]");

                image_us.setVisibility(View.VISIBLE);

            } else {
                if (text_uk_content != null)
                    text_uk_content.setText("");

                if (text_us_content != null)
                    text_us_content.setText("");

                if (image_us != null)
                    image_us.setVisibility(View.GONE);
            }

            // Logs a click event with the word and its language pair, then plays the UK URL. bean
            // is the captured parameter, already known to be non-null at this point.
            image_uk.setOnClickListener(view -> {
                if (bean == null)
                    return;
                UmeAnalytics.logEvent(context, "voice_uk_click", UmeAnalytics.createLogWordBundle(
                        bean.getName(), bean.getFrom(), bean.getTo()));
                this.speakTTS(bean.getUkUrl(), SPEAK_UK);
            });

            text_uk_content.setOnClickListener(view -> {

                if (bean == null)
                    return;

                UmeAnalytics.logEvent(context, "voice_uk_click", UmeAnalytics.createLogWordBundle(
                        bean.getName(), bean.getFrom(), bean.getTo()));
                this.speakTTS(bean.getUkUrl(), SPEAK_UK);
            });


            // US counterpart: logs its own event name and plays the US URL.
            image_us.setOnClickListener(view -> {
                if (bean == null)
                    return;
                UmeAnalytics.logEvent(context, "voice_us_click", UmeAnalytics.createLogWordBundle(
                        bean.getName(), bean.getFrom(), bean.getTo()));
                this.speakTTS(bean.getUsUrl(), SPEAK_US);
            });


            text_us_content.setOnClickListener(view -> {
                if (bean == null)
                    return;
                UmeAnalytics.logEvent(context, "voice_us_click", UmeAnalytics.createLogWordBundle(
                        bean.getName(), bean.getFrom(), bean.getTo()));
                this.speakTTS(bean.getUsUrl(), SPEAK_US);
            });
        } else {
            image_uk.setOnClickListener(null);
            text_uk_content.setOnClickListener(null);

            if (text_uk_content != null)
                text_uk_content.setText("");

            if (text_us_content != null)
                text_us_content.setText("");

            if (image_us != null)
                image_us.setVisibility(View.GONE);

        }

    }

    @SuppressLint("SetTextI18n")
    public void setData(WordTranslationBean bean) {
        if (bean == null) {
            return;
        }
        if (bean.getWord() != null) {
            setVisibility(View.VISIBLE);
        }
        // Both spellings must be non-null to fill the labels and attach the handlers, which here
        // play audio without logging.
        if (bean.getUk_spelling() != null && bean.getUs_spelling() != null) {
            if (text_uk_content != null)
                text_uk_content.setText("UK [ " + UiUtils.getNoNullString(bean.getUk_spelling()) + " ]");
            if (text_us_content != null)
                text_us_content.setText("US [ " + UiUtils.getNoNullString(bean.getUs_spelling()) + " ]");

            image_uk.setOnClickListener(view -> this.speakTTS(bean.getUk_audio(), SPEAK_UK));
            text_uk_content.setOnClickListener(view -> this.speakTTS(bean.getUk_audio(), SPEAK_UK));
            image_us.setOnClickListener(view -> this.speakTTS(bean.getUs_audio(), SPEAK_US));
            text_us_content.setOnClickListener(view -> this.speakTTS(bean.getUs_audio(), SPEAK_US));
        } else {

            // With either spelling missing, both labels show empty brackets, and handlers from an
            // earlier call stay attached; the US icon's visibility is not touched.
            if (text_uk_content != null)
                text_uk_content.setText("UK [  ]");

            if (text_us_content != null)
                text_us_content.setText("US [  ]");
        }

    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Hides the row; the other overloads show it again when their bean carries a title, name or
     * word.
     */
    public void setData() {
        setVisibility(View.GONE);
    }

    /**
     * This restyles the static icons and text colours and drops the cached animations so they are
     * rebuilt for the new theme. The icon images are replaced with
     * resting resources, and the next playback sets its animation drawable again.
     */
    public void setNight(boolean isNight) {
        this.mNight = isNight;
        animationDrawableUk = null;
        animationDrawableUs = null;

        // Setting the resting resource replaces any animation drawable on the icon, so a clip that
        // is playing carries on with a still icon.
        image_uk.setImageResource(mNight ? R.mipmap.translation_card_voice_normal_night : R.mipmap.translation_card_voice_normal);
        image_us.setImageResource(mNight ? R.mipmap.translation_card_voice_normal_night : R.mipmap.translation_card_voice_normal);
        // Text colours change at once, unlike the animation frames, which pick up the theme only
        // at the next playback.
        if (mNight) {
            text_uk_content.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
            text_us_content.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
        } else {
            text_uk_content.setTextColor(ContextCompat.getColor(context, R.color.black_212121));
            text_us_content.setTextColor(ContextCompat.getColor(context, R.color.black_212121));
        }

    }
}
