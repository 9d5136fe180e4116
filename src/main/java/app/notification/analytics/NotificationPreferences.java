/*
 * Saves notification settings and state in a named SharedPreferences store, one key per value, and
 * reads them back. Most scalar values go through the superclass put/get helpers. Counters, the
 * group type, the running and action timestamps, categories and the engagement-event flag instead
 * call sharedPreferences.edit()...apply() directly. The notification content and its PageRange
 * state are stored as JSON strings and also cached in public fields. Their setters fill the cache
 * before writing, and their getters return the cache when it is set, parsing the stored JSON only
 * when it is not.
 */
package app.notification.analytics;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyratra.android.api.TBPlacement;
import com.cyratra.android.api.TBPlacementTypeAdapter;
import com.cyratra.android.plus.notifications.scheduled.TBContent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sdk.plus.events.PreferenceStore;
import sdk.plus.internal.util.Logger;

public class NotificationPreferences extends PreferenceStore {
    /**
     * Log tag passed to Logger.error by the serialization error handlers below.
     */
    public static final String TAG = "m";

    /**
     * Key strings for each stored value; changing one leaves anything already saved under the old
     * key unreadable on installed devices.
     */
    private static final String LAST_AUTO_NEXT_ITEM_EVENT_TIME = "last_auto_next_item_event_time";
    private static final String LAST_CONTENT_REFRESH_EVENT_TIME = "last_content_refresh_event_time";
    private static final String LAST_FAILED_TO_RENDER_EVENT_TIME = "last_failed_to_render_event_time";
    private static final String LAST_RENDER_EVENT_TIME = "last_render_event_time";
    private static final String LAST_STATUS_CHECK_TIME = "last_status_check_time";
    private static final String NOTIFICATION_ICON_ID = "tb_notification_icon_id";
    private static final String NOTIFICATION_ENABLED = "tb_notification_enabled";
    private static final String NOTIFICATION_APPLICATION_NAME = "tb_notification_application_name";
    private static final String PREVIOUS_STATE = "previous_state";
    private static final String NOTIFICATION_REFRESHED_TIMESTAMP = "tb_notification_refreshed_timestamp";
    private static final String LAST_DISMISS_EVENT_TIMESTAMP = "lastDismissEventTimestamp";
    private static final String SCHEDULED_NOTIFICATIONS_EXTRA_PROPERTIES = "taboola_plus_extra_properties";
    private static final String SPONSORED_NOTIFICATION_TO_ITEM_RATIO_COUNTER = "sponsored_notification_ratio_counter";
    private static final String TB_ONLY_WIFI_MODE = "tb_only_wifi_mode";
    private static final String NOTIFICATION_BLOCKED_BY_CONFIG_EVENT = "notification_blocked_by_config_event";
    private static final String SHOULD_SEND_EVENT_USER_ASSIGNED_TO_NOTIFICATION_ENGAGEMENT_GROUP
            = "should_send_event_user_assigned_to_notification_engagement_group";
    private static final String MAX_NOTIFICATION_TRIGGER_COUNT_PER_DAY = "max_notification_trigger_count_per_day";
    private static final String ENGAGED_ACTIONS_COUNT = "engaged_actions_count";
    private static final String UNENGAGED_ACTIONS_COUNT = "unengaged_actions_count";
    private static final String CURRENT_ENGAGED_GROUP_TYPE = "current_engaged_group_type";
    private static final String UI_MODE = "ui_mode";
    private static final String LAST_RUNNING_NOTIFICATION_TIME = "last_running_notification_time";
    private static final String LAST_ACTIONS_COUNT_TIMESTAMP = "last_actions_count_timestamp";
    private static final String TB_NOTIFICATION_CONTENT = "tb_notification_content";
    private static final String NOTIFICATION_CONTENT_STATE = "notification_content_state";

    /**
     * In-memory copy of the last content set or parsed; once non-null, getContent returns it
     * without reading storage again.
     */
    @Nullable
    public TBContent content;
    /**
     * Cache for getNotificationContentState, filled the same way as content.
     */
    @Nullable
    public PageRange notificationContentState;
    /**
     * Plain Gson with no custom adapters, used to serialize both cached objects and to parse
     * PageRange and the Wi-Fi flag.
     */
    public final Gson gson;

    {
        gson = new Gson();
    }

    public NotificationPreferences(Context context) {
        // Every key in this class is stored under this one store name handed to PreferenceStore.
        super(context, "tb_notification_manager");
    }

    public void setContent(TBContent content) {
        // The cache is set before serializing, so if toJson or the write throws, this instance
        // still returns the new content while storage keeps the old JSON; the error is logged, not
        // rethrown.
        this.content = content;
        try {
            putString(TB_NOTIFICATION_CONTENT, gson.toJson(content));
        } catch (Throwable e) {
            Logger.error(TAG, "setContent error" + e, e);
        }
    }

    public void setMaxNotificationTriggerCountPerDay(int i) {
        // apply() makes the value visible to later reads in this process at once, while the disk
        // write happens asynchronously.
        sharedPreferences.edit().putInt(MAX_NOTIFICATION_TRIGGER_COUNT_PER_DAY, i).apply();
    }

    public void setUnengagedActionsCount(int i) {
        sharedPreferences.edit().putInt(UNENGAGED_ACTIONS_COUNT, i).apply();
    }

    public void setCurrentEngagedGroupType(String string) {
        sharedPreferences.edit().putString(CURRENT_ENGAGED_GROUP_TYPE, string).apply();
    }

    public void setNotificationEnabled(boolean isEnable) {
        putBoolean(NOTIFICATION_ENABLED, isEnable);
    }

    public void setLastAutoNextItemEventTime(long lastAutoNextItemEventTime) {
        putLong(LAST_AUTO_NEXT_ITEM_EVENT_TIME, lastAutoNextItemEventTime);
    }

    public void setLastContentRefreshEventTime(long lastContentRefreshEventTime) {
        putLong(LAST_CONTENT_REFRESH_EVENT_TIME, lastContentRefreshEventTime);
    }

    public void setLastDismissEventTimestamp(long timestamp) {
        putLong(LAST_DISMISS_EVENT_TIMESTAMP, timestamp);
    }

    public void setLastFailedToRenderEventTime(long lastFailedToRenderEventTime) {
        putLong(LAST_FAILED_TO_RENDER_EVENT_TIME, lastFailedToRenderEventTime);
    }

    public void setLastRenderEventTime(long lastRenderEventTime) {
        putLong(LAST_RENDER_EVENT_TIME, lastRenderEventTime);
    }

    public void setLastRunningNotificationTime(long lastRunningNotificationTime) {
        sharedPreferences.edit().putLong(LAST_RUNNING_NOTIFICATION_TIME, lastRunningNotificationTime).apply();
    }

    public void setLastActionsCountTimestamp(long timestamp) {
        sharedPreferences.edit().putLong(LAST_ACTIONS_COUNT_TIMESTAMP, timestamp).apply();
    }

    public void setApplicationName(String value) {
        putString(NOTIFICATION_APPLICATION_NAME, value);
    }

    public void setCategories(@NonNull List<String> categories) {
        // Copying into a HashSet drops duplicates and order; for example [news, sports, news] is
        // stored as two entries and may come back as [sports, news].
        Set<String> set = new HashSet<>(categories);
        sharedPreferences.edit().putStringSet("tb_notification_categories", set).apply();
    }

    public void setNotificationContentState(PageRange state) {
        // Same order as setContent: the cache is updated even if serialization or the write fails.
        notificationContentState = state;
        try {
            putString(NOTIFICATION_CONTENT_STATE, gson.toJson(state));
        } catch (Throwable e) {
            Logger.error(TAG, "setNotificationContentState: error " + e, e);
        }
    }

    public void setPreviousState(int value) {
        putInt(PREVIOUS_STATE, value);
    }

    public void setRefreshedTimestamp(long value) {
        putLong(NOTIFICATION_REFRESHED_TIMESTAMP, value);
    }

    /**
     * A null map serializes to the JSON text null rather than removing the key. Any Throwable from
     * serialization or storage is caught here, so the caller is never told the write failed.
     */
    public void setExtraProperties(@Nullable Map<String, String> mapValue) {
        try {
            String value = gson.toJson(mapValue);
            putString(SCHEDULED_NOTIFICATIONS_EXTRA_PROPERTIES, value);
        } catch (Throwable throwable) {
            String errorMessage = "setScheduledNotificationsExtraProperties: error " + throwable;
        }
    }

    public void setNotificationBlockedByConfigEvent() {
        putBoolean(NOTIFICATION_BLOCKED_BY_CONFIG_EVENT, true);
    }

    public void setShouldSendEngagementGroupEvent(boolean value) {
        sharedPreferences.edit().putBoolean(SHOULD_SEND_EVENT_USER_ASSIGNED_TO_NOTIFICATION_ENGAGEMENT_GROUP, value).apply();
    }

    public void setEngagedActionsCount(int i) {
        sharedPreferences.edit().putInt(ENGAGED_ACTIONS_COUNT, i).apply();
    }

    public void setSponsoredRatioCounter(int oneToCount) {
        putInt(SPONSORED_NOTIFICATION_TO_ITEM_RATIO_COUNTER, oneToCount);
    }

    public void setUiMode(String uiMode) {
        putString(UI_MODE, uiMode);
    }

    public boolean shouldSendEngagementGroupEvent() {
        // Defaults to true when never written, so the event counts as still to be sent until false
        // is stored.
        return sharedPreferences.getBoolean(SHOULD_SEND_EVENT_USER_ASSIGNED_TO_NOTIFICATION_ENGAGEMENT_GROUP, true);
    }

    @Nullable
    public TBContent getContent() {
        if (content != null) {
            return content;
        }
        String json = getString(TB_NOTIFICATION_CONTENT);
        // Null or empty stored text means no content was saved, so null is returned without
        // parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Reading registers TBPlacementTypeAdapter so TBPlacement values inside the content go
            // through that adapter; the gson field used for writing has no such adapter.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(TBPlacement.class, new TBPlacementTypeAdapter())
                    .create();
            content = gson.fromJson(json, TBContent.class);
            return content;
        } catch (Throwable t) {
            // After a parse failure the cache stays null, so the next call reads and parses the
            // stored JSON again.
            Logger.error(TAG, "getContent error" + t, t);
        }
        return null;
    }

    public int getEngagedActionsCount() {
        // Counters and the running and action timestamps read 0 when never written.
        return sharedPreferences.getInt(ENGAGED_ACTIONS_COUNT, 0);
    }

    public int getMaxNotificationTriggerCountPerDay() {
        return sharedPreferences.getInt(MAX_NOTIFICATION_TRIGGER_COUNT_PER_DAY, 0);
    }

    public int getUnengagedActionsCount() {
        return sharedPreferences.getInt(UNENGAGED_ACTIONS_COUNT, 0);
    }

    public String getCurrentEngagedGroupType() {
        // Falls back to Default, the group name that NotificationsConfigValidator compares,
        // ignoring case, when validating engagement groups.
        return sharedPreferences.getString(CURRENT_ENGAGED_GROUP_TYPE, "Default");
    }

    public long getLastAutoNextItemEventTime() {
        return getLong(LAST_AUTO_NEXT_ITEM_EVENT_TIME);
    }

    public long getLastStatusCheckTime() {
        return getLong(LAST_STATUS_CHECK_TIME);
    }

    public void setLastStatusCheckTime(long time) {
        putLong(LAST_STATUS_CHECK_TIME, time);
    }

    public long getLastContentRefreshEventTime() {
        return getLong(LAST_CONTENT_REFRESH_EVENT_TIME);
    }

    public long getLastDismissEventTimestamp() {
        return getLong(LAST_DISMISS_EVENT_TIMESTAMP);
    }

    public long getLastFailedToRenderEventTime() {
        return getLong(LAST_FAILED_TO_RENDER_EVENT_TIME);
    }

    public long getLastRenderEventTime() {
        return getLong(LAST_RENDER_EVENT_TIME);
    }

    public long getLastRunningNotificationTime() {
        return sharedPreferences.getLong(LAST_RUNNING_NOTIFICATION_TIME, 0);
    }

    public long getLastActionsCountTimestamp() {
        return sharedPreferences.getLong(LAST_ACTIONS_COUNT_TIMESTAMP, 0);
    }

    public int getIconId() {
        return getInt(NOTIFICATION_ICON_ID);
    }

    @Nullable
    public String getApplicationName() {
        return getString(NOTIFICATION_APPLICATION_NAME);
    }

    @NonNull
    public List<String> getCategories() {
        // The default is an empty set, so this never returns null; the result is a new ArrayList,
        // so callers may change it without touching the set returned by the preferences.
        Set<String> set = sharedPreferences.getStringSet("tb_notification_categories", new HashSet<String>());
        return new ArrayList<>(set);
    }

    @Nullable
    public PageRange getNotificationContentState() {
        if (notificationContentState != null) {
            return notificationContentState;
        }
        String json = getString(NOTIFICATION_CONTENT_STATE);
        // Only a missing value skips parsing; the text null, stored when the setter got null,
        // parses back to null, and malformed text makes fromJson throw out of this method.
        if (json != null) {
            notificationContentState = gson.fromJson(json, PageRange.class);
            return notificationContentState;
        }
        return null;
    }

    public int getPreviousState() {
        return getInt(PREVIOUS_STATE);
    }

    public long getRefreshedTimestamp() {
        return getLong(NOTIFICATION_REFRESHED_TIMESTAMP);
    }

    public int getSponsoredRatioCounter() {
        return getInt(SPONSORED_NOTIFICATION_TO_ITEM_RATIO_COUNTER);
    }

    public String getUiMode() {
        return getString(UI_MODE);
    }

    public boolean isNotificationBlockedByConfigEvent() {
        return getBoolean(NOTIFICATION_BLOCKED_BY_CONFIG_EVENT);
    }

    public boolean isNotificationEnabled() {
        return getBoolean(NOTIFICATION_ENABLED);
    }

    @Nullable
    public Boolean getOnlyWifiMode() {
        // The flag is stored as JSON text, so true parses to Boolean.TRUE; when the key is absent
        // the null string makes fromJson return null, and callers must handle that unset case.
        String json = sharedPreferences.getString(TB_ONLY_WIFI_MODE, null);
        return gson.fromJson(json, Boolean.class);
    }

    public void setIconId(int iconId) {
        putInt(NOTIFICATION_ICON_ID, iconId);
    }

    public void clearIconId() {
        // Removes the key entirely, so getIconId afterwards returns whatever default the
        // superclass getInt uses.
        removeKey(NOTIFICATION_ICON_ID);
    }
}
