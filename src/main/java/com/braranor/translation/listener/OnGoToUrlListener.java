package com.braranor.translation.listener;

/**
 * Told to leave the card for a page: 0 wiki article, 1 web search, 2 search or open the text, 3 card settings.
 */
public interface OnGoToUrlListener {
    void onGoToUrlListener(int type, String data);
}
