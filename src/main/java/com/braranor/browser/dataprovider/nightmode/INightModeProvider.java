package com.braranor.browser.dataprovider.nightmode;

/**
 * The calls the rest of the program makes on NightModeProvider, as it implements them.
 */
public interface INightModeProvider {
    void saveNightModeFile(String md5, String url);
}
