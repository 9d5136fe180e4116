package com.braranor.translation.listener;

/**
 * Told that the history detail's back button was pressed.
 */
public interface OnHistoryBackListener {
    void OnBackClick();
}
