package com.braranor.translation.listener;

/**
 * Told that the flash-card screen's back button was pressed.
 */
public interface OnFlashBackListener {
    void onFlashBackListener();
}
