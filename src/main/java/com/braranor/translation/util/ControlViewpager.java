/*
 * Turns off touch paging by reporting every touch as neither intercepted nor handled, so page
 * changes can only come from code.
 */
package com.braranor.translation.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that ignores swipes: the guide moves between its pages only through setCurrentItem.
 */
public class ControlViewpager extends ViewPager {

    public ControlViewpager(Context context) {
        super(context);
    }

    public ControlViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every gesture to the child views, so taps inside a page still
        // reach them.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Unhandled touches go back up to the parent instead of scrolling the pager.
        return false;
    }
}
