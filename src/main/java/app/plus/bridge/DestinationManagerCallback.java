/*
 * Receives a destination manager as a FeatureInitTask, or the retrieval error.
 */
package app.plus.bridge;

public abstract interface DestinationManagerCallback {
    void onError(final Throwable t);

    void onDestinationManagerReady(final FeatureInitTask manager);
}
