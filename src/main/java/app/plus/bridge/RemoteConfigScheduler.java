/*
 * Schedules the remote config refresh by passing the context, the config storage and the interval
 * unchanged to RemoteConfigRefreshWork.c.
 */
package app.plus.bridge;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.cyratra.android.plus.core.RemoteConfigRefreshWork;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class RemoteConfigScheduler implements WorkScheduler {

  @Override
  public void schedule(Context context, LocalConfigStorage storage, long interval) {
    RemoteConfigRefreshWork.c(context, storage, interval);
  }
}
