/*
 * Answers an HTTP authentication request with credentials, or cancels it.
 */
package app.webview.api;

public interface HttpAuthHandler {
    void proceed(String username, String password);

    void cancel();

    String getHttpAuthUsername();

    String getHttpAuthPassword();
}
