package app.webview.api;

/**
 * A script bridge with an explicit release step for its resources.
 */
public interface PageScriptBridge {
    String evaluateScript(String script);

    void release();
}
