package com.braranor.commontools.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braranor.commontools.utils.HandlerUtils;

import h.a0;
import h.b0;
import h.c0;
import h.d0;
import h.f0;
import h.g0;
import h.h0;
import h.j_2;
import h.k_2;
import h.w;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton created eagerly in the static block. Every request runs asynchronously,
 * and results reach callbacks through the main thread.
 */
public class HttpRequest {

    private static HttpRequest instance;
    private final d0 mOkHttpClient;
    static {
        instance = new HttpRequest();
    }

    public static class CustomInterceptor implements a0 {
        @Override
        public h0 intercept(@NonNull a0.a_2 chain) throws IOException {
            return chain.c(chain.g());
        }
    }

    private HttpRequest() {
        d0.b_2  builder = new d0.b_2();
        builder.d(15, TimeUnit.SECONDS);
        builder.f(15, TimeUnit.SECONDS);
        builder.h(15, TimeUnit.SECONDS);
        // Built once and shared by every request, so the 15-second settings apply to all of them.
        mOkHttpClient = builder.b();
    }

    public d0 getOkHttpClient() {
        return mOkHttpClient;
    }

    public static HttpRequest getInstance() {
        return instance;
    }

    /**
     * Returns silently, with no callback, when the file does not exist. The part is named "file"
     * and carries the full filePath as its file name. Exceptions thrown while building the request
     * are only printed, and the callback is not told.
     */
    public void postForFile(String url, String filePath, StringCallback callback) {
        try {
            File file = new File(filePath);
            if (!file.exists()) return;
            g0 body = g0.c(b0.d("multipart/form-data"), file);
            c0.a_2 multipartBuilder = new c0.a_2()
                    .e(c0.e);
            multipartBuilder.a("file", filePath, body);
            f0 request = new f0.a_2()
                    .k(url)
                    .h(multipartBuilder.d())
                    .b();
            mOkHttpClient.a(request).C(new k_2() {
                @Override
                public void onFailure(@NonNull j_2 call, @NonNull IOException e) {
                    // -1 marks a failure with no response. The response paths pass response.d()
                    // instead.
                    sendFailureMessage(callback, -1, e.getMessage());
                }

                @Override
                public void onResponse(@NonNull j_2 call,@NonNull h0 response) {
                    // All three conditions must hold for success. Otherwise the response's own
                    // code and message are reported.
                    if (!call.i() && response.E1() && response.a() != null) {
                        try {
                            sendSuccessMessage(callback, response.a().j());
                        } catch (Exception e) {
                            sendFailureMessage(callback, response.d(), response.i());
                        } finally {
                            // The response is closed whether reading the body succeeds or throws.
                            response.close();
                        }
                    } else {
                        sendFailureMessage(callback, response.d(), response.i());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void getForString(String url, StringCallback callback) {
        getForString(url, null, callback);
    }

    public void postForString(String url, StringCallback callback) {
        postForString(url, null, null, callback);

    }

    /**
     * Appends paramMap as a query string in the map's iteration order. Values are URL-encoded as
     * UTF-8 and keys are not. A null value becomes empty. Example: {q="a b", n=null} turns "u"
     * into "u?q=a+b&n=". A null or empty map leaves the url unchanged.
     */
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
        f0 request = new f0.a_2()
                .k(url)
                .d()
                .b();
        mOkHttpClient.a(request).C(new k_2() {
            @Override
            public void onFailure(@NonNull j_2 call, @NonNull IOException e) {
                sendFailureMessage(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(@NonNull j_2 call, @NonNull h0 response) {
                if (!call.i() && response.E1() && response.a() != null) {
                    try {
                        sendSuccessMessage(callback, response.a().j());
                    } catch (Exception e) {
                        sendFailureMessage(callback, response.d(), response.i());
                    } finally {
                        response.close();
                    }
                } else {
                    sendFailureMessage(callback, response.d(), response.i());
                }
            }
        });
    }

    /**
     * paramMap entries go to the request builder as they are, nulls included. headerMap entries
     * become fields of formBody, the request body, with null values replaced by "". With both maps
     * empty the body has no fields.
     */
    public void postForString(String url,
                              @Nullable Map<String, String> paramMap,
                              @Nullable Map<String, String> headerMap,
                              @Nullable StringCallback callback) {
        f0.a_2 builder = new f0.a_2();
        if (null != paramMap && !paramMap.isEmpty()) {
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                builder.a(entry.getKey(), entry.getValue());
            }
        }
        w.a_2 formBody = new w.a_2();
        if (null != headerMap && !headerMap.isEmpty()) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                String value = entry.getValue();
                if (value == null) value = "";
                formBody.a(entry.getKey(), value);
            }

        }
        f0 request = builder.k(url)
                .h(formBody.c())
                .b();
        mOkHttpClient.a(request).C(new k_2() {
            @Override
            public void onFailure(@NonNull j_2 call, @NonNull final IOException e) {
                sendFailureMessage(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(@NonNull j_2 call, @NonNull h0 response) {
                if (!call.i() && response.E1() && response.a() != null) {
                    try {
                        sendSuccessMessage(callback, response.a().j());
                    } catch (Exception e) {
                        sendFailureMessage(callback, response.d(), response.i());
                    } finally {
                        response.close();
                    }
                } else {
                    sendFailureMessage(callback, response.d(), response.i());
                }
            }
        });
    }

    /**
     * Copies the body in 2048-byte chunks to destFileDir/destFileName, replacing any existing
     * file. On success it reports the file's absolute path. A copy IOException reports the
     * response's code with the exception message.
     */
    public void downloadFileAsyn(String url, String destFileDir, String destFileName, @Nullable final StringCallback callback) {
        f0 request = new f0.a_2()
                .k(url)
                .b();
        mOkHttpClient.a(request).C(new k_2() {
            @Override
            public void onFailure(j_2 call, IOException e) {
                sendFailureMessage(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(j_2 call, h0 response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    if (response.a() != null) {
                        is = response.a().b();
                        File file = new File(destFileDir, destFileName);
                        fos = new FileOutputStream(file);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        sendSuccessMessage(callback, file.getAbsolutePath());
                    }
                } catch (IOException e) {
                    sendFailureMessage(callback, response.d(), e.getMessage());
                } finally {
                    // The input stream is closed before the output stream. An exception from
                    // either close propagates out of onResponse.
                    if (is != null) is.close();
                    if (fos != null) fos.close();
                }
            }
        });
    }

    /**
     * A null callback means nothing is posted. Otherwise onSuccess always runs on the main thread.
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
