/*
 * Declares the per-page WebView settings the browser reads and changes, from user agent and
 * JavaScript to storage, zoom and form saving. Most entries are setters only. The user agent and
 * the JavaScript switch can also be read back, while wide viewport and zoom support can only be
 * read.
 */
package com.braranor.sumebrowser.core.apis;

/**
 * The settings of one page's WebView (WebSettingsImpl over android.webkit.WebSettings), with
 * whether that WebView belongs to an incognito tab.
 */
public interface IKWebSettings {

    /**
     * Constant names match android.webkit.WebSettings.LayoutAlgorithm.
     */
    enum LayoutAlgorithm {
        NORMAL, SINGLE_COLUMN, NARROW_COLUMNS, TEXT_AUTOSIZING
    }

    boolean isIncognito();

    String getUserAgentString();

    void setUserAgentString(String ua);

    boolean isJavaScriptEnabled();

    void setJavaScriptEnabled(boolean on);

    boolean isUseWideViewPort();

    boolean isSupportZoom();

    void setBuiltInZoomControls(boolean on);

    void setDisplayZoomControls(boolean on);

    void setAllowFileAccess(boolean on);

    void setAllowUniversalAccessFromFileURLs(boolean on);

    void setAppCacheEnabled(boolean on);

    void setAppCachePath(String path);

    void setDatabaseEnabled(boolean on);

    void setDatabasePath(String path);

    void setGeolocationDatabasePath(String path);

    void setGeolocationEnabled(boolean on);

    void setDomStorageEnabled(boolean on);

    void setBlockNetworkImage(boolean on);

    void setBlockNetworkLoads(boolean on);

    void setLoadsImagesAutomatically(boolean on);

    void setDefaultTextEncoding(String encoding);

    void setJavaScriptCanOpenWindowsAutomatically(boolean on);

    void setLayoutAlgorithm(LayoutAlgorithm algorithm);

    void setLoadWithOverviewMode(boolean on);

    void setMediaPlaybackRequiresUserGesture(boolean on);

    /**
     * Text scale in percent, as WebSettings.setTextZoom takes it, so 100 leaves text unscaled.
     */
    void setTextZoom(int percent);

    void setMinimumFontSize(int size);

    void setMinimumLogicalFontSize(int size);

    void setNeedInitialFocus(boolean on);

    void setSaveFormData(boolean on);

    void setSavePassword(boolean on);
}
