/*
 * The usage page of a history card. It shows an example sentence with the looked-up word
 * highlighted and the source URL as an underlined blue link. Both texts are built as HTML strings
 * and turned into styled text by HtmlParser with CustomerTagHandler. The four-argument setData
 * shows the page, applies night colours and fills both texts. The no-argument setData only hides
 * the page. Tapping the link passes its visible text to the listener given through setListener.
 */
package com.braranor.translation.ui;

import android.content.Context;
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

public class HistoryFirstView extends LinearLayout implements View.OnClickListener {
    private TextView text_usage_title, text_usage_content, text_url_title, text_url_content;
    private Context context;
    private View rootView, linear_url_view, linear_usage_view;
    private OnHistoryGoUrlListener onHistoryGoUrlListener;

    public HistoryFirstView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HistoryFirstView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void init() {
        linear_usage_view = findViewById(R.id.linear_usage_view);
        linear_url_view = findViewById(R.id.linear_url_view);
        text_usage_title = (TextView) findViewById(R.id.text_usage_title);
        text_usage_content = (TextView) findViewById(R.id.text_usage_content);
        text_url_title = (TextView) findViewById(R.id.text_url_title);
        text_url_content = (TextView) findViewById(R.id.text_url_content);
        text_url_content.setOnClickListener(this);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_history_first, this);
        rootView = findViewById(R.id.root);
        init();
    }

    /**
     * Used by HistoryDialogView when it switches to the definition page. Hiding leaves the filled
     * texts in place for a later return.
     */
    public void setData() {
        this.setVisibility(View.GONE);
    }

    public void setData(String word, String usage, String url, boolean night) {
        this.setVisibility(View.VISIBLE);
        // Colours are applied before the texts are filled; the example's inline colour is chosen
        // from the same night flag.
        setNight(night);
        text_usage_content.setText(HtmlParser.buildSpannedText(getExamples(usage, word, night), new CustomerTagHandler()));
        // With a null URL the link text is left as it was, since getUrlText is never reached.
        if (null != url)
            text_url_content.setText(HtmlParser.buildSpannedText(getUrlText(url), new CustomerTagHandler()));
    }

    /**
     * Wraps the title in a blue, size-15, underlined span followed by a line break. For "abc" this
     * gives "<font color='#007AFF' size='15'><span><u>abc</u></span></font><br/>". A null title
     * gives "".
     */
    private String getUrlText(String title) {
        if (null == title) return "";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<font color='" + "#007AFF" + "'" + " size=" + "'15'" + "><span>"
                + "<u>" + title + "</u>" +
                "</span></font><br/>");
        return stringBuilder.toString();
    }

    /**
     * Splits example into the text before the word, the word in #007AFF, and the text after. The
     * end is an offset from the start: a start of 2 and a wordSpanLength of 4 highlight indices 2 to
     * 5. A negative start, or a word not found at all, renders the whole example in the body
     * colour.
     */
    private String getExamples(String example, String text, boolean night) {
        if (example==null) {
            return "";
        }
        // The body colour for the text around the word. The highlighted word is always #007AFF in
        // both modes.
        String color = "";
        if (night) {
            color = "#dcdcdc";
        } else {
            color = "#3A3A3A";
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (example.indexOf(text) >= 0) {
            int wordStart = BannerUtils.wordStartIndex(example, text);
            if (wordStart >= 0) {
                int wordEnd = BannerUtils.wordSpanLength(example, text) + wordStart;
                stringBuilder.append("<font color='" + color + "'" + " size=" + "'15'" + " >"+"<span>" +
                        example.substring(0, wordStart) +
                        "</span>" +"</font>");
                stringBuilder.append("<font color='" + "#007AFF" + "'" + " size=" + "'15'" + " >"+"<span>" +
                        example.substring(wordStart, wordEnd) +
                        "</span>" + "</font>");
                stringBuilder.append("<font color='" + color + "'" + " size=" + "'15'" + " >"+"<span>" +
                        example.substring(wordEnd) +
                        "</span>" + "</font>");
            } else {
                stringBuilder.append("<font color='" + color + "'" + " size=" + "'15'" + " >"+"<span>" +
                        example +
                        "</span>" + "</font>");
            }
        } else {
            stringBuilder.append("<font color='" + color + "'" + " size=" + "'15'" + ">"+"<span>" +
                    example +
                    "</span>" +"</font>");
        }

        return stringBuilder.toString();
    }

    /**
     * Night mode sets the page background, title and content colours, and both tile backgrounds.
     * Day mode only sets the page background colour.
     */
    public void setNight(boolean night) {
        if (night) {
            this.setBackgroundColor(ContextCompat.getColor(context, R.color.black_333333));
            text_usage_title.setTextColor(ContextCompat.getColor(context, R.color.gray_999999));
            text_url_title.setTextColor(ContextCompat.getColor(context, R.color.gray_999999));
            text_usage_content.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
            text_url_content.setTextColor(ContextCompat.getColor(context, R.color.gray_dcdcdc));
            linear_url_view.setBackgroundResource(R.drawable.words_button_normal_bg_night);
            linear_usage_view.setBackgroundResource(R.drawable.words_button_normal_bg_night);
        } else {
            this.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_eff0f2));
        }
    }

    @Override
    public void onClick(View v) {
        // The listener gets the displayed link text, not the raw URL argument. After parsing, the
        // tags are gone, and trim removes the whitespace left by the trailing break.
        if (v == text_url_content)
            if (null != onHistoryGoUrlListener)
                onHistoryGoUrlListener.OnGoUrlClick(text_url_content.getText().toString().trim());
    }

    public void setListener(OnHistoryGoUrlListener listener) {
        this.onHistoryGoUrlListener = listener;
    }

}
