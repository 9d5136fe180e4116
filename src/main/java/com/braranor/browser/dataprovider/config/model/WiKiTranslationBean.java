/*
 * Top level of a wiki search response, wrapping a single query object that holds the result list.
 */
package com.braranor.browser.dataprovider.config.model;

public class WiKiTranslationBean {

    private WiKiTranslationQueryBean query;

    public WiKiTranslationQueryBean getQuery() {
        return query;
    }

    public void setQuery(WiKiTranslationQueryBean query) {
        this.query = query;
    }

}
