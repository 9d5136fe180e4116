package com.braranor.browser.downloadprovider.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose scrolling can be switched off (the download lists inside it do not scroll
 * by themselves; this view scrolls both).
 */
public class ForbidScrollView extends ScrollView {
    private boolean scrollForbidden;

    public ForbidScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollForbidden(boolean forbidden) {
        this.scrollForbidden = forbidden;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !scrollForbidden && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !scrollForbidden && super.onTouchEvent(ev);
    }
}
