/*
 * Asks PlusBridge for the scheduled-notification manager and forwards the outcome to an
 * InitCallback. A bridge error is passed straight through. A ready feature is cast to
 * NotificationDependencies and delivered only when it is non-null and initialized, so otherwise
 * the callback hears nothing.
 */
package app.notification.analytics;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.plus.bridge.HomeScreenFeature;
import app.plus.bridge.PlusBridge;
import app.plus.bridge.ScheduledManagerCallback;

/** Loads the notification dependencies from {@link PlusBridge} */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class DependencyLoader {

  public static void loadDependencies(@NonNull NotificationDependencies.InitCallback callback) {

    PlusBridge.requestScheduledNotificationManager(
        new ScheduledManagerCallback() {
          @Override
          public void onError(Throwable error) {
            callback.onError(error);
          }

          @Override
          public void onScheduledManagerReady(HomeScreenFeature feature) {

            if (feature != null && feature.isInitialized()) {
              callback.onReady((NotificationDependencies) feature);
            }
          }
        });
  }
}
