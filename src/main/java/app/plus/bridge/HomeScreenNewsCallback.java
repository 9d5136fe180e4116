/*
 * Receives the home screen news manager, or the error retrieving it.
 */
package app.plus.bridge;

public abstract interface HomeScreenNewsCallback {
    void onError(final Throwable t);

    void onNewsReady(final SdkPlusFeature manager);
}
