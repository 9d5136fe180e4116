/*
 * Stand-in for the news SDK's light-network layer (outside code): an HTTP answer, status code
 * and body text.
 */
package com.cyratra.lightnetwork.protocols.http;

public class HttpResponse {
    public final int mCode;
    public final String mMessage;
    public final String mUrl;

    public HttpResponse(int code, String message, String url) {
        mCode = code;
        mMessage = message;
        mUrl = url;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + mCode + ", url=" + mUrl + "}";
    }
}
