/*
 * Forwards each of the ViewPager's three page-change callbacks unchanged to a MagicIndicator, so
 * the indicator follows drags, settling and selections as they happen.
 */
package app.resources2;

import androidx.viewpager.widget.ViewPager;

import com.braranor.commonview.tablayout.MagicIndicator;

/**
 * Makes a MagicIndicator follow a ViewPager's scrolling and page changes.
 */
public final class IndicatorBinder {

    private IndicatorBinder() {
    }

    /**
     * Each call adds one more listener and none is removed here, so binding the same pair twice
     * delivers every event twice. The listener holds the indicator for as long as the pager keeps
     * the listener.
     */
    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);
            }
        });
    }
}
