package com.braranor.browser.homeview.news.tab;

/**
 * One tab of the news panel: its id, title and the page (or ume://news/... feed) it shows.
 */
public class TabItem {
    private final int id;
    private final String title;
    private final String url;

    public TabItem(int id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
