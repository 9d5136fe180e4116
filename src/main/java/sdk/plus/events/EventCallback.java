/*
 * Callback with one method that takes a key, a value and an error string.
 */
package sdk.plus.events;

public interface EventCallback {
    void onEvent(String key, String value, String error);
}
