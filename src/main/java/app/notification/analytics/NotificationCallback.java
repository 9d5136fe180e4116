package app.notification.analytics;

import android.app.Notification;

/** Receives a built notification or the error that stopped it */
public interface NotificationCallback {

  /**
   * Gets the built notification. onError is called instead when building fails.
   */
  void onSuccess(Notification notification);

  void onError(Exception ex);
}
