package com.braranor.home.view.wrapper;

/**
 * Lets a view pause the screen's swipe-back gesture while the user scrolls it sideways.
 */
public interface SwipeBackListener {
    void setSwipeBackEnable2(boolean swipeBackEnable);
}
