/*
 * Reports, per feature, whether activation succeeded or failed with an exception.
 */
package app.plus.bridge;

import com.cyratra.android.plus.core.PlusFeature;

public abstract interface FeatureCallback {
    void onFeatureFailed(final PlusFeature feature, final Exception e);

    void onFeatureActivated(final PlusFeature feature);
}
