package app.webview.api;

/**
 * The pages' shared web storage: cookies (CookieManager).
 */
public interface PageScriptBridge {
    String evaluateScript(String script);

    void release();

    String getCookie(String url);

    void clearCookies();
}
