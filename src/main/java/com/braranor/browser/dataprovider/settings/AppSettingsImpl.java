/*
 * Stores user interface and app settings in the private preferences file "uisettings", one key per
 * setting, with each getter supplying a default when its key is absent. The constructor assigns a
 * random user group from 0 to 9 the first time. markAppOpen compares the stored last version code
 * with the installed one to classify the launch as a new install, an update or a repeat launch,
 * which isFirstInstall and isUpdateInstall then report. restoreSettings clears the whole file,
 * including the user group and the last version code.
 */
package com.braranor.browser.dataprovider.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.braranor.commontools.utils.PkgUtils;

public class AppSettingsImpl implements IAppSettings {

    private static final String SEARCH_TRANSLATION_EXPANSION = "search_translation_expansion";

    private static final String SEARCH_TRANSLATION_LANGUAGE = "search_translation_language";

    private static final String SEARCH_TRANSLATION_LANGUAGE_NAME = "search_translation_language_name";

    private static final String TRANSLATE_LANGUAGE = "trans_language";

    /**
     * Key for a stored search engine name, kept apart from the search engine provider's own
     * "search_engine" preference file.
     */
    private static final String DEFAULT_SEARCH_ENGINE = "search";

    public static final int LMODE_NEW_INSTALL = 0x0001;

    private static final String USER_GROUP = "user_group";

    private static final String LAST_APP_VERSION_CODE = "last_version_code";

    private static final String GDPR_IS_SHOW = "gdpr_show";

    private static final String HOME_VPN_GUIDE = "home_vpn_guide";

    private static final String MSN_USER_ID = "msn_user_id";

    private static final String NIGHT_MODE = "night_mode";

    private static final String MULTI_WINDOW_LIST = "multi_window_list";

    private static final String BAR_STYLE = "bar_style";

    private static final String SYNC_ENABLED = "sync_enabled";

    private static final String FULL_SCREEN = "fullscreen";

    private static final String SLIDE_BACK = "slide_back";

    private static final String PRIVACY_SPACE = "privacy_space";

    private static final String AUTO_HIDE_TOOLBAR = "auto_hide_toolbar";

    private static final String DRAG_BUTTON_LEFT = "drag_button_left";

    private static final String DRAG_BUTTON_TOP = "drag_button_top";

    private static final String SETTING_TABOOLA_ENABLE = "taboola_enable";

    private static final String SETTING_VIDEO_SNIFFING = "video_sniffing";

    private static final String BROWSER_LANGUAGES = "browser_languages";

    private static final String MULTI_WINDOW_GUIDE = "multi_window_guide";

    public static final int LMODE_UPDATE = 0x0002;

    public static final int LMODE_AGAIN = 0x0003;

    /**
     * Not persisted: it stays LMODE_AGAIN until markAppOpen runs on this instance, so
     * isFirstInstall and isUpdateInstall are false before that call.
     */
    private int mLaunchMode = LMODE_AGAIN;

    private final SharedPreferences mPrefs;

    private final SharedPreferences.Editor mEditor;

    private final Context mContext;

    public AppSettingsImpl(Context context) {
        mContext = context;
        mPrefs = mContext.getSharedPreferences("uisettings", Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
        // -1 is the missing-value marker from getUserGroup. Math.random() lies in [0,1), so the
        // cast gives 0 to 9; for example, 0.73 * 10 = 7.3 becomes 7. Once written, the group stays
        // across launches.
        if (getUserGroup() == -1) {
            setUserGroup((int) (Math.random() * 10));
        }
    }

    @Override
    public String getBrowserLanguage() {
        return mPrefs.getString(BROWSER_LANGUAGES, "");
    }

    @Override
    public int getDragButtonLeft(int origin) {
        // origin is returned when no position has been saved.
        return mPrefs.getInt(DRAG_BUTTON_LEFT, origin);
    }

    @Override
    public int getDragButtonTop(int origin) {
        return mPrefs.getInt(DRAG_BUTTON_TOP, origin);
    }

    @Override
    public String getMSNUserId() {
        return mPrefs.getString(MSN_USER_ID, "");
    }

    @Override
    public String getSearchEngineName() {
        String name;
        name = mPrefs.getString(DEFAULT_SEARCH_ENGINE, "");
        return name;
    }

    @Override
    public String getSearchTranslationLanguage() {
        return mPrefs.getString(SEARCH_TRANSLATION_LANGUAGE, "en");
    }

    @Override
    public String getSearchTranslationLanguageName() {
        return mPrefs.getString(SEARCH_TRANSLATION_LANGUAGE_NAME, "English");
    }

    @Override
    public String getTranslateLanguage() {
        return mPrefs.getString(TRANSLATE_LANGUAGE, "en");
    }

    @Override
    public int getUserGroup() {
        return mPrefs.getInt(USER_GROUP, -1);
    }

    @Override
    public boolean isAllowSlideBack() {
        return mPrefs.getBoolean(SLIDE_BACK, false);
    }

    @Override
    public boolean isAutoHideToolbar() {
        // Defaults to true, as does the notification flag, while most flags here default to false.
        return mPrefs.getBoolean(AUTO_HIDE_TOOLBAR, true);
    }

    @Override
    public boolean isFirstInstall() {
        return mLaunchMode == LMODE_NEW_INSTALL;
    }

    @Override
    public boolean isFullScreen() {
        return mPrefs.getBoolean(FULL_SCREEN, false);
    }

    @Override
    public boolean isGDPRViewShow() {
        return mPrefs.getBoolean(GDPR_IS_SHOW, false);
    }

    @Override
    public boolean isHomeVPNGuideShow() {
        return mPrefs.getBoolean(HOME_VPN_GUIDE, false);
    }

    @Override
    public boolean isMultiWidowGuideShow() {
        return mPrefs.getBoolean(MULTI_WINDOW_GUIDE, false);
    }

    @Override
    public boolean isMultiWindowList() {
        return mPrefs.getBoolean(MULTI_WINDOW_LIST, false);
    }

    @Override
    public boolean getBarStyle() {
        return mPrefs.getBoolean(BAR_STYLE, false);
    }

    @Override
    public boolean isNightMode() {
        return mPrefs.getBoolean(NIGHT_MODE, false);
    }

    @Override
    public boolean isPrivacySpace() {
        return mPrefs.getBoolean(PRIVACY_SPACE, false);
    }

    @Override
    public boolean isSearchExpansion() {
        return mPrefs.getBoolean(SEARCH_TRANSLATION_EXPANSION, false);
    }

    @Override
    public boolean isTaboolaNotificationEnable() {
        return mPrefs.getBoolean(SETTING_TABOOLA_ENABLE, true);
    }

    @Override
    public boolean isUpdateInstall() {
        return mLaunchMode == LMODE_UPDATE;
    }

    @Override
    public boolean isVideoSniffing() {
        return mPrefs.getBoolean(SETTING_VIDEO_SNIFFING, false);
    }

    @Override
    public void markAppOpen() {
        int lastVerisonCode;
        // -1 means no version has ever been recorded, which is treated as a new install.
        lastVerisonCode = mPrefs.getInt(LAST_APP_VERSION_CODE, -1);
        if (lastVerisonCode == -1) {
            mLaunchMode = LMODE_NEW_INSTALL;
            mEditor.putInt(LAST_APP_VERSION_CODE, PkgUtils.getVersionCode(mContext)).apply();
        } else {
            int code = PkgUtils.getVersionCode(mContext);
            // Only an increase counts as an update and gets recorded. For example, stored 40 with
            // installed 41 gives LMODE_UPDATE and stores 41, while installed 39 or 40 gives
            // LMODE_AGAIN and keeps 40.
            if (code > lastVerisonCode) {
                mLaunchMode = LMODE_UPDATE;
                mEditor.putInt(LAST_APP_VERSION_CODE, code).apply();
            } else {
                mLaunchMode = LMODE_AGAIN;
            }
        }
    }

    @Override
    public void restoreSettings() {
        // Clears every key, so the user group reads -1 until a new instance assigns one, and the
        // next markAppOpen sees a new install.
        mEditor.clear().apply();
    }

    @Override
    public void setAllowSlideBack(boolean slideBack) {
        mEditor.putBoolean(SLIDE_BACK, slideBack).apply();
    }

    @Override
    public void setAutoHideToolbar(boolean autoHide) {
        mEditor.putBoolean(AUTO_HIDE_TOOLBAR, autoHide).apply();
    }

    @Override
    public void setBrowserLanguage(String language) {
        mEditor.putString(BROWSER_LANGUAGES, language).apply();
    }

    @Override
    public void setDragButtonPosition(int left, int top) {
        // Two separate apply calls, each queuing its own write.
        mEditor.putInt(DRAG_BUTTON_LEFT, left).apply();
        mEditor.putInt(DRAG_BUTTON_TOP, top).apply();
    }

    @Override
    public void setFullScreen(boolean fullscreen) {
        mEditor.putBoolean(FULL_SCREEN, fullscreen).apply();
    }

    @Override
    public void setGDPRViewShow(boolean show) {
        mEditor.putBoolean(GDPR_IS_SHOW, show).apply();
    }

    @Override
    public void setHomeVPNGuideShow(boolean show) {
        mEditor.putBoolean(HOME_VPN_GUIDE, show).apply();
    }

    @Override
    public void setMSNUserId(String userId) {
        mEditor.putString(MSN_USER_ID, userId).apply();
    }

    @Override
    public void setMultiWindowGuideShow(boolean show) {
        mEditor.putBoolean(MULTI_WINDOW_GUIDE, show).apply();
    }

    @Override
    public void setMultiWindowList(boolean multiWindow) {
        mEditor.putBoolean(MULTI_WINDOW_LIST, multiWindow).apply();
    }

    @Override
    public void setSyncEnabled(boolean enabled) {
        mEditor.putBoolean(SYNC_ENABLED, enabled).apply();
    }

    @Override
    public void setNightMode(boolean night) {
        mEditor.putBoolean(NIGHT_MODE, night).apply();
    }

    @Override
    public void setPrivacySpace(boolean privacySpace) {
        mEditor.putBoolean(PRIVACY_SPACE, privacySpace).apply();
    }

    @Override
    public void setSearchEngineName(String engineName) {
        mEditor.putString(DEFAULT_SEARCH_ENGINE, engineName).apply();
    }

    @Override
    public void setSearchExpansion(boolean expand) {
        mEditor.putBoolean(SEARCH_TRANSLATION_EXPANSION, expand).apply();
    }

    @Override
    public void setSearchTranslationLanguage(String language) {
        mEditor.putString(SEARCH_TRANSLATION_LANGUAGE, language).apply();
    }

    @Override
    public void setSearchTranslationLanguageName(String name) {
        mEditor.putString(SEARCH_TRANSLATION_LANGUAGE_NAME, name).apply();
    }

    @Override
    public void setTaboolaNotificationEnable(boolean enable) {
        mEditor.putBoolean(SETTING_TABOOLA_ENABLE, enable).apply();
    }

    @Override
    public void setTranslateLanguage(String language) {
        mEditor.putString(TRANSLATE_LANGUAGE, language).apply();
    }

    @Override
    public void setUserGroup(int userGroup) {
        mEditor.putInt(USER_GROUP, userGroup).apply();
    }

    @Override
    public void setVideoSniffing(boolean enable) {
        mEditor.putBoolean(SETTING_VIDEO_SNIFFING, enable).apply();
    }
}
