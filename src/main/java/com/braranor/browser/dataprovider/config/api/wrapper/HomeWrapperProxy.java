package com.braranor.browser.dataprovider.config.api.wrapper;

import com.braranor.commontools.logger.UmeLogger;

import h.a0;
import h.d0;
import h.f0;
import h.h0;

import java.io.IOException;

import k.s;
import k.y.a.a_2;

import okhttp3.logging.HttpLoggingInterceptor;

public class HomeWrapperProxy {
    /**
     * Eager singleton with a private constructor. getInstance is the only access point.
     */
    private static HomeWrapperProxy instance = new HomeWrapperProxy();
    private HomeWrapperInterface mRestApi;
    private s mRetrofit;
    public static final String BASE_URL = "https://api.lockscreen.cc/";

    private HomeWrapperProxy() {
        //定制OkHttp
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // No level is set on this logging interceptor, unlike RestProxy's Level.BODY, so OkHttp's
        // default level of NONE applies.
        d0.b_2 httpClientBuilder = new d0.b_2()
                .a(httpLoggingInterceptor);
        //新建Retrofit对象
        mRetrofit = new s.b_2()
                .c(BASE_URL)
                .b(a_2.f())
                .g(httpClientBuilder.b())
                .e();
        mRestApi = mRetrofit.b(HomeWrapperInterface.class);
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

    public static class CustomInterceptor implements a0 {

        private CustomInterceptor() {}

        @Override
        public h0 intercept(a0.a_2 chain) throws IOException {
            //得到请求
            f0 request = chain.g();
            //将请求发出,并得到响应
            h0 response = chain.c(request);
            // The argument is 1024 * 1024 = 1,048,576.
            UmeLogger.i("CustomInterceptor response=%s", response.l(1024 * 1024).j());
            return response;
        }
    }
}
