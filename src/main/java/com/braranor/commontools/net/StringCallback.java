package com.braranor.commontools.net;

/**
 * Result of an HttpRequest call, delivered on the main thread.
 */
public interface StringCallback {
    void onSuccess(String result);

    void onFailure(int errorCode, String errorMsg);
}
