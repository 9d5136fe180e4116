/*
 * Eagerly creates one Retrofit client for the wallpaper host and shares its HomeWrapperInterface
 * proxy through getInstance().getRequestApi(). The private constructor builds the client once,
 * when the class loads, so every caller uses the same OkHttpClient.
 */
package com.braranor.browser.dataprovider.config.api.wrapper;

import com.braranor.browser.dataprovider.config.api.ApiHost;
import com.braranor.commontools.logger.UmeLogger;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.logging.HttpLoggingInterceptor;

public class HomeWrapperProxy {
    private static HomeWrapperProxy instance = new HomeWrapperProxy();
    private HomeWrapperInterface mRestApi;
    private Retrofit mRetrofit;
    /**
     * Static constant, passed through ApiHost.of when the Retrofit base URL is set.
     */
    public static final String BASE_URL = "https://api.lockscreen.cc/";

    private HomeWrapperProxy() {
        //定制OkHttp
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // No level is set, and HttpLoggingInterceptor defaults to Level.NONE, so this interceptor
        // passes requests through without logging.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor);
        //新建Retrofit对象
        mRetrofit = new Retrofit.Builder()
                .baseUrl(ApiHost.of(BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuilder.build())
                .build();
        mRestApi = mRetrofit.create(HomeWrapperInterface.class);
    }

    public static HomeWrapperProxy getInstance() {
        return instance;
    }

    /**
     * RestAPI 访问类
     */
    public HomeWrapperInterface getRequestApi() {
        return mRestApi;
    }

    public static class CustomInterceptor implements Interceptor {

        private CustomInterceptor() {}

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            //得到请求
            Request request = chain.request();
            //将请求发出,并得到响应
            Response response = chain.proceed(request);
            // peekBody buffers at most 1,048,576 bytes, so a longer body is logged truncated while
            // the full body stays readable downstream.
            UmeLogger.i("CustomInterceptor response=%s", response.peekBody(1024 * 1024).string());
            return response;
        }
    }
}
