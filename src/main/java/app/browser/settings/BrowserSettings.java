/*
 * Stores browser preferences in a private SharedPreferences file and pushes them onto every
 * registered IKWebSettings object. addWebSettings first runs applySettings to copy all current
 * values onto a new object, then keeps it in webSettingsList, and removeWebSettings drops it
 * again. Most setters write the preference and then loop over that list so open pages change at
 * once. Night mode and word-bar changes also reach the registered SettingsListener objects.
 * getInstance keeps one shared instance, and userAgentCache is static, so the default User-Agent
 * is found once per process.
 */
package app.browser.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import app.browser.core.ArrayIds;

import com.braranor.commontools.utils.NetUtils;
import com.braranor.commontools.utils.URLUtils;
import com.braranor.sumebrowser.core.apis.IKWebSettings;
import com.braranor.sumebrowser.core.impl.settings.IWebSettings;

import java.util.Iterator;
import java.util.LinkedList;

public class BrowserSettings implements IWebSettings {
    private final static String PREFS_MAN = "com.braranor.browser.newage";
    private final static String PREFS_MAIN = "webconfig";
    private final static String PREFS_CUI = "umecore_config";
    /**
     * Live settings objects that setters update in place; add and remove lock this list.
     */
    public final LinkedList<IKWebSettings> webSettingsList;
    /**
     * Called from setNightMode and setWordbarEnabled while this list is locked.
     */
    public final LinkedList<SettingsListener> settingsListeners;
    public final Context context;
    public final Resources resources;
    public final String databasesPath;
    public final String geolocationPath;
    public final String appCachePath;
    public final SharedPreferences prefs;
    /**
     * One shared editor; each setter calls apply(), which updates the in-memory prefs at once, so
     * a getter right after a setter already sees the new value.
     */
    public final SharedPreferences.Editor prefsEditor;
    /**
     * Static and filled at most once by this code: either by the first applySettings, from that
     * object's User-Agent with the "; wv" token removed, or by getDefaultUserAgent.
     */
    public static String userAgentCache;

    /**
     * Created lazily by getInstance; peekInstance returns null until that has happened.
     */
    public static BrowserSettings instance;

    public BrowserSettings(Context context) {
        this.context = context;
        resources = context.getResources();
        prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // getDir creates each folder if it is missing; mode 0 is private. applySettings hands
        // these three paths to every settings object.
        appCachePath = context.getDir("appcache", 0).getPath();
        databasesPath = context.getDir("databases", 0).getPath();
        geolocationPath = context.getDir("geolocation", 0).getPath();
        webSettingsList = new LinkedList<>();
        settingsListeners = new LinkedList<>();
    }

    public final String getPrefsName() {
        // The file name depends on the running package: a package name equal to PREFS_MAN reads
        // PREFS_CUI, any other reads PREFS_MAIN.
        if (PREFS_MAN.equals(context.getPackageName())) {
            return PREFS_CUI;
        }
        return PREFS_MAIN;
    }

    /**
     * Removes the WebView token from the User-Agent.
     *
     * @param ua User-Agent
     * @return Override UA
     */
    public static String removeWebViewToken(String ua) {
        // replace removes every occurrence, so "(Linux; Android 10; wv)" becomes "(Linux; Android
        // 10)". A null ua throws inside the try, is swallowed, and null is returned.
        try {
            if (ua.contains("; wv")) {
                ua = ua.replace("; wv", "");
            }
        } catch (Exception ignored) {
        }
        return ua;
    }

    public static BrowserSettings peekInstance() {
        return instance;
    }

    public static BrowserSettings getInstance(Context context) {
        // Only the context of the first call is used; later calls return the same object whatever
        // context they pass.
        if (instance == null) {
            instance = new BrowserSettings(context);
        }
        return instance;
    }

    public boolean isPopupBlocked() {
        return prefs.getBoolean("block_popup_window", false);
    }

    /**
     * Night mode is kept in one store, the app settings file ("uisettings"), which the screens read
     * through IAppSettings.isNightMode.
     */
    @Override
    public boolean isNightMode() {
        // Read from the "uisettings" file each time, not from prefs, so restoreSettings does not
        // reset it.
        return context.getSharedPreferences("uisettings", Context.MODE_PRIVATE).getBoolean("night_mode", false);
    }

    @Override
    public boolean isAdBlockEnabled() {
        return prefs.getBoolean("ad_block", false);
    }

    @Override
    public int getUserAgentType() {
        return prefs.getInt("user_agent", 0);
    }

    @Override
    public boolean isPullRefreshEnabled() {
        return prefs.getBoolean("pull_refresh", false);
    }

    @Override
    public boolean isIncognitoMode() {
        return prefs.getBoolean("incognito_mode", false);
    }

    @Override
    public boolean isShowStartupPage() {
        return prefs.getBoolean("show_startup_page", true);
    }

    @Override
    public String getStartupUrl() {
        String startupUrl = prefs.getString("startup_url",
                "");
        // Only values that URLUtils accepts as URLs go through addUrlHeader; anything else,
        // including the empty default, is returned as stored.
        if (URLUtils.isValidUrl(startupUrl)) {
            startupUrl = URLUtils.addUrlHeader(startupUrl);
        }
        return startupUrl;
    }

    @Override
    public int getFontSizeZoom() {
        return prefs.getInt("font_size_zoom", 100);
    }

    @Override
    public boolean isSaveFormData() {
        // The key is spelled "save_fromdata"; setSaveFormData writes the same spelling, so both
        // must change together.
        return prefs.getBoolean("save_fromdata", true);
    }

    @Override
    public boolean isAcceptCookies() {
        return prefs.getBoolean("accept_cookies", true);
    }

    @Override
    public boolean isFontForceZoom() {
        return prefs.getBoolean("font_force_zoom", false);
    }

    @Override
    public IWebSettings.BlockImageMode getBlockImageMode() {
        IWebSettings.BlockImageMode mode = IWebSettings.BlockImageMode.Default;
        // The mode is stored as an enum ordinal; a stored number outside the range from Default to
        // BlockImageMobileNet falls back to Default.
        int tmp = prefs.getInt("load_images", mode.ordinal());
        if (tmp >= mode.ordinal() && tmp <= IWebSettings.BlockImageMode.BlockImageMobileNet.ordinal()) {
            mode = IWebSettings.BlockImageMode.values()[tmp];
        }
        return mode;
    }

    @Override
    public boolean isForceZoom() {
        return prefs.getBoolean("force_zoom", false);
    }

    @Override
    public boolean isCarouselEnabled() {
        return prefs.getBoolean("carousel", false);
    }

    @Override
    public void setCarouselEnabled(boolean on) {
        prefsEditor.putBoolean("carousel", on).apply();
    }

    @Override
    public void setNightMode(boolean nightMode) {
        // The new value is written before listeners run, so a listener that calls isNightMode
        // already sees it.
        context.getSharedPreferences("uisettings", Context.MODE_PRIVATE).edit().putBoolean("night_mode", nightMode).apply();
        synchronized (settingsListeners) {
            for (SettingsListener listener : settingsListeners) {
                listener.onNightModeChanged(nightMode);
            }
        }
    }

    @Override
    public void setAdBlockEnabled(boolean on) {
        prefsEditor.putBoolean("ad_block", on).apply();
    }

    @Override
    public void setUserAgentType(int type) {
        // The type indexes the User-Agent array, and every open settings object gets the resolved
        // string at once.
        prefsEditor.putInt("user_agent", type).apply();

        for (IKWebSettings webSettings : webSettingsList) {
            webSettings.setUserAgentString(getUserAgentForType(type));
        }
    }

    @Override
    public void setJavaScriptEnabled(boolean on) {
        prefsEditor.putBoolean("enable_javascript", on).apply();
        for (IKWebSettings webSettings : webSettingsList) {
            webSettings.setJavaScriptEnabled(on);
        }
    }

    @Override
    public boolean isJavaScriptEnabled() {
        return prefs.getBoolean("enable_javascript", true);
    }

    @Override
    public void setRememberPasswords(boolean on) {
        prefsEditor.putBoolean("remember_passwords", on).apply();
        for (IKWebSettings webSettings : webSettingsList) {
            // A settings object saves passwords only if the switch is on, global incognito is off
            // and that object is not incognito itself.
            webSettings.setSavePassword(on && !isIncognitoMode() && !webSettings.isIncognito());
        }
    }

    @Override
    public boolean isRememberPasswords() {
        return prefs.getBoolean("remember_passwords", true);
    }

    @Override
    public void setAcceptCookies(boolean on) {
        prefsEditor.putBoolean("accept_cookies", on).apply();
        // Cookie acceptance is process-wide through CookieManager, not per settings object.
        CookieManager.getInstance().setAcceptCookie(on);
    }

    @Override
    public void setPullRefreshEnabled(boolean on) {
        prefsEditor.putBoolean("pull_refresh", on).apply();
    }

    @Override
    public void setIncognitoMode(boolean on) {
        prefsEditor.putBoolean("incognito_mode", on).apply();
        // These are read once, before the loop. Turning incognito off restores the stored
        // save-form-data and remember-passwords choices on every settings object that is not
        // private.
        boolean saveFormData = isSaveFormData();
        boolean rememberPasswords = isRememberPasswords();
        for (IKWebSettings webSettings : webSettingsList) {
            // Location access is turned off on every open settings object while incognito is on.
            webSettings.setGeolocationEnabled(!on);
            if (on) {
                webSettings.setSaveFormData(false);
                webSettings.setSavePassword(false);
            } else {
                webSettings.setSaveFormData(saveFormData && !webSettings.isIncognito());
                webSettings.setSavePassword(rememberPasswords && !webSettings.isIncognito());
            }
        }
    }

    @Override
    public void setShowStartupPage(boolean on) {
        prefsEditor.putBoolean("show_startup_page", on).apply();
    }

    @Override
    public void setStartupUrl(String startupUrl) {
        prefsEditor.putString("startup_url", startupUrl).apply();
    }

    @Override
    public void setFontSizeZoom(int zoomPercent) {
        // Values from 50 to 200 inclusive are accepted; 40 or 250 returns without storing
        // anything, so the old value stays.
        if (zoomPercent < 50 || zoomPercent > 200) {
            return;
        }
        prefsEditor.putInt("font_size_zoom", zoomPercent).apply();
        for (IKWebSettings webSettings : webSettingsList) {
            // Text zoom is pushed only to objects without zoom support.
            if (!webSettings.isSupportZoom()) {
                webSettings.setTextZoom(zoomPercent);
            }
        }
    }

    @Override
    public void setSaveFormData(boolean on) {
        prefsEditor.putBoolean("save_fromdata", on).apply();
        for (IKWebSettings webSettings : webSettingsList) {
            webSettings.setSaveFormData(on && !isIncognitoMode() && !webSettings.isIncognito());
        }
    }

    @Override
    public void setFontForceZoom(boolean on) {
        prefsEditor.putBoolean("font_force_zoom", on).apply();
        for (IKWebSettings webSettings : webSettingsList) {
            if (!webSettings.isSupportZoom()) {
                // Same mapping as in applySettings: force on gives NARROW_COLUMNS, off gives
                // TEXT_AUTOSIZING; both places must match.
                webSettings.setLayoutAlgorithm(on ? IKWebSettings.LayoutAlgorithm.NARROW_COLUMNS
                        : IKWebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            }
        }
    }

    @Override
    public void setBlockImageMode(IWebSettings.BlockImageMode level) {
        prefsEditor.putInt("load_images", level.ordinal()).apply();
        for (IKWebSettings webSettings : webSettingsList) {
            // shouldBlockImages reads the mode just stored; with BlockImageMobileNet the result
            // depends on the network at the moment of this call.
            webSettings.setBlockNetworkImage(shouldBlockImages());
        }
    }

    @Override
    public void setForceZoom(boolean on) {
        prefsEditor.putBoolean("force_zoom", on).apply();
    }

    @Override
    public void setDoNotTrack(boolean on) {
        prefsEditor.putBoolean("do_not_track", on).apply();
    }

    @Override
    public void setWordbarEnabled(boolean wordbar) {
        // Stored first, then every registered listener is told while the listener list is locked.
        prefsEditor.putBoolean("wordbar", wordbar).apply();
        synchronized (settingsListeners) {
            for (SettingsListener listener : settingsListeners) {
                listener.onWordbarChanged(wordbar);
            }
        }
    }

    @Override
    public boolean isDoNotTrack() {
        return prefs.getBoolean("do_not_track", false);
    }

    @Override
    public boolean isWordbarEnabled() {
        return prefs.getBoolean("wordbar", true);
    }

    @Override
    public boolean isWordWiseCardEnabled() {
        return prefs.getBoolean("word_wise_card", true);
    }

    @Override
    public long getAdBlockCount() {
        return prefs.getLong("ad_block_count", 0);
    }

    @Override
    public boolean isUpdateInstalled() {
        return prefs.getBoolean("update_installed", false);
    }

    @Override
    public void setUpdateInstallFlag(boolean installed) {
        prefsEditor.putBoolean("update_installed", installed).apply();
    }

    /**
     * When on, pages get no alert, prompt or before-unload dialogs.
     */
    public boolean isJsDialogBlocked() {
        return prefs.getBoolean("block_js_dialog", false);
    }

    /**
     * When on, the page script that finds the word-bar words is injected into each page.
     */
    public boolean isScriptInjectionEnabled() {
        return prefs.getBoolean("script_injection", true);
    }

    /**
     * The style of the long-press menu.
     */
    public int getMenuStyle() {
        return prefs.getInt("menu_style", 0);
    }

    public String getDefaultHomePageUrl() {
        return prefs.getString("default_homepage_url",
                "");  // default: not set
    }

    public String getDefaultStartupUrl() {
        return prefs.getString("default_startup_url",
                "");
    }

    public String getSpecialUserAgent() {
        String[] uaArray = resources.getStringArray(ArrayIds.ua_value_array);
        // Only an array of exactly four entries yields its fourth entry as the special User-Agent;
        // any other length gives "".
        return uaArray.length == 4 ? uaArray[3] : "";
    }

    @Override
    public void setHomePageUrl(String webAddress) {
        prefsEditor.putString("homepage_url", webAddress).apply();
    }

    @Override
    public String getHomePageUrl() {
        String homePageUrl = prefs.getString("homepage_url", "");
        if (URLUtils.isValidUrl(homePageUrl)) {
            homePageUrl = URLUtils.addUrlHeader(homePageUrl);
        } else if (!"ume://newtab/".equals(homePageUrl)) {
            // anything that is not a valid url falls back to the new tab page
            homePageUrl = "ume://newtab/";
        }
        return homePageUrl;
    }

    @Override
    public void setRestoreTabOnStart(boolean restore) {
        prefsEditor.putBoolean("restore_tab_on_start", restore).apply();
    }

    @Override
    public boolean isRestoreTabOnStart() {
        return prefs.getBoolean("restore_tab_on_start", true);
    }

    @Override
    public int getAccessLocation() {
        return prefs.getInt("access_location", 0);
    }

    @Override
    public void setAccessLocation(int location) {
        prefsEditor.putInt("access_location", location).apply();
    }

    @Override
    public String getCustomUserProfile() {
        return prefs.getString("custom_userprofile", "");
    }

    @Override
    public void setCustomUserProfile(String profile) {
        prefsEditor.putString("custom_userprofile", profile).apply();
    }

    @Override
    public String getCustomUserAgent() {
        return prefs.getString("custom_useragent", "");
    }

    @Override
    public void setCustomUserAgent(String customUA) {
        prefsEditor.putString("custom_useragent", customUA).apply();
    }

    public final String getUserAgentForType(int type) {
        String[] uaArray = resources.getStringArray(ArrayIds.ua_value_array);
        // A non-empty custom User-Agent takes the place of slot 0. Example: custom "X" and type 0
        // give "X"; with three entries, type 3 or an empty slot falls back to getDefaultUserAgent.
        if (uaArray.length > 0) {
            String customUA = getCustomUserAgent();
            if (!TextUtils.isEmpty(customUA)) {
                uaArray[0] = customUA;
            }
        }
        String ua = (type < 0 || type >= uaArray.length) ? "" : uaArray[type];
        if (TextUtils.isEmpty(ua)) {
            ua = getDefaultUserAgent();
        }
        return ua;
    }

    @Override
    public String getDefaultUserAgent() {
        // If creating the WebView fails, the cache stays null, null is returned, and the next call
        // tries again.
        if (userAgentCache == null) {
            try {
                WebView webView = new WebView(context);
                userAgentCache = webView.getSettings().getUserAgentString();
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userAgentCache;
    }

    @Override
    public void setDefaultStartupUrl(String defaultUrl) {
        prefsEditor.putString("default_startup_url", defaultUrl).apply();
    }

    @Override
    public void setDefaultHomePageUrl(String defaultUrl) {
        prefsEditor.putString("default_homepage_url", defaultUrl).apply();
    }

    @Override
    public void restoreSettings() {
        // These four values are read before the file is cleared, so they survive a reset.
        String defaultHomePageUrl = getDefaultHomePageUrl();
        String defaultStartupUrl = getDefaultStartupUrl();
        String customUserAgent = getCustomUserAgent();
        String customUserProfile = getCustomUserProfile();
        // commit() finishes the clear before the setters below write the saved values back.
        prefsEditor.clear().commit();
        // A non-empty default becomes both the current and the default home page again; the custom
        // User-Agent and profile are written back even when empty.
        if (!TextUtils.isEmpty(defaultHomePageUrl)) {
            setHomePageUrl(defaultHomePageUrl);
            setDefaultHomePageUrl(defaultHomePageUrl);
        }
        if (!TextUtils.isEmpty(defaultStartupUrl)) {
            setStartupUrl(defaultStartupUrl);
            setDefaultStartupUrl(defaultStartupUrl);
        }
        setCustomUserAgent(customUserAgent);
        setCustomUserProfile(customUserProfile);
    }

    /**
     * Add settings to list for settings update automatically.
     *
     * @param settings WebSettings.
     */
    public void addWebSettings(@NonNull IKWebSettings settings, SettingsListener l) {
        // Settings are applied before the object joins the list, so later setter loops only reach
        // fully set-up objects.
        synchronized (webSettingsList) {
            applySettings(settings);
            webSettingsList.add(settings);
        }
        if (l != null) {
            synchronized (settingsListeners) {
                settingsListeners.add(l);
            }
        }
    }

    public final void applySettings(@NonNull IKWebSettings settings) {
        if (userAgentCache == null) {
            // The first object's own User-Agent seeds the cache, so getDefaultUserAgent need not
            // build a WebView.
            userAgentCache = removeWebViewToken(settings.getUserAgentString());
        }
        settings.setJavaScriptEnabled(isJavaScriptEnabled());
        settings.setAllowFileAccess(true);

        // This runs after the cache is seeded, so an empty or out-of-range slot resolves to the
        // stripped default.
        settings.setUserAgentString(getUserAgentForType(getUserAgentType()));
        settings.setLayoutAlgorithm(isFontForceZoom() ? IKWebSettings.LayoutAlgorithm.NARROW_COLUMNS
                : IKWebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkLoads(false);
        settings.setDefaultTextEncoding("UTF-8");
        settings.setTextZoom(getFontSizeZoom());
        settings.setMinimumLogicalFontSize(8);
        settings.setDatabaseEnabled(true);
        settings.setMinimumFontSize(8);
        settings.setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(isAcceptCookies());

        settings.setBlockNetworkImage(shouldBlockImages());
        settings.setGeolocationEnabled(!isIncognitoMode());
        // Form data and passwords are saved only when neither this object nor global incognito is
        // private; the same rule holds in the setters.
        if (settings.isIncognito() || isIncognitoMode()) {
            settings.setSaveFormData(false);
            settings.setSavePassword(false);
        } else {
            settings.setSaveFormData(isSaveFormData());
            settings.setSavePassword(isRememberPasswords());
        }

        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);

        // Every settings object shares the same three folders from the constructor.
        settings.setAppCachePath(appCachePath);
        settings.setDatabasePath(databasesPath);
        settings.setGeolocationDatabasePath(geolocationPath);
        settings.setNeedInitialFocus(true);
    }

    /**
     * Remove settings from list.
     *
     * @param settings WebSettings.
     */
    public void removeWebSettings(@NonNull IKWebSettings settings, SettingsListener l) {
        synchronized (webSettingsList) {
            Iterator<IKWebSettings> it = webSettingsList.iterator();
            while (it.hasNext()) {
                IKWebSettings tmp = it.next();
                // Matched by identity, not equals; only the first match is removed.
                if (tmp == settings) {
                    it.remove();
                    break;
                }
            }
        }
        if (l != null) {
            synchronized (settingsListeners) {
                Iterator<SettingsListener> it = settingsListeners.iterator();
                while (it.hasNext()) {
                    SettingsListener tmp = it.next();
                    if (tmp == l) {
                        it.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Default never blocks and BlockImage always blocks. BlockImageMobileNet blocks unless
     * NetUtils reports a WiFi network.
     */
    public final boolean shouldBlockImages() {
        IWebSettings.BlockImageMode mode = getBlockImageMode();
        if (mode == IWebSettings.BlockImageMode.Default) {
            return false;
        } else if (mode == IWebSettings.BlockImageMode.BlockImage) {
            return true;
        } else if (mode == IWebSettings.BlockImageMode.BlockImageMobileNet) {
            return !NetUtils.isWiFiNetwork(context);
        }
        return false;
    }
}
