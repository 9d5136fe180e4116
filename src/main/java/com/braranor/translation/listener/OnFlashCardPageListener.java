package com.braranor.translation.listener;

/**
 * Told that the flash-card pager moved.
 */
public interface OnFlashCardPageListener {
    void onFlashCardPageListener(int position, int count, boolean isEnd);
}
