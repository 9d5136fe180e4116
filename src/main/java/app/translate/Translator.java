package app.translate;

import android.content.Context;
import android.text.TextUtils;

import com.braranor.browser.dataprovider.config.api.TranslationProxy;
import com.braranor.browser.dataprovider.config.model.TextTranslationBean;
import com.braranor.browser.dataprovider.utils.ConversionUtils;

/**
 * Blocking text translation through the translation service (source language detected by the
 * server). Used by the page script bridge and, on a pool thread, by the search box.
 */
public class Translator {

    public Translator(Context context) {
    }

    /**
     * Returns the translation of text into targetLang, or "" for an empty text or when the request
     * fails.
     */
    public String translate(String text, String targetLang) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(targetLang)) {
            return "";
        }
        try {
            TextTranslationBean bean = TranslationProxy.getInstance().getRequestApi()
                    .postTranslationText(ConversionUtils.Text2Map(text, "auto", targetLang)).execute().body();
            return bean == null || bean.getTranslatedText() == null ? "" : bean.getTranslatedText();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
