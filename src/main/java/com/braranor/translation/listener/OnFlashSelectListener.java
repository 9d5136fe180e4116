package com.braranor.translation.listener;

/**
 * Told which flash-card filter was picked.
 */
public interface OnFlashSelectListener {
    void onFlashSelectTypeListener(int type, int count);
}
