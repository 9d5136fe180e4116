/*
 * Stand-in for the news SDK's light-network layer (outside code): one GET request built by
 * NetworkExecutable.
 */
package com.cyratra.lightnetwork.dynamic_url;

import com.cyratra.lightnetwork.protocols.http.HttpManager;

public class DynamicRequest {
    private final HttpManager httpManager;
    private final String finalUrl;

    public DynamicRequest(HttpManager httpManager, String finalUrl) {
        this.httpManager = httpManager;
        this.finalUrl = finalUrl;
    }

    public String getFinalUrl() {
        return finalUrl;
    }

    public void execute(HttpManager.NetworkResponse response) {
        httpManager.get(finalUrl, response);
    }
}
