/*
 * Shows a horizontally scrolling bar of word chips built from a list of translation entries.
 * setKeyWords rebuilds the chips as RadioButtons in a RadioGroup inside a HorizontalScrollView.
 * Clicking a chip reports its entry to the listener and, when the selection changes, nudges the
 * bar along. scrollToProgress instead maps an outside progress value onto an absolute scroll
 * offset computed from the chips' measured widths, and setToolbarBackground recolours the bar.
 */
package com.braranor.sumebrowser.core.impl.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.graphics.TypefaceCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.core.ColorIds;
import app.browser.core.DrawableIds;
import app.browser.core.FontIds;
import app.browser.core.LayoutIds;
import app.browser.core.ViewIds;

import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.utils.UiUtils;
import com.braranor.sumebrowser.core.db.TranslationBean;

import java.util.List;

public class WordBarView extends RelativeLayout {
    private RecyclerView recyclerView;
    private RadioGroup radioGroup;
    private HorizontalScrollView scrollView;
    private Context context;
    /**
     * True when the smallest screen width is at least 600dp; this chooses each chip's top padding.
     */
    private boolean isLargeScreen;
    /**
     * Font shared by all chips, loaded once in the constructor from a bundled font resource.
     */
    private Typeface typeface;
    private WordItemClickListener wordItemClickListener;
    /**
     * Tag (list index) of the chip last clicked while a listener was set; null until the first
     * such click after each repopulation.
     */
    private Object selectedTag;
    /**
     * Sum of chip widths plus margins and 20dp, recomputed on every scrollToProgress call.
     */
    private int totalWidth = 0;

    public WordBarView(Context context) {
        this(context, null);
    }

    public WordBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("RestrictedApi")
    public WordBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(LayoutIds.view_word_card, this);
        recyclerView = (RecyclerView) findViewById(android.R.id.list);
        radioGroup = (RadioGroup) findViewById(ViewIds.radio_group);
        scrollView = (HorizontalScrollView) findViewById(ViewIds.horizontalScrollView);
        this.context = context;
        Configuration con = getResources().getConfiguration();
        if ((con.smallestScreenWidthDp >= 600)){
            isLargeScreen = true;
        }else {
            isLargeScreen = false;
        }
        if (typeface == null ) {
            typeface = TypefaceCompat.createFromResourcesFontFile(this.context,
                    this.getResources(), FontIds.notoseriftc_black, "", 0);
        }
    }

    private void populateWords(final List<TranslationBean> words) {
        totalWidth = 0;
        // One LayoutParams instance is shared by every chip: wrapped width, 33dp high, with 8px
        // side margins that scrollToProgress counts as 16px per chip.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) UiUtils.dp2px(33f));
        params.gravity = Gravity.CENTER;
        params.setMargins(8, 0, 8, 0);
        // selectedTag is reset here, so no chip in a new list counts as already selected.
        selectedTag = null;
        // Old chips are dropped so the bar shows only the new list.
        radioGroup.removeAllViews();
        for (int i = 0; i < words.size(); i++) {
            RadioButton radioButton = new RadioButton(context);
            radioButton.setLayoutParams(params);
            // Removes the radio circle, so only the selector background marks the checked chip.
            radioButton.setButtonDrawable(null);
            radioButton.setBackgroundResource(DrawableIds.selector_wordbar_item);
            radioButton.setText(words.get(i).getName());
            ColorStateList color = getResources().getColorStateList(ColorIds.select_white_black);
            if (color != null) {
                radioButton.setTextColor(color);
            }
            radioButton.setTextSize(14);
            radioButton.setTypeface(typeface);
            // The tag is the chip's index in words; the click handler uses it to look up the entry
            // and to compare selections.
            radioButton.setTag(i);
            if ( isLargeScreen ) {
                // Side padding is 9dp, while top padding is in negative raw pixels: -5 on large
                // screens and -12 otherwise.
                radioButton.setPadding((int) UiUtils.dp2px(9f), -5, (int) UiUtils.dp2px(9f), 0);
            }else {
                radioButton.setPadding((int) UiUtils.dp2px(9f), -12, (int) UiUtils.dp2px(9f), 0);
            }
            radioButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (wordItemClickListener != null) {
                        // The listener hears every click, including repeated clicks on the current
                        // chip.
                        wordItemClickListener.onWordClick(words.get((Integer) v.getTag()));
                        // The bar scrolls only when the selection changes, by the chip's width
                        // plus 9dp, and chip 0 never scrolls it; clicking chip 3 twice scrolls
                        // once.
                        if (selectedTag == null) {
                            selectedTag = v.getTag();
                            if ( ((Integer)v.getTag()).intValue() != 0) {
                                scrollView.smoothScrollBy(v.getWidth() + (int) UiUtils.dp2px(9f), 0);
                            }
                        } else if(selectedTag.equals(v.getTag()) == false){
                            selectedTag = v.getTag();
                            if ( ((Integer)v.getTag()).intValue() != 0) {
                                scrollView.smoothScrollBy(v.getWidth() + (int) UiUtils.dp2px(9f), 0);
                            }
                        }
                    }
                    // Logged on every click, even with no listener set.
                    UmeAnalytics.logEvent(context, "carousel_click");
                }
            });
            radioGroup.addView(radioButton);
        }
        radioGroup.postInvalidate();
    }

    /**
     * Sets the offset to (totalWidth - view width) * progress / padingRight; for example, chips
     * totalling 1000px in a 600px view with progress 1 and padingRight 3 give 133.33.
     */
    public void scrollToProgress(int progress, int padingleft, int padingRight) {
        totalWidth = 0;
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View temp = radioGroup.getChildAt(i);
            // Adding 16 covers each chip's 8px left and right margins; widths read zero until the
            // chips have been laid out.
            totalWidth += (temp.getWidth() + 16);
        }
        totalWidth += UiUtils.dp2px(20f);
        if (scrollView != null) {
            // A padingRight of zero makes this infinite or NaN, and content narrower than the view
            // gives a negative offset.
            float scrollPercent = (totalWidth - scrollView.getWidth()) * progress * 1.0f / padingRight;
            if (scrollPercent > 0) {
                // Adding or subtracting 0.99 before the int cast pushes fractional offsets away
                // from zero, so 133.33 becomes 134 and -133.33 becomes -134, while a whole 200.0
                // stays 200.
                scrollPercent += 0.99f;
                scrollView.scrollTo((int)scrollPercent, 0);
            } else {
                scrollPercent -= 0.99f;
                scrollView.scrollTo((int)scrollPercent, 0);
            }
        }
    }

    public void setToolbarBackground(int color, boolean isNightMode) {
        if (scrollView != null) {
            // Night mode wins over any colour; 0 (transparent) and -1 (opaque white) fall back to
            // the default toolbar drawable, and any other colour is painted as a solid background.
            if (isNightMode) {
                scrollView.setBackgroundResource(DrawableIds.toolbar_bg_night);
            } else if (color == 0 || color == -1){
                scrollView.setBackgroundResource(DrawableIds.toolbar_bg);
            }else {
                scrollView.setBackgroundColor(color);
            }
        }
    }
    /**
     * 设置翻译关键字
     * @param list
     */
    public void setKeyWords(List<TranslationBean> list) {
        // A null or empty list is ignored, so the previous chips stay on screen.
        if (list != null && list.isEmpty() == false) {
            populateWords(list);
        }
    }


    public void setWordItemClickListener(WordItemClickListener wordItemClickListener) {
        this.wordItemClickListener = wordItemClickListener;
    }

    public interface WordItemClickListener {
        void onWordClick(TranslationBean translationBean);
    }
}
