package com.braranor.browser.dataprovider.config.model;

import java.util.List;

/**
 * Reply of the sync endpoints: the server's time of this sync and the rows to merge.
 */
public class SyncTranslationBean {

    private long timestamp;
    private List<SyncListBean> list;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<SyncListBean> getList() {
        return list;
    }

    public void setList(List<SyncListBean> list) {
        this.list = list;
    }
}
