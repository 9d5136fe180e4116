/*
 * Turns widget activity into WidgetEvent records and delivers them as broadcasts restricted to the
 * app's own package. The report methods build events with WidgetEvent.Builder and hand them to
 * dispatchEvent from BaseEventReporter. sendEventInternal then flattens each event into JSON
 * strings of event and user properties and broadcasts them. getEventJsonProperties produces a
 * second JSON form of the same event on top of the base class's properties. Every event built here
 * has sessionEvent set to false.
 */
package app.widget.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import sdk.plus.events.BaseEventReporter;
import sdk.plus.events.EventCallback;
import sdk.plus.events.EventsStore;
import sdk.plus.events.SdkPlusDependencies;
import app.notification.analytics.util.NotificationItemHelper;
import sdk.plus.internal.util.Logger;
import app.util.time.TimeProvider;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyratra.android.api.TBPlacement;
import com.cyratra.android.api.TBRecommendationItem;

import org.json.JSONObject;

import java.util.HashMap;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class WidgetAnalytics extends BaseEventReporter<WidgetEvent> implements EventCallback {

    /**
     * Log tag used for every error logged by this class.
     */
    public static final String TAG4 = "c";

    public WidgetAnalytics(@NonNull SdkPlusDependencies sdkPlusDependencies) {
        super(sdkPlusDependencies);
    }

    /**
     * Named events carry only their name and the current timestamp; reportNamedEvent is the shared
     * path for all four of them.
     */
    public void reportWidgetEnabled() {
        reportNamedEvent("WidgetEnabled");
    }

    public void reportWidgetDisabled() {
        reportNamedEvent("WidgetDisabled");
    }

    public void reportWidgetOpenApp() {
        reportNamedEvent("WidgetOpenApp");
    }

    public void reportInvalidConfig() {
        reportNamedEvent("InvalidWidgetConf");
    }

    public final void reportNamedEvent(String name) {
        // A null or empty name is replaced by "Unknown widget event", so the event type is never
        // empty.
        dispatchEvent(new WidgetEvent.Builder(TextUtils.isEmpty(name) ? "Unknown widget event" : name, false)
                .setTimestamp(TimeProvider.getCurrentTimestamp())
                .build(), false
        );
    }

    /**
     * Called through EventCallback for an invalid server item response. The placement name goes
     * into userUnifiedId, which getEventJsonProperties writes under "errorMessage", and no
     * timestamp is set.
     */
    @Override
    public void onEvent(String placementName, String errorDetails, String extraDetails) {
        dispatchEvent(new WidgetEvent.Builder("InvalidItemSvrRes", false)
                .setUserUnifiedId(placementName)
                .setErrorDetails(errorDetails)
                .build(), false
        );
    }

    @Override
    public JsonObject getEventJsonProperties(@NonNull Context context, @NonNull WidgetEvent event, @NonNull EventsStore sdkSessionEvent) {
        // Starts from the base class's JSON and adds a key only for a value that is present; empty
        // strings and nulls add nothing, so consumers must treat every key as optional.
        final JsonObject jsonObject = super.getEventJsonProperties(context, event, sdkSessionEvent);

        //add item in TBRecommendationItem
        try {
            final TBPlacement placement = event.getPlacement();
            // Only the first item of the placement is serialized; a null placement or one with no
            // items adds no "TBRecommendationItem" key.
            final TBRecommendationItem item = (placement != null && !placement.getItems().isEmpty()) ? placement.getItems().get(0) : null;
            if (item != null) {
                final JsonElement jsonItem = NotificationItemHelper.toJson(item);
                jsonObject.add("TBRecommendationItem", jsonItem);
            }
        } catch (Exception e) {
            // A failure while serializing the item is logged, and the remaining properties are
            // still added.
            Logger.error(TAG4, "Error while parse TBRecommendationItem ", e);
        }

        if (!TextUtils.isEmpty(event.getItemId())) {
            jsonObject.addProperty("itemId", event.getItemId());
        }
        if (!TextUtils.isEmpty(event.getClickUrl())) {
            jsonObject.addProperty("clickUrl", event.getClickUrl());
        }

        // The builder starts organic at false, so "isOrganic" appears on every event unless a
        // caller set it to null explicitly.
        if (event.getOrganic() != null) {
            jsonObject.addProperty("isOrganic", event.getOrganic());
        }

        if (!TextUtils.isEmpty(event.getArticleTitle())) {
            jsonObject.addProperty("articleTitle", event.getArticleTitle());
        }

        // userUnifiedId is emitted under the "errorMessage" key; onEvent fills it with the
        // placement name.
        if (!TextUtils.isEmpty(event.getUserUnifiedId())) {
            jsonObject.addProperty("errorMessage", event.getUserUnifiedId());
        }

        if (!TextUtils.isEmpty(event.getReasonMessage())) {
            jsonObject.addProperty("reasonMessage", event.getReasonMessage());
        }
        if (!TextUtils.isEmpty(event.getTimestamp())) {
            jsonObject.addProperty("timestamp", event.getTimestamp());
        }

        return jsonObject;
    }

    /**
     * Uses the context field inherited from the base reporter. setPackage limits delivery to
     * receivers in this app, and the properties travel as JSON strings under key_event_properties
     * and key_user_properties. Any exception is logged rather than thrown, so the caller never
     * learns that a send failed.
     */
    @Override
    public void sendEventInternal(@NonNull WidgetEvent event) {
        try {
            final Intent intent = new Intent();
            intent.setAction("tb.analytics.action.name");
            intent.setPackage(context.getPackageName());
            intent.putExtra("key_event_name", event.getEventType());
            intent.putExtra("key_event_properties", getEventProperties(
                    context,
                    event.getErrorDetails(),
                    event.getBlocked(),
                    event.getDeviceLocked(),
                    event.getExceptionMessage(),
                    event.getExceptionStackTrace(),
                    event.getUserUnifiedId(),
                    event.getPlacement(),
                    event.getClickUrl(),
                    event.getItemId(),
                    event.getArticleTitle(),
                    event.getReasonMessage(),
                    event.getOrganic(),
                    event.getWidgetLayoutTitle(),
                    event.getTimestamp()
            ).toString());
            intent.putExtra("key_user_properties", getUserProperties(context).toString());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Logger.error(TAG4, "broadcastEvent fail [" + e.getMessage() + "]", e);
        }
    }

    /**
     * Builds on getCommonEventProperties for the error and exception fields, then adds the widget
     * fields under shorter keys than the JSON form uses: "id" for itemId and "reason" for
     * reasonMessage.
     */
    public final JSONObject getEventProperties(@NonNull Context context,
                                               @Nullable String errorDetails,
                                               Boolean blocked,
                                               Boolean deviceLocked,
                                               String exceptionMessage,
                                               String exceptionStackTrace,
                                               String userUnifiedId,
                                               @Nullable TBPlacement placement,
                                               String clickUrl,
                                               String itemId,
                                               String articleTitle,
                                               String reasonMessage,
                                               Boolean organic,
                                               String widgetLayoutTitle,
                                               String timestamp) {

        final JSONObject properties = getCommonEventProperties(context,
                errorDetails,
                blocked,
                deviceLocked,
                exceptionMessage,
                exceptionStackTrace,
                userUnifiedId);

        try {
            if (placement != null && !placement.getItems().isEmpty()) {
                // The placement value comes from the first item's "name" extra; when that entry is
                // missing, the null passed to put leaves no "placement" key, because org.json
                // removes a key on null.
                final HashMap<String, String> extraDataMap = placement.getItems().get(0).getExtraDataMap();
                properties.put("placement", extraDataMap.get("name"));
            }
            if (!TextUtils.isEmpty(clickUrl)) {
                properties.put("clickUrl", clickUrl);
            }

            if (!TextUtils.isEmpty(itemId)) {
                properties.put("id", itemId);
            }

            if (!TextUtils.isEmpty(articleTitle)) {
                properties.put("articleTitle", articleTitle);
            }
            if (!TextUtils.isEmpty(reasonMessage)) {
                properties.put("reason", reasonMessage);
            }
            if (!TextUtils.isEmpty(widgetLayoutTitle)) {
                properties.put("widgetLayoutTitle", widgetLayoutTitle);
            }
            if (organic != null) {
                properties.put("isOrganic", organic);
            }
            if (!TextUtils.isEmpty(timestamp)) {
                properties.put("timestamp", timestamp);
            }
        } catch (Exception e) {
            // An exception stops the remaining keys from being added, but the properties gathered
            // so far are still returned.
            Logger.error(TAG4, "getEventProperties: parsing issue [" + e.getMessage() + "]", e);
        }
        return properties;
    }


    /**
     * The whole placement is attached, so both property builders can derive the placement name and
     * the first item from it.
     */
    public void reportItemClick(@NonNull TBPlacement placement, @NonNull String itemId, @NonNull String clickUrl, @NonNull String articleTitle, boolean organic) {
        dispatchEvent(new WidgetEvent.Builder("WidgetItemClick", false)
                .setPlacement(placement)
                .setItemId(itemId)
                .setClickUrl(clickUrl)
                .setArticleTitle(articleTitle)
                .setOrganic(organic)
                .setTimestamp(TimeProvider.getCurrentTimestamp())
                .build(), false
        );
    }


    /**
     * reasonMessage becomes "reasonMessage" in the JSON form and "reason" in the broadcast
     * properties, and is left out of both when empty.
     */
    public void reportAppRefresh(String reasonMessage) {
        dispatchEvent(new WidgetEvent.Builder("WidgetAppRefresh", false)
                .setTimestamp(TimeProvider.getCurrentTimestamp())
                .setReasonMessage(reasonMessage)
                .build(), false
        );
    }

    public void reportApiNotInitialized(String errorDetails) {
        final String message = "TaboolaApiNotInitializedEvent: " + errorDetails;

        final WidgetEvent widgetEvent = new WidgetEvent.Builder("TBApiNotInit", false)
                .setErrorDetails(errorDetails)
                .build();
        // Sent right away on the executor through sendEventToKustoNow instead of dispatchEvent, and
        // it carries no timestamp.
        getKustoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The outer instance's context is read when the task runs, not when it is queued.
                sendEventToKustoNow(WidgetAnalytics.this.context, widgetEvent, null);
            }
        });

    }
}
