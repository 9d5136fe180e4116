/*
 * Renders a card with an example sentence, with the looked-up word in blue, and an optional URL
 * line. Both are built as markup strings and turned into styled text by HtmlParser with a
 * CustomerTagHandler. The day text colours and backgrounds are copied from the inflated layout
 * when the view is constructed, so night mode can later be turned off by restoring them. A tap on
 * the URL line sends its shown text to the listener set with setListener.
 */
package com.braranor.translation.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.braranor.translation.R;
import com.braranor.translation.listener.OnHistoryGoUrlListener;
import com.braranor.translation.util.BannerUtils;
import com.braranor.translation.util.CustomerTagHandler;
import com.braranor.translation.util.HtmlParser;

public class TranslationUsageView extends LinearLayout implements View.OnClickListener {

    private TextView text_usage_title;
    private TextView text_usage_content;
    private TextView text_url_title;
    private TextView text_url_content;
    private Context context;
    private View linear_url_view;
    private View linear_usage_view;
    private OnHistoryGoUrlListener onHistoryGoUrlListener;
    /**
     * Copied in init before setNight can run, so they hold the layout's own day values and the day
     * branch of setNight can restore them.
     */
    private ColorStateList dayUsageTitleColor, dayUrlTitleColor, dayUsageContentColor, dayUrlContentColor;
    private Drawable dayUrlBackground, dayUsageBackground;


    public void setListener(OnHistoryGoUrlListener callback) {
        this.onHistoryGoUrlListener = callback;
    }

    public TranslationUsageView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public TranslationUsageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }



    private void initView(Context context) {
        this.context = context;
        // Inflated with this view as parent, so the layout's children become children of this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_flash_usage, this);
        setOrientation(LinearLayout.VERTICAL);

        init();
    }

    private void init() {
        linear_usage_view = findViewById(R.id.linear_usage_view);
        linear_url_view = findViewById(R.id.linear_url_view);

        text_usage_title = findViewById(R.id.text_usage_title);
        text_usage_content = findViewById(R.id.text_usage_content);
        text_url_title = findViewById(R.id.text_url_title);
        text_url_content = findViewById(R.id.text_url_content);

        dayUsageTitleColor = text_usage_title.getTextColors();
        dayUrlTitleColor = text_url_title.getTextColors();
        dayUsageContentColor = text_usage_content.getTextColors();
        dayUrlContentColor = text_url_content.getTextColors();
        dayUrlBackground = linear_url_view.getBackground();
        dayUsageBackground = linear_usage_view.getBackground();

        text_url_content.setOnClickListener(this);
    }

    public void setData(String word, String content, String url, boolean night) {
        // Every call shows the card again; the overload with no arguments hides it.
        setVisibility(View.VISIBLE);
        setNight(night);
        String resultExample = getExamples(content, word, night);
        text_usage_content.setText(HtmlParser.buildSpannedText(resultExample, new CustomerTagHandler()));

        // A null url leaves whatever URL text was set before.
        if (url != null) {
            text_url_content.setText(HtmlParser.buildSpannedText(getUrlText(url), new CustomerTagHandler()));
        }
    }

    /**
     * Hides the card and takes up no space in the layout.
     */
    public void setData() {
        setVisibility(View.GONE);
    }

    public void setNight(boolean night){
        // The night branch sets text colours and section backgrounds. The day branch sets the
        // card background and restores the rest to the values from the layout.
        if (night) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.black_333333));
            text_usage_title.setTextColor(ContextCompat.getColor(context, R.color.gray_999999));
            text_url_title.setTextColor(ContextCompat.getColor(context, R.color.gray_999999));
            text_usage_content.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
            text_url_content.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));

            linear_url_view.setBackgroundResource(R.drawable.words_button_normal_bg_night);
            linear_usage_view.setBackgroundResource(R.drawable.words_button_normal_bg_night);
        } else {
            setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            text_usage_title.setTextColor(dayUsageTitleColor);
            text_url_title.setTextColor(dayUrlTitleColor);
            text_usage_content.setTextColor(dayUsageContentColor);
            text_url_content.setTextColor(dayUrlContentColor);

            linear_url_view.setBackground(dayUrlBackground);
            linear_usage_view.setBackground(dayUsageBackground);
        }
    }

    /**
     * Returns an empty string for null content; word must not be null, since indexOf on a null
     * argument throws.
     */
    private String getExamples(String content, String word, boolean night) {
        if (content == null) return "";
        String fontColor = night? "#dcdcdc" : "#3A3A3A";
        String blueColor = "#007AFF";

        StringBuilder builder = new StringBuilder();
        // When the word is found, the sentence is split into before,
        // word and after, with only the word in blue.
        if (content.indexOf(word) >= 0) {
            int wordStart = BannerUtils.wordStartIndex(content, word);
            if (wordStart >= 0) {
                // Both substring calls need wordStart at most wordEnd, and wordEnd no greater than
                // content.length().
                int wordEnd = BannerUtils.wordSpanLength(content, word) + wordStart;
                builder.append("<font color='" + fontColor + "' size='15' ><span>" + content.substring(0, wordStart) + "</span></font>");
                builder.append("<font color='" + blueColor + "' size='15' ><span>" + content.substring(wordStart, wordEnd) + "</span></font>");
                builder.append("<font color='" + fontColor + "' size='15' ><span>" + content.substring(wordEnd) + "</span></font>");
            } else {
                builder.append("<font color='" + fontColor + "' size='15' ><span>" + content + "</span></font>");
            }
        } else {
            builder.append("<font color='" + fontColor + "' size='15'><span>" + content + "</span></font>");
        }

        return builder.toString();
    }

    private String getUrlText(String url) {
        // The URL is shown in blue and underlined, followed by a line break.
        if (url == null) return "";
        StringBuilder builder = new StringBuilder();
        builder.append("<font color='#007AFF' size='15'><span><u>" + url + "</u></span></font><br/>");
        return builder.toString();
    }

    @Override
    public void onClick(View v) {
        // The text sent is what the view shows, trimmed of surrounding whitespace, not the url
        // string passed to setData; nothing happens while no listener is set.
        if (v == text_url_content) {
            if (onHistoryGoUrlListener != null) {
                onHistoryGoUrlListener.OnGoUrlClick(text_url_content.getText().toString().trim());
            }
        }
    }


}
