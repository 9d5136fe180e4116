package com.braranor.translation.listener;

/**
 * Told that a saved sentence was deleted.
 */
public interface OnTranslationDeleteListener {
    void onTranslationDeleteListener(String text);
}
