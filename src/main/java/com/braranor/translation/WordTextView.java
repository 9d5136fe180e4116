/*
 * Builds a dictionary and translation card by inflating a root layout and filling its inner
 * LinearLayout with rows chosen from a TranslationDataBean. The rows are an error card, a
 * no-result card, a single plain-text row, or an optional pronunciation view followed by one row
 * per lexical entry. Every public setter first clears the inner container, so each call replaces
 * what the card showed rather than adding to it. Night mode is passed into each call, not stored,
 * and picks text colours and backgrounds row by row. Example sentences become HTML with
 * highlighted spans, rendered through HtmlParser with a custom tag handler. Retry clicks on error
 * cards go to the OnErrorListener set by setErrorListener.
 */
package com.braranor.translation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.braranor.browser.dataprovider.config.model.LexicalsBean;
import com.braranor.browser.dataprovider.config.model.TranslationDataBean;
import com.braranor.browser.dataprovider.config.model.WordTranslationBean;
import com.braranor.translation.listener.OnErrorListener;
import com.braranor.translation.ui.WordMediaView;
import com.braranor.translation.util.BannerUtils;
import com.braranor.translation.util.CustomerTagHandler;
import com.braranor.translation.util.HtmlParser;

public class WordTextView extends LinearLayout implements View.OnClickListener{
    /**
     * Context captured in initView and used for every inflate and colour lookup in this view.
     */
    private Context context;
    /**
     * Inner container that holds all generated rows; it is looked up in initView, which both
     * constructors call before any setter can run.
     */
    private LinearLayout linear_root;

    /**
     * Receives retry clicks from error cards; while it is null those clicks do nothing.
     */
    private OnErrorListener mOnErrorListener;

    public WordTextView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public WordTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Adds one TextView row showing raw content; night mode overrides its text colour, otherwise
     * the colour from the layout is kept.
     */
    private void addDataContentView(String content, boolean mNight){

        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_words_content_view,null);
        if (content != null && textView != null){
            textView.setVisibility(VISIBLE);
            textView.setText(content);
        }

        if(mNight){
            textView.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
        }

        linear_root.addView(textView);
    }

    /**
     * Inflates one lexical entry row with a category (shown only when present), the definitions
     * joined by getDefinitions, and an examples block hidden when the entry has none.
     */
    private void addDataItemView(LexicalsBean bean,String word,boolean mNight){
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_words_view,null);
        View viewBg = itemView.findViewById(R.id.view_bg);
        TextView text_example = itemView.findViewById(R.id.text_example);
        TextView text_category = itemView.findViewById(R.id.text_category);
        TextView text_content = itemView.findViewById(R.id.text_content);

        TextView text_example_title = itemView.findViewById(R.id.text_example_title);

        // Both branches set the content colour and both example backgrounds explicitly, so each
        // row matches the current mode.
        if(mNight){
            text_content.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
            text_example_title.setBackgroundResource(R.drawable.word_example_bg_night);
            text_example.setBackgroundResource(R.drawable.word_example_bottom_bg_night_card);
        }else{
            text_content.setTextColor(ContextCompat.getColor(context, R.color.black_212121));
            text_example_title.setBackgroundResource(R.drawable.word_example_bg);
            text_example.setBackgroundResource(R.drawable.word_example_bottom_bg);
        }

        if (bean.getCategory() != null && text_category != null){
            text_category.setVisibility(VISIBLE);
            text_category.setText(bean.getCategory());
        }
        text_content.setVisibility(VISIBLE);
        String definitions = getDefinitions(bean.getDefinitions());
        text_content.setText(definitions);

        // Examples are rendered only for a non-empty array; the title and body are hidden together
        // so no empty heading remains.
        if (bean.getExamples() != null && bean.getExamples().length > 0) {
            text_example.setVisibility(VISIBLE);
            text_example_title.setVisibility(VISIBLE);
            // The word passed in is the text searched for in each example sentence so it can be
            // highlighted.
            text_example.setText(HtmlParser.buildSpannedText(getExamples(bean.getExamples(), word,mNight), new CustomerTagHandler()));
        }else{
            text_example.setVisibility(GONE);
            text_example_title.setVisibility(GONE);
        }
        linear_root.addView(itemView);
    }
    /**
     * Returns how many rows the last setter added, for example 0 after setData(boolean), which
     * only clears the container.
     */
    public int getChildCountNumber(){
        if (linear_root != null){
            return linear_root.getChildCount();
        }
        return  0;
    }
    public void setErrorListener(OnErrorListener mOnErrorListener) {
        this.mOnErrorListener = mOnErrorListener;
    }

    /**
     * Adds a full-size error card whose click asks the listener to retry with the looked-up text:
     * dicTitle for word-pick lookups (isTakingwords) and title otherwise, always with true as the
     * second argument.
     */
    private void addErrorView(TranslationDataBean bean,boolean mNight){
        View errorView = LayoutInflater.from(context).inflate(R.layout.layout_card_error,null);
        errorView.setOnClickListener(v -> {
            if (mOnErrorListener != null){
                if (bean.isTakingwords) {
                    mOnErrorListener.onErrorListener(bean.dicTitle,true);
                }else {
                    mOnErrorListener.onErrorListener(bean.title,true);
                }
            }
        });

        ImageView image_error = errorView.findViewById(R.id.image_error);
        // Activated state carries the night flag to the error image.
        image_error.setActivated(mNight);
        TextView text_title = errorView.findViewById(R.id.text_title);
        TextView text_begin = errorView.findViewById(R.id.text_begin);

        if(mNight){
            text_title.setTextColor(ContextCompat.getColor(context, R.color.gray_999999));
            text_begin.setTextColor(ContextCompat.getColor(context, R.color.gray_999999));
        }else{
            text_title.setTextColor(ContextCompat.getColor(context, R.color.black_212121));
            text_begin.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
        }
        // MATCH_PARENT with weight 1 and centre gravity makes the card take the free space of the
        // container instead of wrapping its content.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        params.weight = 1;

        linear_root.addView(errorView,params);
    }
    /**
     * Same sizing as the error card but with no click handler; used when a lexicals list exists
     * but is empty.
     */
    private void addNoResultView(boolean mNight){
        View errorView = LayoutInflater.from(context).inflate(R.layout.layout_card_no_result,null);

        TextView text_begin = errorView.findViewById(R.id.text_begin);

        if(mNight){
            text_begin.setTextColor(ContextCompat.getColor(context, R.color.gray_999999));
        }else{
            text_begin.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        params.weight = 1;

        linear_root.addView(errorView,params);
    }
    /**
     * The pronunciation view is added only when the bean has a UK spelling; otherwise nothing is
     * added.
     */
    private void addMediaView(WordTranslationBean bean){
        if(bean.getUk_spelling() == null){
            return;
        }
        WordMediaView mediaView = new WordMediaView(context);

        mediaView.setData(bean);

        linear_root.addView(mediaView);
    }
    private void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_words_root,this);
        linear_root = findViewById(R.id.linear_root);

    }
    /**
     * Clears the card and shows a generic error card; unlike addErrorView it leaves the background
     * as it is, and its retry click passes an empty string instead of a lookup title.
     */
    public void setErrorView(boolean mNight){
        linear_root.removeAllViews();
        View errorView = LayoutInflater.from(context).inflate(R.layout.layout_card_error,null);
        errorView.setOnClickListener(v -> {
            if (mOnErrorListener != null)
                mOnErrorListener.onErrorListener("",true);

        });

        ImageView image_error = errorView.findViewById(R.id.image_error);
        image_error.setActivated(mNight);
        TextView text_title = errorView.findViewById(R.id.text_title);
        TextView text_begin = errorView.findViewById(R.id.text_begin);

        if(mNight){
            text_title.setTextColor(ContextCompat.getColor(context, R.color.gray_999999));
            text_begin.setTextColor(ContextCompat.getColor(context, R.color.gray_999999));
        }else{
            text_title.setTextColor(ContextCompat.getColor(context, R.color.black_212121));
            text_begin.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        params.weight = 1;

        linear_root.addView(errorView,params);
    }
    /**
     * Clears all rows and applies only the day or night background, leaving an empty card.
     */
    public void setData(boolean mNight){
        linear_root.removeAllViews();

        setBackgroundResource(mNight ? R.drawable.edit_selected_card_bg_night : R.drawable.edit_selected_bg);
    }
    /**
     * Follows exactly one path: the error flag first, then word-pick lookups through
     * dicTranslationBean, then plain content when contentType is 1, then lexicals from
     * wordTranslationBean. Every path applies the same day or night background.
     */
    public void setData(TranslationDataBean bean, boolean mNight, boolean showMedia){
        linear_root.removeAllViews();

        if (bean.isError) {
            setBackgroundResource(mNight ? R.drawable.edit_selected_card_bg_night : R.drawable.edit_selected_bg);
            addErrorView(bean, mNight);
            return;
        }
        // For word-pick lookups a missing bean or null lexicals falls back to the error card,
        // while an empty lexicals list shows the no-result card.
        if (bean.isTakingwords) {
            if (bean.dicTranslationBean == null || bean.dicTranslationBean.getLexicals() == null) {
                setBackgroundResource(mNight ? R.drawable.edit_selected_card_bg_night : R.drawable.edit_selected_bg);

                addErrorView(bean, mNight);
            } else {
                setBackgroundResource(mNight ? R.drawable.edit_selected_card_bg_night : R.drawable.edit_selected_bg);
                //显示列表数据
                if (bean.dicTranslationBean.getLexicals() != null && bean.dicTranslationBean.getLexicals().size() > 0) {
                    for (LexicalsBean bean1 : bean.dicTranslationBean.getLexicals()) {
                        addDataItemView(bean1, bean.dicTranslationBean.getWord(), mNight);
                    }
                } else {
                    addNoResultView(mNight);
                }
            }
        } else {
            // contentType 1 with non-null content takes precedence over any lexicals and shows a
            // single text row.
            if (bean.contentType == 1 && bean.content != null) {
                setBackgroundResource(mNight ? R.drawable.edit_selected_card_bg_night : R.drawable.edit_selected_bg);

                addDataContentView(bean.content, mNight);
            } else if (bean.wordTranslationBean == null || bean.wordTranslationBean.getLexicals() == null) {
                setBackgroundResource(mNight ? R.drawable.edit_selected_card_bg_night : R.drawable.edit_selected_bg);
            } else {
                setBackgroundResource(mNight ? R.drawable.edit_selected_card_bg_night : R.drawable.edit_selected_bg);
                // The pronunciation view, when requested, is added before the entry rows so it
                // sits above them.
                if (showMedia)
                    addMediaView(bean.wordTranslationBean);
                //显示列表数据
                if (bean.wordTranslationBean.getLexicals().size() > 0) {
                    for (LexicalsBean bean1 : bean.wordTranslationBean.getLexicals()) {
                        addDataItemView(bean1, bean.wordTranslationBean.getWord(), mNight);
                    }
                }else{
                    addNoResultView(mNight);
                }
            }
        }
    }

    /**
     * Builds HTML for all examples of one entry. An example of the form "sentence/translation" is
     * split, and the sentence is wrapped in three font spans so the matched word gets its own
     * colour. The translation follows on its own line at size 13 in a fixed colour. Night mode
     * changes only the sentence text colour.
     */
    private String getExamples(String[] exampleList, String targetText,boolean mNight) {
        if (exampleList == null) return "";

        String textColor = "#3A3A3A";

        if(mNight){
            textColor = "#dcdcdc";
        }
        String highlightColor = "#007AFF";
        String textCount = "15";
        StringBuilder builder = new StringBuilder();
        for (String example : exampleList) {
            // A slash at index 0 does not count as a separator, so "/abc" is printed whole as one
            // plain line.
            if (example.indexOf("/") > 0) {
                // Only the first two parts are used, so "a/b/c" shows "a" and "b"; a trailing
                // slash as in "abc/" splits into a single part and that example is left out.
                String[] strList = example.split("/");
                if (strList.length >= 2) {
                    // A negative start from BannerUtils means no match, and the sentence is then
                    // printed without a highlight.
                    int wordStart = BannerUtils.wordStartIndex(strList[0], targetText);

                    if (wordStart >= 0) {
                        int count = BannerUtils.wordSpanLength(strList[0], targetText);
                        builder.append("<font color='"+ textColor +"' size='" + textCount + "' ><span>")
                                .append(strList[0].substring(0, wordStart))
                                .append("</span></font>");
                        builder.append("<font color='"+ highlightColor +"' size='" + textCount + "' ><span>")
                                .append(strList[0].substring(wordStart, wordStart + count))
                                .append("</span></font>");
                        builder.append("<font color='"+ textColor +"' size='" + textCount + "' ><span>")
                                .append(strList[0].substring(wordStart + count))
                                .append("</span></font><br/>");
                        builder.append("<font color='#999999' size='13'>")
                                .append(strList[1])
                                .append("</font><br/>");
                    } else {
                        builder.append("<font color='"+ textColor +"' size='" + textCount + "' ><span>")
                                .append(strList[0])
                                .append("</span></font><br/>");
                        builder.append("<font color='#999999' size='13'>")
                                .append(strList[1])
                                .append("</font><br/>");
                    }
                }
            } else {
                builder.append("<font color='"+ textColor +"' size='" + textCount + "'><span>")
                        .append(example)
                        .append("</span></font>")
                        .append("<br/>");
            }
        }
        return builder.toString();
    }

    /**
     * Appends a full-width semicolon after every definition, so {"run","flee"} becomes
     * "run；flee；"; a null array gives an empty string.
     */
    private String getDefinitions(String[] texts) {
        if (texts == null)
            return "";
        StringBuilder definitions = new StringBuilder();
        for (String text : texts) {
            definitions.append(text).append("；");
        }
        return definitions.toString();
    }

    @Override
    public void onClick(View v) {

    }
}
