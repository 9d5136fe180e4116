/*
 * Persists one long version number for each kind of server-delivered configuration, so the app can
 * tell which version of each resource it already holds. Each value lives under its own key in the
 * private SharedPreferences file named serversettings. Each getter reads with a default of 0, and
 * each setter writes through one shared editor and saves asynchronously with apply. A get after a
 * set on the same instance sees the new value at once, because apply updates the in-memory map
 * before the disk write.
 */
package com.braranor.browser.dataprovider.config.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class ServerSettings {
    /**
     * The string values, not the constant names, are the keys stored on disk. Changing any of them
     * makes the saved version unreachable, and its getter then falls back to 0.
     */
    private static final String ADS_SETTING_VERSION = "ads_setting_ver";
    private static final String AD_CSS_RULES_VERSION = "ad_css_rules_ver";
    private static final String SETTINGS_VERSION = "settings_ver";
    private static final String HOTSITE_VERSION = "hotsite_ver";
    private static final String WEBSITE_VERSION = "website_ver";
    private static final String NEWS_VERSION = "news_ver";
    private static final String SUGGESTION_VERSION = "suggestion_ver";
    /**
     * Named HOME_PAGE but stored under start_main_page_ver. getStartMainPageVersion and
     * setStartMainPageVersion both use it.
     */
    private static final String HOME_PAGE_VERSION = "start_main_page_ver";
    private static final String ADS_CONFIG_VERSION = "ads_config_ver";
    private static final String GAME_DOMAIN_VERSION = "game_domain_ver";
    private static final String NIGHT_MODE_VERSION = "night_mode_ver";
    /**
     * These two keys end in _version instead of the _ver used by the rest. They must keep their
     * exact text to keep matching data already stored.
     */
    private static final String HOME_BG_VERSION = "home_bg_version";
    private static final String UPDATE_VERSION = "update_version";
    private static final String TRANSLATION_LANGUAGE_VERSION = "translation_language_ver";
    private static final String CHAPTER_TRANSLATE_VERSION = "chapter_translate_ver";
    private static final String ADBLOCK_WHITE_VERSION = "adblock_white_ver";
    private static final String SEARCH_ENGINE_VERSION = "setting_search_engine_ver";
    private static final String VIDEO_SNIFFING_VERSION = "video_sniffing_ver";
    private static final String DEFAULT_ENGINE_VERSION = "default_engine_ver";
    private static final String SEARCH_BACKGROUND_VERSION = "search_background_ver";
    private static final String VPN_CONFIG_VERSION = "vpn_config_ver";

    private final Context mContext;
    private final SharedPreferences mPrefs;
    /**
     * One editor is created up front and reused by every setter. Each setter puts a single key and
     * applies it at once, so no edit is left pending between calls.
     */
    private final SharedPreferences.Editor mEditor;

    /**
     * The platform caches SharedPreferences per file name within a process, so several
     * ServerSettings instances built from any Context share the same data.
     */
    public ServerSettings(Context context) {
        mContext = context;
        // Mode 0 is Context.MODE_PRIVATE, so only this app can access the file.
        mPrefs = context.getSharedPreferences("serversettings", 0);
        mEditor = mPrefs.edit();
    }

    /**
     * Returns 0 when the key has never been written, for example on a fresh install or after data
     * is cleared, so 0 means no stored version.
     */
    public long getAdCssRulesVersion() {
        return mPrefs.getLong(AD_CSS_RULES_VERSION, 0);
    }

    public long getAdsSettingVersion() {
        return mPrefs.getLong(ADS_SETTING_VERSION, 0);
    }

    public long getSettingVersion() {
        return mPrefs.getLong(SETTINGS_VERSION, 0);
    }

    public long getHotSiteVersion() {
        return mPrefs.getLong(HOTSITE_VERSION, 0);
    }

    public long getWebsiteVersion() {
        return mPrefs.getLong(WEBSITE_VERSION, 0);
    }

    public long getNewsVersion() {
        return mPrefs.getLong(NEWS_VERSION, 0);
    }

    public long getSuggestionVersion() {
        return mPrefs.getLong(SUGGESTION_VERSION, 0);
    }

    public long getStartMainPageVersion() {
        return mPrefs.getLong(HOME_PAGE_VERSION, 0);
    }

    public long getAdsConfigVersion() {
        return mPrefs.getLong(ADS_CONFIG_VERSION, 0);
    }

    public long getGameDomainVersion() {
        return mPrefs.getLong(GAME_DOMAIN_VERSION, 0);
    }

    public long getNightModeVersion() {
        return mPrefs.getLong(NIGHT_MODE_VERSION, 0);
    }

    public long getHomeBgVersion() {
        return mPrefs.getLong(HOME_BG_VERSION, 0);
    }

    public long getUpdateVersion() {
        return mPrefs.getLong(UPDATE_VERSION, 0);
    }

    public long getTranslationLanguageVersion() {
        return mPrefs.getLong(TRANSLATION_LANGUAGE_VERSION, 0);
    }

    public long getChapterTranslateVersion() {
        return mPrefs.getLong(CHAPTER_TRANSLATE_VERSION, 0);
    }

    public long getAdblockWhiteVersion() {
        return mPrefs.getLong(ADBLOCK_WHITE_VERSION, 0);
    }

    public long getSearchEngineVersion() {
        return mPrefs.getLong(SEARCH_ENGINE_VERSION, 0);
    }

    public long getVideoSniffingVersion() {
        return mPrefs.getLong(VIDEO_SNIFFING_VERSION, 0);
    }

    public long getDefaultEngineVersion() {
        return mPrefs.getLong(DEFAULT_ENGINE_VERSION, 0);
    }

    public long getSearchBackgroundVersion() {
        return mPrefs.getLong(SEARCH_BACKGROUND_VERSION, 0);
    }

    public long getVpnConfigVersion() {
        return mPrefs.getLong(VPN_CONFIG_VERSION, 0);
    }

    /**
     * apply writes to disk in the background and reports no failure. The in-memory value is
     * updated before apply returns, so getAdCssRulesVersion reflects it right away.
     */
    public void setAdCssRulesVersion(long version) {
        mEditor.putLong(AD_CSS_RULES_VERSION, version).apply();
    }

    public void setAdsSettingVersion(long version) {
        mEditor.putLong(ADS_SETTING_VERSION, version).apply();
    }

    public void setSettingVersion(long version) {
        mEditor.putLong(SETTINGS_VERSION, version).apply();
    }

    /**
     * Spelled setHotsiteVersion while the getter is getHotSiteVersion; both use the
     * HOTSITE_VERSION key.
     */
    public void setHotsiteVersion(long version) {
        mEditor.putLong(HOTSITE_VERSION, version).apply();
    }

    public void setWebsiteVersion(long version) {
        mEditor.putLong(WEBSITE_VERSION, version).apply();
    }

    public void setNewsVersion(long version) {
        mEditor.putLong(NEWS_VERSION, version).apply();
    }

    public void setSuggestionVersion(long version) {
        mEditor.putLong(SUGGESTION_VERSION, version).apply();
    }

    public void setStartMainPageVersion(long version) {
        mEditor.putLong(HOME_PAGE_VERSION, version).apply();
    }

    public void setAdsConfigVersion(long version) {
        mEditor.putLong(ADS_CONFIG_VERSION, version).apply();
    }

    public void setGameDomainVersion(long version) {
        mEditor.putLong(GAME_DOMAIN_VERSION, version).apply();
    }

    public void setNightModeVersion(long version) {
        mEditor.putLong(NIGHT_MODE_VERSION, version).apply();
    }

    public void setHomeBgVersion(long version) {
        mEditor.putLong(HOME_BG_VERSION, version).apply();
    }

    public void setUpdateVersion(long version) {
        mEditor.putLong(UPDATE_VERSION, version).apply();
    }

    public void setTranslationLanguageVersion(long version) {
        mEditor.putLong(TRANSLATION_LANGUAGE_VERSION, version).apply();
    }

    public void setChapterTranslateVersion(long version) {
        mEditor.putLong(CHAPTER_TRANSLATE_VERSION, version).apply();
    }

    public void setAdblockWhiteVersion(long version) {
        mEditor.putLong(ADBLOCK_WHITE_VERSION, version).apply();
    }

    public void setSearchEngineVersion(long version) {
        mEditor.putLong(SEARCH_ENGINE_VERSION, version).apply();
    }

    public void setVideoSniffingVersion(long version) {
        mEditor.putLong(VIDEO_SNIFFING_VERSION, version).apply();
    }

    public void setDefaultEngineVersion(long version) {
        mEditor.putLong(DEFAULT_ENGINE_VERSION, version).apply();
    }

    public void setSearchBackgroundVersion(long version) {
        mEditor.putLong(SEARCH_BACKGROUND_VERSION, version).apply();
    }

    /**
     * Like every setter here, this stores the value exactly as given, with no check that it is
     * greater than the version already stored.
     */
    public void setVpnConfigVersion(long version) {
        mEditor.putLong(VPN_CONFIG_VERSION, version).apply();
    }
}
