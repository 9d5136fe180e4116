package app.browser.kernel.core.impl.share;

/**
 * What a share offers: the page it comes from and, for an image, the image's address.
 */
public class ShareInfo {
    public int type;
    public String pageUrl;
    public String content;
    public String title;
    public String iconUrl;
    public String imageUrl;
    public String text;

    public static ShareInfo create(int type, String pageUrl, String content, String title, String iconUrl,
                                   String imageUrl, String text) {
        ShareInfo info = new ShareInfo();
        info.type = type;
        info.pageUrl = pageUrl;
        info.content = content;
        info.title = title;
        info.iconUrl = iconUrl;
        info.imageUrl = imageUrl;
        info.text = text;
        return info;
    }
}
