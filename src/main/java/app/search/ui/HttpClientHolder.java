package app.search.ui;

import h.d0;

import java.util.concurrent.TimeUnit;

/**
 * Process-wide holder. Its single client is built eagerly at class load and shared by all callers.
 */
public class HttpClientHolder {

  private static HttpClientHolder instance = new HttpClientHolder();

  private d0 client;

  public HttpClientHolder() {
    client = new d0.b_2()
        .d(2, TimeUnit.SECONDS)
        .f(5, TimeUnit.SECONDS)
        .h(5, TimeUnit.SECONDS)
        .b();
  }

  public static HttpClientHolder getInstance() {
    return instance;
  }

  public d0 getClient() {
    return client;
  }
}
