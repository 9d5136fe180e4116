/*
 * Holds the ad-block switch and the download URL and md5 of a file, with config_id and timestamp
 * inherited from BaseModel; there is no logic.
 */
package com.braranor.browser.dataprovider.config.model;

import androidx.annotation.Keep;

@Keep
public class AdblockModel extends BaseModel {
    public boolean isToggle() {
        return toggle;
    }

    public void setToggle(boolean toggle) {
        this.toggle = toggle;
    }

    /**
     * A primitive, so it reads false until set and is never null.
     */
    private boolean toggle;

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

    private String download_url;
    private String md5;
}
