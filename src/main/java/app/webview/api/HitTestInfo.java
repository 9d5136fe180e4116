/*
 * Type and extra value of the element found by a hit test.
 */
package app.webview.api;

public interface HitTestInfo {
    String getExtra();

    int getType();
}
