/*
 * Stand-in for the news SDK's light-network HTTP client (outside code), on HttpURLConnection.
 * GET requests run on a background thread; the answer goes to the listener on that thread.
 * Besides http(s) it reads file: URLs, so a run can hand the SDK local files.
 */
package com.cyratra.lightnetwork.protocols.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpManager {

    public interface NetworkResponse {
        void onResponse(HttpResponse response);

        void onError(HttpError error);
    }

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "sdkplus-http");
        thread.setDaemon(true);
        return thread;
    });

    public void get(final String url, final NetworkResponse listener) {
        executor.execute(() -> {
            HttpResponse response;
            try {
                response = getNow(url);
            } catch (Exception e) {
                if (listener != null) {
                    listener.onError(new HttpError(url + ": " + e));
                }
                return;
            }
            if (listener == null) {
                return;
            }
            if (response.mCode >= 200 && response.mCode < 300) {
                listener.onResponse(response);
            } else {
                listener.onError(new HttpError(url + ": HTTP " + response.mCode));
            }
        });
    }

    /** Blocking GET. */
    public HttpResponse getNow(String url) throws Exception {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        int code = 200;
        if (connection instanceof HttpURLConnection) {
            code = ((HttpURLConnection) connection).getResponseCode();
            if (code >= 400) {
                return new HttpResponse(code, null, url);
            }
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new HttpResponse(code, new String(out.toByteArray(), StandardCharsets.UTF_8), url);
        }
    }
}
