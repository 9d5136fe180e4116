/*
 * Carries a download URL and an md5 string for one downloadable item, with no logic beyond getters
 * and setters.
 */
package com.braranor.browser.dataprovider.config.model;

public class VideoSniffingModel extends BaseModel{
    private String md5;
    private String download_url;

    public String getDownload_url() {
        return download_url;
    }

    public String getMd5() {
        return md5;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
