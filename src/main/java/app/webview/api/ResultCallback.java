/*
 * Single-value callback; the wrapper uses it to deliver a saved web archive path.
 */
package app.webview.api;

public interface ResultCallback<T> {
    void onReceiveValue(T value);
}
