/*
 * Adapts the IKWebSettings interface onto the platform WebSettings of one web view. initialize
 * sets the base profile: scripts, DOM storage and pinch zoom on, plus desktop layout and user
 * agent in desktop mode. The incognito flag, fixed at construction, is applied in initialize and
 * also ANDed into the setters for app cache, geolocation, form data and passwords, so no later
 * call can turn those on for an incognito view. The other setters pass their value straight
 * through.
 */
package app.webview.impl;

import android.webkit.WebSettings;

import com.braranor.sumebrowser.core.androidwebview.AWebView;
import com.braranor.sumebrowser.core.apis.IKWebSettings;

/**
 * IKWebSettings over one AWebView's WebSettings. An incognito WebView keeps no cache, form data
 * or passwords and shares no location.
 */
public class WebSettingsImpl implements IKWebSettings {
    public final AWebView webView;
    public final WebSettings settings;
    /**
     * Fixed for the object's life; read by initialize and by the guarded setters.
     */
    public final boolean incognito;

    public WebSettingsImpl(AWebView webView, WebSettings settings, boolean incognito) {
        this.webView = webView;
        this.settings = settings;
        this.incognito = incognito;
    }

    /**
     * Desktop mode (isPC) lays pages out at desktop width with the desktop user agent (entry 3 of
     * the user-agent array).
     */
    public void initialize(boolean isPC) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Pinch zoom works while the on-screen zoom buttons stay hidden: built-in controls are on
        // but not displayed.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // The wide viewport honours the page's viewport tag; overview mode, desktop only, then
        // zooms out so a desktop-width page fits the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(isPC);
        if (isPC) {
            String[] uaArray = webView.getResources().getStringArray(app.browser.core.ArrayIds.ua_value_array);
            // Index 3 needs at least four entries; with fewer, the default user agent is kept.
            if (uaArray.length > 3) {
                settings.setUserAgentString(uaArray[3]);
            }
        }
        if (incognito) {
            // LOAD_NO_CACHE never uses the cache and always loads from the network.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setSaveFormData(false);
            settings.setSavePassword(false);
            settings.setGeolocationEnabled(false);
        }
    }

    @Override
    public boolean isIncognito() {
        return incognito;
    }

    @Override
    public String getUserAgentString() {
        // Returns the string in effect, for example the desktop one after initialize(true).
        return settings.getUserAgentString();
    }

    @Override
    public void setUserAgentString(String ua) {
        settings.setUserAgentString(ua);
    }

    @Override
    public boolean isJavaScriptEnabled() {
        return settings.getJavaScriptEnabled();
    }

    @Override
    public void setJavaScriptEnabled(boolean on) {
        settings.setJavaScriptEnabled(on);
    }

    @Override
    public boolean isUseWideViewPort() {
        return settings.getUseWideViewPort();
    }

    @Override
    public boolean isSupportZoom() {
        return settings.supportZoom();
    }

    @Override
    public void setBuiltInZoomControls(boolean on) {
        settings.setBuiltInZoomControls(on);
    }

    @Override
    public void setDisplayZoomControls(boolean on) {
        settings.setDisplayZoomControls(on);
    }

    @Override
    public void setAllowFileAccess(boolean on) {
        settings.setAllowFileAccess(on);
    }

    @Override
    public void setAllowUniversalAccessFromFileURLs(boolean on) {
        settings.setAllowUniversalAccessFromFileURLs(on);
    }

    @Override
    public void setAppCacheEnabled(boolean on) {
        // For an incognito view on && !incognito always writes false, whatever the caller asks;
        // setGeolocationEnabled, setSaveFormData and setSavePassword use the same guard.
        settings.setAppCacheEnabled(on && !incognito);
    }

    @Override
    public void setAppCachePath(String path) {
        settings.setAppCachePath(path);
    }

    @Override
    public void setDatabaseEnabled(boolean on) {
        settings.setDatabaseEnabled(on);
    }

    @Override
    public void setDatabasePath(String path) {
        settings.setDatabasePath(path);
    }

    @Override
    public void setGeolocationDatabasePath(String path) {
        settings.setGeolocationDatabasePath(path);
    }

    @Override
    public void setGeolocationEnabled(boolean on) {
        settings.setGeolocationEnabled(on && !incognito);
    }

    @Override
    public void setDomStorageEnabled(boolean on) {
        settings.setDomStorageEnabled(on);
    }

    @Override
    public void setBlockNetworkImage(boolean on) {
        settings.setBlockNetworkImage(on);
    }

    @Override
    public void setBlockNetworkLoads(boolean on) {
        settings.setBlockNetworkLoads(on);
    }

    @Override
    public void setLoadsImagesAutomatically(boolean on) {
        settings.setLoadsImagesAutomatically(on);
    }

    @Override
    public void setDefaultTextEncoding(String encoding) {
        settings.setDefaultTextEncodingName(encoding);
    }

    @Override
    public void setJavaScriptCanOpenWindowsAutomatically(boolean on) {
        settings.setJavaScriptCanOpenWindowsAutomatically(on);
    }

    @Override
    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        // Maps by constant name, so each IKWebSettings value needs a WebSettings.LayoutAlgorithm
        // constant of the same name, or valueOf throws IllegalArgumentException.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    @Override
    public void setLoadWithOverviewMode(boolean on) {
        settings.setLoadWithOverviewMode(on);
    }

    @Override
    public void setMediaPlaybackRequiresUserGesture(boolean on) {
        settings.setMediaPlaybackRequiresUserGesture(on);
    }

    @Override
    public void setTextZoom(int percent) {
        // 100 is normal text size; 150, for example, draws text at one and a half times that size.
        settings.setTextZoom(percent);
    }

    @Override
    public void setMinimumFontSize(int size) {
        // The platform takes 1 to 72 and pins values outside that range.
        settings.setMinimumFontSize(size);
    }

    @Override
    public void setMinimumLogicalFontSize(int size) {
        settings.setMinimumLogicalFontSize(size);
    }

    @Override
    public void setNeedInitialFocus(boolean on) {
        settings.setNeedInitialFocus(on);
    }

    @Override
    public void setSaveFormData(boolean on) {
        settings.setSaveFormData(on && !incognito);
    }

    @Override
    public void setSavePassword(boolean on) {
        settings.setSavePassword(on && !incognito);
    }
}
