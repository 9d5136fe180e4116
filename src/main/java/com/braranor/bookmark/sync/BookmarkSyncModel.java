package com.braranor.bookmark.sync;

import android.text.TextUtils;

/**
 * The cloud's answer to a bookmark pull: when the copy was pushed and where its HTML file is.
 */
public class BookmarkSyncModel {
    private long time;
    private String url;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** A copy needs a push time and a file address. */
    public boolean isValid() {
        return time > 0 && !TextUtils.isEmpty(url);
    }
}
