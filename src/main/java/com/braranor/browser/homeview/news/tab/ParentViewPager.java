/*
 * A ViewPager that carries a public mCanScroll flag, set through setCanScrollCellTickView, while
 * its canScroll override hands the child scroll check straight to ViewPager.
 */
package com.braranor.browser.homeview.news.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ParentViewPager extends ViewPager {

    /**
     * Starts true, and only setCanScrollCellTickView writes it here.
     */
    public boolean mCanScroll = true;

    public ParentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return super.canScroll(v, checkV, dx, x, y);

    }

    public void setCanScrollCellTickView(boolean canScroll) {
        mCanScroll = canScroll;
    }
}
