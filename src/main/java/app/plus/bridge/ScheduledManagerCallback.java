/*
 * Receives the scheduled notification manager as a HomeScreenFeature, or the retrieval error.
 */
package app.plus.bridge;

public abstract interface ScheduledManagerCallback {
    void onError(final Throwable t);

    void onScheduledManagerReady(final HomeScreenFeature manager);
}
