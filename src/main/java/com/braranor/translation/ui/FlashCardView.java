/*
 * A swipeable card that shows one saved word (a TranslationBean) with its US phonetic and study
 * count, and can open a second page with the word's usage or a definition fetched from the server.
 * Scroll animations come from a Scroller: the scroll methods start it, computeScroll advances it
 * each frame and reports progress to a ScrollListener, and the alpha helpers shrink or enlarge the
 * card in step. A card is bound by setFlashData(bean, position), and clicks then move between page
 * 0 (front), 1 (usage) and 2 (definition), tracked in page. Retrofit callbacks write phonetics
 * back into the bound bean and into TranslationHistoryDataProvider. setNight must run after
 * construction, because it styles the views that init binds.
 */
package com.braranor.translation.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.braranor.browser.dataprovider.config.api.TranslationProxy;
import com.braranor.browser.dataprovider.config.model.WordTranslationBean;
import com.braranor.browser.dataprovider.utils.ConversionUtils;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.BrowserUtils;
import com.braranor.commontools.utils.NetUtils;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.translation.R;
import com.braranor.translation.WordHeaderView;
import com.braranor.translation.bean.TranslationHistoryDataProvider;
import com.braranor.translation.listener.OnErrorListener;
import com.braranor.translation.listener.OnFlashDeleteListener;
import com.braranor.translation.listener.OnFlashStopListener;
import com.braranor.translation.listener.ScrollListener;
import com.braranor.translation.util.BannerUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FlashCardView extends LinearLayout implements View.OnClickListener {

    /**
     * alpha_max is the floor that setAlphaAnimator and setAlphaEnd grow from. setAlphaUI replaces
     * both fields with any value of at least 0.4.
     */
    private float alpha_max = 0.4f, scale = 0.4f;// 初始化大小

    private Context context;

    /**
     * 0 = front with only the word, 1 = usage page, 2 = definition page; onClick on text_next
     * toggles between 1 and 2, and showInitView resets it to 0.
     */
    private int page = 0;
    private Scroller scroller;// 滑动

    /**
     * Read once in the constructors and used as the distance for the off-screen scrolls.
     */
    private int screenWidth; // 屏幕宽度

    private TextView text_title_code;

    private ImageView image_voice;

    private TextView mTvNum;

    private TextView text_fist_next;

    private TextView text_next;

    private ImageView image_next;
    private ImageView image_dialog_back;

    private ConstraintLayout view_bottom;

    private FrameLayout frame_second_view;

    private AnimationDrawable animationDrawable;

    private FrameLayout fragment_show_translation;

    private WordHeaderView wordHeaderView;

    private TranslationUsageView translation_usage_view;

    private TranslationContentView wordTextView;

    private OnFlashStopListener mOnFlashStopListener;
    private ProgressBar progress_bar;

    private ImageView image_switch_delete;
    private TextView text_delete;
    private LinearLayout linear_card_delete, linear_us_play, linear_normal;
    private OnFlashDeleteListener onFlashDeleteListener;

    private TextView text_us_play; // 音频里面文本
    /**
     * Stays -1 until setPosition or setFlashData sets it, is forced to 0 for null data, and is
     * handed to the delete listener.
     */
    private int mPosition = -1;


    private ScrollListener mScrollListener;
    /**
     * The async phonetic callback compares against this by identity, so a card rebound during a
     * request does not show another word's spelling.
     */
    private TranslationBean mFlashCardBean; // 当前数据是什么
    private View rootView;

    private boolean mNight;

    /**
     * Set when a scroll animation starts and cleared in computeScroll once the scroller finishes;
     * while it is true, further scroll requests are ignored.
     */
    public volatile boolean isAnimator = false;
    /**
     * Set to false by scrollStart, so the snap-back scroll does not report progress; computeScroll
     * turns it back on when the animation ends.
     */
    private boolean isListener = true; // 供监听使用的

    @Override
    public void computeScroll() {
        // Progress is timePassed / 400f, which matches the 400 ms off-screen scrolls: for example,
        // 200 ms gives 0.5. invalidate keeps computeScroll being called each frame until the
        // scroller reports no more offset.
        if (scroller.computeScrollOffset()) {
            if (isListener && mScrollListener != null) {
                mScrollListener.onScrollListener(scroller.timePassed() / 400f);
            }
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
        // Once the scroller has finished, both flags are reset, so the next scroll call can start
        // and progress reporting is enabled again.
        if (isAnimator && scroller.isFinished()) {
            isAnimator = false;
            isListener = true;
        }
    }

    public int getPosition() {
        return mPosition;
    }

    public String getWordString(String str) {
        // Wraps the phonetic in brackets, e.g. "abc" → "[abc]"; null, empty, or the literal text
        // "null" in any case give "".
        StringBuilder stringBuilder = new StringBuilder();
        if (str != null && !"null".equalsIgnoreCase(str) && !str.equalsIgnoreCase("")) {
            stringBuilder.append("[").append(str).append("]");
            return stringBuilder.toString();
        } else {
            return "";
        }
    }

    private void init() {
        // Runs from the constructor, before setNight, so mNight is still false here and the voice
        // animation is first built with the day frames.
        linear_normal = findViewById(R.id.linear_normal);
        linear_card_delete = findViewById(R.id.linear_card_delete);
        text_title_code = findViewById(R.id.text_title_code);
        mTvNum = findViewById(R.id.tv_num);
        text_fist_next = findViewById(R.id.text_fist_next);
        text_next = findViewById(R.id.text_next);
        image_next = findViewById(R.id.image_next);
        image_dialog_back = findViewById(R.id.image_dialog_back);
        view_bottom = findViewById(R.id.view_bottom);
        frame_second_view = findViewById(R.id.frame_second_view);
        image_switch_delete = findViewById(R.id.image_switch_delete);
        text_delete = findViewById(R.id.text_delete);
        linear_us_play = findViewById(R.id.linear_us_play);
        text_us_play = findViewById(R.id.text_us_play);
        image_voice = findViewById(R.id.image_voice);

        image_next.setOnClickListener(this);
        text_next.setOnClickListener(this);
        text_fist_next.setOnClickListener(this);
        image_dialog_back.setOnClickListener(this);
        linear_us_play.setOnClickListener(this);
        view_bottom.setOnClickListener(this);
        linear_card_delete.setOnClickListener(this);
        setSrc2FrameAnim(mNight);
    }

    /**
     * 初始化翻译的结果数据
     *
     * @param flashData
     * @param word
     * @param from
     * @param to
     */
    private void initDataTranslation(TranslationBean flashData, String word, String from, String to) {
        if (TextUtils.isEmpty(word)){
            return;
        }
        // Requests the word only to fill in missing phonetics; the definition view is not filled
        // from this response.
        TranslationProxy.getInstance().getRequestApi().postTranslationWord(ConversionUtils.String2Map(word, from, to)).enqueue(new Callback<WordTranslationBean>() {
            @Override
            public void onResponse(Call<WordTranslationBean> call, Response<WordTranslationBean> response) {
                WordTranslationBean bean = response.body();
                // A body without a US audio value is ignored, so the bean and the stored record
                // stay unchanged.
                if (bean != null && TextUtils.isEmpty(bean.getUs_audio())) return;
                if (bean != null && flashData != null && text_us_play != null) {
                    flashData.setUs(bean.getUs_spelling());
                    flashData.setUk(bean.getUk_spelling());
                    flashData.setUsUrl(bean.getUs_audio());
                    flashData.setUkUrl(bean.getUk_audio());
                    // The request may finish after the card has been rebound to another bean, so
                    // the label is only updated when this bean is still the current one.
                    if (flashData == mFlashCardBean) {
                        text_us_play.setText(getWordString(flashData.getUs()));
                    }
                    // The fetched spellings and audio are also stored under the word and language
                    // pair from the request.
                    TranslationHistoryDataProvider provider = TranslationHistoryDataProvider.getInstance(context);
                    provider.updateUSUK(bean.getWord(), from, to, bean.getUs_spelling(), bean.getUk_spelling(), bean.getUs_audio(), bean.getUk_audio());
                }
            }

            @Override
            public void onFailure(Call<WordTranslationBean> call, Throwable t) {
                // On failure, a second page that has already been built goes back to its empty or
                // error state and its spinner is hidden.
                if (wordTextView != null) {
                    wordTextView.setData(mNight);
                    progress_bar.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * 初始化View
     *
     * @param context
     */
    private void initView(final Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_flash_view, this);
        rootView = findViewById(R.id.root);
        init();
    }

    /**
     * 联网请求
     *
     * @param word
     * @param from
     * @param to
     */
    private void postToServer(String word, String from, String to) {
        // The toast only warns the user; the request is still sent, and an offline failure ends in
        // onFailure.
        if (!NetUtils.isNetworkConnected(context)) {
            Toast.makeText(context, context.getString(R.string.contect_network), Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.isEmpty(word)) return;
        TranslationProxy.getInstance().getRequestApi().postTranslationWord(ConversionUtils.String2Map(word, from, to)).enqueue(new Callback<WordTranslationBean>() {
            @Override
            public void onResponse(Call<WordTranslationBean> call, Response<WordTranslationBean> response) {
                WordTranslationBean bean = response.body();
                // Fills the definition view from the response, hides the spinner and stores the
                // phonetics and audio values.
                if (wordTextView != null && bean != null) {
                    wordTextView.setData(bean, mNight);
                    progress_bar.setVisibility(GONE);
                    TranslationHistoryDataProvider provider = TranslationHistoryDataProvider.getInstance(context);
                    provider.updateUSUK(bean.getWord(), from, to, bean.getUs_spelling(), bean.getUk_spelling(), bean.getUs_audio(), bean.getUk_audio());
                }
            }

            @Override
            public void onFailure(Call<WordTranslationBean> call, Throwable t) {
                if (wordTextView != null) {
                    wordTextView.setData(mNight);
                    progress_bar.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * 请求翻译数据
     */
    private void postTranslationWords() {
        // Switches the second page to the definition view and leaves page at 2.
        if (mFlashCardBean != null) {
            text_title_code.setVisibility(INVISIBLE);
            text_fist_next.setVisibility(GONE);
            translation_usage_view.setData();
            fragment_show_translation.setVisibility(VISIBLE);
            // When the content view already holds this word and has children, it is shown again
            // without a new request.
            if (wordTextView != null && mFlashCardBean.getName().equalsIgnoreCase(wordTextView.getDataTitle())) {
                if (wordTextView.getChildCountNumber() > 0){
                    text_next.setText(context.getString(R.string.see_usage));
                    page = 2;
                    wordTextView.setVisibility(VISIBLE);
                    return;
                }
            }
            // Otherwise a fresh definition request is made; its callback fills wordTextView.
            postToServer(mFlashCardBean.getName(), mFlashCardBean.getFrom(), mFlashCardBean.getTo());
            text_next.setText(context.getString(R.string.see_usage));
            page = 2;
        }
    }

    /**
     * 设置二级页面
     *
     * @param WordView
     */
    private void setFirstView(TranslationBean WordView) {
        // Builds the second page from scratch on each call, replacing any earlier one, and rebinds
        // the header, usage, content and spinner fields to the new views.
        if (WordView == null) {
            return;
        }
        frame_second_view.removeAllViews();
        text_fist_next.setVisibility(GONE);
        view_bottom.setVisibility(VISIBLE);
        text_title_code.setVisibility(INVISIBLE);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_flash_second_view, null);
        wordHeaderView = view.findViewById(R.id.word_header_view);
        translation_usage_view = view.findViewById(R.id.translation_usage_view);
        fragment_show_translation = view.findViewById(R.id.fragment_show_translation);
        wordTextView = view.findViewById(R.id.word_text_view);
        progress_bar = view.findViewById(R.id.progress_bar);
        frame_second_view.addView(view);
        frame_second_view.setVisibility(VISIBLE);
        // On an error callback from the content view, the spinner is shown, the content is cleared
        // and the definition is requested again.
        wordTextView.setErrorListener(new OnErrorListener() {
            @Override
            public void onErrorListener(String str, boolean isError) {
                if (progress_bar != null){
                    progress_bar.setVisibility(VISIBLE);
                    wordTextView.setData();
                }
                postTranslationWords();
            }
        });
        wordHeaderView.setData(WordView);
        wordHeaderView.setNight(mNight);

        if (mNight) {
            wordTextView.setBackgroundResource(R.drawable.edit_selected_bg_night);
        } else {
            wordTextView.setBackgroundResource(R.drawable.edit_selected_bg);
        }
        // Without usage text, the card goes straight to the definition (page 2) and both next
        // controls are hidden, so there is no toggle. With usage, it opens on usage (page 1) and
        // offers the definition.
        if (WordView.getUsage() == null || "".equalsIgnoreCase(WordView.getUsage())) {
            translation_usage_view.setVisibility(View.GONE);
            fragment_show_translation.setVisibility(VISIBLE);
            postToServer(WordView.getName(), WordView.getFrom(), WordView.getTo());
            text_next.setVisibility(View.GONE);
            image_next.setVisibility(View.GONE);
            page = 2;
            UmeAnalytics.logEvent(context, "flash_card_see_definition_click");
        } else {
            translation_usage_view.setData(WordView.getName(), WordView.getUsage(), WordView.getUrl(), mNight);
            text_next.setText(context.getString(R.string.see_definition));
            text_next.setVisibility(View.VISIBLE);
            image_next.setVisibility(View.VISIBLE);
            page = 1;
            UmeAnalytics.logEvent(context, "flash_card_see_usage_click");
        }
        // A tap on the usage source opens its URL through BrowserUtils and logs an analytics
        // event.
        translation_usage_view.setListener(url -> {
            UmeAnalytics.logEvent(context, "flash_card_to_source_page");
            BrowserUtils.openUrl(context, url, true);
        });
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setSrc2FrameAnim(boolean mNight) {
        animationDrawable = new AnimationDrawable();
        if (mNight) {
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.translation_flash_voice_night), 100);
        } else {
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.translation_flash_voice), 100);
        }
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.translation_flash_voice_3), 150);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.translation_flash_voice_2), 150);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.translation_flash_voice_1), 150);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.translation_flash_voice_3), 150);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.translation_flash_voice_2), 150);
        animationDrawable.addFrame(getResources().getDrawable(R.mipmap.translation_flash_voice_1), 150);
        if (mNight) {
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.translation_flash_voice_night), 100);
        } else {
            animationDrawable.addFrame(getResources().getDrawable(R.mipmap.translation_flash_voice), 100);
        }
        animationDrawable.setOneShot(true);
    }

    private void showInitView() {
        // Acts only when a second page has been inflated. On page 1 only the usage view is hidden;
        // otherwise both the usage and definition containers are hidden. Then the front is shown
        // again and page becomes 0.
        if (frame_second_view.getChildCount() > 0) {
            if (translation_usage_view == null) return;
            if (page == 1) {
                translation_usage_view.setVisibility(GONE);
            } else {
                translation_usage_view.setVisibility(GONE);
                fragment_show_translation.setVisibility(GONE);
            }
            if (wordHeaderView != null) {
                wordHeaderView.setVisibility(View.GONE);
            }
            text_title_code.setVisibility(VISIBLE);
            frame_second_view.setVisibility(GONE);
            view_bottom.setVisibility(GONE);
            text_fist_next.setVisibility(VISIBLE);
            page = 0;
        }
    }

    /**
     * Does not change page; onClick sets page to 1 after calling this.
     */
    private void showUsage() {
        translation_usage_view.setVisibility(VISIBLE);
        fragment_show_translation.setVisibility(GONE);
        text_fist_next.setVisibility(GONE);
        text_next.setVisibility(View.VISIBLE);
        text_next.setText(context.getString(R.string.see_definition));
    }

    /**
     * 添加学习次数
     */
    public void addStudiesNum(boolean isAdd) {
        // Increments the count by one, stores it keyed by name, languages and origin, then updates
        // the bean and label; for example, 3 becomes 4.
        if (isAdd && mFlashCardBean != null && mTvNum != null) {
            int number = mFlashCardBean.getStudiesNum() + 1;
            TranslationHistoryDataProvider.getInstance(context).updateFlashCardNumber(mFlashCardBean.getName(), number, mFlashCardBean.getFrom(), mFlashCardBean.getTo(), mFlashCardBean.getOrigin());
            mFlashCardBean.setStudiesNum(number);
            mTvNum.setText(context.getString(R.string.learned) + " " + mFlashCardBean.getStudiesNum());
        }
    }

    /**
     * UI滑动
     *
     * @param x
     */
    public void scrollByUI(int x) {
        // Follows a drag directly; a positive x raises scrollX, so the content is drawn further to
        // the left.
        scrollBy(x, 0);
    }

    /**
     * 滑动到右侧屏幕外
     */
    public void scrollEnd() {
        // isListener is set even if the call is then ignored because a scroll is already running.
        isListener = true;
        if (scroller.isFinished() && !isAnimator) {
            isAnimator = true;
            // Scrolls to scrollX = screenWidth, so the content ends a full screen width to the
            // left; from scrollX 120 on a 1080-wide screen, dx = 960 over 400 ms. Any vertical
            // offset returns to 0.
            scroller.startScroll(getScrollX(), getScrollY(), screenWidth - getScrollX(), -getScrollY(), 400);
            postInvalidate();
        }
    }

    /**
     * 滑动到左侧屏幕外
     */
    public void scrollEndRight() {
        isListener = true;
        if (scroller.isFinished() && !isAnimator) {
            isAnimator = true;
            // Targets scrollX = -screenWidth, so the content ends a full width to the right; from
            // scrollX 120 on a 1080-wide screen, dx = -1200 over 400 ms.
            scroller.startScroll(getScrollX(), getScrollY(), -screenWidth - getScrollX(), -getScrollY(), 400);
            postInvalidate();
        }
    }

    /**
     * Snaps back to offset 0 over 200 ms without reporting progress.
     */
    public void scrollStart() {
        isListener = false;
        if (scroller.isFinished() && !isAnimator) {
            isAnimator = true;
            scroller.startScroll(getScrollX(), getScrollY(), -getScrollX(), -getScrollY(), 200);
            postInvalidate();
        }
    }

    /**
     * alpha 动画
     *
     * @param progress 进度
     */
    public void setAlphaAnimator(float progress) {
        // Maps progress linearly from alpha_max to 1 and caps the result at 1: with alpha_max 0.4,
        // progress 0.5 gives 0.7, and 1.2 gives 1.12, which is capped to 1.
        float scale = alpha_max + (1 - alpha_max) * progress;
        if (scale > 1) {
            scale = 1;
        }
        setAlpha(scale);
        setScaleX(scale);
        setScaleY(scale);
    }

    /**
     * 创建变为完整大小的动画
     */
    public void setAlphaEnd() {
        // Starts from alpha_max rather than the current scale, runs for 200 ms, and the end
        // listener pins the result at exactly 1.
        ValueAnimator colorAnim = ObjectAnimator.ofFloat(alpha_max, 1f);
        colorAnim.setDuration(200);
        colorAnim.addUpdateListener(animation -> {
            float progress = (float) animation.getAnimatedValue();
            setScaleX(progress);
            setScaleY(progress);
            this.setAlpha(progress);
        });
        //给动画设置监听器，需要实现三个方法，只是为了在动画结束的时候把状态改一下
        //即如果改变过状态的话，就再改回之前的状态
        colorAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setScaleX(1f);
                setScaleY(1f);
                setAlpha(1f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        colorAnim.start();
    }

    /**
     * 创建变为开始大小的动画
     */
    public void setAlphaStart() {
        // Runs from the current scaleX down to a fixed 0.4, not to alpha_max, and the end listener
        // pins the result there.
        ValueAnimator colorAnim = ObjectAnimator.ofFloat(getScaleX(), 0.4f);
        colorAnim.setDuration(200);
        colorAnim.addUpdateListener(animation -> {
            float progress = (float) animation.getAnimatedValue();
            setScaleX(progress);
            setScaleY(progress);
            this.setAlpha(progress);
        });
        //给动画设置监听器，需要实现三个方法，只是为了在动画结束的时候把状态改一下
        //即如果改变过状态的话，就再改回之前的状态
        colorAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setScaleX(0.4f);
                setScaleY(0.4f);
                setAlpha(0.4f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        colorAnim.start();
    }

    /**
     * 设置透明度和缩放，小于0.4时忽略
     *
     * @param alpha
     */
    public void setAlphaUI(float alpha) {
        // Values below 0.4 are ignored. A larger value becomes the new floor: after
        // setAlphaUI(0.6), setAlphaAnimator(0.5) gives 0.8.
        if (alpha < 0.4f) return;
        alpha_max = alpha;
        scale = alpha;
        setAlpha(alpha_max);
        setScaleX(scale);
        setScaleY(scale);
    }

    public void setFlashCardLogEvent(boolean isButton) {
        // Sends the current word and languages, and picks the event name from isButton.
        if (mFlashCardBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("word", mFlashCardBean.getName());
            bundle.putString("from", mFlashCardBean.getFrom());
            bundle.putString("to", mFlashCardBean.getTo());
            if (isButton) {
                UmeAnalytics.logEvent(context, "flash_card_word_play", bundle);
            } else {
                UmeAnalytics.logEvent(context, "flash_card_word_slide", bundle);
            }
        }
    }

    public void setFlashData(TranslationBean flashData) {
        // Only null is handled, by showing the placeholder card and keeping it visible; a non-null
        // argument changes nothing, and binding happens in the position overload.
        if (flashData == null) {
            image_voice.setVisibility(GONE);
            text_fist_next.setVisibility(GONE);
            linear_card_delete.setVisibility(GONE);
            text_title_code.setVisibility(VISIBLE);
            text_title_code.setText(getResources().getString(R.string.oops));
            text_us_play.setText(getResources().getString(R.string.oops_content));
            frame_second_view.setVisibility(GONE);
            mTvNum.setVisibility(GONE);
            mPosition = 0;
            setVisibility(VISIBLE);
        }
    }

    /**
     * 0 缩小
     *
     * @param isZoomOut 0==缩小
     */
    public void setInitialState(int isZoomOut) {
        // 0 gives the shrunken state and clears the horizontal scroll; any other value restores
        // full size and leaves the scroll as it is.
        if (isZoomOut == 0) {
            setScaleX(0.4f);
            setScaleY(0.4f);
            setAlpha(0.4f);
            if (getScrollX() != 0) {
                scrollBy(-getScrollX(), 0);
            }
        } else {
            setScaleX(1f);
            setScaleY(1f);
            setAlpha(1f);
        }
    }

    public void setNight(boolean isNight) {
        mNight = isNight;
        rootView.setBackgroundResource(isNight ? R.drawable.words_flash_bg_night : R.drawable.words_flash_bg);
        mTvNum.setBackgroundResource(isNight ? R.drawable.words_selected_check_night : R.drawable.words_selected_check);
        linear_card_delete.setActivated(isNight);
        image_switch_delete.setImageResource(isNight ? R.mipmap.translation_delete_night : R.mipmap.translation_delete);
        image_dialog_back.setImageResource(isNight ? R.mipmap.translation_pop_back_night : R.mipmap.translation_pop_back);
        image_next.setImageResource(isNight ? R.mipmap.translation_icon_next_night : R.mipmap.translation_icon_next);
        // Text colours and the next-arrow drawable are set only in the night branch.
        if (isNight) {
            mTvNum.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
            text_delete.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
            text_title_code.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
            text_us_play.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
            text_fist_next.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
            text_next.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
            Drawable drawable = getResources().getDrawable(R.mipmap.translation_icon_next_night);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            text_fist_next.setCompoundDrawables(null, null, drawable, null);
        }
        // Rebuilds the animation so its idle frame matches the theme, then gives it to
        // image_voice.
        setSrc2FrameAnim(isNight);
        image_voice.setImageDrawable(animationDrawable);

    }

    public void setOnFlashDeleteListener(OnFlashDeleteListener onFlashDeleteListener) {
        this.onFlashDeleteListener = onFlashDeleteListener;
    }

    public void setOnFlashStopListener(OnFlashStopListener onFlashStopListener) {
        mOnFlashStopListener = onFlashStopListener;
    }

    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    /**
     * 设置监听
     *
     * @param scrollListener
     */
    public void setScrollListener(ScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    public void voicePlayAnimation(String url) {
        if (url == null) return;
        if (animationDrawable == null) return;
        // The animation is one-shot, so a running one is stopped first and playback restarts from
        // the first frame. A bus event carrying the URL is posted.
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        animationDrawable.start();
        AppBus.getInstance().post(new BusEvent(4099, url));
    }

    @Override
    public void onClick(View v) {
        // Each branch matches the clicked view by identity. The stop listener is told first, and
        // then the second page is built for the current bean.
        if (v == text_fist_next) {
            UmeAnalytics.logEvent(context, "flash_card_see_usage_click");
            if (mOnFlashStopListener != null)
                mOnFlashStopListener.onFlashStopListener();
            setFirstView(mFlashCardBean);
        } else if (v == linear_us_play) {
            // The voice icon is hidden for null data, so this check blocks playback on the
            // placeholder card.
            if (mFlashCardBean != null && image_voice.getVisibility() == VISIBLE) {
                voicePlayAnimation(mFlashCardBean.getUsUrl());
                UmeAnalytics.logEvent(context, "flash_card_voice_click");
            }
        } else if (v == image_dialog_back) {
            showInitView();
        } else if (v == text_next) {
            // postTranslationWords also sets page to 2 whenever a bean is bound; this assignment
            // repeats that.
            if (page == 1) {
                UmeAnalytics.logEvent(context, "flash_card_see_definition_click");
                postTranslationWords();
                page = 2;
            } else {
                UmeAnalytics.logEvent(context, "flash_card_see_usage_click");
                showUsage();
                page = 1;
            }
        } else if (v == linear_card_delete) {
            if (onFlashDeleteListener != null) {
                onFlashDeleteListener.onFlashDeleteListener(mPosition);
            }
            UmeAnalytics.logEvent(context, "flash_card_delete_click");
        }
    }

    public void onDestroy() {
        // Once animationDrawable is null, voicePlayAnimation returns early until setNight rebuilds
        // it.
        if (wordHeaderView != null) {
            wordHeaderView.onDestroy();
            wordHeaderView = null;
        }
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
    }

    public boolean isScroll() {
        // Returns true when no scroll animation is running; the constructors always create the
        // scroller.
        if (scroller != null) {
            return scroller.isFinished();
        } else {
            return false;
        }
    }

    public FlashCardView(@NonNull final Context context) {
        super(context);
        // computeScroll dereferences the scroller on every draw, so it is created before
        // inflation.
        scroller = new Scroller(context);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        initView(context);
    }

    public FlashCardView(@NonNull final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        initView(context);
    }

    /**
     * 设置数据
     *
     * @param flashData
     * @param isTranslation 数据为空时，true==显示，false==隐藏
     */

    public void setFlashData(TranslationBean flashData, boolean isTranslation) {
        // Same placeholder as the one-argument form, but isTranslation decides whether the card is
        // shown or removed; a non-null argument does nothing.
        if (flashData == null) {
            image_voice.setVisibility(GONE);
            text_fist_next.setVisibility(GONE);
            linear_card_delete.setVisibility(GONE);
            text_title_code.setVisibility(VISIBLE);
            text_title_code.setText(getResources().getString(R.string.oops));
            text_us_play.setText(getResources().getString(R.string.oops_content));
            frame_second_view.setVisibility(GONE);
            mTvNum.setVisibility(GONE);
            mPosition = 0;
            if (isTranslation) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        }
    }

    public void setFlashData(TranslationBean flashData, int position) {
        // Null data hides the controls and sets the position to 0, but leaves mFlashCardBean and
        // the visible texts as they were.
        if (flashData == null) {
            image_voice.setVisibility(GONE);
            text_fist_next.setVisibility(GONE);
            linear_card_delete.setVisibility(GONE);
            mPosition = 0;
            mTvNum.setVisibility(GONE);
            return;
        }
        mPosition = position;
        setVisibility(VISIBLE);
        // Binding always returns the card to the front page, hiding any second page.
        page = 0;
        mFlashCardBean = flashData;
        text_title_code.setVisibility(VISIBLE);
        text_title_code.setText(flashData.getName());
        text_us_play.setText(getWordString(flashData.getUs()));
        mTvNum.setText(context.getString(R.string.learned) + " " + flashData.getStudiesNum());
        if (mFlashCardBean.getUsage() == null || "".equalsIgnoreCase(mFlashCardBean.getUsage())) {
            text_fist_next.setText(context.getString(R.string.see_definition));
        } else {
            text_fist_next.setText(context.getString(R.string.see_usage));
        }
        frame_second_view.setVisibility(GONE);
        view_bottom.setVisibility(GONE);
        text_fist_next.setVisibility(VISIBLE);
        image_voice.setVisibility(VISIBLE);
        // The delete control appears only when BannerUtils treats the bean's origin as local.
        if (!BannerUtils.isOriginLocal(flashData.getOrigin())) {
            linear_card_delete.setVisibility(GONE);
        } else {
            linear_card_delete.setVisibility(VISIBLE);
        }
        mTvNum.setVisibility(VISIBLE);
        // A missing US spelling triggers a phonetic request, whose callback updates this bean and
        // its label.
        if (TextUtils.isEmpty(mFlashCardBean.getUs())){
            initDataTranslation(mFlashCardBean, mFlashCardBean.getName(), mFlashCardBean.getFrom(), mFlashCardBean.getTo());
        }
    }

}
