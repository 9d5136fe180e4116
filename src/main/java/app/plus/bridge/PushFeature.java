/*
 * Abstract push contract for API 21 and up: it stores a push token, handles Firebase RemoteMessage
 * objects and raw Bundles, and registers a token with a PlusSdkCore, reporting through a
 * FeatureCallback.
 */
package app.plus.bridge;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.firebase.messaging.RemoteMessage;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public abstract class PushFeature extends PushHandler {

    public abstract void setPushToken(String pushToken);

    public abstract void handleRemoteMessage(@NonNull RemoteMessage remoteMessage);

    public abstract void registerToken(@NonNull PlusSdkCore sdkPlusCore, @NonNull String pushToken, @NonNull FeatureCallback callback);

    public abstract void handleBundle(@NonNull Bundle data, @NonNull Context appContext);
}
