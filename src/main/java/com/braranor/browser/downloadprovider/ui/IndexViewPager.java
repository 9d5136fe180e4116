/*
 * A ViewPager whose paging can be switched off, which jumps without animation when moving more
 * than one page, and which negotiates touch interception with its parent by direction. The
 * ScrollerInjector gives access to a ViewPagerScroller whose instant-scroll flag setCurrentItem
 * switches on and off. dispatchTouchEvent records the down position; on each move it compares raw
 * deltas and, using the first-page, last-page and vertical flags, decides whether the parent may
 * take over the gesture.
 */
package com.braranor.browser.downloadprovider.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.download.ui.ScrollerInjector;
import app.download.ui.ViewPagerScroller;

public class IndexViewPager extends ViewPager {

    public boolean scanScroll = true;

    public ScrollerInjector scroller;

    public boolean verticalIntercept = false;//上下滑动时是否拦截事件，false时事件交给父view
    public boolean lastPageIntercept = true; //true表示到最后一页时拦截滑动事件，false时事件交给父view
    public boolean firstPageIntercept = true; //true表示到第一页时拦截滑动事件，false时事件交给父view

    public int lastY;
    public int lastX;

    /**
     * Both constructors create scroller, which setCurrentItem dereferences.
     */
    public IndexViewPager(Context context) {
        super(context, null);
        scroller = new ScrollerInjector(this);
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new ScrollerInjector(this);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Reports any nested ViewPager child as scrollable, so this pager leaves drags over inner
        // pagers to them.
        if (v != this && v instanceof ViewPager) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    public boolean getScanScroll() {
        return scanScroll;
    }

    public void setScanScroll(boolean isCanScroll) {
        this.scanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With scanScroll false the pager neither intercepts nor handles touches. Swiping stops,
        // while setCurrentItem still moves pages.
        if (scanScroll) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scanScroll) {
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        /**
         * 如果跳两页以上，则不适用平滑滚动
         */
        ViewPagerScroller scroller = this.scroller.getScroller();
        // Example: from page 1, going to page 2 keeps normal scrolling. Going to page 4 (a
        // distance of 3) turns on instant scroll only for the duration of the super call, then
        // turns it off again so later swipes animate.
        if (Math.abs((getCurrentItem() - item)) <= 1) {
            scroller.setInstantScroll(false);
            super.setCurrentItem(item, smoothScroll);
        } else {
            scroller.setInstantScroll(true);
            super.setCurrentItem(item, smoothScroll);
            scroller.setInstantScroll(false);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form always passes smoothScroll as false.
        setCurrentItem(item, false);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                //获取当前点
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                // Ties count as vertical. Deltas are measured from the down point, not from the
                // previous move, because lastX and lastY are set only on ACTION_DOWN.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    if (x > lastX) {
                        //右滑
                        if (getCurrentItem() == 0) {
                            getParent().requestDisallowInterceptTouchEvent(!firstPageIntercept);
                        }
                    } else {
                        //左滑
                        if (getCurrentItem() == this.getAdapter().getCount() - 1) {
                            getParent().requestDisallowInterceptTouchEvent(!lastPageIntercept);
                        }
                    }
                } else {
                    //上下滑
                    getParent().requestDisallowInterceptTouchEvent(!verticalIntercept);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts by forbidding the parent to intercept. Later moves re-allow
                // it at the first or last page, or on vertical drags, according to the flags.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = (int) ev.getRawX();
                lastY = (int) ev.getRawY();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
