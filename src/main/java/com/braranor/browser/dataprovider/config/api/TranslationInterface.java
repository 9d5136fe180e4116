package com.braranor.browser.dataprovider.config.api;

import com.braranor.browser.dataprovider.config.model.SyncTranslationBean;
import com.braranor.browser.dataprovider.config.model.TextTranslationBean;
import com.braranor.browser.dataprovider.config.model.WiKiTranslationBean;
import com.braranor.browser.dataprovider.config.model.WordTranslationBean;

import h.i0;

import java.util.Map;

import k.d_2;
import k.z.a_2;
import k.z.f_2;
import k.z.i_2;
import k.z.o;
import k.z.u;

/**
 * TranslationProxy returns this interface from three getters with different base URLs. Which host
 * a method reaches depends on the getter used.
 */
public interface TranslationInterface {
    @o("v3/translate")
    d_2<WordTranslationBean> postTranslationWord(@u Map<String, String> params);

    /**
     * Same path as postTranslationText. This one yields i0, the other TextTranslationBean.
     */
    @o("v3/translate/text")
    d_2<i0> getTranslationType(@u Map<String, String> params);

    @o("v3/translate/text")
    d_2<TextTranslationBean> postTranslationText(@u Map<String, String> params);

    @f_2("w/api.php")
    d_2<WiKiTranslationBean> postTranslationWikipedia(@u Map<String, String> params);

    /**
     * deviceId travels under the name app_id and isDegugEable under debug. content is passed apart
     * from both.
     */
    @o("word")
    d_2<SyncTranslationBean> syncWordData(@i_2("app_id") String deviceId, @i_2("debug") String isDegugEable, @a_2 String content);

    @o("text")
    d_2<SyncTranslationBean> syncTextData(@u Map<String, String> params);
}
