package com.braranor.translation.listener;

/**
 * Told that a card's retry was pressed: the text to look up again and whether it is the translation card (true) or the wiki card (false).
 */
public interface OnErrorListener {
    void onErrorListener(String text, boolean isError);
}
