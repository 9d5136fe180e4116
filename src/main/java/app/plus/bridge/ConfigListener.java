package app.plus.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Receives the SDK core once it is ready, or the error that prevented it.
 */
public interface ConfigListener {
  void onConfigReady(@NonNull final PlusSdkCore core);

  /**
   * The error may be null, so handlers cannot rely on a cause.
   */
  void onError(@Nullable final Throwable error);
}
