package com.braranor.browser.dataprovider.operator.bean;

import java.io.Serializable;

/**
 * The default search engine of an operator config or of default_search_config: its name, and
 * whether the user may pick another engine.
 */
public class SearchEngineBean implements Serializable {
    private String name;
    private boolean supportSearchMutiSelect = true;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSupportSearchMutiSelect() {
        return supportSearchMutiSelect;
    }

    public void setSupportSearchMutiSelect(boolean supportSearchMutiSelect) {
        this.supportSearchMutiSelect = supportSearchMutiSelect;
    }
}
