/*
 * Feature base whose initFeature sets up against a core, reporting through a callback.
 */
package app.plus.bridge;

import sdk.plus.internal.features.FeatureBase;

public abstract class FeatureInitTask extends FeatureBase {

    public abstract void initFeature(PlusSdkCore plusSdkCore, FeatureCallback callback);
}
