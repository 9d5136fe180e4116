/*
 * Declares the browser's settings, mostly as pairs of is or get readers and set writers under one
 * name, such as setNightMode and isNightMode. The state itself lives in the implementing class,
 * and callers only go through these methods. Image loading uses the BlockImageMode enum rather
 * than a flag. Defaults for the startup and home page URLs have their own setters, separate from
 * the user's values, and restoreSettings is declared alongside them.
 */
package com.braranor.sumebrowser.core.impl.settings;

/**
 * The browser-wide settings store (BrowserSettings): each value is kept under one name and pushed
 * to the registered WebView settings when it changes.
 */
public interface IWebSettings {

    /**
     * How pages load images: always, never, or only on Wi-Fi (BlockImageMobileNet). Stored by
     * ordinal, so the order is fixed.
     */
    enum BlockImageMode {
        Default, BlockImage, BlockImageMobileNet
    }

    boolean isNightMode();

    int getUserAgentType();

    boolean isPullRefreshEnabled();

    boolean isIncognitoMode();

    boolean isShowStartupPage();

    String getStartupUrl();

    int getFontSizeZoom();

    boolean isSaveFormData();

    boolean isAcceptCookies();

    boolean isFontForceZoom();

    BlockImageMode getBlockImageMode();

    boolean isForceZoom();

    void setNightMode(boolean nightMode);

    boolean isAdBlockEnabled();

    void setAdBlockEnabled(boolean on);

    void setUserAgentType(int type);

    void setJavaScriptEnabled(boolean on);

    boolean isJavaScriptEnabled();

    void setRememberPasswords(boolean on);

    boolean isRememberPasswords();

    void setAcceptCookies(boolean on);

    void setPullRefreshEnabled(boolean on);

    void setIncognitoMode(boolean on);

    void setShowStartupPage(boolean on);

    void setStartupUrl(String startupUrl);

    void setFontSizeZoom(int zoomPercent);

    void setSaveFormData(boolean on);

    void setFontForceZoom(boolean on);

    void setBlockImageMode(BlockImageMode level);

    void setForceZoom(boolean on);

    /** The main menu's carousel switch. */
    boolean isCarouselEnabled();

    void setCarouselEnabled(boolean on);

    void setDoNotTrack(boolean on);

    void setWordbarEnabled(boolean wordbar);

    boolean isDoNotTrack();

    boolean isWordbarEnabled();

    /**
     * There is no matching setter here, so this value can be read through the interface but not
     * changed through it.
     */
    boolean isWordWiseCardEnabled();

    /**
     * Read-only through this interface, because no setter for the count is declared.
     */
    long getAdBlockCount();

    void setHomePageUrl(String webAddress);

    String getHomePageUrl();

    void setRestoreTabOnStart(boolean restore);

    boolean isRestoreTabOnStart();

    int getAccessLocation();

    void setAccessLocation(int location);

    String getCustomUserProfile();

    void setCustomUserProfile(String profile);

    String getCustomUserAgent();

    void setCustomUserAgent(String customUA);

    /**
     * No setter is declared. A custom value is set through setCustomUserAgent instead.
     */
    String getDefaultUserAgent();

    void setDefaultStartupUrl(String defaultUrl);

    void setDefaultHomePageUrl(String defaultUrl);

    void restoreSettings();

    boolean isUpdateInstalled();

    void setUpdateInstallFlag(boolean installed);
}
