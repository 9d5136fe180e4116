package com.braranor.translation.listener;

/**
 * Told to stop the flash-card auto-play.
 */
public interface OnFlashStopListener {
    void onFlashStopListener();
}
