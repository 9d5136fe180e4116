/*
 * Declares one GET for wallpaper data; the parameter map becomes the query string and the reply
 * comes back as an unparsed ResponseBody.
 */
package com.braranor.browser.dataprovider.config.api.wrapper;

import okhttp3.ResponseBody;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface HomeWrapperInterface {
    @GET("v1/wallpaper/tob")
    Call<ResponseBody> fetchHomeWrapper(@QueryMap Map<String, String> params);
}
