package com.braranor.browser.dataprovider.config.api;

import com.braranor.commontools.logger.UmeLogger;

import h.a0;
import h.d0;
import h.f0;
import h.h0;

import java.io.IOException;

import k.s;
import k.y.a.a_2;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Eager singleton built at class load. The constructor is private, so getInstance is the only way
 * to reach it.
 */
public class RestProxy {
    private static RestProxy instance = new RestProxy();
    private RestInterface mRestApi;
    private s mRetrofit;
    public final String API_BASE_URL = "https://api.browser-config.example/";

    private RestProxy() {
        //定制OkHttp
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // With Level.BODY the OkHttp logging interceptor records whole request and response
        // bodies, including the parameter maps.
        httpLoggingInterceptor.c(HttpLoggingInterceptor.Level.BODY);
        d0.b_2 httpClientBuilder = new d0.b_2();
        //添加拦截器
        httpClientBuilder.a(httpLoggingInterceptor);
        //新建Retrofit对象
        mRetrofit = new s.b_2()
                .c(API_BASE_URL)
                .b(a_2.f())
                .g(httpClientBuilder.b())
                .e();
        mRestApi = mRetrofit.b(RestInterface.class);
    }

    public static RestProxy getInstance() {
        return instance;
    }
    /**
     * RestAPI 访问类
     */
    public RestInterface getRequestApi() {
        // Always the same instance, built once in the constructor.
        return mRestApi;
    }

    public static class CustomInterceptor implements a0 {

        private CustomInterceptor() {}

        @Override
        public h0 intercept(a0.a_2 chain) throws IOException {
            //得到请求
            f0 request = chain.g();
            //将请求发出,并得到响应
            h0 response = chain.c(request);
            // The argument is 1024*1024 = 1,048,576.
            UmeLogger.i("CustomInterceptor response=%s",response.l(1024*1024).j());
            return response;
        }
    }
}
