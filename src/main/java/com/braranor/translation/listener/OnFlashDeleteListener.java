package com.braranor.translation.listener;

/**
 * Told that a flash card was deleted.
 */
public interface OnFlashDeleteListener {
    void onFlashDeleteListener(int position);
}
