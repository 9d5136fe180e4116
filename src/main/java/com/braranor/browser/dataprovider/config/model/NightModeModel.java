/*
 * Carries a download URL and md5 plus the inherited config_id and timestamp; it has the same shape
 * as AdblockModel without its toggle.
 */
package com.braranor.browser.dataprovider.config.model;

public class NightModeModel extends BaseModel {
    private String download_url;

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    private String md5;
}
