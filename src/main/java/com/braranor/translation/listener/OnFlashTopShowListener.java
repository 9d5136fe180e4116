package com.braranor.translation.listener;

/**
 * Told whether the flash-card top bar is shown.
 */
public interface OnFlashTopShowListener {
    void onFlashShowListener(boolean show);
}
