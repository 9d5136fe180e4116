package com.braranor.translation.listener;

/**
 * Told that the language choice was confirmed.
 */
public interface OnLanguageSubmitListener {
    void onLanguageListener();
}
