/*
 * Receives the push notification manager as a PushFeature, or the retrieval error.
 */
package app.plus.bridge;

public abstract interface PushManagerCallback {
    void onError(final Throwable t);

    void onPushManagerReady(final PushFeature manager);
}
