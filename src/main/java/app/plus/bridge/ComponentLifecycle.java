/*
 * Contract for a component that is initialized with a Context and reports whether it is supported.
 */
package app.plus.bridge;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ComponentLifecycle {
  void initialize(@NonNull final Context context);

  boolean isSupported(final Context context);
}
