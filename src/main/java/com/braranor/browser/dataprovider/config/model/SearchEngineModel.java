/*
 * Holds the list of SearchEngine entries and a default_search_index into it, with the inherited
 * config_id and timestamp.
 */
package com.braranor.browser.dataprovider.config.model;

import androidx.annotation.Keep;

import com.braranor.browser.dataprovider.database.SearchEngine;

import java.util.List;

@Keep
public class SearchEngineModel extends BaseModel {

    private List<SearchEngine> engines;
    /**
     * Reads 0 when unset. Nothing here checks it against the size of engines, which may also be
     * null.
     */
    private int default_search_index;

    public int getDefault_search_index() {
        return default_search_index;
    }

    public void setDefault_search_index(int default_search_index) {
        this.default_search_index = default_search_index;
    }

    public List<SearchEngine> getEngines() {
        return engines;
    }

    public void setEngines(List<SearchEngine> engines) {
        this.engines = engines;
    }
}
