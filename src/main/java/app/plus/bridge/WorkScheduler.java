/*
 * Schedules work for a context and config storage, with the interval given in milliseconds.
 */
package app.plus.bridge;

import android.content.Context;

public interface WorkScheduler {
  void schedule(Context context, LocalConfigStorage localConfigStorage, long intervalTimeMs);
}
