package app.plus.bridge;

import sdk.plus.events.SdkPlusDependencies;

/**
 * Success delivers SdkPlusDependencies, and failure arrives through onFailure rather than onError.
 */
public interface CoreManagerCallback {
  /**
   * Called with the initialized dependencies.
   * @param dependencies is the initialized instance.
   */
  void onManagerReady(SdkPlusDependencies dependencies);

  /**
   * Called when the dependencies could not be provided.
   * @param throwable the error that caused the failure
   */
  void onFailure(Throwable throwable);
}
