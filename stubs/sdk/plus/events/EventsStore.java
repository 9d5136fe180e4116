/*
 * Stand-in for the news SDK+'s state store (outside code): publisher, session and reporting
 * state in shared preferences.
 */
package sdk.plus.events;

import android.content.Context;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

public class EventsStore extends PreferenceStore {
    private static final String PUBLISHER = "publisher_name";
    private static final String CONFIG_VARIANT = "config_variant";
    private static final String NOTIFICATION_TAG = "notification_tag";
    private static final String INIT_TIME = "init_time";
    private static final String LAST_SESSION_TIME = "last_session_time";
    private static final String LAST_STATUS_CHECK_TIME = "last_status_check_time";
    private static final String PENDING_CRASH_EVENTS = "pending_crash_events";
    private static final String REPORTING_SAMPLED = "reporting_sampled";
    private static final String BREAKING_ENABLED = "breaking_enabled";
    private static final String HOME_SCREEN_ENABLED = "home_screen_enabled";

    public EventsStore(Context context) {
        super(context, "sdk_plus_events_store");
    }

    public void setPublisherName(String publisherName) {
        putString(PUBLISHER, publisherName);
    }

    public String getPublisher() {
        return getString(PUBLISHER);
    }

    /** The publisher name again: the config refresh sends it as the publisher of its requests. */
    public String getApiKey() {
        return getString(PUBLISHER);
    }

    public void setNotificationTag(String tag) {
        putString(NOTIFICATION_TAG, tag);
    }

    public void setInitTime(long time) {
        putLong(INIT_TIME, time);
    }

    public void saveCoreConfigValue(String configVariant) {
        putString(CONFIG_VARIANT, configVariant);
    }

    public String getConfigVariant() {
        return getString(CONFIG_VARIANT);
    }

    /** No user id is kept. */
    public String getUserUnifiedId() {
        return null;
    }

    public long getLastSessionTime() {
        return getLong(LAST_SESSION_TIME);
    }

    public void setLastSessionTime(long time) {
        putLong(LAST_SESSION_TIME, time);
    }

    /** The session data events and requests carry: the session id (its start time) and the publisher. */
    public String getEventData() {
        JsonObject data = new JsonObject();
        data.addProperty("session_id", getLastSessionTime());
        data.addProperty("publisher", getPublisher());
        return data.toString();
    }

    public long getLastStatusCheckTime() {
        return getLong(LAST_STATUS_CHECK_TIME);
    }

    public void setLastStatusCheckTime(long time) {
        putLong(LAST_STATUS_CHECK_TIME, time);
    }

    public synchronized void cacheEvent(String event) {
        Set<String> events = new HashSet<>(getPendingCrashEvents());
        events.add(event);
        sharedPreferences.edit().putStringSet(PENDING_CRASH_EVENTS, events).apply();
    }

    public Set<String> getPendingCrashEvents() {
        return sharedPreferences.getStringSet(PENDING_CRASH_EVENTS, new HashSet<>());
    }

    public void clearPendingCrashEvents() {
        removeKey(PENDING_CRASH_EVENTS);
    }

    /** Whether this device is in the telemetry sample. */
    public void setRandomSamplingFlag(boolean sampled) {
        putBoolean(REPORTING_SAMPLED, sampled);
    }

    public boolean isKustoReportingEnabled() {
        return getBoolean(REPORTING_SAMPLED);
    }

    public boolean isReportingEnabled(boolean defaultValue) {
        return getBoolean(REPORTING_SAMPLED, defaultValue);
    }

    public boolean isBreakingEnabled() {
        return getBoolean(BREAKING_ENABLED);
    }

    public void setBreakingEnabled(boolean enabled) {
        putBoolean(BREAKING_ENABLED, enabled);
    }

    public Boolean isHomeScreenEnabled() {
        return getBoolean(HOME_SCREEN_ENABLED);
    }

    public void setHomeScreenEnabled(Boolean enabled) {
        putBoolean(HOME_SCREEN_ENABLED, Boolean.TRUE.equals(enabled));
    }
}
