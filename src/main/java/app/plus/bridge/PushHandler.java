package app.plus.bridge;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import sdk.plus.internal.util.Logger;

import com.google.firebase.messaging.RemoteMessage;
import com.ocamba.hoood.OcambaHoood;
import com.cyratra.android.plus.core.TaboolaSdkPlus;

/**
 * Static helpers route Firebase tokens and messages to the push notification manager.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public abstract class PushHandler implements Initializable {
  public static final String TAG = "h0";

  public abstract PushHandler withToken(String token);

  /* Passes a new Firebase token to the push notification manager. */
  public static void onNewFirebaseToken(@NonNull final String token) {
    Logger.debug(TAG, "onNewFirebaseToken() called with: token = [" + token + "]");
    // The token goes straight to the core provider's push manager, with no asynchronous request as
    // in handleTaboolaPush.
    TaboolaSdkPlus.getCoreProvider().getPushManager().setPushToken(token);
  }

  public static String getTag() {
    return TAG;
  }

  /*
   * Hands the push message to the push notification manager once it is available.
   */
  public static void handleTaboolaPush(@NonNull final RemoteMessage message) {
    Logger.debug(TAG, "handleTaboolaPush() called");

    PlusBridge.requestPushNotificationManager(
        new PushManagerCallback() {
          @Override
          public void onError(final Throwable t) {
            // The error is only logged, so the message is dropped.
            Logger.error(getTag(), t.toString(), t);
          }

          @Override
          public void onPushManagerReady(final PushFeature pushFeature) {
            pushFeature.handleRemoteMessage(message);
          }
        });
  }

  /*
   * Checks that the push message carries data and is accepted by the Ocamba notification handler.
   */
  public static boolean isTaboolaPush(@Nullable final RemoteMessage message) {

    // A null message, or one whose getData() is empty, is rejected before the Ocamba handler is asked.
    if (message == null || message.getData().isEmpty()) {
      return false;
    }

    return OcambaHoood.notification().e(message);
  }
}
