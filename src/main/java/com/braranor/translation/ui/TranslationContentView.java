/*
 * Renders translation results into a vertical container: dictionary entries with category,
 * definitions and highlighted examples, a plain content text, or an error card. Each setData
 * overload first clears the container, so only one kind of content is shown at a time. The
 * word-data and plain-content overloads also record the title that getDataTitle returns. Examples
 * are built as an HTML string that marks the looked-up word in blue, then turned into styled text
 * by HtmlParser with CustomerTagHandler. Night mode only changes colors and backgrounds of the
 * inflated rows.
 */
package com.braranor.translation.ui;

import android.content.Context;
import android.util.AttributeSet;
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
import com.braranor.translation.R;
import com.braranor.translation.listener.OnErrorListener;
import com.braranor.translation.util.BannerUtils;
import com.braranor.translation.util.CustomerTagHandler;
import com.braranor.translation.util.HtmlParser;

public class TranslationContentView extends LinearLayout implements View.OnClickListener {

    private LinearLayout linear_root;
    private Context context;
    /**
     * Title of the last data set, returned by getDataTitle. Plain content overwrites it with the
     * content text itself. The error and clear overloads leave it unchanged.
     */
    private String word;

    public TranslationContentView(@NonNull Context context) {
        super(context);
        initView(context);

    }

    public TranslationContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    public void onClick(View view) {

    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_words_root, this);
        linear_root = findViewById(R.id.linear_root);

    }

    /**
     * Number of rows currently shown, or 0 when the container is not bound.
     */
    public int getChildCountNumber() {
        if (linear_root != null) {
            return linear_root.getChildCount();
        }
        return 0;
    }

    public String getDataTitle() {
        return word;
    }

    /**
     * Adds one row per lexical entry. With null data or null entries the container stays empty and
     * word keeps its previous value.
     */
    public void setData(WordTranslationBean data, boolean nightMode) {

        linear_root.removeAllViews();
        if (data != null && data.getLexicals() != null) {
            word = data.getWord();
            for (LexicalsBean bean : data.getLexicals()) {
                addDataItemView(bean, data.getWord(), nightMode);
            }
        }
    }

    /**
     * contentType 1 with non-null content selects the single plain text row. Any other case uses
     * the nested word translation's entries, and highlights examples with that bean's word rather
     * than the title.
     */
    public void setData(TranslationDataBean data, boolean isNightMode) {
        linear_root.removeAllViews();
        if (data != null) {
            word = data.title;
            if (data.contentType == 1 && data.content != null) {
                addDataContentView(data.content, isNightMode);
            } else {
                if (data.wordTranslationBean != null && data.wordTranslationBean.getLexicals() != null) {
                    for (LexicalsBean bean : data.wordTranslationBean.getLexicals()) {
                        addDataItemView(bean, data.wordTranslationBean.getWord(), isNightMode);
                    }

                }
            }
        }
    }

    private void addDataContentView(String content, boolean nightMode) {
        word = content;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the layout's root must be a TextView for the cast, and its
        // XML layout params are not applied by a parent here.
        TextView text_content = (TextView) inflater.inflate(R.layout.layout_words_content_view, null);
        if (content != null && text_content != null) {
            text_content.setVisibility(VISIBLE);
            text_content.setText(content);
        }

        if (nightMode) {
            text_content.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
         }
        linear_root.addView(text_content);
    }

    /**
     * Builds one row per lexical entry. The category is shown only when present, the definitions
     * are joined, and the examples are rendered as spanned HTML. Night mode changes the content
     * color and the example backgrounds.
     */
    private void addDataItemView(LexicalsBean bean, String dataTitle, boolean nightMode) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_translation_content, null);
        TextView text_example = view.findViewById(R.id.text_example);
        TextView text_category = view.findViewById(R.id.text_category);
        TextView text_content = view.findViewById(R.id.text_content);
        TextView text_example_title = view.findViewById(R.id.text_example_title);

        if (nightMode) {
            text_content.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
            text_example_title.setBackgroundResource(R.drawable.word_example_bg_night);
            text_example.setBackgroundResource(R.drawable.word_example_bottom_bg_night);
        }

        if (bean.getCategory() != null && text_category != null) {
            text_category.setVisibility(VISIBLE);
            text_category.setText(bean.getCategory());
        }

        if (text_content != null) {
            text_content.setVisibility(VISIBLE);
            text_content.setText(getDefinitions(bean.getDefinitions()));
        }

        if (text_example != null) {
            text_example.setVisibility(VISIBLE);
            text_example_title.setVisibility(VISIBLE);
            text_example.setText(HtmlParser.buildSpannedText(getExamples(bean.getExamples(), dataTitle, nightMode), new CustomerTagHandler()));
        }
        linear_root.addView(view);

    }

    /**
     * Appends a full-width semicolon after every definition, including the last, e.g. {"a","b"}
     * gives "a；b；". Null gives an empty string.
     */
    private String getDefinitions(String[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder();
        for (String bean : data) {
            sb.append(bean);
            sb.append("；");
        }
        return sb.toString();
    }

    private String getExamples(String[] data, String dataTitle, boolean nightMode) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder();
        String first_color = "#3A3A3A";
        if (nightMode) {
            first_color = "#dcdcdc";
        }
        for (String bean : data) {

            // index > 0 requires a slash that is not the first character. A leading slash or no
            // slash sends the whole example to the plain branch.
            int index = bean.indexOf("/");

            if (index > 0) {
                String[] str = bean.split("/");

                if (str.length >= 2) {

                    int startIndex = BannerUtils.wordStartIndex(str[0], dataTitle);
                    // A negative start means the word was not found, so the whole sentence uses
                    // the base color.
                    if (startIndex >= 0) {
                        // The result of wordSpanLength is added to startIndex as a length. For example,
                        // start 2 and a result of 3 give the span [2,5), which is highlighted in
                        // #007AFF between the two plain parts.
                        int endIndex = startIndex + BannerUtils.wordSpanLength(str[0], dataTitle);

                        // The sentence is written as three font runs: before the word, the word
                        // itself in #007AFF, and the rest. A line break follows.
                        sb.append("<font color='" + first_color + "' size='15' ><span>" +
                                str[0].substring(0, startIndex) + "</span></font>");

                        sb.append("<font color='#007AFF' size='15' ><span>" +
                                str[0].substring(startIndex, endIndex) + "</span></font>");

                        sb.append("<font color='" + first_color + "' size='15' ><span>" +
                                str[0].substring(endIndex) + "</span></font><br/>");

                        // The translation goes on its own line in gray, below the sentence.
                        sb.append("<font color='#999999' size='15'>" + str[1] + "</font><br/>");

                    } else {
                        sb.append("<font color='" + first_color + "' size='15' ><span>" +
                                str[0] + "</span></font><br/>");

                        sb.append("<font color='#999999' size='15'>" + str[1] + "</font><br/>");
                    }
                }
            } else {

                sb.append("<font color='" + first_color + "' size='15'><span>" + bean + "</span></font><br/>");
            }
        }
        return sb.toString();
    }

    /**
     * Called when the error card built by setData(boolean) is tapped.
     */
    private OnErrorListener mOnErrorListener;

    public void setErrorListener(OnErrorListener listener) {
        this.mOnErrorListener = listener;
    }

    /**
     * Replaces the rows with an error card whose tap calls the listener with an empty string and
     * true. The icon's activated state mirrors nightMode, and the text colors switch with it.
     */
    public void setData(boolean nightMode) {
        if (linear_root != null)
            linear_root.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_card_wiki_error, null);
        view.setOnClickListener(v -> {
            if (mOnErrorListener != null) {
                mOnErrorListener.onErrorListener("", true);
            }
        });

        ImageView image_error = view.findViewById(R.id.image_error);
        image_error.setActivated(nightMode);

        TextView text_title = view.findViewById(R.id.text_title);
        TextView text_begin = view.findViewById(R.id.text_begin);

        text_title.setTextColor(ContextCompat.getColor(context, nightMode ? R.color.gray_999999 : R.color.black_212121));
        text_begin.setTextColor(ContextCompat.getColor(context, nightMode ? R.color.gray_999999 : R.color.gray_dcdcdc));

        linear_root.addView(view);
    }

    /**
     * Only clears the rows, and word keeps its previous value.
     */
    public void setData() {
        if (linear_root != null)
            linear_root.removeAllViews();
    }

}
