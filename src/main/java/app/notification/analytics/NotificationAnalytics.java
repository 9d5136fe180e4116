/*
 * Turns notification lifecycle callbacks into AnalyticsEvent objects and passes each to
 * dispatchEvent from BaseEventReporter. The overridden sendEventToTrc, sendEventInternal,
 * getEventProperties and getEventJsonProperties turn an event into the forms the base class
 * declares: a report through the placement's first recommendation item, a broadcast Intent to the
 * app's own package, a string map and a Gson object. Timestamps, a state value and a flag kept in
 * NotificationPreferences are shared across calls, so some events go out once per content refresh,
 * once a day, once ever, or only on a state change. Each such method reads the stored value,
 * dispatches, then writes the new value, and the refresh callbacks must keep stamping their time
 * for the once-per-refresh events to fire again.
 */
package app.notification.analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.UiThread;

import app.plus.bridge.PlusSdkCore;

import com.google.gson.JsonObject;
import com.cyratra.android.api.TBPlacement;
import com.cyratra.android.api.TBRecommendationItem;
import com.cyratra.android.api.TaboolaApi;
import com.cyratra.android.plus.common.TBDeviceInfoUtil;

import sdk.plus.internal.util.Logger;
import app.notification.analytics.util.NotificationItemHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import sdk.plus.events.BaseEventReporter;
import sdk.plus.events.EventCallback;
import sdk.plus.events.EventsStore;

/**
 * context comes from BaseEventReporter; preferences is the only instance state this class adds,
 * and it holds the timestamps and flags the dedupe checks compare.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NotificationAnalytics extends BaseEventReporter<AnalyticsEvent> implements EventCallback {

    public static final String TAG = "p";
    @NonNull
    public final NotificationPreferences preferences;

    public NotificationAnalytics(@NonNull PlusSdkCore plusSdkCore,
                                 @NonNull NotificationPreferences preferences) {
        super(plusSdkCore);
        this.preferences = preferences;
    }

    /**
     * Sends at most one AutoNextItem per content refresh: with a refresh stamped at 1000 and the
     * last auto-next at 500, the event goes out and the auto-next stamp becomes the current time,
     * so a second call finds a stamp of at least 1000 and stays silent until a refresh callback
     * stamps a newer time.
     */
    public void onAutoNextItem() {
        long lastContentRefreshEventTime = preferences.getLastContentRefreshEventTime();
        long lastAutoNextItemEventTime = preferences.getLastAutoNextItemEventTime();
        // The strict comparison means an auto-next stamp equal to the refresh stamp counts as
        // already reported.
        if (lastAutoNextItemEventTime < lastContentRefreshEventTime) {
            dispatchEvent(new AnalyticsEvent.EventBuilder("AutoNextItem", false)
                    .setDeviceLocked(TBDeviceInfoUtil.g(context))
                    .build(), true);
            preferences.setLastAutoNextItemEventTime(System.currentTimeMillis());
        }
    }

    /**
     * Sent on every call with no dedupe, so how often the system state is reported depends on the
     * callers.
     */
    public void onNotificationsDisabledBySystem() {
        dispatchEvent(new AnalyticsEvent.EventBuilder("NotifDsbldBySys", false)
                .setDeviceLocked(TBDeviceInfoUtil.g(context))
                .build(), true);
    }

    public void onNotificationsEnabledBySystem() {
        dispatchEvent(new AnalyticsEvent.EventBuilder("NotifEnbldBySys", false)
                .setDeviceLocked(TBDeviceInfoUtil.g(context))
                .build(), true);
    }

    /**
     * Reports the page about to render, using its first placement or null when it has none; unlike
     * most events here it is dispatched with false as the second argument.
     */
    public void onBeforeRender(@NonNull NotificationPage notificationPage, @NonNull String layoutConfig) {
        ArrayList<TBPlacement> placements = notificationPage.getPlacements();
        TBPlacement placement = (placements != null && !placements.isEmpty()) ? placements.get(0) : null;
        AnalyticsEvent.EventBuilder builder = new AnalyticsEvent.EventBuilder("BeforeRender", false)
                .setPlacement(placement)
                .setDeviceLocked(TBDeviceInfoUtil.g(context))
                .setHotItem(notificationPage.isHotItem());
        // On failure the config is replaced with a fixed marker and the exception message and
        // stack trace are attached, so the event still goes out.
        try {
            builder.setLayoutConfig(layoutConfig);
        } catch (Exception e) {
            Logger.error(TAG, "sendBeforeRenderEvent fail parse NotificationLayoutConfig ", e);
            // mark the layout config as bad and attach the exception details
            builder.setLayoutConfig("bad NotificationLayoutConfig").setExceptionMessage(e.getMessage()).setExceptionStackTrace(Arrays.toString(e.getStackTrace()));
        }
        // With more than one placement the stored UI mode is used as the placement name, which the
        // property builders prefer over the first item's name.
        if (placements != null && placements.size() > 1) {
            builder.setPlacementName(preferences.getUiMode());
        }
        dispatchEvent(builder.build(), false);
    }

    /**
     * Both conditions must hold: with the last check stamped at 0 and the clock at 90,000,000 ms,
     * the gap exceeds 86,400,000 ms (24 hours) and the blocked state is reported. A call while not
     * blocked neither sends nor moves the stamp, so the next blocked call is reported at once.
     */
    public void checkNotificationStatus(boolean isNotificationsBlocked) {
        long lastTime = preferences.getLastStatusCheckTime();
        // at most once a day
        if (System.currentTimeMillis() - lastTime > 86400000L && isNotificationsBlocked) {
            dispatchEvent(new AnalyticsEvent.EventBuilder("ChkNotifDsbldStatus", false)
                    .setBlocked(true)
                    .setDeviceLocked(TBDeviceInfoUtil.g(context))
                    .build(), true);
            preferences.setLastStatusCheckTime(System.currentTimeMillis());
        }
    }

    /**
     * Records a failed refresh, adding exception details when a throwable is given, and stamps the
     * refresh time just as success does, so AutoNextItem, RenderFailed and RenderEvent_v2 may each
     * fire again after a failure too.
     */
    public void onContentRefreshFailed(Throwable throwable) {
        AnalyticsEvent.EventBuilder eventBuilder = new AnalyticsEvent.EventBuilder("ContentRefreshFail", false)
                .setDeviceLocked(TBDeviceInfoUtil.g(context));
        if (throwable != null) {
            // Reading the message and stack trace is guarded, so a failure there is logged and the
            // event is still sent without those details.
            try {
                eventBuilder.setExceptionMessage(throwable.getMessage()).setExceptionStackTrace(Arrays.toString(throwable.getStackTrace()));
            } catch (Exception e) {
                Logger.error(TAG, e.getMessage(), e);
            }
        }
        dispatchEvent(eventBuilder.build(), true);
        preferences.setLastContentRefreshEventTime(System.currentTimeMillis());
    }

    /**
     * The count reaches the outputs as responseItemCount; passing -1 would make it look unset and
     * leave it out. The refresh stamp written afterwards opens a new window for the
     * once-per-refresh events.
     */
    public void onContentRefreshSuccess(int sizeNonNull) {
        dispatchEvent(new AnalyticsEvent.EventBuilder("ContentRefreshScss", false)
                .setResponseItemCount(sizeNonNull)
                .setDeviceLocked(TBDeviceInfoUtil.g(context))
                .build(), true);
        preferences.setLastContentRefreshEventTime(System.currentTimeMillis());
    }

    /**
     * previousState takes the values 1, 0 and -1 here; storing 0 after sending keeps repeated
     * disable calls silent until onNotificationsEnabled stores 1.
     */
    public void onNotificationsDisabled() {
        if (preferences.getPreviousState() == 1 || preferences.getPreviousState() == -1) { // only when previously enabled or unknown
            dispatchEvent(new AnalyticsEvent.EventBuilder("DisabledEvent", true).build(), true);
            preferences.setPreviousState(0);
        }
    }

    /**
     * Mirror of onNotificationsDisabled: storing 1 after the event means only the next switch to
     * disabled produces another event.
     */
    public void onNotificationsEnabled() {
        if (preferences.getPreviousState() == 0 || preferences.getPreviousState() == -1) { // only when previously disabled or unknown
            dispatchEvent(new AnalyticsEvent.EventBuilder("EnabledEvent", true).build(), true);
            preferences.setPreviousState(1);
        }
    }

    /**
     * Uses the same window test as onAutoNextItem but with its own stamp, so a render failure and
     * an auto-next within one refresh are each reported once.
     */
    public void onRenderFailed(String errorMessageTT) {
        // Case the new content we have is newer from the latest one
        long lastContentRefreshEventTime = preferences.getLastContentRefreshEventTime();

        long lastFailedToRenderEventTime = preferences.getLastFailedToRenderEventTime();
        // Make sure we send only one RenderFailed event per every new content we have
        if (lastFailedToRenderEventTime < lastContentRefreshEventTime) {
            dispatchEvent(new AnalyticsEvent.EventBuilder("RenderFailed", false)
                    .setErrorDetails(errorMessageTT)
                    .setDeviceLocked(TBDeviceInfoUtil.g(context))
                    .build(), true);
            preferences.setLastFailedToRenderEventTime(System.currentTimeMillis());
        }
    }

    /**
     * The throwable's message fills both the error details and the exception message; the
     * notification type is set only when given and otherwise stays null, so the outputs omit it.
     */
    public void onImageLoadFailed(@Nullable String imageUrl,
                                  @NonNull Throwable t,
                                  @Nullable String notificationType) {
        AnalyticsEvent.EventBuilder builder = new AnalyticsEvent.EventBuilder("ImageLoadFail", false)
                .setImageUrl(imageUrl)
                .setDeviceLocked(TBDeviceInfoUtil.g(context))
                .setErrorDetails(t.getMessage())
                .setExceptionMessage(t.getMessage())
                .setExceptionStackTrace(Arrays.toString(t.getStackTrace()));
        if (notificationType != null) {
            builder.setNotificationType(notificationType);
        }
        dispatchEvent(builder.build(), true);
    }

    /**
     * Uses its own render stamp, so RenderEvent_v2, RenderFailed and AutoNextItem are limited
     * independently within one refresh; a null or empty list yields an event with no placement.
     */
    public void onRenderEvent(List<TBPlacement> placements, boolean isHotItem) {
        // Make sure RenderEvent is sent only once per content refresh
        if (preferences.getLastContentRefreshEventTime() > preferences.getLastRenderEventTime()) {
            AnalyticsEvent event;
            // With several placements the UI mode becomes the placement name, sent with the first
            // placement.
            if (placements != null && placements.size() > 1) {
                event = new AnalyticsEvent.EventBuilder("RenderEvent_v2", false)
                        .setPlacementName(preferences.getUiMode())
                        .setPlacement(placements.get(0))
                        .setDeviceLocked(TBDeviceInfoUtil.g(context))
                        .setHotItem(isHotItem)
                        .build();
            } else {
                TBPlacement placement = (placements != null && !placements.isEmpty()) ? placements.get(0) : null;
                event = new AnalyticsEvent.EventBuilder("RenderEvent_v2", false)
                        .setPlacement(placement)
                        .setDeviceLocked(TBDeviceInfoUtil.g(context))
                        .setHotItem(isHotItem)
                        .build();
            }
            // The stamp is written after dispatch, so if dispatchEvent throws the stamp stays
            // unchanged and the next call tries again.
            dispatchEvent(event, true);
            preferences.setLastRenderEventTime(System.currentTimeMillis());
        }
    }

    /**
     * A stored flag rather than a timestamp limits this to one event; nothing in this class clears
     * the flag, so later calls are silent.
     */
    public void onConfigBlocked() {
        if (!preferences.isNotificationBlockedByConfigEvent()) {
            dispatchEvent(new AnalyticsEvent.EventBuilder("CfgBllkdNotif", false).build(), true);
            preferences.setNotificationBlockedByConfigEvent();
        }
    }

    /**
     * Reported on each call with no dedupe; the layout names appear in the outputs only when
     * non-empty.
     */
    public void onPrevItem(List<TBPlacement> placements, String collapsedLayout, String expandedLayout, boolean isHotItem) {
        AnalyticsEvent event;
        if (placements != null && placements.size() > 1) {
            // Several placements: also report the UI mode as placement name
            event = new AnalyticsEvent.EventBuilder("PrevItemEvent", true)
                    .setPlacementName(preferences.getUiMode())
                    .setCollapsedLayout(collapsedLayout)
                    .setExpandedLayout(expandedLayout)
                    .setDeviceLocked(TBDeviceInfoUtil.g(context))
                    .setPlacement(placements.get(0))
                    .setHotItem(isHotItem)
                    .build();
        } else {
            // Single placement or none
            TBPlacement placement = (placements != null && !placements.isEmpty()) ? placements.get(0) : null;

            event = new AnalyticsEvent.EventBuilder("PrevItemEvent", true)
                    .setCollapsedLayout(collapsedLayout)
                    .setExpandedLayout(expandedLayout)
                    .setPlacement(placement)
                    .setDeviceLocked(TBDeviceInfoUtil.g(context))
                    .setHotItem(isHotItem)
                    .build();
        }
        dispatchEvent(event, true);
    }

    /**
     * Takes a required single placement instead of the list the other item callbacks take;
     * clickIgnored appears in the outputs only when true.
     */
    public void onTap(@NonNull TBPlacement placement, boolean clickIgnored, String collapsedLayout, String expandedLayout, boolean isHotItem, String randomCounter) {
        dispatchEvent(new AnalyticsEvent.EventBuilder("TapNotif", true)
                .setCollapsedLayout(collapsedLayout)
                .setExpandedLayout(expandedLayout)
                .setPlacement(placement)
                .setClickIgnored(clickIgnored)
                .setDeviceLocked(TBDeviceInfoUtil.g(context))
                .setHotItem(isHotItem)
                .setRandomCounter(randomCounter)
                .build(), true);
    }

    /**
     * The placements a notification presents: the first placement, the tag as notification type and
     * the label as placement name.
     */
    public void onPlacementsPresented(List<TBPlacement> placements, String tag, String notificationId, boolean isHotItem, String label) {
        // A null or empty list gives a null placement, so the item title then comes only from a
        // non-empty label.
        TBPlacement placement = (placements != null && !placements.isEmpty()) ? placements.get(0) : null;
        dispatchEvent(new AnalyticsEvent.EventBuilder("PlacementsPresented", false)
                .setPlacement(placement)
                .setPlacementName(label)
                .setNotificationType(tag)
                .setHotItem(isHotItem)
                .setDeviceLocked(TBDeviceInfoUtil.g(context))
                .build(), true);
    }

    /**
     * Same branching as onPrevItem, sending NextItemEvent.
     */
    public void onNextItem(List<TBPlacement> placements, String collapsedLayout, String expandedLayout, boolean isHotItem) {
        AnalyticsEvent event;
        if (placements != null && placements.size() > 1) {
            // Several placements: also report the UI mode as placement name
            event = new AnalyticsEvent.EventBuilder("NextItemEvent", true)
                    .setPlacementName(preferences.getUiMode())
                    .setCollapsedLayout(collapsedLayout)
                    .setExpandedLayout(expandedLayout)
                    .setPlacement(placements.get(0))
                    .setDeviceLocked(TBDeviceInfoUtil.g(context))
                    .setHotItem(isHotItem)
                    .build();
        } else {
            // Single placement or none
            TBPlacement placement = (placements != null && !placements.isEmpty()) ? placements.get(0) : null;

            event = new AnalyticsEvent.EventBuilder("NextItemEvent", true)
                    .setCollapsedLayout(collapsedLayout)
                    .setExpandedLayout(expandedLayout)
                    .setPlacement(placement)
                    .setDeviceLocked(TBDeviceInfoUtil.g(context))
                    .setHotItem(isHotItem)
                    .build();
        }
        dispatchEvent(event, true);
    }

    /**
     * Same branching as onNextItem plus the random counter; after dispatch the dismiss time is
     * stored in preferences, and this class never reads it back.
     */
    public void onDismissed(List<TBPlacement> placements, String collapsedLayout, String expandedLayout, boolean isHotItem, String randomCounter) {
        AnalyticsEvent event;
        if (placements != null && placements.size() > 1) {
            // Several placements: also report the UI mode as placement name
            event = new AnalyticsEvent.EventBuilder("DismissedEvent", true)
                    .setPlacementName(preferences.getUiMode())
                    .setCollapsedLayout(collapsedLayout)
                    .setExpandedLayout(expandedLayout)
                    .setPlacement(placements.get(0))
                    .setDeviceLocked(TBDeviceInfoUtil.g(context))
                    .setHotItem(isHotItem)
                    .setRandomCounter(randomCounter)
                    .build();
        } else {
            // Single placement or none
            TBPlacement placement = (placements != null && !placements.isEmpty()) ? placements.get(0) : null;

            event = new AnalyticsEvent.EventBuilder("DismissedEvent", true)
                    .setCollapsedLayout(collapsedLayout)
                    .setExpandedLayout(expandedLayout)
                    .setPlacement(placement)
                    .setDeviceLocked(TBDeviceInfoUtil.g(context))
                    .setHotItem(isHotItem)
                    .setRandomCounter(randomCounter)
                    .build();
        }

        dispatchEvent(event, true);
        preferences.setLastDismissEventTimestamp(System.currentTimeMillis());
    }

    /**
     * Sends the assigned group as the new group name; the property builders drop it if it is
     * empty.
     */
    public void onEngagementGroupSet(@NonNull String policyName) {
        dispatchEvent(new AnalyticsEvent.EventBuilder("usrNotifEgmtGrpSet", false)
                .setNewEngagementGroup(policyName)
                .setDeviceLocked(TBDeviceInfoUtil.g(context))
                .build(), true);
    }

    /**
     * Both groups are sent; the property builders omit either one if it is an empty string.
     */
    public void onEngagementDemoted(@NonNull String previousStatus, @NonNull String newStatus) {
        dispatchEvent(new AnalyticsEvent.EventBuilder("UserNotifEgmtDemot", false)
                .setPreviousEngagementGroup(previousStatus)
                .setNewEngagementGroup(newStatus)
                .build(), true);
    }

    public void onEngagementPromoted(@NonNull String previousStatus, @NonNull String newStatus) {
        dispatchEvent(new AnalyticsEvent.EventBuilder("UserNotifEgmtPromot", false)
                .setPreviousEngagementGroup(previousStatus)
                .setNewEngagementGroup(newStatus)
                .setDeviceLocked(TBDeviceInfoUtil.g(context))
                .build(), true);
    }

    /**
     * Reports an invalid recommendation item returned by the server.
     *
     * @param unifiedId      unified id
     * @param errorDetails   error details
     * @param invalidItemId  id of the invalid item
     */
    @Override
    public void onEvent(String unifiedId, String errorDetails, String invalidItemId) {
        // The unified id, error text and item id go into the event, which is dispatched with false
        // as the second argument.
        dispatchEvent(new AnalyticsEvent.EventBuilder("InvalidItemSvrRes", false)
                .setUserUnifiedId(unifiedId)
                .setErrorDetails(errorDetails)
                .setInvalidItemId(invalidItemId)
                .build(), false);
    }

    /**
     * Reports the event to TRC through the first recommendation item of its placement.
     */
    @Override
    @UiThread
    public void sendEventToTrc(@NonNull AnalyticsEvent event) {
        // Proceeds only when the recommendation API reports itself initialized; otherwise a
        // TBApiNotInit event goes out through reportApiNotInitialized. An initialized API with no
        // placement or no items sends nothing.
        if (TaboolaApi.getInstance().isInitialized()) {
            TBPlacement placement = event.getPlacement();
            if (placement != null && placement.getItems() != null && !placement.getItems().isEmpty()) {
                TBRecommendationItem tbRecommendationItem = placement.getItems().get(0);
                Map<String, String> eventProperties = getEventProperties(context, event);
                // The event name and the string map from getEventProperties go out through the
                // first item, with a fixed source label as the third argument.
                tbRecommendationItem.reportEvent(event.getEventType(), eventProperties, "youmaylike");
            }
        } else {
            reportApiNotInitialized("TBNotificationAnalyticsManager: sendEventToTrc(): " + event.getEventType());
        }
    }

    /**
     * Builds a TBApiNotInit event carrying the caller's label as error details and hands it to an
     * executor from the base class instead of dispatchEvent.
     */
    public void reportApiNotInitialized(String loggerSrc) {
        String ERROR_MESSAGE = "TaboolaApiNotInitializedEvent: ";
        String message = ERROR_MESSAGE + loggerSrc;
        AnalyticsEvent event = new AnalyticsEvent.EventBuilder("TBApiNotInit", true)
                .setErrorDetails(loggerSrc).build();
        getKustoExecutor().execute(() -> sendEventToKusto(context, event));
    }

    @Override
    @NonNull
    public Map<String, String> getEventProperties(@NonNull Context context, @NonNull AnalyticsEvent event) {
        // Extends the base map. -1 and null are the unset markers, so each property is added only
        // when set; itemTitle prefers a non-empty placement name, then the first item's name
        // extra, and is otherwise left out.
        Map<String, String> eventProperties = super.getEventProperties(context, event);
        if (event.getResponseItemCount() != -1) {
            eventProperties.put("responseItemCount", String.valueOf(event.getResponseItemCount()));
        }
        if (event.getPlacementName() != null && !event.getPlacementName().isEmpty()) {
            eventProperties.put("itemTitle", event.getPlacementName());
        } else {
            TBPlacement placement = event.getPlacement();
            // Example: with no placement name and the first item's extra data holding
            // name=Headline, itemTitle becomes Headline; an empty name is skipped by
            // TextUtils.isEmpty.
            TBRecommendationItem tbRecommendationItem = (placement != null && !placement.getItems().isEmpty()) ? placement.getItems().get(0) : null;
            String name = (tbRecommendationItem != null && tbRecommendationItem.getExtraDataMap() != null) ? tbRecommendationItem.getExtraDataMap().get("name") : null;

            if (!TextUtils.isEmpty(name)) {
                eventProperties.put("itemTitle", name);
            }
        }
        // image_url, isHotItem and the exception counters follow the same rule: written only when
        // set, and as strings because the map holds strings.
        if (event.getImageUrl() != null && !event.getImageUrl().isEmpty()) {
            eventProperties.put("image_url", event.getImageUrl());
        }
        if (event.getHotItem() != null) {
            eventProperties.put("isHotItem", String.valueOf(event.getHotItem()));
        }

        if (event.getExceptionCount() != -1) {
            eventProperties.put("exceptionCount", String.valueOf(event.getExceptionCount()));
        }
        if (event.getExceptionCountPeriodMs() != -1) {
            eventProperties.put("exceptionCountPeriodMs", String.valueOf(event.getExceptionCountPeriodMs()));
        }
        if (event.getRandomCounter() != null) {
            eventProperties.put("randomCounter", (event.getRandomCounter()));
        }

        // Only a true flag is written, so false and absent look the same to the receiver.
        if (event.getClickIgnored()) {
            eventProperties.put("clickIgnored", String.valueOf(true));
        }
        return eventProperties;
    }

    /**
     * Broadcasts the event as an Intent limited to this app's package, carrying the event type, a
     * JSON string of its properties and the user properties. Any exception is logged and
     * swallowed, so a failed broadcast does not propagate to the caller.
     */
    @Override
    public void sendEventInternal(@NonNull AnalyticsEvent event) {
        try {
            String KEY_EVENT_NAME = "key_event_name";
            String KEY_EVENT_PROPERTIES = "key_event_properties";
            String ACTION_EVENT_PROCESS = "tb.analytics.action.name";

            Intent intent = new Intent();
            intent.setAction(ACTION_EVENT_PROCESS);
            intent.setPackage(context.getPackageName());
            // The action and extra keys are local string constants, so a receiver must use the
            // same literals.
            intent.putExtra(KEY_EVENT_NAME, event.getEventType());

            JSONObject jsonObject = buildEventProperties(context,
                    event.getPlacement(),
                    event.getResponseItemCount(),
                    event.getErrorDetails(),
                    event.getImageUrl(),
                    event.getClickIgnored(),
                    event.getCollapsedLayout(),
                    event.getExpandedLayout(),
                    event.getBlocked(),
                    event.getDeviceLocked(),
                    event.getHotItem(),
                    event.getPlacementName(),
                    event.getExceptionMessage(),
                    event.getExceptionCount(),
                    event.getExceptionCountPeriodMs(),
                    event.getExceptionStackTrace(),
                    event.getNewEngagementGroup(),
                    event.getPreviousEngagementGroup(),
                    event.getInvalidItemId(),
                    event.getUserUnifiedId(),
                    event.getRandomCounter(),
                    event.getNotificationType()
            );

            // The properties travel as a JSON string, which receivers must parse back.
            intent.putExtra(KEY_EVENT_PROPERTIES, jsonObject.toString());
            int EXTRA_UNSET_VALUE = -1;
            String EXTRA_RESPONSE_ITEM_COUNT = "response_item_count";
            // The count is also sent as a separate int extra, again only when it is not -1.
            if (event.getResponseItemCount() != EXTRA_UNSET_VALUE) {
                intent.putExtra(EXTRA_RESPONSE_ITEM_COUNT, event.getResponseItemCount());
            }

            String KEY_USER_PROPERTIES = "key_user_properties";
            intent.putExtra(KEY_USER_PROPERTIES, getUserProperties(context).toString());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Logger.error(TAG, "broadcastEvent fail [" + e.getMessage() + "]", e);
        }
    }

    /**
     * Starts from the base common properties and adds each optional value only when set: a
     * non-empty string, a non-null Boolean, a number other than -1, or a true clickIgnored. Its
     * keys differ from getEventProperties: the item name goes under articleTitle and placement
     * instead of itemTitle. If something fails part-way, the error is logged and the object built
     * so far is returned.
     */
    public final JSONObject buildEventProperties(@NonNull Context context,
                                                 @Nullable TBPlacement placement,
                                                 int responseItemCount,
                                                 @Nullable String errorMessage,
                                                 @Nullable String imageUrl,
                                                 boolean clickIgnored,
                                                 String collapsedLayout,
                                                 String expandedLayout,
                                                 Boolean blocked,
                                                 Boolean deviceLocked,
                                                 Boolean hotItem,
                                                 String placementName,
                                                 String exceptionMessage,
                                                 int exceptionCount,
                                                 long exceptionCountPeriodMs,
                                                 String exceptionStackTrace,
                                                 String newEngagementGroup,
                                                 String previousEngagementGroup,
                                                 String invalidItemId,
                                                 String userUnifiedId,
                                                 String randomCounter,
                                                 String notificationType) {
        JSONObject eventProperties = getCommonEventProperties(context,
                errorMessage,
                blocked,
                deviceLocked,
                exceptionMessage,
                exceptionStackTrace,
                userUnifiedId);

        String CLICK_URL = "clickUrl";
        String ITEM_TITLE = "articleTitle";
        String ITEM_ID = "itemId";
        String PLACEMENT_NAME = "placement";
        try {
            if (responseItemCount != -1) {
                eventProperties.put("responseItemCount", responseItemCount);
            }
            // placement gets the explicit name when non-empty, otherwise the first item's name
            // extra, which may be null.
            if (!TextUtils.isEmpty(placementName)) {
                eventProperties.put(PLACEMENT_NAME, placementName);
            } else if (placement != null && !placement.getItems().isEmpty()) {
                TBRecommendationItem recommendationItem = placement.getItems().get(0);
                String name = recommendationItem.getExtraDataMap().get("name");
                eventProperties.put(PLACEMENT_NAME, name);
            }
            // The first item's name, URL and id extras are added whenever the placement has items,
            // whichever placement name was chosen above.
            if (placement != null && !placement.getItems().isEmpty()) {
                TBRecommendationItem recommendationItem = placement.getItems().get(0);
                HashMap<String, String> data = recommendationItem.getExtraDataMap();
                eventProperties.put(ITEM_TITLE, data.get("name"));
                eventProperties.put(CLICK_URL, data.get("url"));
                eventProperties.put(ITEM_ID, data.get("id"));
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                eventProperties.put("image_url", imageUrl);
            }

            if (!TextUtils.isEmpty(newEngagementGroup)) {
                eventProperties.put("newNotificationEngagementGroupName", newEngagementGroup);
            }

            if (!TextUtils.isEmpty(previousEngagementGroup)) {
                eventProperties.put("previousNotificationEngagementGroupName", previousEngagementGroup);
            }

            if (!TextUtils.isEmpty(invalidItemId)) {
                eventProperties.put("invalidRecommendationItemId", invalidItemId);
            }

            if (hotItem != null) {
                eventProperties.put("isHotItem", hotItem);
            }

            if (clickIgnored) {
                eventProperties.put("clickIgnored", true);
            }

            if (!TextUtils.isEmpty(collapsedLayout)) {
                eventProperties.put("collapsedNotificationLayout", collapsedLayout);
            }

            if (!TextUtils.isEmpty(expandedLayout)) {
                eventProperties.put("expandedNotificationLayout", expandedLayout);
            }
            if (exceptionCount != -1) {
                eventProperties.put("exceptionCount", exceptionCount);
            }
            if (exceptionCountPeriodMs != -1) {
                eventProperties.put("exceptionCountPeriodMs", exceptionCountPeriodMs);
            }
            if (!TextUtils.isEmpty(randomCounter)) {
                eventProperties.put("randomCounter", randomCounter);
            }
            if (!TextUtils.isEmpty(notificationType)) {
                eventProperties.put("notificationType", notificationType);
            }
        } catch (Exception e) {
            Logger.error(TAG, "getEventProperties: parsing issue [" + e.getMessage() + "]", e);
        }
        return eventProperties;
    }

    /**
     * Gson counterpart of getEventProperties built on the base JSON object; it applies the same
     * skip-if-unset checks and also adds the layout config, the channel id and a serialized first
     * item.
     */
    @Override
    public JsonObject getEventJsonProperties(@NonNull Context context,
                                     @NonNull AnalyticsEvent event,
                                     @NonNull EventsStore eventsStore) {
        JsonObject eventJson = super.getEventJsonProperties(context, event, eventsStore);
        if (event.getResponseItemCount() != -1) {
            eventJson.addProperty("responseItemCount", event.getResponseItemCount());
        }
        if (!TextUtils.isEmpty(event.getPlacementName())) {
            eventJson.addProperty("itemTitle", event.getPlacementName());
        } else if (event.getPlacement() != null && !event.getPlacement().getItems().isEmpty()) {
            // Same precedence as getEventProperties, except that the first item's name is added
            // even when it is null or empty.
            eventJson.addProperty("itemTitle", event.getPlacement().getItems().get(0).getExtraDataMap().get("name"));
        }
        if (!TextUtils.isEmpty(event.getImageUrl())) {
            eventJson.addProperty("image_url", event.getImageUrl());
        }

        if (event.getHotItem() != null) {
            eventJson.addProperty("isHotItem", event.getHotItem());
        }
        if (!TextUtils.isEmpty(event.getNotificationType())) {
            eventJson.addProperty("notificationType", event.getNotificationType());
        }
        if (event.getExceptionCountPeriodMs() != -1) {
            eventJson.addProperty("exceptionCountPeriodMs", event.getExceptionCountPeriodMs());
        }

        if (!TextUtils.isEmpty(event.getRandomCounter())) {
            eventJson.addProperty("randomCounter", event.getRandomCounter());
        }

        if (event.getClickIgnored()) {
            eventJson.addProperty("clickIgnored", true);
        }
        if (!TextUtils.isEmpty(event.getCollapsedLayout())) {
            eventJson.addProperty("collapsedNotificationLayout", event.getCollapsedLayout());
        }
        if (!TextUtils.isEmpty(event.getExpandedLayout())) {
            eventJson.addProperty("expandedNotificationLayout", event.getExpandedLayout());
        }
        if (!TextUtils.isEmpty(event.getNewEngagementGroup())) {
            eventJson.addProperty("newNotificationEngagementGroupName", event.getNewEngagementGroup());
        }
        if (!TextUtils.isEmpty(event.getPreviousEngagementGroup())) {
            eventJson.addProperty("previousNotificationEngagementGroupName", event.getPreviousEngagementGroup());
        }
        if (!TextUtils.isEmpty(event.getUserUnifiedId())) {
            eventJson.addProperty("errorMessage", event.getUserUnifiedId());
        }
        if (!TextUtils.isEmpty(event.getInvalidItemId())) {
            eventJson.addProperty("recommendationItemId", event.getInvalidItemId());
        }
        // Serializing the first item is guarded, so a failure is logged and only that property is
        // dropped while the rest of the object is still returned.
        try {
            TBPlacement placement = event.getPlacement();
            TBRecommendationItem item = (placement != null && !placement.getItems().isEmpty()) ?
                    placement.getItems().get(0) : null;
            if (item != null) {
                eventJson.add("TBRecommendationItem", NotificationItemHelper.toJson(item));
            }
        } catch (Exception e) {
            Logger.error(TAG, "Error while parse TBRecommendationItem ", e);
        }
        if (!TextUtils.isEmpty(event.getLayoutConfig())) {
            eventJson.addProperty("NotificationLayoutConfig", event.getLayoutConfig());
        }
        // channelId starts from the builder's default, so this key is present for events built
        // without changing it.
        if (!TextUtils.isEmpty(event.getChannelId())) {
            eventJson.addProperty("channelId", event.getChannelId());
        }
        return eventJson;
    }

}
