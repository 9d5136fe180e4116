/*
 * Static kill switch checks: whether this device is excluded, whether a frequent-crash block is
 * active, and whether an exception is the bad-notification error.
 */
package app.killswitch;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cyratra.android.plus.common.TBDeviceInfoUtil;
import com.cyratra.android.plus.core.kill_switch.FrequentCrashBlockConfig;
import com.cyratra.android.plus.core.kill_switch.KillSwitchConfig;

public class KillSwitchUtils {

    /**
     * Check against kill switch configs to see if the device is allowed
     */
    public static boolean isDeviceAllowed(KillSwitchConfig killSwitchConfig) {
        String deviceId = TBDeviceInfoUtil.d();
        // Allowed only when the value from TBDeviceInfoUtil.d() is absent from the collection
        // config.a() returns.
        return !killSwitchConfig.a().contains(deviceId);
    }

    /**
     * Check if crashes are being blocked
     */
    public static boolean isFrequentCrashBlocked(@NonNull Context context, @NonNull FrequentCrashBlockConfig config) {
        // When config.d() is false no block applies, whatever crashes are stored.
        if (!config.d()) {
            return false;
        }
        CrashStorage storage = new CrashStorage(context);
        long lastCrashTimestamp = storage.getLastCrashTimestamp();
        long timePeriod = config.c();
        // Blocked until the block time plus config.c(). For example, a block at 1,000,000 with c()
        // of 3,600,000 lasts until 4,600,000. With no block stored the timestamp reads 0.
        return (lastCrashTimestamp + timePeriod) > System.currentTimeMillis();
    }

    public static boolean isBadNotificationException(Throwable eDash) {
        String message = eDash.getMessage();
        // A null message never matches.
        return message != null && message.contains("Bad notification posted from package");
    }
}
