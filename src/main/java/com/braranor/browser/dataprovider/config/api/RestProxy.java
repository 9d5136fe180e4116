/*
 * Holds one eagerly built Retrofit client for the configuration API and hands out its
 * RestInterface proxy. The static instance is created when the class loads, so the constructor
 * runs once. Every getRequestApi() call returns the same proxy, and all requests share one
 * OkHttpClient and its connection pool.
 */
package com.braranor.browser.dataprovider.config.api;

import com.braranor.commontools.logger.UmeLogger;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.logging.HttpLoggingInterceptor;

public class RestProxy {
    private static RestProxy instance = new RestProxy();
    private RestInterface mRestApi;
    private Retrofit mRetrofit;
    /**
     * An instance field, but field initializers run before the constructor body, so it is already
     * set when the constructor reads it.
     */
    public final String API_BASE_URL = "https://api.browser-config.example/";

    private RestProxy() {
        //定制OkHttp
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the request and response lines, headers and full bodies of every call.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        //添加拦截器
        httpClientBuilder.addInterceptor(httpLoggingInterceptor);
        //新建Retrofit对象
        mRetrofit = new Retrofit.Builder()
                .baseUrl(ApiHost.of(API_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuilder.build())
                .build();
        mRestApi = mRetrofit.create(RestInterface.class);
    }

    public static RestProxy getInstance() {
        return instance;
    }
    /**
     * RestAPI 访问类
     */
    public RestInterface getRequestApi() {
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
            // peekBody copies up to 1024*1024 = 1,048,576 bytes without consuming the stream, so
            // the caller still reads the full body afterwards.
            UmeLogger.i("CustomInterceptor response=%s",response.peekBody(1024*1024).string());
            return response;
        }
    }
}
