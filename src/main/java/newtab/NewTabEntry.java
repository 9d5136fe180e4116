/*
 * Describes the new-tab page as page info: a fixed URL, type 1, and no history, shown by -1 for
 * both count and index. The constructor's type argument is stored in tabId and returned as the
 * theme color.
 */
package newtab;

import android.graphics.Bitmap;

import app.webview.api.WebPageInfo;

public class NewTabEntry implements WebPageInfo {

    public int tabId;
    public String title;
    public Bitmap favicon;

    public NewTabEntry(int type, String title, Bitmap favicon) {
        this.tabId = type;
        this.title = title;
        this.favicon = favicon;
    }

    @Override
    public String getUrl() {
        return "ume://newtab/";
    }

    @Override
    public Bitmap getFavicon() {
        return favicon;
    }

    @Override
    public int getThemeColor() {
        return tabId;
    }

    @Override
    public int getEntryCount() {
        return -1;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getIndex() {
        return -1;
    }

}
