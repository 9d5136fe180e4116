package app.notification.analytics.util;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import app.notification.analytics.EngagementController;
import app.notification.analytics.NotificationPreferences;

import com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationsConfig;

import sdk.plus.events.SdkUtils;

/**
 * When scheduled notifications may show: not while the user blocks them, and a new running
 * notification only inside the engagement group's time windows and under its daily limit.
 */
public class FrequencyRules {

    public static final String CHANNEL_ID = "Scheduled News";

    private final Context context;
    private final NotificationPreferences counters;
    private final EngagementController engagement;

    public FrequencyRules(@NonNull Context context, @NonNull NotificationPreferences counters,
                          @NonNull EngagementController engagement) {
        this.context = context;
        this.counters = counters;
        this.engagement = engagement;
    }

    /** The user turned notifications off for the app or for the channel. */
    public boolean isBlocked() {
        return !SdkUtils.isChannelEnabled(context, CHANNEL_ID);
    }

    /**
     * Whether a new running notification may show now: the daily count (kept by the renderer,
     * restarted each day) is under the group's limit and now is inside its time windows.
     */
    public boolean canShowRunningNotification() {
        ScheduledNotificationsConfig.SmartNotificationFrequency.EngagementGroups.NotificationsConfig config =
                engagement.getCurrentGroup().f();
        int shownToday = DateUtils.isToday(counters.getLastRunningNotificationTime())
                ? counters.getMaxNotificationTriggerCountPerDay() : 0;
        return !SdkUtils.isCountReached(config.getMaxNotificationsPerDay(), shownToday)
                && !SdkUtils.isNowOutsideWindows(config.getAllowedTimeWindows());
    }
}
