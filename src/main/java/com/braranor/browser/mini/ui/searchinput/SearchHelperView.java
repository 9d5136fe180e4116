/*
 * A horizontal quick-input bar of shortcut buttons and divider lines. The constructor inflates the
 * layout into this view and then calls bindViews, which must come after inflation or the lookups
 * find nothing. setClick hands one listener to all seven buttons, and that listener receives
 * whichever view was clicked. setNightMode switches the divider colours and the text colour of
 * some buttons, using two colours loaded once at bind time.
 */
package com.braranor.browser.mini.ui.searchinput;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.braranor.browser.dataprovider.R;

public class SearchHelperView extends LinearLayout {
    public Context context;

    /**
     * Both text colours are resolved once in bindViews; setNightMode uses the light one at night
     * and the dark one by day.
     */
    @ColorInt
    public int lightTextColor;

    @ColorInt
    public int darkTextColor;

    /**
     * The button and line fields stay null until bindViews runs, so setClick or setNightMode must
     * not be called before construction completes.
     */
    public Button wwwButton;
    public Button comButton;
    public Button orgButton;
    public Button slashButton;
    public Button pointButton;
    public Button arrowLeftButton;
    public Button arrowRightButton;

    public View topLineView;
    public View line1View;
    public View line2View;
    public View line3View;

    public SearchHelperView(Context context) {
        this(context, null);
    }

    public SearchHelperView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Search helper
     */
    public SearchHelperView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Passing this as the root attaches the inflated children to this view, which is what lets
        // findViewById in bindViews find them.
        LayoutInflater.from(context).inflate(com.wordly.translate.browser.R.layout.quick_input_view, this);
        setOrientation(LinearLayout.HORIZONTAL);
        bindViews();
    }

    /**
     * The view ids come from a different R class than the colours; an id absent from the inflated
     * layout leaves its field null.
     */
    public final void bindViews() {
        lightTextColor = ContextCompat.getColor(context, R.color.white_FFFFFF);
        darkTextColor = ContextCompat.getColor(context, R.color.black_212121);

        wwwButton = findViewById(com.wordly.translate.browser.R.id.quick_input_www);
        slashButton = findViewById(com.wordly.translate.browser.R.id.quick_input_slash);
        pointButton = findViewById(com.wordly.translate.browser.R.id.quick_input_point);
        orgButton = findViewById(com.wordly.translate.browser.R.id.quick_input_org);
        comButton = findViewById(com.wordly.translate.browser.R.id.quick_input_com);
        arrowRightButton = findViewById(com.wordly.translate.browser.R.id.quick_input_arrow_right);
        arrowLeftButton = findViewById(com.wordly.translate.browser.R.id.quick_input_arrow_left);
        topLineView = findViewById(com.wordly.translate.browser.R.id.view_top_line);
        line1View = findViewById(com.wordly.translate.browser.R.id.view_line_1);
        line2View = findViewById(com.wordly.translate.browser.R.id.view_line_2);
        line3View = findViewById(com.wordly.translate.browser.R.id.view_line_3);
    }

    /**
     * Sets one click listener on all quick input buttons.
     */
    public void setClick(OnClickListener clickListener) {
        // Each call replaces the earlier listener on every button, and passing null clears them
        // all.
        wwwButton.setOnClickListener(clickListener);
        slashButton.setOnClickListener(clickListener);
        pointButton.setOnClickListener(clickListener);
        orgButton.setOnClickListener(clickListener);
        comButton.setOnClickListener(clickListener);
        arrowRightButton.setOnClickListener(clickListener);
        arrowLeftButton.setOnClickListener(clickListener);
    }

    public void setNightMode(boolean nightMode) {
        // Color.parseColor reads #AARRGGBB, so the night divider is partly transparent white and
        // the day divider is opaque.
        topLineView.setBackgroundColor(nightMode ? Color.parseColor("#33FFFFFF") : Color.parseColor("#F2F3F7"));
        line1View.setBackgroundColor(nightMode ? Color.parseColor("#33FFFFFF") : Color.parseColor("#F2F3F7"));
        line2View.setBackgroundColor(nightMode ? Color.parseColor("#33FFFFFF") : Color.parseColor("#F2F3F7"));
        line3View.setBackgroundColor(nightMode ? Color.parseColor("#33FFFFFF") : Color.parseColor("#F2F3F7"));
        // Only the www, com, org and point buttons are recoloured; the slash and arrow buttons
        // keep the colour the layout gave them.
        wwwButton.setTextColor(nightMode ? lightTextColor : darkTextColor);
        comButton.setTextColor(nightMode ? lightTextColor : darkTextColor);
        orgButton.setTextColor(nightMode ? lightTextColor : darkTextColor);
        pointButton.setTextColor(nightMode ? lightTextColor : darkTextColor);
    }
}
