/*
 * Puts a ViewPagerScroller into a ViewPager's private mScroller field through reflection, so page
 * changes use its easing. Callers can then make them instant through
 * getScroller().setInstantScroll. The swap happens once, in the constructor.
 */
package app.download.ui;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public  class ScrollerInjector {
    public ViewPager viewPager;
    public ViewPagerScroller scroller;

    public ScrollerInjector(ViewPager viewPager) {
        this.viewPager = viewPager;
        injectScroller();
    }

    public ViewPagerScroller getScroller() {
        return scroller;
    }

    // call this in Constructor
    public final void injectScroller() {
        scroller = new ViewPagerScroller(viewPager.getContext());

        try {
            // If the field is missing or inaccessible, the stack trace is printed and the pager
            // keeps its own scroller. getScroller then returns an instance the pager never uses.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
