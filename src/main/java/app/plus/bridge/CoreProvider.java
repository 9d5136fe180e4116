/*
 * Exposes the SDK's feature managers through getters. The re-engaged and destination managers
 * share the FeatureInitTask type.
 */
package app.plus.bridge;

public interface CoreProvider {
  SdkPlusFeature getHomeNewsManager();

  FeatureInitTask getReEngagedManager();

  ComponentLifecycle getLifecycleHandler();

  SecondaryFeature getConfigManager();

  HomeScreenFeature getScheduledManager();

  FeatureInitTask getDestinationManager();

  PushFeature getPushManager();

  WidgetManager getWidgetManager();
}
