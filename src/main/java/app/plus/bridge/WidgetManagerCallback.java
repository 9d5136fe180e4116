/*
 * Receives the widget manager, or the error that prevented retrieving it.
 */
package app.plus.bridge;

public abstract interface WidgetManagerCallback {
    void onError(final Throwable t);

    void onManagerReady(final WidgetManager manager);
}
