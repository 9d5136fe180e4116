package com.braranor.browser.dataprovider.config.model;

/**
 * One search hit of the wiki query. The snippet is HTML.
 */
public class WiKiTranslationQueryItemBean {

    private String title;
    private String snippet;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }
}
