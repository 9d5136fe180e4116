package app.plus.bridge;

/**
 * Success delivers a SecondaryFeature, the same type as getConfigManager.
 */
public interface DataCallback {
    /**
     * Called when data request succeeds
     * @param data the requested data
     */
    void onSuccess(SecondaryFeature data);

    /**
     * Called when data request fails
     * @param throwable the error that caused the failure
     */
    void onFailure(Throwable throwable);
}
