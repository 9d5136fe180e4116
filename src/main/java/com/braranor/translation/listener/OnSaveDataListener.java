package com.braranor.translation.listener;

/**
 * Told that the card's save button changed: 1 removed from the phrasebook, 2 added; the text and whether it is a word.
 */
public interface OnSaveDataListener {
    void onSaveDataListener(int click, String text, boolean isWord);
}
