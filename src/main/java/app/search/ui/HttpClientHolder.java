/*
 * Holds an OkHttpClient built with a 2-second connect timeout and 5-second read and write
 * timeouts, shared through the eagerly created static instance returned by getInstance.
 */
package app.search.ui;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class HttpClientHolder {

  private static HttpClientHolder instance = new HttpClientHolder();

  private OkHttpClient client;

  public HttpClientHolder() {
    client = new OkHttpClient.Builder()
        .connectTimeout(2, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .writeTimeout(5, TimeUnit.SECONDS)
        .build();
  }

  public static HttpClientHolder getInstance() {
    return instance;
  }

  public OkHttpClient getClient() {
    return client;
  }
}
