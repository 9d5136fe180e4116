/*
 * Declares paired getters and setters for translation-related settings: source, destination and
 * second languages and their display names, notification switches, tap and paragraph translation,
 * flash-card and carousel options, guide flags, sync dates and several stored selections. Each
 * getter returns a default chosen by the implementation when nothing has been saved.
 */
package com.braranor.browser.dataprovider.translation;

import com.braranor.browser.dataprovider.config.model.TranslationLanguageModel;

public interface TranslationSettingProvider {

    String getSecondLanguage();

    void setSecondLanguage(String second);

    boolean enableTranslate();

    void setEnableTranslate(boolean enable);

    void setSecondLanguageName(String secondName);

    String getSecondLanguageName();

    boolean isNotificationNew();

    void setNotificationNew(boolean notify);

    boolean isNotificationWord();

    void setNotificationWord(boolean notify);

    boolean isNotificationTranslation();

    void setNotificationTranslation(boolean notify);

    /**
     * A language code and its display name are stored separately, so setting one does not change
     * the other.
     */
    void setLanguagePrimary(String primary);

    String getLanguagePrimary();

    String getPhrasebookSelectData();

    void setPhrasebookSelectData(String phrasebook);

    /**
     * The implementation stores this model with MMKV's Parcelable encoding.
     */
    TranslationLanguageModel getTranslationLanguage();

    void setTranslationLanguage(TranslationLanguageModel language);

    /**
     * The implementation keys the date by the part of language before its first dot, so "en.US"
     * and "en" share one stored value.
     */
    long getTranslationSyncTextDate(String language);

    void setTranslationSyncTextDate(String language, long time);

    /**
     * Keyed the same way as the text sync date, but kept under a separate base key.
     */
    long getTranslationSyncWordDate(String language);

    void setTranslationSyncWordDate(String language, long time);

    String getPhrasebookLocalData();

    void setPhrasebookLocalData(String data);

    boolean getTapToTranslate();

    void setTapToTranslate(boolean tap);

    boolean getTranslateByParagraph();

    void setTranslateByParagraph(boolean paragraph);

    boolean getTranslateTapInit();

    void setTranslateTapInit(boolean init);

    void setContentRecommendation(boolean recommendationOn);

    boolean isContentRecommendation();

    String getTranslationOriginSelectData();

    void setTranslationOriginSelectData(String data);

    String getTranslationCardPositionData();

    void setTranslationCardPositionData(String data);

    boolean getTranslationCardRepeat();

    void setTranslationCardRepeat(boolean repeat);

    boolean getTranslationCardRandom();

    void setTranslationCardRandom(boolean random);

    boolean getTranslationKeepVocabulary();

    void setTranslationKeepVocabulary(boolean keep);

    int getTranslationCardSTopNum();

    void setTranslationCardSTopNUm(int top);

    int getTranslationCardSTop();

    void setTranslationCardSTop(int top);

    boolean enableCarousel();

    void setEnableCarousel(boolean enable);

    int getTranslationCardSetting();

    void setTranslationCardSetting(int setting);

    String getTranslationBookmarkSelectData();

    void setTranslationBookmarkSelectData(String data);

    int getDefaultSortWords();

    void setDefaultSortWords(int sort);

    boolean getDefaultFlashCardPlay();

    void setDefaultFlashCardPlay(boolean play);

    int getDefaultFlashCardEach();

    void setDefaultFlashCardEach(int each);

    boolean getTranslationGuideCard();

    boolean getGuideCardNew();

    void setGuideCardNew(boolean isNew);

    void setTranslationGuideCard(boolean guide);

    boolean getTranslationSyncOff();

    void setTranslationSyncOff(boolean off);

    /**
     * When nothing is stored, the implementation derives the destination and its name from the
     * device's first locale.
     */
    String getLanguageDestinationName();

    void setLanguageDestinationName(String name);

    String getLanguageDestination();

    void setLanguageDestination(String destination);

    String getLanguagePrimaryName();

    void setLanguagePrimaryName(String name);

    boolean isNewsFeedSecondLanguage();

    void setNewsFeedSecondLanguage(boolean isSecondLanguage);

}
