/*
 * Receives scroll changes as new l and t, followed by oldl and oldt.
 */
package app.webview.api;

public interface ScrollChangedListener {
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
