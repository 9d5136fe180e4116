/*
 * Receives the outcome of initializing one PlusFeature: the cause on failure, or the SDK instance
 * on success.
 */
package app.plus.bridge;

import com.cyratra.android.plus.core.PlusFeature;
import com.cyratra.android.plus.core.TaboolaSdkPlus;

public interface PlusFeatureCallback
{
    void onFeatureInitFailed(PlusFeature plusFeature, Throwable throwable);

    void onFeatureInitSuccessful(TaboolaSdkPlus taboolaSdkPlus, PlusFeature plusFeature);
}
