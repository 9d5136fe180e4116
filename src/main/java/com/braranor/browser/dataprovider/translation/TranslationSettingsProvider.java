/*
 * Persists translation, notification, flash-card and language settings in two stores. A private
 * SharedPreferences file holds the translate switch, primary language, carousel, card setting,
 * word sort and flash-card options, and MMKV's default instance holds the rest. Each getter
 * supplies its own default when its key is absent, so nothing has to be written before the first
 * read. Sync dates are stored per language under keys built by createKey, and their getters also
 * move any value left under the older shared key.
 */
package com.braranor.browser.dataprovider.translation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.LocaleList;

import com.tencent.mmkv.MMKV;
import com.braranor.browser.dataprovider.config.model.TranslationLanguageModel;
import com.braranor.commontools.utils.UiUtils;

import java.util.Locale;

public class TranslationSettingsProvider implements TranslationSettingProvider {
    private static final String FILE_MAME = "translation_setting_data";
    private static final String SECOND_LANGUAGE = "second_language";
    private static final String SECOND_LANGUAGE_NAME = "second_language_name";
    private static final String TRANSLATION_ENABLE = "translation_enable";
    private static final String NOTIFICATION_NEWS_NEW = "notification_news_new";
    private static final String NOTIFICATION_WORD_NEW = "notification_word_new";
    private static final String NOTIFICATION_TRANSLATION_NEW = "notification_translation_new";
    private static final String TRANSLATION_LANGUAGE_PRIMARY = "translation_language_primary_new";
    private static final String TRANSLATION_LANGUAGE = "translation_language";
    private static final String TRANSLATION_PHRASEBOOK_SELECT_DATA = "translation_phrasebook_select_data";
    private static final String TRANSLATION_SYNC_TEXT_DATE = "translation_sync_text_date";
    private static final String TRANSLATION_SYNC_WORD_DATE = "translation_sync_word_date";
    private static final String TRANSLATION_PHRASEBOOK_LOCAL_DATA = "translation_phrasebook_local_data";
    private static final String TRANSLATION_TAP_TRANSLATE = "translation_tap_to";
    private static final String TRANSLATION_TAP_INIT = "translation_tap_init";
    private static final String TRANSLATION_BY_PARAGRAPH = "translation_by_paragraph";
    private static final String SETTING_CONTENT_RECOMMENDATION = "setting_content_recommendation";
    private static final String TRANSLATION_ORIGIN_SELECT_DATA = "translation_origin_select_data";
    private static final String TRANSLATION_CARD_POSITION = "translation_card_position";
    private static final String TRANSLATION_CARD_REPEAT = "translation_card_all_repeat";
    private static final String TRANSLATION_CARD_RANDOM = "translation_card_random";
    private static final String TRANSLATION_KEEP_VOCABULARY = "translation_keep_vocabulary";
    private static final String TRANSLATION_CARD_TOP = "translation_card_top";
    private static final String TRANSLATION_CARD_TOP_NUM = "translation_card_top_num";
    private static final String TRANSLATION_CAROUSEL_SHOW = "translation_carousel_show";
    private static final String TRANSLATION_TAB_SHOW = "translation_tab_show";
    private static final String TRANSLATION_CARD_SETTING = "translation_card_setting";
    private static final String TRANSLATION_BOOKMARK_SELECT_DATA = "translation_bookmark_select_data";
    private static final String TRANSLATION_SORT_WORDS = "translation_sort_words";
    private static final String TRANSLATION_FLASH_CARD_PLAY = "translation_flash_card_play_auto";
    private static final String TRANSLATION_FLASH_CARD_EACH = "translation_flash_card_each";
    private static final String TRANSLATION_GUIDE_NEW = "app_guide_new";
    private static final String TRANSLATION_GUIDE_CARD = "translation_guide_card_new";
    private static final String TRANSLATION_SYNC_OFF = "translation_sync_off";
    private static final String TRANSLATION_LANGUAGE_PRIMARY_NAME = "translation_language_primary_name_new";
    private static final String TRANSLATION_LANGUAGE_DESTINATION = "translation_language_destination_new";
    private static final String TRANSLATION_LANGUAGE_DESTINATION_NAME = "translation_language_destination_name_new";
    private static final String SETTING_NEWS_FEED_SECOND_LANGUAGE = "setting_news_feed_second_language";
    private final SharedPreferences mPrefs;
    /**
     * A single editor is shared by every SharedPreferences setter; each call applies its own
     * change right away in memory and writes it to disk in the background.
     */
    private final SharedPreferences.Editor mEditor;

    public TranslationSettingsProvider(Context mContext) {
        mPrefs = mContext.getSharedPreferences(FILE_MAME, Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
        // MMKV must be initialized before any defaultMMKV call. This instance is the same default
        // instance that TranslationPhrasebookImplProvider uses, so the two providers share one key
        // space.
        MMKV.initialize(mContext);
    }

    @Override
    public String getSecondLanguage() {
        // Defaults to "cn", independent of the second-language name, which defaults to "English".
        return MMKV.defaultMMKV().decodeString(SECOND_LANGUAGE, "cn");
    }

    @Override
    public void setSecondLanguage(String second) {
        MMKV.defaultMMKV().encode(SECOND_LANGUAGE, second);
    }

    @Override
    public boolean enableTranslate() {
        // Kept in SharedPreferences, not MMKV, and on by default.
        return mPrefs.getBoolean(TRANSLATION_ENABLE, true);
    }

    @Override
    public void setEnableTranslate(boolean enable) {
        mEditor.putBoolean(TRANSLATION_ENABLE, enable).apply();
    }

    @Override
    public void setSecondLanguageName(String secondName) {
        MMKV.defaultMMKV().encode(SECOND_LANGUAGE_NAME, secondName);
    }

    @Override
    public String getSecondLanguageName() {
        return MMKV.defaultMMKV().decodeString(SECOND_LANGUAGE_NAME, "English");
    }

    @Override
    public boolean isNotificationNew() {
        return MMKV.defaultMMKV().decodeBool(NOTIFICATION_NEWS_NEW, true);
    }

    @Override
    public void setNotificationNew(boolean notify) {
        // Prints the new value to standard output before storing it; the same happens in the other
        // two notification setters.
        System.out.println("taboola setNotificationConfig new =" + notify);
        MMKV.defaultMMKV().encode(NOTIFICATION_NEWS_NEW, notify);
    }

    @Override
    public boolean isNotificationWord() {
        return MMKV.defaultMMKV().decodeBool(NOTIFICATION_WORD_NEW, true);
    }

    @Override
    public void setNotificationWord(boolean notify) {
        System.out.println("taboola setNotificationConfig word=" + notify);
        MMKV.defaultMMKV().encode(NOTIFICATION_WORD_NEW, notify);
    }

    @Override
    public boolean isNotificationTranslation() {
        // Translation notifications default to off, while news and word notifications default to
        // on.
        return MMKV.defaultMMKV().decodeBool(NOTIFICATION_TRANSLATION_NEW, false);
    }

    @Override
    public void setNotificationTranslation(boolean notify) {
        System.out.println("taboola setNotificationConfig Translation=" + notify);
        MMKV.defaultMMKV().encode(NOTIFICATION_TRANSLATION_NEW, notify);
    }

    @Override
    public void setLanguagePrimary(String primary) {
        // The primary language code goes to SharedPreferences, but its display name goes to MMKV,
        // so a name written by setLanguagePrimaryName is not updated here.
        mEditor.putString(TRANSLATION_LANGUAGE_PRIMARY, primary).apply();
    }

    @Override
    public String getLanguagePrimary() {
        // "auto" is returned until a primary language has been saved.
        return mPrefs.getString(TRANSLATION_LANGUAGE_PRIMARY, "auto");
    }

    @Override
    public String getPhrasebookSelectData() {
        return MMKV.defaultMMKV().decodeString(TRANSLATION_PHRASEBOOK_SELECT_DATA, "Browser");
    }

    @Override
    public void setPhrasebookSelectData(String phrasebook) {
        MMKV.defaultMMKV().encode(TRANSLATION_PHRASEBOOK_SELECT_DATA, phrasebook);
    }

    @Override
    public TranslationLanguageModel getTranslationLanguage() {
        // The same class must be passed that was written, because MMKV decodes the stored bytes as
        // that Parcelable type.
        return MMKV.defaultMMKV().decodeParcelable(TRANSLATION_LANGUAGE, TranslationLanguageModel.class);
    }

    @Override
    public void setTranslationLanguage(TranslationLanguageModel language) {
        // This resolves to MMKV's Parcelable overload, so TranslationLanguageModel must implement
        // Parcelable.
        MMKV.defaultMMKV().encode(TRANSLATION_LANGUAGE, language);
    }

    @Override
    public long getTranslationSyncTextDate(String language) {
        MMKV mmkv = MMKV.defaultMMKV();
        // Move a value stored under the old shared key to the per-language key
        long oldDate = mmkv.decodeLong(TRANSLATION_SYNC_TEXT_DATE, 0);
        // Only a positive old value is moved. It goes to the first language that asks and
        // overwrites that language's date, and the shared key is then reset to 0 so later calls
        // skip this step. Example: old value 1000, called with "en.US", so
        // "translation_sync_text_date_en" becomes 1000; a later call for "fr" gets 0 unless "fr"
        // was set.
        if (oldDate > 0) {
            mmkv.encode(TRANSLATION_SYNC_TEXT_DATE + "_" + createKey(language), oldDate);
            mmkv.encode(TRANSLATION_SYNC_TEXT_DATE, 0);
        }
        // Returns 0 if this language has no stored date.
        return mmkv.decodeLong(TRANSLATION_SYNC_TEXT_DATE + "_" + createKey(language), 0);
    }

    @Override
    public void setTranslationSyncTextDate(String language, long time) {
        // The shared old key is left alone, so while it still holds a positive value, the next get
        // for this language replaces the time written here.
        MMKV.defaultMMKV().encode(TRANSLATION_SYNC_TEXT_DATE + "_" + createKey(language), time);
    }

    @Override
    public long getTranslationSyncWordDate(String language) {
        MMKV mmkv = MMKV.defaultMMKV();
        // Move a value stored under the old shared key to the per-language key
        long oldDate = mmkv.decodeLong(TRANSLATION_SYNC_WORD_DATE, 0);
        // The same one-time move as the text date, but for word sync dates under their own base
        // key.
        if (oldDate > 0) {
            mmkv.encode(TRANSLATION_SYNC_WORD_DATE + "_" + createKey(language), oldDate);
            mmkv.encode(TRANSLATION_SYNC_WORD_DATE, 0);
        }
        return mmkv.decodeLong(TRANSLATION_SYNC_WORD_DATE + "_" + createKey(language), 0);
    }

    @Override
    public void setTranslationSyncWordDate(String language, long time) {
        MMKV.defaultMMKV().encode(TRANSLATION_SYNC_WORD_DATE + "_" + createKey(language), time);
    }

    /**
     * Returns the text before the first dot, or the whole key. Examples: "zh.CN" gives "zh", "en"
     * gives "en", and ".en" stays ".en" because a dot at index 0 fails the check. A null key
     * throws NullPointerException at indexOf.
     */
    private String createKey(String key) {
        // Requiring an index above 0 means the split runs only when a non-empty prefix exists
        // before the first dot.
        if (key.indexOf(".") > 0) {
            // The dot is escaped because split takes a regular expression, where a bare "."
            // matches any character.
            String keys[] = key.split("\\.");
            if (keys.length > 0) {
                return keys[0];
            }
        }
        return key;
    }

    @Override
    public String getPhrasebookLocalData() {
        return MMKV.defaultMMKV().decodeString(TRANSLATION_PHRASEBOOK_LOCAL_DATA, "");
    }

    @Override
    public void setPhrasebookLocalData(String data) {
        MMKV.defaultMMKV().encode(TRANSLATION_PHRASEBOOK_LOCAL_DATA, data);
    }

    @Override
    public boolean getTapToTranslate() {
        // Tap-to-translate is off by default, while translating by paragraph defaults to on.
        return MMKV.defaultMMKV().decodeBool(TRANSLATION_TAP_TRANSLATE, false);
    }

    @Override
    public void setTapToTranslate(boolean tap) {
        MMKV.defaultMMKV().encode(TRANSLATION_TAP_TRANSLATE, tap);
    }

    @Override
    public boolean getTranslateByParagraph() {
        return MMKV.defaultMMKV().decodeBool(TRANSLATION_BY_PARAGRAPH, true);
    }

    @Override
    public void setTranslateByParagraph(boolean paragraph) {
        MMKV.defaultMMKV().encode(TRANSLATION_BY_PARAGRAPH, paragraph);
    }

    @Override
    public boolean getTranslateTapInit() {
        return MMKV.defaultMMKV().decodeBool(TRANSLATION_TAP_INIT, false);
    }

    @Override
    public void setTranslateTapInit(boolean init) {
        MMKV.defaultMMKV().encode(TRANSLATION_TAP_INIT, init);
    }

    @Override
    public void setContentRecommendation(boolean recommendationOn) {
        MMKV.defaultMMKV().encode(SETTING_CONTENT_RECOMMENDATION, recommendationOn);
    }

    @Override
    public boolean isContentRecommendation() {
        return MMKV.defaultMMKV().decodeBool(SETTING_CONTENT_RECOMMENDATION, false);
    }

    @Override
    public String getTranslationOriginSelectData() {
        return MMKV.defaultMMKV().decodeString(TRANSLATION_ORIGIN_SELECT_DATA, "");
    }

    @Override
    public void setTranslationOriginSelectData(String data) {
        MMKV.defaultMMKV().encode(TRANSLATION_ORIGIN_SELECT_DATA, data);
    }

    @Override
    public String getTranslationCardPositionData() {
        return MMKV.defaultMMKV().decodeString(TRANSLATION_CARD_POSITION, "");
    }

    @Override
    public void setTranslationCardPositionData(String data) {
        MMKV.defaultMMKV().encode(TRANSLATION_CARD_POSITION, data);
    }

    @Override
    public boolean getTranslationCardRepeat() {
        return MMKV.defaultMMKV().decodeBool(TRANSLATION_CARD_REPEAT, true);
    }

    @Override
    public void setTranslationCardRepeat(boolean repeat) {
        MMKV.defaultMMKV().encode(TRANSLATION_CARD_REPEAT, repeat);
    }

    @Override
    public boolean getTranslationCardRandom() {
        return MMKV.defaultMMKV().decodeBool(TRANSLATION_CARD_RANDOM, false);
    }

    @Override
    public void setTranslationCardRandom(boolean random) {
        MMKV.defaultMMKV().encode(TRANSLATION_CARD_RANDOM, random);
    }

    @Override
    public boolean getTranslationKeepVocabulary() {
        return MMKV.defaultMMKV().decodeBool(TRANSLATION_KEEP_VOCABULARY, false);
    }

    @Override
    public void setTranslationKeepVocabulary(boolean keep) {
        MMKV.defaultMMKV().encode(TRANSLATION_KEEP_VOCABULARY, keep);
    }

    @Override
    public int getTranslationCardSTopNum() {
        // Defaults to -1, so an unset value differs from the 0 default of the card-top value
        // below.
        return MMKV.defaultMMKV().decodeInt(TRANSLATION_CARD_TOP_NUM, -1);
    }

    @Override
    public void setTranslationCardSTopNUm(int top) {
        MMKV.defaultMMKV().encode(TRANSLATION_CARD_TOP_NUM, top);
    }

    @Override
    public int getTranslationCardSTop() {
        return MMKV.defaultMMKV().decodeInt(TRANSLATION_CARD_TOP, 0);
    }

    @Override
    public void setTranslationCardSTop(int top) {
        MMKV.defaultMMKV().encode(TRANSLATION_CARD_TOP, top);
    }

    @Override
    public boolean enableCarousel() {
        // Carousel, card setting, word sort and both flash-card values are read from
        // SharedPreferences, not MMKV.
        return mPrefs.getBoolean(TRANSLATION_CAROUSEL_SHOW, true);
    }

    @Override
    public void setEnableCarousel(boolean enable) {
        mEditor.putBoolean(TRANSLATION_CAROUSEL_SHOW, enable).apply();
    }

    @Override
    public int getTranslationCardSetting() {
        // Defaults to 3 when unset.
        return mPrefs.getInt(TRANSLATION_CARD_SETTING, 3);
    }

    @Override
    public void setTranslationCardSetting(int setting) {
        mEditor.putInt(TRANSLATION_CARD_SETTING, setting).apply();
    }

    @Override
    public String getTranslationBookmarkSelectData() {
        return MMKV.defaultMMKV().decodeString(TRANSLATION_BOOKMARK_SELECT_DATA, "");
    }

    @Override
    public void setTranslationBookmarkSelectData(String data) {
        MMKV.defaultMMKV().encode(TRANSLATION_BOOKMARK_SELECT_DATA, data);
    }

    @Override
    public int getDefaultSortWords() {
        return mPrefs.getInt(TRANSLATION_SORT_WORDS, 0);
    }

    @Override
    public void setDefaultSortWords(int sort) {
        mEditor.putInt(TRANSLATION_SORT_WORDS, sort).apply();
    }

    @Override
    public boolean getDefaultFlashCardPlay() {
        return mPrefs.getBoolean(TRANSLATION_FLASH_CARD_PLAY, false);
    }

    @Override
    public void setDefaultFlashCardPlay(boolean play) {
        mEditor.putBoolean(TRANSLATION_FLASH_CARD_PLAY, play).apply();
    }

    @Override
    public int getDefaultFlashCardEach() {
        // Defaults to 4000 when unset.
        return mPrefs.getInt(TRANSLATION_FLASH_CARD_EACH, 4000);
    }

    @Override
    public void setDefaultFlashCardEach(int each) {
        mEditor.putInt(TRANSLATION_FLASH_CARD_EACH, each).apply();
    }

    @Override
    public boolean getTranslationGuideCard() {
        return MMKV.defaultMMKV().decodeBool(TRANSLATION_GUIDE_CARD, false);
    }

    @Override
    public boolean getGuideCardNew() {
        // Stored under "app_guide_new", a key that does not share the "translation_" prefix used
        // by the guide-card flag.
        return MMKV.defaultMMKV().decodeBool(TRANSLATION_GUIDE_NEW, false);
    }

    @Override
    public void setGuideCardNew(boolean isNew) {
        MMKV.defaultMMKV().encode(TRANSLATION_GUIDE_NEW, isNew);
    }

    @Override
    public void setTranslationGuideCard(boolean guide) {
        MMKV.defaultMMKV().encode(TRANSLATION_GUIDE_CARD, guide);
    }

    @Override
    public boolean getTranslationSyncOff() {
        return MMKV.defaultMMKV().decodeBool(TRANSLATION_SYNC_OFF, false);
    }

    @Override
    public void setTranslationSyncOff(boolean off) {
        MMKV.defaultMMKV().encode(TRANSLATION_SYNC_OFF, off);
    }

    @Override
    public String getLanguageDestinationName() {
        // From API 24 the first entry of the device's locale list is used, otherwise the default
        // Locale. getDisplayLanguage names it in the default locale, for example "English". This
        // default is computed on every call, even when a name is stored.
        Locale arrays = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0) : Locale.getDefault();
        return MMKV.defaultMMKV().decodeString(TRANSLATION_LANGUAGE_DESTINATION_NAME, arrays.getDisplayLanguage());
    }

    @Override
    public void setLanguageDestinationName(String name) {
        MMKV.defaultMMKV().encode(TRANSLATION_LANGUAGE_DESTINATION_NAME, name);
    }

    @Override
    public String getLanguageDestination() {
        Locale arrays = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0) : Locale.getDefault();
        // The locale's language code, such as "en", is passed to UiUtils.getLanguageDestination,
        // and the result is used only when no destination has been stored.
        return MMKV.defaultMMKV().decodeString(TRANSLATION_LANGUAGE_DESTINATION, UiUtils.getLanguageDestination(arrays.getLanguage()));
    }

    @Override
    public void setLanguageDestination(String destination) {
        MMKV.defaultMMKV().encode(TRANSLATION_LANGUAGE_DESTINATION, destination);
    }

    @Override
    public String getLanguagePrimaryName() {
        // Defaults to an empty string, unlike the destination name, which falls back to the device
        // language.
        return MMKV.defaultMMKV().decodeString(TRANSLATION_LANGUAGE_PRIMARY_NAME, "");
    }

    @Override
    public void setLanguagePrimaryName(String name) {
        MMKV.defaultMMKV().encode(TRANSLATION_LANGUAGE_PRIMARY_NAME, name);
    }

    @Override
    public boolean isNewsFeedSecondLanguage() {
        // Off by default until it is set.
        return MMKV.defaultMMKV().decodeBool(SETTING_NEWS_FEED_SECOND_LANGUAGE, false);
    }

    @Override
    public void setNewsFeedSecondLanguage(boolean isSecondLanguage) {
        MMKV.defaultMMKV().encode(SETTING_NEWS_FEED_SECOND_LANGUAGE, isSecondLanguage);
    }

}
