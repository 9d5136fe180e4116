package com.braranor.translation.listener;

/**
 * Told that a query was typed in a card: the text and the card type (0 translation, 1 wiki).
 */
public interface OnTranslationListener {
    void OnTranslationClick(String text, int type);
}
