package com.braranor.translation.listener;

import app.browser.db.AlbumItem;

/**
 * Told which phrasebook the sort dialog picked.
 */
public interface OnDialogListener {
    void onDialogListener(int key, AlbumItem item);
}
