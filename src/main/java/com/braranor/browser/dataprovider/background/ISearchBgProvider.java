/*
 * Defines a search-page background store: on/off toggle, comma-separated image URLs with matching
 * MD5s, the last image shown, and a refresh.
 */
package com.braranor.browser.dataprovider.background;

public interface ISearchBgProvider {

    String getBackgroundFile();

    String getIcon();

    String getLastExistImagePath();

    String getMd5();

    boolean isToggle();

    void saveLastExistImagePath(String lastSuccessPath);

    void setIcon(String icon);

    void setMd5(String md5);

    void setToggle(boolean isToggle);

    void updateBitmap();
}
