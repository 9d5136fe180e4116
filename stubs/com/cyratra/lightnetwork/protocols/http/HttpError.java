/*
 * Stand-in for the news SDK's light-network layer (outside code): a failed request.
 */
package com.cyratra.lightnetwork.protocols.http;

public class HttpError {
    public final String mMessage;

    public HttpError(String message) {
        mMessage = message;
    }

    @Override
    public String toString() {
        return "HttpError{" + mMessage + "}";
    }
}
