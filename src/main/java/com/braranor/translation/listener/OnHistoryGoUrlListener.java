package com.braranor.translation.listener;

/**
 * Told to open the page a history item came from.
 */
public interface OnHistoryGoUrlListener {
    void OnGoUrlClick(String url);
}
