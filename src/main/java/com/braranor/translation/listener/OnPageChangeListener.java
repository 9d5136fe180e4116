package com.braranor.translation.listener;

/**
 * Page changes of the card's Banner (the same three calls as ViewPager's listener).
 */
public interface OnPageChangeListener {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    void onPageSelected(int position);
    void onPageScrollStateChanged(int state);
}
