/*
 * Describes one sync record: origin, cid, id, update time, an operation flag, a version and a list
 * of SyncListDataBean entries.
 */
package com.braranor.browser.dataprovider.config.model;

import java.util.ArrayList;

public class SyncListBean {

    private String origin;//user:代表本设备产生的数据,official:代表从服务器同步的数据

    private String cid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    private long id;
    /**
     * updated_at is a long stored as given; its unit is not fixed here.
     */
    private long updated_at;
    /**
     * setFlag takes any int. Values outside the three listed in the flag comment are stored
     * unchanged.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    private int flag; // 0 代表插入 1 代表更新 2 代表删除

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }



    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    private int version;

    /**
     * Returns the held list itself, so changes a caller makes show up in this bean; it is null
     * until set.
     */
    public ArrayList<SyncListDataBean> getData() {
        return data;
    }

    public void setData(ArrayList<SyncListDataBean> data) {
        this.data = data;
    }

    private ArrayList<SyncListDataBean> data;

}
