/*
 * Home-screen feature initialized against a core, able to reschedule its job.
 */
package app.plus.bridge;

public abstract class SdkPlusFeature extends HomeScreenFeatureBase {

    public abstract void init(PlusSdkCore sdkPlusCore, FeatureCallback initCallback);

    public abstract void rescheduleJobIfNeeded();

}
