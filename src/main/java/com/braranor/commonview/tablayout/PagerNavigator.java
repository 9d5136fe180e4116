package com.braranor.commonview.tablayout;

/**
 * The view a MagicIndicator shows; it receives the pager's events. Implementations are Views.
 */
public interface PagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
