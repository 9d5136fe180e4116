package com.braranor.translation.listener;

/**
 * Told which sort order the history dialog picked.
 */
public interface OnHistoryDialogListener {
    void onHistoryDialogListener(int type, int position);
}
