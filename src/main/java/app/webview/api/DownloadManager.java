package app.webview.api;

/**
 * Clears the browsing data the pages leave behind (the "clear browsing data" choices).
 */
public interface DownloadManager {
    void clearHistory();

    void clearCache();

    void clearLocation();

    void clearPasswords();

    void clearFormData();

    void clearAuthData();
}
