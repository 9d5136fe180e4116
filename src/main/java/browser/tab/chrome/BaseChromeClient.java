package browser.tab.chrome;

import android.view.KeyEvent;
import android.webkit.WebResourceResponse;

import app.webview.api.WebViewClientListener;

/**
 * A page's WebViewClientListener with the platform's answers for the callbacks a page client
 * need not handle: keys and requests pass through, scale and resource loads are ignored.
 */
public abstract class BaseChromeClient implements WebViewClientListener {

    @Override
    public boolean shouldOverrideKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public void onScaleChanged(float oldScale, float newScale) {
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(String url) {
        return null;
    }

    @Override
    public void onLoadResource(String url) {
    }
}
