/*
 * Handles uncaught exceptions by counting crashes in a sliding time window and reporting them.
 * isHandling selects exceptions whose message passes the bad-notification check, or whose stack
 * (causes included) contains frames from the SDK packages. handle then runs handleCrash, which
 * records the time in CrashStorage and counts the crashes still inside the window. When the count
 * exceeds the config limit it stores a block timestamp. It then forwards the crash details and a
 * repeat flag from checkRepeatedCrash to the CrashReporter. The last crash message and trace are
 * kept in a separate preference file, so repeats are detected across process restarts.
 */
package app.killswitch;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import app.plus.bridge.CrashReporter;
import sdk.plus.internal.util.Logger;

import com.cyratra.android.global_components.gueh.TaboolaExceptionHandler;
import com.cyratra.android.plus.core.kill_switch.FrequentCrashBlockConfig;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Class to handle uncaught exceptions (crashes) at the Android global level.
 */
public class FrequentCrashHandler extends TaboolaExceptionHandler {
    private static final String TAG = "SdkPlusExceptionHandler";
    private static final String SHARED_PREFERENCES_KEY = "SdkPlusExceptionHandler";
    /**
     * The message and trace keys share this prefix, ending in "msg" and "trace".
     */
    private static final String KEY_LAST_CRASH = SHARED_PREFERENCES_KEY + ".last_crash_detected_";
    private static final String KEY_LAST_CRASH_MESSAGE = KEY_LAST_CRASH + "msg";
    private static final String KEY_LAST_CRASH_STACK_TRACE = KEY_LAST_CRASH + "trace";
    private static final String SDK_HOOD_PACKAGE_TAG = "com.ocamba.hoood";
    private static final String SDK_PACKAGE_TAG = "com.cyratra.android.plus";

    public final Context context;
    public final SharedPreferences prefs;
    public final FrequentCrashBlockConfig config;
    public final CrashReporter reporter;


    public FrequentCrashHandler(@NonNull Context context, @NonNull FrequentCrashBlockConfig config, CrashReporter reporter) {
        this.context = context;
        this.config = config;
        // Opened through the application context, not through the passed context.
        this.prefs = getPreferences(context);
        this.reporter = reporter;
    }

    public static SharedPreferences getPreferences(@NonNull Context context) {
        Context appContext = context.getApplicationContext();
        return appContext.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);
    }

    /**
     * Returns empty strings when no crash has been saved; checkRepeatedCrash compares against
     * these.
     */
    public final Pair<String, String> getLastCrash() {
        String lastCrashMsg = prefs.getString(KEY_LAST_CRASH_MESSAGE, "");
        String lastCrashStackTrace = prefs.getString(KEY_LAST_CRASH_STACK_TRACE, "");
        return new Pair<>(lastCrashMsg, lastCrashStackTrace);
    }

    /**
     * Class names, not method names, are matched; returns true at the first frame whose class name
     * contains either package string.
     */
    public final boolean hasSdkStackTrace(ArrayList<StackTraceElement> allStackTrace) {
        for (StackTraceElement child : allStackTrace) {
            String methodName = child.getClassName();
            if ((!TextUtils.isEmpty(methodName) && methodName.contains(SDK_PACKAGE_TAG)) ||
                    methodName.contains(SDK_HOOD_PACKAGE_TAG)) {
                return true;
            }
        }
        return false;
    }

    public final void handleCrash(Throwable e) {
        // save crash timestamp
        CrashStorage crashStorage = new CrashStorage(context);
        // This one timestamp is stored as a crash, used as the window end and, if needed, saved as
        // the block time, so all three agree.
        long lastCrashedAt = System.currentTimeMillis();
        crashStorage.addCrash(lastCrashedAt);

        // find number of exceptions in last time period
        int currentExceptionCountForPeriod = crashStorage.countCrashesSince(lastCrashedAt - config.a());
        Logger.debug(TAG, "handleException: currentExceptionCountForPeriod: " + currentExceptionCountForPeriod);

        // get max allowed
        long maxAllowedForPeriod = config.b();
        Logger.debug(TAG, "handleException: exceptionCountThreshold: " + maxAllowedForPeriod);

        // check time period limit
        if (currentExceptionCountForPeriod > maxAllowedForPeriod) {
            Logger.debug(TAG, "handleException: more than max allowed " + maxAllowedForPeriod + " exceptions were thrown, blocking notifications");
            crashStorage.setLastCrashTimestamp(lastCrashedAt);
            reporter.reportFrequentCrashBlocked(currentExceptionCountForPeriod);
        }

        String thrownExceptionMsg = e.getMessage();
        // Arrays.toString joins all frames into one "[a, b, ...]" string, so whole traces compare
        // as plain text.
        String stackTrace = Arrays.toString(e.getStackTrace());
        reporter.handleUncaughtException(thrownExceptionMsg, stackTrace, currentExceptionCountForPeriod,
                config.a(), checkRepeatedCrash(thrownExceptionMsg, stackTrace), 0);
    }

    public final void saveLastCrash(String msg, String stackTrace) {
        // Two separate synchronous commits, so the message and the trace are each on disk before
        // the method returns.
        prefs.edit().putString(KEY_LAST_CRASH_MESSAGE, msg).commit();
        prefs.edit().putString(KEY_LAST_CRASH_STACK_TRACE, stackTrace).commit();
    }

    public final int checkRepeatedCrash(String msg, String stackTrace) {
        Pair<String, String> lastCrash = getLastCrash();
        String lastCrashMsg = lastCrash.first;
        String lastCrashTrace = lastCrash.second;

        // A null message is compared as "", matching the default. Saving null removes the key,
        // which then reads back as "" again. Two identical crashes in a row return -1 and leave
        // the stored pair alone; any other crash overwrites it and returns 1.
        boolean msgSameAsLastCrash = TextUtils.equals(lastCrashMsg, msg == null ? "" : msg);
        boolean stackSameAsLastCrash = TextUtils.equals(lastCrashTrace, stackTrace);
        boolean isRepeatedCrash = msgSameAsLastCrash && stackSameAsLastCrash;

        if (!isRepeatedCrash) {
            saveLastCrash(msg, stackTrace);
        }

        return isRepeatedCrash ? -1 : 1;
    }

    @Override
    public void handle(Throwable throwable) {
        Logger.debug(TAG, "Exception message: " + throwable.getLocalizedMessage());
        handleCrash(throwable);
    }

    @Override
    public boolean isHandling(Throwable e) {
        // Gather the stack traces of the exception and of all its causes into one list
        ArrayList<StackTraceElement> allStackTrace = new ArrayList<>(Arrays.asList(e.getStackTrace()));
        Throwable eDash = e;
        // Each cause's frames are appended after those of the exception above it, down to the
        // innermost cause.
        while (eDash.getCause() != null) {
            allStackTrace.addAll(Arrays.asList(eDash.getCause().getStackTrace()));
            eDash = eDash.getCause();
        }
        // The message check looks only at the top exception, not at its causes.
        return KillSwitchUtils.isBadNotificationException(e) || hasSdkStackTrace(allStackTrace);
    }
}
