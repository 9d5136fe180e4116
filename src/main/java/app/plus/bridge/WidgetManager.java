/*
 * Widget manager that handles events given a core, a property map and a FeatureCallback for
 * results. PlusBridge.initialize calls its onComplete.
 */
package app.plus.bridge;

import java.util.Map;

public abstract class WidgetManager extends ManagerErrorHandler {
  public abstract void onEvent(
      final PlusSdkCore core,
      final Map<String, String> eventProperties,
      final FeatureCallback callback);

  public abstract void onComplete();
}
