/*
 * Serializable holder for a phrase book: a config id, a timestamp and an ArrayList of
 * PhraseBookListBean entries, each reached through a getter and setter pair.
 */
package com.braranor.browser.dataprovider.operator.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape.
 */
public class PhraseBookBean implements Serializable {

    private int config_id;
    private long timestamp;
    private ArrayList<PhraseBookListBean> list;

    public int getConfig_id() {
        return config_id;
    }

    public ArrayList<PhraseBookListBean> getList() {
        return list;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setConfig_id(int config_id) {
        this.config_id = config_id;
    }

    public void setList(ArrayList<PhraseBookListBean> list) {
        this.list = list;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
