package com.braranor.browser.homeview.news.msn;

/**
 * One news tab: its shown title and the category name the news server knows it by.
 */
public class MSNTabItem {
    private final int id;
    private final String title;
    private final String server;

    public MSNTabItem(int id, String title, String server) {
        this.id = id;
        this.title = title;
        this.server = server;
    }

    public String getTitle() {
        return title;
    }

    public String getServer() {
        return server;
    }
}
