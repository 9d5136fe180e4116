/*
 * Holds the inputs for one page load: a URL, optional extra request headers and an optional
 * Intent, each readable and replaceable through its getter and setter. @Keep stops code shrinking
 * from removing or renaming the class.
 */
package com.braranor.sumebrowser.core.impl.tab;

import android.content.Intent;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;

@Keep
public class LoadUrlParams implements Serializable {

    // The basic data.
    private String mUrl;

    private HashMap<String, String> mExtraHeaders;

    private Intent intent;

    public LoadUrlParams(String url) {
        // Surrounding whitespace is trimmed here, and a null URL stays null.
        mUrl = url == null ? null : url.trim();
    }

    public LoadUrlParams(String url, HashMap<String, String> extraHeaders) {
        // Unlike the one-argument constructor, this stores the URL untrimmed, as setUrl also does.
        mUrl = url;
        mExtraHeaders = extraHeaders;
    }

    public HashMap<String, String> getExtraHeaders() {
        return mExtraHeaders;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setExtraHeaders(HashMap<String, String> extraHeaders) {
        mExtraHeaders = extraHeaders;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
