/*
 * Middle layer of the wiki search response, holding the list of WiKiTranslationQueryItemBean
 * results under its search field.
 */
package com.braranor.browser.dataprovider.config.model;

import java.util.ArrayList;

public class WiKiTranslationQueryBean {

    private ArrayList<WiKiTranslationQueryItemBean> search;

    public ArrayList<WiKiTranslationQueryItemBean> getSearch() {
        return search;
    }

    public void setSearch(ArrayList<WiKiTranslationQueryItemBean> search) {
        this.search = search;
    }
}
