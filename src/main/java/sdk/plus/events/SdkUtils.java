package sdk.plus.events;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Size;
import androidx.core.app.NotificationManagerCompat;

import com.cyratra.android.plus.notifications.scheduled.time_window.AllowedTimeWindows;

import java.util.Calendar;
import java.util.List;

public class SdkUtils {

    public static boolean isOreoOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Returns false when notifications are off app-wide, or on O and above when the channel is
     * missing or has IMPORTANCE_NONE. It returns true in every other case, including below O.
     */
    public static boolean isChannelEnabled(@NonNull final Context context, @NonNull String channelId) {
        boolean isNotificationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (!isNotificationEnabled) {
            return false;
        }
        if (isOreoOrAbove()) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel channel = notificationManager.getNotificationChannel(channelId);

                boolean imp = channel == null ||
                        channel.getImportance() == NotificationManager.IMPORTANCE_NONE;

                return !imp;
            }
            return true;
        }
        return true;
    }

    public static boolean isNowOutsideWindows(@NonNull List<AllowedTimeWindows> allowedTimeWindows) {
        return isTimeOutsideWindows(allowedTimeWindows, System.currentTimeMillis());
    }

    /**
     * An empty list means no restriction, so the result is false. Both bounds fall on
     * timeToCompare's date, at whole minutes. The bounds are exclusive. A window whose end precedes
     * its start never matches. Non-numeric fields throw NumberFormatException. Example: window
     * 09:00–17:00 and a time at 12:30 gives false.
     */
    public static boolean isTimeOutsideWindows(@NonNull @Size(min = 0) List<AllowedTimeWindows> allowedTimeWindows, long timeToCompare) {
        if (allowedTimeWindows.isEmpty()) {
            return false;
        }
        for (AllowedTimeWindows allowTime : allowedTimeWindows) {
            if (allowTime.getStartHour().equals(allowTime.getEndHour()) && allowTime.getStartMin().equals(allowTime.getEndMin())) {
                //allow all the day
                return false;
            }

            // get the calendar: timeToCompare's day, whole minutes
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(timeToCompare);
            startCalendar.set(Calendar.SECOND, 0);
            startCalendar.set(Calendar.MILLISECOND, 0);
            Calendar endCalendar = (Calendar) startCalendar.clone();

            // set start hour and minutes
            startCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(allowTime.getStartHour()));
            startCalendar.set(Calendar.MINUTE, Integer.parseInt(allowTime.getStartMin()));

            // set end hour and minutes
            endCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(allowTime.getEndHour()));
            endCalendar.set(Calendar.MINUTE, Integer.parseInt(allowTime.getEndMin()));

            // dates can be compared this way
            if (timeToCompare > startCalendar.getTimeInMillis() && timeToCompare < endCalendar.getTimeInMillis()) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null manager or no active network gives false.
        NetworkInfo ni = cm != null ? cm.getActiveNetworkInfo() : null;
        return ni != null && ni.isConnected();
    }

    /**
     * Strictly greater, so exactly reaching the interval does not count. Example: last 1000, time
     * 500, current 1500 gives false.
     */
    public static boolean isIntervalElapsed( long lastSessionTime, long time, long current ) {
        return current - lastSessionTime > time;
    }

    /**
     * -1, the store's missing default, means no limit and is never reached. Example: value 3,
     * total 3 gives true.
     */
    public static boolean isCountReached(int value, int total) {
        if (value == -1) {
            return false;
        } else return total >= value;
    }
}
