/*
 * Abstract feature contract: it is started with saved state and the app context, told of
 * foreground and background moves, and asked to track events with optional extras through a
 * callback.
 */
package app.plus.bridge;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public abstract class HomeScreenFeature extends ConfigBuilder {

    public abstract void onSdkInit(@NonNull Bundle savedInstanceState, @NonNull Context appContext);

    public abstract void onForeground();

    public abstract void onBackground();

    public abstract void trackEvent(@NonNull PlusSdkCore sdkPlusCore, @Nullable Map<String, String> extras, @NonNull FeatureCallback eventCallback);
}
