package com.braranor.translation.listener;

/**
 * Told how far a flash card was dragged.
 */
public interface ScrollListener {
    void onScrollListener(float distance);
}
