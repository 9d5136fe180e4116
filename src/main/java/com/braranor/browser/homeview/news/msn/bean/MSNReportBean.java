/*
 * Holds the report part of a feed response: session and attribution strings, an impression URL,
 * and the article list that MSNDataProvider filters and caches.
 */
package com.braranor.browser.homeview.news.msn.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MSNReportBean {

    public String sessionId;
    public String attribution;
    public String impressionURL;
    /**
     * May be null when the reply has no articles; MSNDataProvider then falls back to the cache,
     * but only for the first page.
     */
    public List<MSNArticleBean> articles;


    public List<MSNArticleBean> getArticles() {
        return articles;
    }

    public String getAttribution() {
        return attribution;
    }

    public String getImpressionURL() {
        return impressionURL;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setArticles(List<MSNArticleBean> articles) {
        this.articles = articles;
    }

    public void setAttribution(String attribution) {
        this.attribution = attribution;
    }

    public void setImpressionURL(String impressionURL) {
        this.impressionURL = impressionURL;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
