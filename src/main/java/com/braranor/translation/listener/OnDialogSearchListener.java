package com.braranor.translation.listener;

import com.braranor.browser.dataprovider.config.model.LanguageSource;

/**
 * Told which language was picked in the search box's language list.
 */
public interface OnDialogSearchListener {
    void onDialogListener(int which, LanguageSource languageSource);
}
