package com.braranor.translation.bean;

/**
 * One row of the phrasebook lists: the album or origin name it stands for, the title shown, its
 * word count, an optional cover path, and the row flags (editable, premium, selected).
 */
public class PhrasebookBean {
    private String title;
    private String name;
    private int total;
    private String cover;
    private String url;
    private long timestamp;
    private boolean purchase;
    public boolean isModify;
    public boolean isSelect;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isPurchase() {
        return purchase;
    }

    public void setPurchase(boolean purchase) {
        this.purchase = purchase;
    }

    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        this.isModify = modify;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }
}
