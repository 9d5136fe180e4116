/*
 * Carries out each clear-browsing-data choice with one or two calls into the platform's web stores
 * or the browser database. The methods share no state beyond the context and can be called in any
 * order.
 */
package app.webview.impl;

import android.content.Context;

import app.webview.api.DownloadManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import app.browser.db.BrowserDatabase;

/**
 * DownloadManager over the WebView's stores and the browser database's history rows.
 */
public class DownloadManagerImpl implements DownloadManager {
    public final Context context;

    public DownloadManagerImpl(Context context) {
        this.context = context;
    }

    @Override
    public void clearHistory() {
        BrowserDatabase.getInstance().clearBookmarks();
    }

    @Override
    public void clearCache() {
        // Clearing the cache through any WebView clears the app-wide cache, so a new, unattached
        // WebView serves; true also removes files on disk, not only the memory cache.
        new WebView(context).clearCache(true);
        // Also deletes the Web Storage data of all origins.
        WebStorage.getInstance().deleteAllData();
    }

    @Override
    public void clearLocation() {
        // Forgets every origin's stored geolocation allow or deny choice.
        GeolocationPermissions.getInstance().clearAll();
    }

    @Override
    public void clearPasswords() {
        WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword();
    }

    @Override
    public void clearFormData() {
        WebViewDatabase.getInstance(context).clearFormData();
    }

    @Override
    public void clearAuthData() {
        WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword();
    }
}
