/*
 * Lists the translation, Wikipedia and sync endpoints. The host a call reaches depends on which
 * TranslationProxy getter supplied the proxy, because every client implements all methods. Since
 * paths are relative, w/api.php must go through getRequestApiWK(), and word or text through
 * getRequestApiSync().
 */
package com.braranor.browser.dataprovider.config.api;

import com.braranor.browser.dataprovider.config.model.SyncTranslationBean;
import com.braranor.browser.dataprovider.config.model.TextTranslationBean;
import com.braranor.browser.dataprovider.config.model.WiKiTranslationBean;
import com.braranor.browser.dataprovider.config.model.WordTranslationBean;

import okhttp3.ResponseBody;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface TranslationInterface {
    @POST("v3/translate")
    Call<WordTranslationBean> postTranslationWord(@QueryMap Map<String, String> params);

    /**
     * Same path as postTranslationText. This one yields the raw ResponseBody, the other TextTranslationBean.
     */
    @POST("v3/translate/text")
    Call<ResponseBody> getTranslationType(@QueryMap Map<String, String> params);

    @POST("v3/translate/text")
    Call<TextTranslationBean> postTranslationText(@QueryMap Map<String, String> params);

    /**
     * Declared with GET despite the post prefix, so the map becomes the query string of a
     * Wikipedia api.php request.
     */
    @GET("w/api.php")
    Call<WiKiTranslationBean> postTranslationWikipedia(@QueryMap Map<String, String> params);

    /**
     * The String body goes through the Gson converter, which writes it as a quoted JSON string
     * literal; the two headers carry the device id and the debug value.
     */
    @POST("word")
    Call<SyncTranslationBean> syncWordData(@Header("app_id") String deviceId, @Header("debug") String isDegugEable, @Body String content);

    @POST("text")
    Call<SyncTranslationBean> syncTextData(@QueryMap Map<String, String> params);
}
