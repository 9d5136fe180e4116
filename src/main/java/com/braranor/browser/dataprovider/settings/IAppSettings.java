/*
 * Declares the settings contract implemented by AppSettingsImpl: getters and setters for stored
 * preferences, plus markAppOpen and the launch-kind queries that depend on it.
 */
package com.braranor.browser.dataprovider.settings;

public interface IAppSettings {

    String getBrowserLanguage();

    /**
     * origin is the value returned when no left position is stored.
     */
    int getDragButtonLeft(int origin);

    int getDragButtonTop(int origin);

    String getMSNUserId();

    String getSearchEngineName();

    String getSearchTranslationLanguage();

    String getSearchTranslationLanguageName();

    String getTranslateLanguage();

    /**
     * Returns -1 when no group is stored; AppSettingsImpl's constructor fills in a value from 0 to
     * 9.
     */
    int getUserGroup();

    boolean isAllowSlideBack();

    boolean isAutoHideToolbar();

    /**
     * Meaningful only after markAppOpen has classified the current launch.
     */
    boolean isFirstInstall();

    boolean isFullScreen();

    boolean isGDPRViewShow();

    boolean isHomeVPNGuideShow();

    boolean isMultiWidowGuideShow();

    boolean isMultiWindowList();

    boolean getBarStyle();

    boolean isNightMode();

    boolean isPrivacySpace();

    boolean isSearchExpansion();

    boolean isTaboolaNotificationEnable();

    boolean isUpdateInstall();

    boolean isVideoSniffing();

    /**
     * Must run before isFirstInstall and isUpdateInstall are read; it also records the installed
     * version code on a first or updated launch.
     */
    void markAppOpen();

    /**
     * In AppSettingsImpl this removes every stored key, so each getter returns its default
     * afterwards.
     */
    void restoreSettings();

    void setAllowSlideBack(boolean slideBack);

    void setAutoHideToolbar(boolean autoHide);

    void setBrowserLanguage(String language);

    /**
     * x and y are stored as the left and top values read back by getDragButtonLeft and
     * getDragButtonTop.
     */
    void setDragButtonPosition(int x, int y);

    void setFullScreen(boolean fullscreen);

    void setGDPRViewShow(boolean show);

    void setHomeVPNGuideShow(boolean show);

    void setMSNUserId(String userId);

    void setMultiWindowGuideShow(boolean show);

    void setMultiWindowList(boolean multiWindow);

    void setSyncEnabled(boolean enabled);

    void setNightMode(boolean night);

    void setPrivacySpace(boolean privacySpace);

    void setSearchEngineName(String engineName);

    void setSearchExpansion(boolean expand);

    void setSearchTranslationLanguage(String language);

    void setSearchTranslationLanguageName(String name);

    void setTaboolaNotificationEnable(boolean enable);

    void setTranslateLanguage(String language);

    void setUserGroup(int userGroup);

    void setVideoSniffing(boolean enable);
}
