package com.braranor.translation.listener;

/**
 * Told that the tap-to-translate card was closed.
 */
public interface OnTranslationTapHideListener {
    void OnBackClick();
}
