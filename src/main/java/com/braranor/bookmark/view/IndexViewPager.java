/*
 * A ViewPager that negotiates touch ownership with its parent and can have swiping switched off.
 * On each down event it claims the gesture by asking the parent not to intercept. On each move it
 * compares horizontal and vertical travel from the down point. It hands the gesture back to the
 * parent for vertical drags, or for swipes past the first or last page, as the three allow flags
 * decide. When scanScroll is false, its own touch and intercept handling return false, so swipes
 * stop paging while dispatch still runs.
 */
package com.braranor.bookmark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class IndexViewPager extends ViewPager {
    /**
     * When false, onTouchEvent and onInterceptTouchEvent return false, so swipes never change the
     * page; setCurrentItem calls are not gated by this flag.
     */
    public boolean scanScroll = true;

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexViewPager(Context context) {
        super(context);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    public boolean getScanScroll() {
        return scanScroll;
    }

    /**
     * Each flag is negated into requestDisallowInterceptTouchEvent on move, so true lets the
     * parent take the gesture in that case.
     */
    public boolean allowVerticalIntercept = false;
    public boolean allowLastPageIntercept = true;
    public boolean allowFirstPageIntercept = true;

    /**
     * Raw screen coordinates of the latest down event; move events measure their travel from here.
     */
    public int downX, downY;
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getRawX();
                int moveY = (int) event.getRawY();
                // Example: a down at (100,200) and a move to (160,220) give disX 60 over disY 20,
                // a rightward swipe; on page 0 the parent may then intercept when
                // allowFirstPageIntercept is true.
                int disX = Math.abs(moveX - downX);
                int disY = Math.abs(moveY - downY);

                //水平方向
                if (disX > disY) {
                    if (moveX>downX) {//向右滑
                        if (getCurrentItem() == 0) {
                            getParent().requestDisallowInterceptTouchEvent(!allowFirstPageIntercept);
                        }
                    } else {
                        // Leftward or zero horizontal travel ends up here, and the adapter must be
                        // set before a move event arrives because its count is read.
                        if (getCurrentItem() == getAdapter().getCount()-1) {
                            getParent().requestDisallowInterceptTouchEvent(!allowLastPageIntercept);
                        }
                    }
                } else {//竖直方向
                    // Ties where disX equals disY are also treated as vertical.
                    getParent().requestDisallowInterceptTouchEvent(!allowVerticalIntercept);
                }
                break;
        }
        // Dispatch always continues to the superclass; the switch only changes whether the parent
        // may intercept.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(scanScroll) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scanScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }
}
