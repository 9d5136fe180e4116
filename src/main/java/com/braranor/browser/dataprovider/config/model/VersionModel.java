/*
 * Plain data holder for an app update: a numeric version code, a display name, a download URL, a
 * check frequency and an on/off toggle, all read and set through getters and setters.
 */
package com.braranor.browser.dataprovider.config.model;

import androidx.annotation.Keep;

/**
 * Keep stops code shrinking from removing or renaming this class, so its snake_case field names
 * stay as written for reflection-based mapping.
 */
@Keep
public class VersionModel extends BaseModel {
    private int version_code;
    private String version_name;
    private String download_url;
    private int check_freq;
    private boolean toggle;

    public int getCheck_freq() {
        return check_freq;
    }

    public String getDownload_url() {
        return download_url;
    }

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public boolean isToggle() {
        return toggle;
    }

    public void setCheck_freq(int check_freq) {
        this.check_freq = check_freq;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setToggle(boolean toggle) {
        this.toggle = toggle;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }
}
