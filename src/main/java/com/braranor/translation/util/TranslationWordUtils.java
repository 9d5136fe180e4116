/*
 * Sends text to a translation service on a pool thread and hands the result to a listener on the
 * main thread. NetTranslationData handles free text and NetWordData single words, and each reads
 * the primary and destination languages from the settings provider at call time. Exceptions and
 * empty bodies are dropped without calling the listener, so a request gives one callback or none.
 */
package com.braranor.translation.util;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.api.TranslationProxy;
import com.braranor.browser.dataprovider.config.model.TextTranslationBean;
import com.braranor.browser.dataprovider.config.model.WordTranslationBean;
import com.braranor.browser.dataprovider.utils.ConversionUtils;
import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.utils.HandlerUtils;
import com.braranor.translation.listener.OnTranslationWordListener;

import retrofit2.Response;

public class TranslationWordUtils {
    /**
     * Taken once when the object is built; a null proxy makes both request methods return at once.
     */
    private TranslationProxy translationProxy = TranslationProxy.getInstance();

    private OnTranslationWordListener mOnListener;

    /**
     * 取文本翻译
     */
    public void NetTranslationData(String content) {
        if (translationProxy == null) return;
        ThreadPoolManager.getInstance().executor(() -> {
            try {
                // execute() is Retrofit's blocking call, which is allowed here because it runs on
                // the pool thread, not the main thread.
                Response<TextTranslationBean> bodyResponse = translationProxy.getRequestApi().postTranslationText(
                        ConversionUtils.Text2Map(
                                content,
                                DataProvider.getInstance().getTranslationSettingsProvider().getLanguagePrimary(),
                                DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination())).execute();

                TextTranslationBean mTextTranslationBean = bodyResponse.body();
                // Retrofit gives a null body for non-success responses, so HTTP errors end here
                // without a callback.
                if (mTextTranslationBean == null) return;

                HandlerUtils.postOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the posted runnable runs, so a listener set or
                        // cleared after the request started is the one that counts.
                        if (mOnListener != null) mOnListener.OnTranslationsListener(mTextTranslationBean.getTranslatedText());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 取单词翻译
     */
    public void NetWordData(String content) {
        if (translationProxy == null) return;
        ThreadPoolManager.getInstance().executor(() -> {
            try {
                Response<WordTranslationBean> bodyResponse = translationProxy.getRequestApi().postTranslationWord(
                        ConversionUtils.String2Map(
                                content,
                                DataProvider.getInstance().getTranslationSettingsProvider().getLanguagePrimary(),
                                DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination())).execute();

                WordTranslationBean mWordTranslationBean = bodyResponse.body();
                if (mWordTranslationBean == null) return;

                HandlerUtils.postOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Passes the lexicals and the word field from the response, not the
                        // content that was sent.
                        if (mOnListener != null) mOnListener.OnTranslationWordListener(mWordTranslationBean.getLexicals(), mWordTranslationBean.getWord());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Can be replaced or set to null at any time; with null, finished requests deliver nothing.
     */
    public void setRequestListener(OnTranslationWordListener mOnListener) {
        this.mOnListener = mOnListener;
    }
}
