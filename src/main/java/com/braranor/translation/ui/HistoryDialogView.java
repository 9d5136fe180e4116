/*
 * A history card with two pages for one translation-history entry: a usage page (HistoryFirstView)
 * with an example sentence and a source URL, and a definition page (WordTextView) filled from the
 * translation API. setFirstData chooses the start page: usage when the entry has both usage and
 * URL, otherwise a direct fetch of the definition with no way to switch pages. text_next toggles
 * between the usage and definition pages, tracked in firstPage. postTranslationWord runs the
 * request on a pool thread, saves the pronunciations through TranslationHistoryDataProvider and
 * posts the outcome to UpdateHandler, which renders either the definition or an error view.
 * destroy drops pending messages and nulls the handler, so results that arrive later are not
 * posted.
 */
package com.braranor.translation.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.braranor.browser.dataprovider.config.api.TranslationProxy;
import com.braranor.browser.dataprovider.config.model.TranslationDataBean;
import com.braranor.browser.dataprovider.config.model.WordTranslationBean;
import com.braranor.browser.dataprovider.utils.ConversionUtils;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.utils.WeakHandler;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.translation.R;
import com.braranor.translation.WordHeaderView;
import com.braranor.translation.WordTextView;
import com.braranor.translation.bean.TranslationHistoryDataProvider;
import com.braranor.translation.listener.OnErrorListener;
import com.braranor.translation.listener.OnHistoryBackListener;
import com.braranor.translation.listener.OnHistoryGoUrlListener;
import com.braranor.translation.util.BannerUtils;
import com.braranor.translation.util.DateUtils;

public class HistoryDialogView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private FrameLayout fragment_show_translation;
    private HistoryFirstView history_first_view;
    private WordTextView word_text_view;
    private WordHeaderView word_header_view;
    private ProgressBar progress_bar;
    private ImageView image_dialog_back, image_next,image_switch_delete;
    private TextView text_next, tv_date, tv_delete;
    /**
     * Page state. 0 is the usage page, 1 is the definition shown without a usage page (no toggle),
     * and 3 is the definition reached from the usage page. onClick acts only on 0 and 3.
     */
    private int firstPage = 0;
    private boolean mNight = false;
    private LinearLayout linear_card_delete;
    private View fragment_bg,root_view;
    private OnHistoryBackListener onHistoryBackListener;
    private OnHistoryBackListener onHistoryDeleteListener;
    private OnHistoryGoUrlListener onHistoryGoUrlListener;
    /**
     * word, from and to are set by setFirstData and reused by the error-retry listener and by
     * setSecondData to rebuild the request.
     */
    private String word = "";
    private UpdateHandler mUpdateHandler;
    private String from = "";
    private String to = "";
    private TranslationProxy translationProxy;
    /**
     * Captured from the inflated layout in init, before any setNight call, so that switching back
     * to day can restore the original look.
     */
    private ColorStateList dayDeleteColors, dayDateColors;
    private Drawable dayWordBackground;

    public HistoryDialogView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HistoryDialogView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void init() {
        fragment_bg = findViewById(R.id.fragment_bg);
        word_header_view = (WordHeaderView) findViewById(R.id.word_header_view);
        history_first_view = (HistoryFirstView) findViewById(R.id.history_first_view);
        word_text_view = (WordTextView) findViewById(R.id.word_text_view);
        fragment_show_translation = (FrameLayout) findViewById(R.id.fragment_show_translation);
        progress_bar = (ProgressBar) findViewById(R.id.progress_bar);
        image_dialog_back = (ImageView) findViewById(R.id.image_dialog_back);
        text_next = (TextView) findViewById(R.id.text_next);
        image_next = (ImageView) findViewById(R.id.image_next);
        image_switch_delete = (ImageView) findViewById(R.id.image_switch_delete);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        linear_card_delete = (LinearLayout) findViewById(R.id.linear_card_delete);
        dayDeleteColors = tv_delete.getTextColors();
        dayDateColors = tv_date.getTextColors();
        dayWordBackground = word_text_view.getBackground();

        text_next.setOnClickListener(this);
        image_dialog_back.setOnClickListener(this);
        linear_card_delete.setOnClickListener(this);

        // The retry path shows the spinner again, resets word_text_view to its loading state for
        // the current mode and re-requests the stored word.
        word_text_view.setErrorListener(new OnErrorListener() {
            @Override
            public void onErrorListener(String title, boolean status) {
                progress_bar.setVisibility(View.VISIBLE);
                word_text_view.setData(mNight);
                postTranslationWord(word);
            }
        });
    }

    private void initView(Context context) {
        this.context = context;
        translationProxy = TranslationProxy.getInstance();
        mUpdateHandler = new UpdateHandler(this);
        LayoutInflater.from(this.context).inflate(R.layout.layout_translation_history_dialog, this);
        root_view = findViewById(R.id.root_view);
        init();
    }

    private void postTranslationWord(String title) {
        // The title is set on the calling thread. The pooled task only adds wordTranslationBean
        // before handing the bean to the handler.
        TranslationDataBean mTranslationDataBean = new TranslationDataBean(0);
        mTranslationDataBean.title = title;
        ThreadPoolManager.getInstance().executor(() -> {
            try {
                // The call runs synchronously with execute() on the pool thread.
                // ConversionUtils.String2Map builds the request parameters from the title and the
                // stored language pair.
                WordTranslationBean mWordTranslationBean = translationProxy.getRequestApi().postTranslationWord(
                        ConversionUtils.String2Map(title, from, to)).execute().body();
                // A null body sends the failure message, so the error view is shown.
                if(null == mWordTranslationBean) {
                    if (null != mUpdateHandler) mUpdateHandler.sendEmptyMessage(0);
                    return;
                }
                String newWord = mWordTranslationBean.getWord();
                String us_spelling = mWordTranslationBean.getUs_spelling();
                String uk_spelling = mWordTranslationBean.getUk_spelling();
                String us_audio = mWordTranslationBean.getUs_audio();
                String uk_audio = mWordTranslationBean.getUk_audio();
                // The pronunciations are written back to the history store under the word returned
                // by the API before the result is displayed.
                TranslationHistoryDataProvider.getInstance(context).updateUSUK(newWord, from, to, us_spelling, uk_spelling, us_audio, uk_audio);
                mTranslationDataBean.wordTranslationBean = mWordTranslationBean;
                // destroy sets mUpdateHandler to null. This check makes a result that completes
                // after destroy skip sending.
                if (null != mUpdateHandler) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = mTranslationDataBean;
                    mUpdateHandler.sendMessage(message);
                }
            } catch (Exception e) {
                // Any exception, network errors included, ends in the same empty message as a null
                // body, so the user sees the error view, whose retry calls postTranslationWord
                // again.
                e.printStackTrace();
                if (null != mUpdateHandler) mUpdateHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Handles only what == 0. A TranslationDataBean in obj means success and fills both the
     * definition and the header; anything else shows the error view.
     */
    public class UpdateHandler extends WeakHandler<HistoryDialogView> {

        public UpdateHandler(HistoryDialogView obj) {
            super(obj);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (null != progress_bar) progress_bar.setVisibility(View.GONE);
                    if (null != msg.obj && msg.obj instanceof TranslationDataBean) {
                        word_text_view.setData((TranslationDataBean) msg.obj, mNight, false);
                        word_header_view.setData((TranslationDataBean) msg.obj);
                    } else {
                        word_text_view.setErrorView(mNight);
                    }
                    // Only on page 3 does a finished load enable "see usage". On page 1 the button
                    // keeps the empty text and hidden icon that setFirstData set.
                    if (firstPage == 3) {
                        text_next.setText(context.getString(R.string.see_usage));
                        image_next.setVisibility(VISIBLE);
                    }
                    break;
            }

        }
    }

    /**
     * Hides the usage page and shows the definition frame. If word_text_view has no children yet,
     * it fetches. Otherwise it reuses the loaded definition without a new request, so the second
     * visit from the usage page costs no network call.
     */
    private void setSecondData() {
        history_first_view.setData();
        fragment_show_translation.setVisibility(View.VISIBLE);
        if (null == word_text_view || word_text_view.getChildCountNumber() <= 0) {
            progress_bar.setVisibility(View.VISIBLE);
            word_text_view.setData(mNight);
            firstPage = 3;
            postTranslationWord(word);
        } else {
            firstPage = 3;
            word_text_view.setVisibility(View.VISIBLE);
            text_next.setText(context.getString(R.string.see_usage));
            image_next.setVisibility(VISIBLE);
        }
    }

    /**
     * Each part is nulled after release, so repeated calls (from onStop and then onDestroy) do not
     * repeat the work.
     */
    public void destroy() {
        if (null != mUpdateHandler) {
            mUpdateHandler.removeCallbacksAndMessages(null);
            mUpdateHandler = null;
        }
        if (null != word_header_view){
            word_header_view.onDestroy();
            word_header_view = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Page 1 has no branch here, so the blank next button does nothing on a definition-only
        // card.
        if (v == text_next) {
            if (firstPage == 0) {
                //首页点击查看解释进入第二页
                setSecondData();
                UmeAnalytics.logEvent(context, "phrasebook_see_definition_click");
            } else if (firstPage == 3) {
                //第三页查看用法进入第一页
                history_first_view.setVisibility(View.VISIBLE);
                // Leaving the definition page only hides its frame. word_text_view keeps its
                // children, which lets setSecondData skip the refetch.
                fragment_show_translation.setVisibility(View.GONE);
                progress_bar.setVisibility(View.GONE);
                firstPage = 0;
                text_next.setText(context.getString(R.string.see_definition));
                UmeAnalytics.logEvent(context, "phrasebook_see_usage_click");
                return;
            }
        } else if (v == image_dialog_back) {
            if (null != onHistoryBackListener) onHistoryBackListener.OnBackClick();
        } else if (v == linear_card_delete) {
            if (null != onHistoryDeleteListener) onHistoryDeleteListener.OnBackClick();
        }
    }

    /**
     * A null entry hides the whole card. The activity's onKeyBack relies on this to blank the card
     * before closing. The usage page is shown only when both usage and URL are non-empty;
     * otherwise the definition is fetched at once.
     */
    public void setFirstData(TranslationBean firstData) {
        if (null == firstData) {
            root_view.setVisibility(GONE);
            return;
        }
        word = firstData.getName();
        from = firstData.getFrom();
        to = firstData.getTo();
        word_header_view.setData(firstData);
        tv_date.setText(DateUtils.getDateToString(firstData.getUpdated_at().longValue(),"yyyy/MM/dd"));
        if ("".equalsIgnoreCase(firstData.getUsage()) || null == firstData.getUsage() ||
                null == firstData.getUrl() || "".equalsIgnoreCase(firstData.getUrl())) {
            history_first_view.setVisibility(View.GONE);
            fragment_show_translation.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.VISIBLE);
            postTranslationWord(firstData.getName());
            firstPage = 1;
            text_next.setText("");
            image_next.setVisibility(GONE);
        } else {
            firstPage = 0;
            history_first_view.setData(firstData.getName(), firstData.getUsage(), firstData.getUrl(), mNight);
            history_first_view.setListener(onHistoryGoUrlListener);
        }
        //判断是否是本地数据
        if(BannerUtils.isOriginLocal(firstData.getOrigin())){
            linear_card_delete.setVisibility(VISIBLE);
        }else{
            linear_card_delete.setVisibility(GONE);
        }

    }

    /**
     * Day values come from the layout. The text colours and word view background saved in init()
     * are restored when night is false.
     */
    public void setNight(boolean night) {
        mNight = night;
        fragment_bg.setBackgroundResource(night ? R.drawable.banner_selected_bg_night : R.drawable.banner_selected_bg);
        tv_date.setBackgroundResource(night ? R.drawable.words_selected_check_night : R.drawable.words_selected_check);
        // The delete row and text_next receive the night flag as their activated state instead of
        // new resources.
        linear_card_delete.setActivated(night);
        image_switch_delete.setImageResource(night ? R.mipmap.translation_delete_night : R.mipmap.translation_delete );
        image_dialog_back.setImageResource(night ? R.mipmap.translation_pop_back_night : R.mipmap.translation_pop_back);
        image_next.setImageResource(night ? R.mipmap.translation_icon_next_night : R.mipmap.translation_icon_next);
        word_header_view.setNight(night);
        text_next.setActivated(night);
        if (night) {
            tv_delete.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
            tv_date.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
            word_text_view.setBackgroundResource(R.drawable.edit_selected_bg_night);
        } else {
            // Day mode re-applies the colours and background saved in init rather than fixed
            // resources.
            tv_delete.setTextColor(dayDeleteColors);
            tv_date.setTextColor(dayDateColors);
            word_text_view.setBackground(dayWordBackground);
        }
    }

    public void setOnHistoryBackListener(OnHistoryBackListener onHistoryBackListener) {
        this.onHistoryBackListener = onHistoryBackListener;
    }

    public void setOnHistoryDeleteListener(OnHistoryBackListener onHistoryDeleteListener) {
        this.onHistoryDeleteListener = onHistoryDeleteListener;
    }

    public void setOnHistoryGoUrlListener(OnHistoryGoUrlListener listener) {
        this.onHistoryGoUrlListener = listener;
    }
}
