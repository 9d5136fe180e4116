/*
 * Holds at most one navigator and forwards the pager's scroll, selection and scroll-state
 * callbacks to it. While no navigator is set, each forward does nothing. A navigator that is a
 * View is shown filling the frame; any other navigator still gets the events but draws nothing.
 */
package com.braranor.commonview.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Page indicator host: shows one navigator (tab titles or dots) and passes the pager's events to
 * it. IndicatorBinder connects it to a ViewPager.
 */
public class MagicIndicator extends FrameLayout {

    private PagerNavigator navigator;

    public MagicIndicator(Context context) {
        this(context, null);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigator(PagerNavigator navigator) {
        // Setting the same navigator again returns early, so its view is not removed and added
        // back.
        if (this.navigator == navigator) {
            return;
        }
        // The previous navigator's view is removed first, so at most one child is ever shown.
        removeAllViews();
        this.navigator = navigator;
        if (navigator instanceof View) {
            addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public PagerNavigator getNavigator() {
        return navigator;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }
}
