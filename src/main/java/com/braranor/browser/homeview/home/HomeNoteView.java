/*
 * Lays out a padded vertical note card on a drawable background with two text views, one for the
 * note body and one for the author, inflated from a layout. Callers fill the public contentView
 * and authorView after construction.
 */
package com.braranor.browser.homeview.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braranor.commontools.utils.DensityUtils;

import app.browser.homeview.base.Drawables;
import app.browser.homeview.base.Ids;
import app.browser.homeview.base.Layouts;

public class HomeNoteView extends LinearLayout {

    public int paddingStart;
    public int paddingEnd;
    public int paddingTop;
    public int paddingBottom;

    public TextView contentView;
    public TextView authorView;

    public HomeNoteView(Context context) {
        this(context, null);
    }

    public HomeNoteView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNoteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // Padding is 14 horizontally and 11 vertically, each passed through dip2px, and is stored
        // in the public fields before setPadding reads them.
        paddingStart = paddingEnd = DensityUtils.dip2px(context, 14);
        paddingTop = paddingBottom = DensityUtils.dip2px(context, 11);
        setOrientation(VERTICAL);
        setBackgroundResource(Drawables.home_note_bg_shape);
        setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        // The layout is inflated into this view, so the ids looked up below are its own children.
        LayoutInflater.from(context).inflate(Layouts.home_note_view, this);

        contentView = (TextView) findViewById(Ids.homeNoteContent);
        authorView = (TextView) findViewById(Ids.homeNoteAuthor);
    }
}
