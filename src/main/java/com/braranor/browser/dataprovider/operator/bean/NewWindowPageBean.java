package com.braranor.browser.dataprovider.operator.bean;

import java.io.Serializable;

/**
 * The page a new window opens of an operator or server start-page config: its URL and kind.
 */
public class NewWindowPageBean implements Serializable {
    private String url;
    private int type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
