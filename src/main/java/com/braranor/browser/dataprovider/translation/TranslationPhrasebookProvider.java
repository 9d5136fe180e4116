/*
 * Declares read and write pairs for cached phrasebook JSON, an overall timestamp and timestamps
 * keyed by a string.
 */
package com.braranor.browser.dataprovider.translation;

public interface TranslationPhrasebookProvider {
    String getPhrasebookJsonData();

    long getPhrasebookNetDate(String let);

    long getPhrasebookTimeDate();

    void setPhrasebookJsonData(String json);

    void setPhrasebookNetDate(String let, long date);

    void setPhrasebookTimeDate(long date);
}
