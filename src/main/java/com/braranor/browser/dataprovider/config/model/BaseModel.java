/*
 * Supplies config_id and timestamp to each config model that extends it. timestamp is also public,
 * so it can be written without the setter.
 */
package com.braranor.browser.dataprovider.config.model;

import androidx.annotation.Keep;

@Keep
public class BaseModel {
    private int config_id;
    public long timestamp;
    public int getConfig_id() {
        return config_id;
    }

    public void setConfig_id(int config_id) {
        this.config_id = config_id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }



}
