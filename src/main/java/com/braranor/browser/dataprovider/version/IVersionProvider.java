package com.braranor.browser.dataprovider.version;

/**
 * The calls the rest of the program makes on VersionProvider, as it implements them.
 */
public interface IVersionProvider {
    String getVersionName();
    int getVersionCode();
    String getVersionUrl();
    void setVersionCode(int versionCode);
    void setVersionName(String versionName);
    void setVersionUrl(String versionUrl);
}
