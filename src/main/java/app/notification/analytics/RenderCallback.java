package app.notification.analytics;

/** Receives the result of an asynchronous notification render */
public interface RenderCallback {

  /**
   * The result carries success or failure, so check isSuccess before using it.
   */
  void onRendered(ScheduledNotificationBuilder.BuildResult result);

}
