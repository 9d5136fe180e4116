package com.braranor.translation.listener;

/**
 * Told that a language row was (un)selected.
 */
public interface OnLanguageSelectListener {
    void onLanguageListener(boolean select, int position);
}
