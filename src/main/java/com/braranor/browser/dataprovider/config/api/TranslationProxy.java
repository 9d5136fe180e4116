/*
 * Builds three Retrofit clients over TranslationInterface: one for the translation API, one for
 * Wikipedia and one for the sync endpoints, plus a blocking JSON post helper. The constructor
 * creates the main client and then calls TranslationProxy(int) and TranslationSync() to fill the
 * Wikipedia and sync fields, so all three getters return non-null proxies once construction
 * finishes. getInstance() returns the instance created at class load, but the constructor is
 * public, so extra instances with their own clients can also be made. post() builds its own
 * OkHttpClient and does not go through the Retrofit clients.
 */
package com.braranor.browser.dataprovider.config.api;

import com.braranor.commontools.logger.UmeLogger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TranslationProxy {

    private static TranslationProxy instance = new TranslationProxy();
    private TranslationInterface mRestApi;
    private TranslationInterface mRestApiSync;
    private TranslationInterface mRestApiWk;
    private Retrofit mRetrofit;
    private Retrofit mRetrofitWK;
    private Retrofit mRetrofitSync;
    public static final String API_BASE_URL = "https://nextword.me/";
    public static final String SYNC_API_BASE_URL = "https://nextword.me/sync/";
    public static final String GUIDE_WEB_URL = "https://nextword.me/guide/demo.html";
    public static final String GUIDE_WEB_URL_OTHER = "https://nextword.me/guide/demo2.html";
    public static final String WIKI_API_BASE_URL = "https://en.wikipedia.org/";

    public static final String HTTP_WEB_URL= "http://www.usearchers.com/search/new?";


    /**
     * Content type for post(); RequestBody.create encodes the string in UTF-8 because of the
     * charset parameter.
     */
    public static final MediaType JSON =MediaType.parse("application/json; charset=utf-8");
    public TranslationProxy() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(ApiHost.of(API_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuilder.build())
                .build();
        mRestApi = mRetrofit.create(TranslationInterface.class);

        // Despite the class name this is an ordinary void method, not a constructor call; it sets
        // mRetrofitWK and mRestApiWk.
        TranslationProxy(1);
        TranslationSync();
    }

    public static TranslationProxy getInstance() {
        return instance;
    }

    /**
     * Calling it again replaces mRestApiWk with a proxy from a new client; proxies already handed
     * out keep working on the old one.
     */
    public void TranslationProxy(int type) {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        mRetrofitWK = new Retrofit.Builder()
                .baseUrl(ApiHost.of(WIKI_API_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuilder.build())
                .build();
        mRestApiWk = mRetrofitWK.create(TranslationInterface.class);
    }

    public void TranslationSync() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // Only the sync client gets this interceptor, which logs up to 1 MiB of each sync
        // response.
        httpClientBuilder.addInterceptor(new CustomInterceptor());
        mRetrofitSync = new Retrofit.Builder()
                .baseUrl(ApiHost.of(SYNC_API_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuilder.build())
                .build();
        mRestApiSync = mRetrofitSync.create(TranslationInterface.class);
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

    public static class CustomInterceptor implements Interceptor {

        private CustomInterceptor() {}

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            //得到请求
            Request request = chain.request();
            //将请求发出,并得到响应
            Response response = chain.proceed(request);
            UmeLogger.i("CustomInterceptor response=%s",response.peekBody(1024*1024).string());
            return response;
        }
    }

    /**
     * execute() runs synchronously, so this blocks the calling thread, and on Android it must not
     * run on the main thread. The url argument is appended as a string to the sync base, so it
     * should be a relative path such as word.
     */
    public String post(String url, String json) throws IOException {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(ApiHost.of(SYNC_API_BASE_URL)+url)
                .post(body)
                .build();
        Response response = client.build().newCall(request).execute();
        if (response.isSuccessful()) {
            // string() reads the whole body into memory and closes it, which releases the
            // connection.
            return response.body().string();
        } else {
            // When isSuccessful() is false this throws IOException holding the response's string form.
            // Callers cannot tell it apart from a network failure by type.
            response.close();
            throw new IOException("Unexpected code " + response);
        }
    }
}
