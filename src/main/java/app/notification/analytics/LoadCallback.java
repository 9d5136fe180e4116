package app.notification.analytics;

/** Reports the end of a content load */
public interface LoadCallback {

  /**
   * Also called when a fetch returns empty content and nothing is rendered.
   */
  void onLoaded();

  void onError(Throwable error);
}
