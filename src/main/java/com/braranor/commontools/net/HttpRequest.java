/*
 * Runs asynchronous HTTP calls on one shared OkHttpClient: a multipart file upload, a GET with an
 * encoded query, a form POST and a download to disk. Every request is enqueued, so OkHttp invokes
 * each Callback on its own worker thread. Those callbacks turn the outcome into sendSuccessMessage
 * with the body text or saved path, or sendFailureMessage with a code and message. Both helpers
 * hand the StringCallback call to HandlerUtils.postOnMainThread and drop it when the callback is
 * null.
 */
package com.braranor.commontools.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braranor.commontools.utils.HandlerUtils;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpRequest {

    private static HttpRequest instance;
    private final OkHttpClient mOkHttpClient;
    static {
        // Created eagerly when the class loads, so every getInstance caller shares the same
        // client, its connection pool and its timeouts.
        instance = new HttpRequest();
    }

    public static class CustomInterceptor implements Interceptor {
        @Override
        public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
            return chain.proceed(chain.request());
        }
    }

    private HttpRequest() {
        // Connect, read and write each time out after 15 seconds; a timeout before any response
        // arrives reaches onFailure as an IOException.
        OkHttpClient.Builder  builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        mOkHttpClient = builder.build();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public static HttpRequest getInstance() {
        return instance;
    }

    /**
     * Uploads one part named "file" whose filename is the full filePath given. If the file does
     * not exist the method returns without calling the callback, and an exception while building
     * the request is only printed, also without a callback.
     */
    public void postForFile(String url, String filePath, StringCallback callback) {
        try {
            File file = new File(filePath);
            if (!file.exists()) return;
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            multipartBuilder.addFormDataPart("file", filePath, body);
            Request request = new Request.Builder()
                    .url(url)
                    .post(multipartBuilder.build())
                    .build();
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // -1 marks a failure with no response. The response paths pass response.code()
                    // instead.
                    sendFailureMessage(callback, -1, e.getMessage());
                }

                @Override
                public void onResponse(@NonNull Call call,@NonNull Response response) {
                    // Success needs a call that was not cancelled, a 2xx status and a body;
                    // anything else reports the status code and reason text, e.g. a 404 passes 404
                    // and the server's message.
                    if (!call.isCanceled() && response.isSuccessful() && response.body() != null) {
                        try {
                            // string() reads the whole body into memory; if reading fails
                            // mid-stream the catch reports the status code instead, and finally
                            // closes the response on both paths.
                            sendSuccessMessage(callback, response.body().string());
                        } catch (Exception e) {
                            sendFailureMessage(callback, response.code(), response.message());
                        } finally {
                            response.close();
                        }
                    } else {
                        sendFailureMessage(callback, response.code(), response.message());
                        response.close();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shorthand for a GET with no query parameters.
     */
    public void getForString(String url, StringCallback callback) {
        getForString(url, null, callback);
    }

    /**
     * Shorthand for a POST with no headers and an empty form body.
     */
    public void postForString(String url, StringCallback callback) {
        postForString(url, null, null, callback);

    }

    public void getForString(String url,
                             @Nullable Map<String, String> paramMap,
                             @Nullable StringCallback callback) {
        if (null != paramMap && !paramMap.isEmpty()) {
            StringBuilder sb = new StringBuilder(url);
            sb.append('?');
            try {
                for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                    String value = entry.getValue();
                    if (value == null) value = "";
                    sb.append(entry.getKey())
                            .append('=')
                            .append(URLEncoder.encode(value, "UTF-8"))
                            .append('&');
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // 删掉最后一个 & 字符
            sb.deleteCharAt(sb.length() - 1);
            url = sb.toString();
        }
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                sendFailureMessage(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // Same outcome rules as the upload: only a live, 2xx call with a body counts as
                // success.
                if (!call.isCanceled() && response.isSuccessful() && response.body() != null) {
                    try {
                        sendSuccessMessage(callback, response.body().string());
                    } catch (Exception e) {
                        sendFailureMessage(callback, response.code(), response.message());
                    } finally {
                        response.close();
                    }
                } else {
                    sendFailureMessage(callback, response.code(), response.message());
                    response.close();
                }
            }
        });
    }

    public void postForString(String url,
                              @Nullable Map<String, String> paramMap,
                              @Nullable Map<String, String> headerMap,
                              @Nullable StringCallback callback) {
        Request.Builder builder = new Request.Builder();
        if (null != paramMap && !paramMap.isEmpty()) {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                // addHeader appends, so a name already present gets a second header rather than
                // replacing the first.
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        FormBody.Builder formBody = new FormBody.Builder();
        if (null != headerMap && !headerMap.isEmpty()) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                String value = entry.getValue();
                // Null form values become empty strings; the POST always carries a form body,
                // which is empty when there are no fields.
                if (value == null) value = "";
                formBody.add(entry.getKey(), value);
            }

        }
        Request request = builder.url(url)
                .post(formBody.build())
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull final IOException e) {
                sendFailureMessage(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (!call.isCanceled() && response.isSuccessful() && response.body() != null) {
                    try {
                        sendSuccessMessage(callback, response.body().string());
                    } catch (Exception e) {
                        sendFailureMessage(callback, response.code(), response.message());
                    } finally {
                        response.close();
                    }
                } else {
                    sendFailureMessage(callback, response.code(), response.message());
                    response.close();
                }
            }
        });
    }

    /**
     * Streams the response body into destFileDir/destFileName, overwriting an existing file, and
     * reports the file's absolute path on success. The directory must already exist; otherwise
     * FileOutputStream throws and the catch reports the status code with the exception message.
     */
    public void downloadFileAsyn(String url, String destFileDir, String destFileName, @Nullable final StringCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailureMessage(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                // The body is copied 2048 bytes at a time, so the whole file is never held in
                // memory.
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // A non-2xx status is reported and the response closed without creating the
                    // file.
                    if (!response.isSuccessful()) {
                        sendFailureMessage(callback, response.code(), response.message());
                        response.close();
                    } else if (response.body() != null) {
                        is = response.body().byteStream();
                        File file = new File(destFileDir, destFileName);
                        fos = new FileOutputStream(file);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        sendSuccessMessage(callback, file.getAbsolutePath());
                    }
                } catch (IOException e) {
                    sendFailureMessage(callback, response.code(), e.getMessage());
                } finally {
                    // Closing both streams in finally releases the body stream and the file handle
                    // even when the copy fails; an error from close propagates to OkHttp through
                    // onResponse's throws clause.
                    if (is != null) is.close();
                    if (fos != null) fos.close();
                }
            }
        });
    }

    /**
     * Posts onSuccess through HandlerUtils.postOnMainThread rather than calling it on the OkHttp
     * thread; a null callback means the result is dropped.
     */
    private void sendSuccessMessage(final StringCallback callback, final String result) {
        if (callback != null) {
            HandlerUtils.postOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    /**
     * Same hand-off as sendSuccessMessage for onFailure, carrying the HTTP status or -1 and a
     * message that may be null, since IOException.getMessage can return null.
     */
    private void sendFailureMessage(final StringCallback callback, final int errCode, final String errMsg) {
        if (callback != null) {
            HandlerUtils.postOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(errCode, errMsg);
                }
            });
        }
    }




}
