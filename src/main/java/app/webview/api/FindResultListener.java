/*
 * Callback that the wrapper forwards each find-in-page match count to.
 */
package app.webview.api;

public interface FindResultListener {
    void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting);
}
