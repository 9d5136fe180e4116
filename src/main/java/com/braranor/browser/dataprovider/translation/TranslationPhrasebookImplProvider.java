/*
 * Keeps the phrasebook JSON, one overall timestamp and per-key network timestamps in MMKV's
 * default instance. The constructor must run before any getter or setter because it initializes
 * MMKV, and defaultMMKV cannot be used before that.
 */
package com.braranor.browser.dataprovider.translation;

import android.content.Context;

import com.tencent.mmkv.MMKV;

public class TranslationPhrasebookImplProvider implements TranslationPhrasebookProvider {
    private static final String FILE_MAME = "translation_phrasebook_data";
    private static final String TRANSLATION_PHRASEBOOK_JSON = "translation_phrasebook_json";
    private static final String TRANSLATION_PHRASEBOOK_DATE = "translation_phrasebook_date";
    private static final String TRANSLATION_PHRASEBOOK_NET_WORD = "translation_phrasebook_net_word";

    public TranslationPhrasebookImplProvider(Context mContext) {
        MMKV.initialize(mContext);
    }

    @Override
    public String getPhrasebookJsonData() {
        // Returns an empty string until a JSON value has been stored.
        return MMKV.defaultMMKV().decodeString(TRANSLATION_PHRASEBOOK_JSON, "");
    }

    @Override
    public long getPhrasebookNetDate(String let) {
        // The key is the base key with let appended directly, with no separator; for let "en" that
        // is "translation_phrasebook_net_worden". It returns 0 if nothing is stored.
        return MMKV.defaultMMKV().decodeLong(TRANSLATION_PHRASEBOOK_NET_WORD + let, 0);
    }

    @Override
    public long getPhrasebookTimeDate() {
        return MMKV.defaultMMKV().decodeLong(TRANSLATION_PHRASEBOOK_DATE, 0);
    }

    @Override
    public void setPhrasebookJsonData(String json) {
        MMKV.defaultMMKV().encode(TRANSLATION_PHRASEBOOK_JSON, json);
    }

    @Override
    public void setPhrasebookNetDate(String let, long date) {
        MMKV.defaultMMKV().encode(TRANSLATION_PHRASEBOOK_NET_WORD + let, date);
    }

    @Override
    public void setPhrasebookTimeDate(long date) {
        MMKV.defaultMMKV().encode(TRANSLATION_PHRASEBOOK_DATE, date);
    }


}
