package app.webview.impl;

import android.content.Context;
import android.webkit.CookieManager;

import app.webview.api.PageScriptBridge;

/**
 * PageScriptBridge over the process-wide CookieManager. No script engine runs outside a page, so
 * evaluateScript has no result.
 */
public class PageScriptBridgeImpl implements PageScriptBridge {
    public final Context context;

    public PageScriptBridgeImpl(Context context) {
        this.context = context;
    }

    @Override
    public String evaluateScript(String script) {
        return null;
    }

    @Override
    public void release() {
        CookieManager.getInstance().flush();
    }

    @Override
    public String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }

    @Override
    public void clearCookies() {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
