package com.braranor.translation.listener;

/**
 * Told about the flash-card auto-play progress and state.
 */
public interface OnFlashAutoListener {
    void onFlashAutoCompleteListener(int progress);
    void onFlashStateListener(int state);
}
