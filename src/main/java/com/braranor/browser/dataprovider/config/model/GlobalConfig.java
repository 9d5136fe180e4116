/*
 * Holds one long per named config section, with a plain getter and setter for each and no other
 * logic. Unlike the section models it does not extend BaseModel, so it has no config_id or
 * timestamp of its own.
 */
package com.braranor.browser.dataprovider.config.model;

import androidx.annotation.Keep;

@Keep
public class GlobalConfig {
    /**
     * Every field is a primitive long, so an unset section reads 0 rather than null. A missing
     * value cannot be told apart from an explicit 0.
     */
    private long ads_config;
    private long adblock_config;
    private long settings_config;
    private long news2_config;
    /**
     * Accessors are scattered between field declarations. Their order in the source has no effect,
     * and each field still has exactly one getter and one setter.
     */
    public long getNotification_news_config() {
        return notification_news_config;
    }

    public void setNotification_news_config(long notification_news_config) {
        this.notification_news_config = notification_news_config;
    }

    private long notification_news_config;
    private long night_mode_config;
    private long vpn_browser_config;
    /**
     * Names such as ads_setting, setting_searchengines and topsites lack the _config suffix.
     * Accessor names copy each field name with its underscores, e.g. getSetting_searchengines.
     */
    private long ads_setting;
    private long setting_searchengines;
    private long topsites;
    private long video_config;
    private long game_domain;

    public long getDefault_search_engine() {
        return default_search_engine;
    }

    /**
     * Setters store any value as given, including negatives; no range is enforced for this or any
     * other field.
     */
    public void setDefault_search_engine(long default_search_engine) {
        this.default_search_engine = default_search_engine;
    }

    private long default_search_engine;
    private long start_main_page;
    private long version_update;

    public long getSearch_image_config() {
        return search_image_config;
    }

    public void setSearch_image_config(long search_image_config) {
        this.search_image_config = search_image_config;
    }

    private long search_image_config;

    public long getSuggestion_config() {
        return suggestion_config;
    }

    public void setSuggestion_config(long suggestion_config) {
        this.suggestion_config = suggestion_config;
    }
    private long   suggestion_config;

    public long getSearch_background_config() {
        return search_background_config;
    }

    public void setSearch_background_config(long search_background_config) {
        this.search_background_config = search_background_config;
    }
    private long   search_background_config;
    /**
     * The getter for game_domain is separated from its setter by the browser_language_config
     * members.
     */
    public long getGame_domain() {
        return game_domain;
    }

    public long getBrowser_language_config() {
        return browser_language_config;
    }

    public void setBrowser_language_config(long browser_language_config) {
        this.browser_language_config = browser_language_config;
    }

    private long         browser_language_config;
    public void setGame_domain(long game_domain) {
        this.game_domain = game_domain;
    }



    public long getAds_config() {
        return ads_config;
    }

    public void setAds_config(long ads_config) {
        this.ads_config = ads_config;
    }

    public long getAdblock_config() {
        return adblock_config;
    }

    public void setAdblock_config(long adblock_config) {
        this.adblock_config = adblock_config;
    }

    public long getSettings_config() {
        return settings_config;
    }

    public void setSettings_config(long settings_config) {
        this.settings_config = settings_config;
    }

    public long getNews2_config() {
        return news2_config;
    }

    public void setNews2_config(long news2_config) {
        this.news2_config = news2_config;
    }

    public long getNight_mode_config() {
        return night_mode_config;
    }

    public void setNight_mode_config(long night_mode_config) {
        this.night_mode_config = night_mode_config;
    }

    public long getVpn_browser_config() {
        return vpn_browser_config;
    }

    public void setVpn_browser_config(long vpn_browser_config) {
        this.vpn_browser_config = vpn_browser_config;
    }

    public long getAds_setting() {
        return ads_setting;
    }

    public void setAds_setting(long ads_setting) {
        this.ads_setting = ads_setting;
    }

    public long getSetting_searchengines() {
        return setting_searchengines;
    }

    public void setSetting_searchengines(long setting_searchengines) {
        this.setting_searchengines = setting_searchengines;
    }

    public long getTopsites() {
        return topsites;
    }

    public void setTopsites(long topsites) {
        this.topsites = topsites;
    }

    public long getVideo_config() {
        return video_config;
    }

    public void setVideo_config(long video_config) {
        this.video_config = video_config;
    }

    public long getStart_main_page() {
        return start_main_page;
    }

    public void setStart_main_page(long start_main_page) {
        this.start_main_page = start_main_page;
    }

    /**
     * version_update is read and written like the rest; nothing here compares it with the app's
     * own version.
     */
    public long getVersion_update() {
        return version_update;
    }

    public void setVersion_update(long version_update) {
        this.version_update = version_update;
    }
}
