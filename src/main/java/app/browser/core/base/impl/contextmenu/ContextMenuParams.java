package app.browser.core.base.impl.contextmenu;

/**
 * What was long-pressed on a page: type 0 a link, type 1 an image (srcUrl), with the page URL
 * and the link's URL and text.
 */
public class ContextMenuParams {
    public int type;
    public String pageUrl;
    public String linkUrl;
    public String linkText;
    public String unfilteredLinkUrl;
    public String srcUrl;
    public String titleText;

    public static ContextMenuParams create(int type, String pageUrl, String linkUrl, String linkText,
                                           String unfilteredLinkUrl, String srcUrl, String titleText) {
        ContextMenuParams params = new ContextMenuParams();
        params.type = type;
        params.pageUrl = pageUrl;
        params.linkUrl = linkUrl;
        params.linkText = linkText;
        params.unfilteredLinkUrl = unfilteredLinkUrl;
        params.srcUrl = srcUrl;
        params.titleText = titleText;
        return params;
    }

    public boolean isImage() {
        return type == 1;
    }
}
