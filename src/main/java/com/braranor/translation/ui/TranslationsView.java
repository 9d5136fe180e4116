/*
 * Shows one phrasebook word as a row that expands on tap to reveal its translation, fetching the
 * translation in the background when none is shown yet. setData stores the word and applies day or
 * night colours, and taps on the word or the see-translation area go through onClick, which
 * toggles the translation text and the arrow rotation. On expanding with empty text,
 * postTranslationWord runs the request on a pool thread and posts a LoadRunnable back to the main
 * thread, which hands the result to setDataView. The delete icon passes the current word to the
 * registered listener.
 */
package com.braranor.translation.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.api.TranslationProxy;
import com.braranor.browser.dataprovider.config.model.TextTranslationBean;
import com.braranor.browser.dataprovider.utils.ConversionUtils;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.utils.HandlerUtils;
import com.braranor.translation.R;
import com.braranor.translation.listener.OnTranslationDeleteListener;

/**
 * Both the word text and the see-translation area register this view as their click listener, so
 * either one triggers the same expand or collapse toggle.
 */
public class TranslationsView extends LinearLayout implements View.OnClickListener{

    private LinearLayout linear_see_translation;
    private ProgressBar progress_bar;
    private TextView text_see_translation, item_content, text_translation_content;
    private ImageView image_more, image_delete;
    /**
     * Word last passed to setData; it is the translation query and the value given to the delete
     * listener, and stays null until setData runs.
     */
    private String word;
    private Context context;
    /**
     * Kept so that onClick can reapply the matching translation background when the row collapses.
     */
    private boolean mNightMode;
    private OnTranslationDeleteListener onTranslationDeleteListener;

    public TranslationsView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public TranslationsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Must run after inflation, because findViewById only finds the children the inflated layout
     * added; called earlier, every field would be null and setOnClickListener would throw.
     */
    private void init(){

        linear_see_translation = findViewById(R.id.linear_see_translation);
        text_see_translation = findViewById(R.id.text_see_translation);
        item_content = findViewById(R.id.item_content);
        text_translation_content = findViewById(R.id.text_translation_content);
        image_more = findViewById(R.id.image_more);
        image_delete = findViewById(R.id.image_delete);
        progress_bar = findViewById(R.id.progress_bar);

        linear_see_translation.setOnClickListener(this);
        item_content.setOnClickListener(this);

        image_delete.setOnClickListener(v -> {
            if (onTranslationDeleteListener != null){
                onTranslationDeleteListener.onTranslationDeleteListener(word);
            }
        });
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_translation_view, this);
        init();
    }


    /**
     * execute() blocks, which is why it runs inside the executor rather than on the caller's
     * thread; the languages are read from the settings provider at request time.
     */
    private void postTranslationWord(String query){
        progress_bar.setVisibility(VISIBLE);
        // Request runs off the main thread; the result is posted back to the UI
        ThreadPoolManager.getInstance().executor(() -> {
            try {
                TextTranslationBean textTranslationBean = TranslationProxy.getInstance().getRequestApi().postTranslationText(ConversionUtils.Text2Map(query, DataProvider.getInstance().getTranslationSettingsProvider().getLanguagePrimary(),
                        DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination())).execute().body();
                // With no body, an empty result is posted back so the progress bar is hidden.
                if (textTranslationBean == null){
                    // The 100 ms delay applies to every result path, including this empty one.
                    HandlerUtils.postOnMainThreadDelay(new LoadRunnable(""), 100);
                    return;
                }

                // A non-null body is shown as-is, even when its translated text is empty.
                HandlerUtils.postOnMainThreadDelay(new LoadRunnable(textTranslationBean.getTranslatedText()), 100);

            }catch (Exception e){
                e.printStackTrace();
                // Network or parsing failures also post an empty string, so the next expand finds
                // the text empty and requests again.
                HandlerUtils.postOnMainThreadDelay(new LoadRunnable(""), 100);
            }
        });
    }



    /**
     * Flips the arrow between 0 and 180 degrees; any other angle, such as 90, goes to 180.
     */
    private void rotationFilter(){
        if (image_more.getRotation() == 180){
            image_more.setRotation(0);
        }else{
            image_more.setRotation(180);
        }
    }

    @Override
    public void onClick(View v) {

        // Collapse path. The translation text is hidden but kept, so a later expand shows it
        // without a new request; a result still in flight is dropped by setDataView because the
        // text view is no longer visible.
        if (text_translation_content.getVisibility() == VISIBLE){
            text_translation_content.setBackgroundColor(Color.WHITE);
            text_translation_content.setVisibility(GONE);
            if (progress_bar.getVisibility() == VISIBLE){
                progress_bar.setVisibility(GONE);
            }
            rotationFilter();
            text_translation_content.setBackgroundResource(mNightMode ? R.drawable.words_selected_check_night :R.drawable.words_selected_check);
        }else {
            rotationFilter();
            text_translation_content.setVisibility(VISIBLE);
            // Whitespace-only text counts as empty, so it also triggers a request.
            if ("".equalsIgnoreCase(text_translation_content.getText().toString().trim())){
                postTranslationWord(word);
            }
            UmeAnalytics.logEvent(context, "phrasebook_translations_click_item");
        }

    }

    /**
     * This no-argument overload hides the whole row; it does not set any data.
     */
    public void setData(){
        setVisibility(GONE);
    }

    /**
     * The translation text is left untouched here, so any translation already shown stays in
     * place.
     */
    public void setData(final String word, boolean mNightMode) {
        this.word = word;
        this.mNightMode = mNightMode;
        item_content.setText(word);
        item_content.setTextColor(ContextCompat.getColor(context, mNightMode ? R.color.gray_dcdcdc : R.color.dark_333333));
        linear_see_translation.setBackgroundResource(mNightMode ? R.drawable.translation_button_bg_night : R.drawable.translation_button_bg);
        text_translation_content.setBackgroundResource(mNightMode ? R.drawable.words_selected_check_night :R.drawable.words_selected_check);
        image_more.setImageResource(mNightMode ? R.mipmap.translation_history_more_night : R.mipmap.translation_history_more);
        if (mNightMode){
            text_translation_content.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
            text_see_translation.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
        }else {
            text_translation_content.setTextColor(ContextCompat.getColor(context, R.color.black_212121));
            text_see_translation.setTextColor(ContextCompat.getColor(context, R.color.black_212121));
        }
    }

    /**
     * Results only apply while the translation is expanded; after a collapse, both the text and
     * the progress bar are left as they are.
     */
    public void setDataView(final String content){
        if (text_translation_content != null && text_translation_content.getVisibility() == VISIBLE){
            progress_bar.setVisibility(GONE);
            text_translation_content.setVisibility(View.VISIBLE);
            text_translation_content.setText(content);
        }
    }

    /**
     * Carries one result to the main thread; run swallows exceptions so a failed update cannot
     * crash the posting handler.
     */
    public class LoadRunnable implements Runnable{
        public String content;

        public LoadRunnable(String content) {
            this.content = content;
        }

        @Override
        public void run() {
            try{
                setDataView(content);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null makes delete taps do nothing.
     */
    public void setDeleteListener(OnTranslationDeleteListener onTranslationDeleteListener){
        this.onTranslationDeleteListener = onTranslationDeleteListener;
    }

}
