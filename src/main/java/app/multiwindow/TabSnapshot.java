/*
 * Holds what is captured from one tab for the switcher: title, full-screen thumbnail, favicon, URL
 * and a flag. The thumbnail getter supplies the bitmap used by the transition animations.
 */
package app.multiwindow;

import android.graphics.Bitmap;

public class TabSnapshot {
    public String title;
    public Bitmap thumbnail;
    public Bitmap favicon;
    public String url;
    public boolean incognito;

    public TabSnapshot(String title, Bitmap thumbnail, Bitmap favicon, String url, boolean incognito) {
        this.title = title;
        this.thumbnail = thumbnail;
        this.favicon = favicon;
        this.url = url;
        this.incognito = incognito;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }
}
