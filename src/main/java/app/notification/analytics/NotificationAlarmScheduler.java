/*
 * Wraps AlarmManager and TBNotificationRefreshWork for scheduled notifications. One broadcast
 * PendingIntent to ScheduledNotificationStateReceiver is built in the constructor with request
 * code 3500. It is reused for both setting and cancelling, so cancel removes whatever
 * scheduleAlarm set. reset cancels that alarm and then starts the refresh work.
 */
package app.notification.analytics;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import sdk.plus.events.PendingIntentFactory;

import com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationStateReceiver;
import com.cyratra.android.plus.notifications.scheduled.TBNotificationRefreshWork;

import java.util.List;

/** Schedules the notification alarm and the refresh work */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NotificationAlarmScheduler {

  public final Context context;
  public final PendingIntent pendingIntent;

  public NotificationAlarmScheduler(Context context) {
    this.context = context;
    this.pendingIntent = createPendingIntent(context);
  }

  public void scheduleAlarm(long timeFromNowMs) {
    AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    if (mgr != null) {
      // The delay is relative to wall-clock time. RTC does not wake a sleeping device, so a delay
      // of 60000 fires about a minute later or at the next wake-up after that.
      mgr.set(AlarmManager.RTC, System.currentTimeMillis() + timeFromNowMs, pendingIntent);
    }
  }

  public void reset() {
    this.cancel();
    this.startRefreshWork();
  }

  public void cancel() {
    AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    if (mgr != null) {
      mgr.cancel(pendingIntent);
    }
  }

  public boolean isRefreshScheduled() {
    return TBNotificationRefreshWork.d(context);
  }

  public void scheduleRefreshWork(@NonNull List<String> tags, long minSuccessRate) {
    // A null or empty tag list schedules nothing.
    if (tags != null && !tags.isEmpty()) {
      TBNotificationRefreshWork.f(tags, context, minSuccessRate);
    }
  }

  public final void startRefreshWork() {
    TBNotificationRefreshWork.c(this.context);
  }

  public final PendingIntent createPendingIntent(Context context) {
    Intent intent = new Intent(context, ScheduledNotificationStateReceiver.class);
    Bundle bundle = new Bundle();
    bundle.putInt("intent_key_request_code", 3500);
    intent.putExtras(bundle);

    // Using the same request code and target on every construction yields a matching
    // PendingIntent, so another scheduler instance can cancel the alarm.
    return PendingIntentFactory.getBroadcast(context, 3500, intent);
  }
}
