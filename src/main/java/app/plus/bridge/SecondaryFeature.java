/*
 * Component started against a PlusSdkCore, reporting through a callback.
 */
package app.plus.bridge;

public abstract class SecondaryFeature extends SdkComponent {

    public abstract void start(PlusSdkCore sdkPlusCore, FeatureCallback initCallback);
}
