package com.braranor.browser.dataprovider.config.api;

import com.braranor.commontools.logger.UmeLogger;

import h.a0;
import h.b0;
import h.d0;
import h.f0;
import h.g0;
import h.h0;

import java.io.IOException;

import k.s;
import k.y.a.a_2;

/**
 * Eager singleton, but the constructor is public, so more instances can exist. Each instance
 * builds three separate clients.
 */
public class TranslationProxy {

    private static TranslationProxy instance = new TranslationProxy();
    private TranslationInterface mRestApi;
    private TranslationInterface mRestApiSync;
    private TranslationInterface mRestApiWk;
    private s mRetrofit;
    private s mRetrofitWK;
    private s mRetrofitSync;
    public static final String API_BASE_URL = "https://nextword.me/";
    public static final String SYNC_API_BASE_URL = "https://nextword.me/sync/";
    public static final String GUIDE_WEB_URL = "https://nextword.me/guide/demo.html";
    public static final String GUIDE_WEB_URL_OTHER = "https://nextword.me/guide/demo2.html";
    public static final String WIKI_API_BASE_URL = "https://en.wikipedia.org/";

    public static final String HTTP_WEB_URL= "http://www.usearchers.com/search/new?";


    /**
     * Content type of every body sent by post.
     */
    public static final b0 JSON =b0.d("application/json; charset=utf-8");
    /**
     * Order: main client first, then the Wikipedia client, then the sync client. All three fields
     * are set before the constructor returns.
     */
    public TranslationProxy() {
        d0.b_2 httpClientBuilder = new d0.b_2();
        mRetrofit = new s.b_2()
                .c(API_BASE_URL)
                .b(a_2.f())
                .g(httpClientBuilder.b())
                .e();
        mRestApi = mRetrofit.b(TranslationInterface.class);

        // TranslationProxy(int) is an ordinary method, not a constructor. Its type argument is
        // never read.
        TranslationProxy(1);
        TranslationSync();
    }

    public static TranslationProxy getInstance() {
        return instance;
    }

    public void TranslationProxy(int type) {
        d0.b_2 httpClientBuilder = new d0.b_2();
        mRetrofitWK = new s.b_2()
                .c(WIKI_API_BASE_URL)
                .b(a_2.f())
                .g(httpClientBuilder.b())
                .e();
        mRestApiWk = mRetrofitWK.b(TranslationInterface.class);
    }

    public void TranslationSync() {
        d0.b_2 httpClientBuilder = new d0.b_2();
        // Only the sync client adds CustomInterceptor, so only its responses are logged through
        // UmeLogger.
        httpClientBuilder.a(new CustomInterceptor());
        mRetrofitSync = new s.b_2()
                .c(SYNC_API_BASE_URL)
                .b(a_2.f())
                .g(httpClientBuilder.b())
                .e();
        mRestApiSync = mRetrofitSync.b(TranslationInterface.class);
    }

    /**
     * RestAPI 访问类
     */
    public TranslationInterface getRequestApi() {
        return mRestApi;
    }

    public TranslationInterface getRequestApiSync() {
        return mRestApiSync;
    }

    public TranslationInterface getRequestApiWK() {
        return mRestApiWk;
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

    public String post(String url, String json) throws IOException {
        d0.b_2 client = new d0.b_2();
        g0 body = g0.d(JSON, json);
        f0 request = new f0.a_2()
                .k(SYNC_API_BASE_URL+url)
                .h(body)
                .b();
        h0 response = client.b().a(request).execute();
        if (response.E1()) {
            return response.a().j();
        } else {
            // When E1() is false this throws IOException holding the response's string form.
            // Callers cannot tell it apart from a network failure by type.
            throw new IOException("Unexpected code " + response);
        }
    }
}
