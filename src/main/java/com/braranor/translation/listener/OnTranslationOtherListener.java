package com.braranor.translation.listener;

/**
 * Told that the space around the cards was tapped.
 */
public interface OnTranslationOtherListener {
    void OnTranslationOtherClick();
}
