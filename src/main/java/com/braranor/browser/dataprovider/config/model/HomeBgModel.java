/*
 * Wraps a list of HomeBgItemBean with the inherited config_id and timestamp; the list stays null
 * until set.
 */
package com.braranor.browser.dataprovider.config.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class HomeBgModel  extends BaseModel{
    private List<HomeBgItemBean> list;

    public List<HomeBgItemBean> getList() {
        return list;
    }

    public void setList(List<HomeBgItemBean> list) {
        this.list = list;
    }
}
