package app.browser.core.engine.impl.url;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Tells URLs the WebView loads itself (web, file, data, script and blob URLs) from those another
 * app must handle (intent:, market:, tel:, mailto:, ...).
 */
public class UrlChecker {
    public static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null) {
            return false;
        }
        switch (scheme.toLowerCase()) {
            case "http":
            case "https":
            case "file":
            case "about":
            case "data":
            case "javascript":
            case "blob":
                return true;
            default:
                return false;
        }
    }
}
