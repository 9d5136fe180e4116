package com.braranor.translation.listener;

import com.braranor.browser.dataprovider.config.model.LexicalsBean;
import java.util.ArrayList;

/**
 * Receives a word's dictionary entries or a sentence's translation.
 */
public interface OnTranslationWordListener {
    void OnTranslationWordListener(ArrayList<LexicalsBean> lexicals, String word);
    void OnTranslationsListener(String text);
}
