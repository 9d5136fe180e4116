/*
 * A SeekBar that hands custom thumb painting to a SeekBarThumbPainter. The painter reads the XML
 * attributes in the constructor, refreshes its thumb whenever the view's drawable state changes,
 * and draws over the standard bar after super.onDraw. setNightMode switches the background
 * drawable and the selected state, and passes the flag to the painter's onEnabledChanged.
 */
package com.braranor.browser.mini.settings.font;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.SeekBar;

import ui.fontsize.SeekBarThumbPainter;

import com.wordly.translate.browser.R;

public class FontSizeSeekBar extends SeekBar {

    public final SeekBarThumbPainter sizeHelper = new SeekBarThumbPainter(this);


    /**
     * Both shorter constructors lead to the three-argument one, so the painter always loads
     * attributes; a plain Context gives null attributes and style 0.
     */
    public FontSizeSeekBar(Context context) {
        this(context, null);
    }

    public FontSizeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontSizeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sizeHelper.loadAttributes(attrs, defStyleAttr);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        sizeHelper.updateThumbState();
    }

    @Override
    public int getSuggestedMinimumHeight() {
        return super.getSuggestedMinimumHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        sizeHelper.draw(canvas);
    }

    public void setNightMode(boolean nightMode) {
        setSelected(nightMode);
        setBackgroundResource(nightMode ? R.drawable.bg_font_seekbar_night : R.drawable.bg_font_seekbar);
        sizeHelper.onEnabledChanged(nightMode);
    }
}
