/*
 * Turns push-notification lifecycle moments (receipt, handling, render, tap, open, dismissal,
 * system enable or disable, init failure, malformed payloads) into analytics events. Each public
 * report method fills a BreakingPushPayload through its Builder and passes it to the inherited
 * dispatchEvent. The base class then calls back into the overrides here: sendEventInternal,
 * getEventProperties, getEventExtra and getEventJsonProperties. Together they serialize the
 * payload's non-empty fields and, in sendEventInternal, broadcast the result inside the app's own
 * package. The `context`, `store` and `gson` fields used below are not declared in this class, so
 * they come from BaseEventReporter and are shared with it.
 */
package app.push.breaking;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.plus.bridge.PlusSdkCore;
import app.plus.bridge.PushHandler;
import sdk.plus.events.BaseEventReporter;
import sdk.plus.events.EventsStore;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.cyratra.android.plus.common.TBDeviceInfoUtil;
import com.cyratra.android.plus.notifications.push.models.BreakingNotificationContent;
import com.cyratra.android.plus.notifications.push.models.TBPushRawData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import sdk.plus.internal.util.Logger;

/**
 * Reports the push notification events.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class PushEventTracker extends BaseEventReporter<BreakingPushPayload> {
    /**
     * Log tag passed to every Logger call in this class.
     */
    public static final String EVENT_TAG = "k";

    /**
     * The given core object goes straight to the base class, which supplies the context, store and
     * gson instances that the report methods rely on.
     */
    public PushEventTracker(@NonNull PlusSdkCore pushNotificationsStore) {
        super(pushNotificationsStore);
    }

    /**
     * Report we have invalid data on the push payload.
     *
     * @param errorType        - the type of the error
     * @param error            - the exact error we consider as problematic
     * @param invalidJsonValue - the payload we consider as invalid
     */
    public void reportInvalidPushItem(@NonNull String errorType,
                                      @NonNull String error,
                                      @Nullable String invalidJsonValue) {

        // The raw invalid value is stored in the message-id slot, so downstream it shows up under
        // the "messageId" key whenever it is non-empty.
        BreakingPushPayload pushPayload = new BreakingPushPayload.Builder("InvalidPushItem", false)
                .setErrorType(errorType)
                .setReason(error)
                .setMessageId(invalidJsonValue)
                .build();
        dispatchEvent(pushPayload, false);
    }

    public void reportNotificationsDisabledBySystem() {
        // Differs from reportNotificationsEnabledBySystem only in the event name; both attach
        // device info alone and dispatch with the same flag.
        BreakingPushPayload pushPayload = new BreakingPushPayload.Builder("NotifDsbldBySys", false)
                .setDeviceInfo(TBDeviceInfoUtil.g(context))
                .build();
        dispatchEvent(pushPayload, true);
    }

    public void reportNotificationsEnabledBySystem() {
        BreakingPushPayload pushPayload = new BreakingPushPayload.Builder("NotifEnbldBySys", false)
                .setDeviceInfo(TBDeviceInfoUtil.g(context))
                .build();
        dispatchEvent(pushPayload, true);
    }

    public void reportPushDismissed(@NonNull BreakingNotificationContent pushContent) {
        // The dismiss, render-fail, open, pre-render, render and tap reports copy the same seven
        // content getters into the same builder setters, so a change to that mapping in one should
        // be mirrored in the others.
        BreakingPushPayload pushPayload = new BreakingPushPayload.Builder("PushBrkngDismiss", true)
                .setDeviceInfo(TBDeviceInfoUtil.g(context))
                .setTitle(pushContent.f())
                .setDescription(pushContent.b())
                .setImageUrl(pushContent.d())
                .setRedirectUrl(pushContent.g())
                .setBrand(pushContent.a())
                .setMessageId(pushContent.c())
                .build();
        dispatchEvent(pushPayload, true);
    }

    public void reportRenderFailed(@NonNull BreakingNotificationContent pushContent, String reason) {
        BreakingPushPayload pushPayload = new BreakingPushPayload.Builder("PushBrkngRenderFail", false)
                .setReason(reason)
                .setDeviceInfo(TBDeviceInfoUtil.g(context))
                .setTitle(pushContent.f())
                .setDescription(pushContent.b())
                .setImageUrl(pushContent.d())
                .setRedirectUrl(pushContent.g())
                .setBrand(pushContent.a())
                .setMessageId(pushContent.c())
                .build();
        dispatchEvent(pushPayload, true);
    }

    public void reportOpenSuccess(@NonNull BreakingNotificationContent pushContent) {
        BreakingPushPayload pushPayload = new BreakingPushPayload.Builder("PushBrkngOpenScss", true)
                .setDeviceInfo(TBDeviceInfoUtil.g(context))
                .setTitle(pushContent.f())
                .setDescription(pushContent.b())
                .setImageUrl(pushContent.d())
                .setRedirectUrl(pushContent.g())
                .setBrand(pushContent.a())
                .setMessageId(pushContent.c())
                .build();
        dispatchEvent(pushPayload, true);
    }

    public void reportOpenSuccessById(String campaignItemId) {
        // The campaign item id goes into the redirect-URL slot, and the event name matches
        // reportOpenSuccess, so both calls produce the same event type with different fields
        // filled.
        dispatchEvent(new BreakingPushPayload.Builder("PushBrkngOpenScss", true)
                .setDeviceInfo(TBDeviceInfoUtil.g(context))
                .setRedirectUrl(campaignItemId)
                .build(), true);

    }

    /**
     * Report that a push is about to be rendered.
     *
     * @param pushContent - the parsed push payload containing all needed data for reporting.
     */
    public void reportPreRender(@NonNull BreakingNotificationContent pushContent) {
        BreakingPushPayload pushPayload = new BreakingPushPayload.Builder("PushBrkngPreRender", false)
                .setDeviceInfo(TBDeviceInfoUtil.g(context))
                .setTitle(pushContent.f())
                .setDescription(pushContent.b())
                .setImageUrl(pushContent.d())
                .setRedirectUrl(pushContent.g())
                .setBrand(pushContent.a())
                .setMessageId(pushContent.c())
                .build();
        dispatchEvent(pushPayload, false);
    }

    public void reportRender(BreakingNotificationContent pushContent) {
        BreakingPushPayload pushPayload = new BreakingPushPayload.Builder("PushBrkngRender", false)
                .setDeviceInfo(TBDeviceInfoUtil.g(context))
                .setTitle(pushContent.f())
                .setDescription(pushContent.b())
                .setImageUrl(pushContent.d())
                .setRedirectUrl(pushContent.g())
                .setBrand(pushContent.a())
                .setMessageId(pushContent.c())
                .build();
        dispatchEvent(pushPayload, true);
    }

    public void reportPushHandled(@NonNull RemoteMessage remoteMessage, boolean isPushFeatureEnabled) {
        // Parsing runs before the payload is built. It returns an empty string on any failure, so
        // the event is still dispatched, just without custom data.
        String customData = parseRemoteMessage(remoteMessage, isPushFeatureEnabled);
        BreakingPushPayload pushPayload = new BreakingPushPayload.Builder("PushHandle", false)
                .setDeviceInfo(TBDeviceInfoUtil.g(context))
                .setMessageId(remoteMessage.getMessageId())
                .setCustomData(customData)
                .build();
        Logger.d(EVENT_TAG, "sendPushDeliveredToSdksEvent() called with: remoteMessage = [" + customData + "], isPushFeatureEnabled = [" + isPushFeatureEnabled + "]");

        dispatchEvent(pushPayload, false);
    }

    /**
     * Unlike the content-based reports, this one sets no brand or message id, and its custom data
     * is the JSON string made from the raw data's map.
     */
    public void reportManualDelivery(TBPushRawData tbPushRawData) {
        BreakingPushPayload pushPayload = new BreakingPushPayload.Builder("PushManualDlvrd", false)
                .setDeviceInfo(TBDeviceInfoUtil.g(context))
                .setTitle(tbPushRawData.d())
                .setDescription(tbPushRawData.b())
                .setImageUrl(tbPushRawData.c())
                .setRedirectUrl(tbPushRawData.f())
                .setCustomData(buildCustomDataJson(tbPushRawData))
                .build();
        dispatchEvent(pushPayload, false);

    }

    public void reportPushReceived(@Nullable String pushId,
                                   @Nullable String senderId,
                                   @Nullable String publisherId,
                                   @Nullable String customData) {
        // Arguments land in reused slots: the push id is sent as the title and the sender id as
        // the message id.
        BreakingPushPayload pushPayload = new BreakingPushPayload.Builder("PushReceived", false)
                .setDeviceInfo(TBDeviceInfoUtil.g(context))
                .setTitle(pushId)
                .setMessageId(senderId)
                .setPublisherId(publisherId)
                .setCustomData(customData)
                .build();
        dispatchEvent(pushPayload, false);
    }

    public void reportTapOnPush(BreakingNotificationContent pushContent) {
        BreakingPushPayload pushPayload = new BreakingPushPayload.Builder("TapPushBrkngNotif", true)
                .setDeviceInfo(TBDeviceInfoUtil.g(context))
                .setTitle(pushContent.f())
                .setDescription(pushContent.b())
                .setImageUrl(pushContent.d())
                .setRedirectUrl(pushContent.g())
                .setBrand(pushContent.a())
                .setMessageId(pushContent.c())
                .build();
        dispatchEvent(pushPayload, true);
    }

    @Override
    public void sendEventInternal(@NonNull BreakingPushPayload breakingPushPayload) {
        // Any exception is logged and swallowed, so a failure to build or broadcast an event never
        // reaches the code that asked for the report.
        try {
            final Intent intent = new Intent();
            intent.setAction("tb.analytics.action.name");
            // Restricting the intent to this app's package means only receivers inside the app see
            // the analytics broadcast.
            intent.setPackage(context.getPackageName());
            intent.putExtra("key_event_name", breakingPushPayload.getEventName());
            // Event properties travel as a JSON string built by buildEventProperties. That
            // includes custom data, which getEventProperties leaves out.
            intent.putExtra("key_event_properties", buildEventProperties(context,
                    breakingPushPayload.getEventId(), breakingPushPayload.getSdkEnabled(), breakingPushPayload.getDisabled(), breakingPushPayload.getReason(),
                    breakingPushPayload.getActualReceiver(), breakingPushPayload.getPushStore(),
                    breakingPushPayload.getTitle(), breakingPushPayload.getDescription(), breakingPushPayload.getImageUrl(), breakingPushPayload.getRedirectUrl(), breakingPushPayload.getBrand(),
                    breakingPushPayload.getCustomData(), breakingPushPayload.getMessageId(), breakingPushPayload.getPushType()).toString());
            intent.putExtra("key_user_properties", getUserProperties(context).toString());

            context.sendBroadcast(intent);
        } catch (Exception e) {
            Logger.e(EVENT_TAG, "broadcastEvent fail [" + e.getMessage() + "]", e);
        }
    }

    /**
     * Flattens the raw data's map into a JSON object string, for example {"k1":"v1","k2":"v2"}
     * becomes {"k1":"v1","k2":"v2"} as text. A null or empty map gives an empty string, which the
     * property builders then skip as empty.
     */
    public final String buildCustomDataJson(TBPushRawData tbPushRawData) {
        Map<String, String> customERawDataMap = tbPushRawData.a();
        if (customERawDataMap == null || customERawDataMap.isEmpty()) {
            return "";
        }
        JsonObject customDataJsonObject = new JsonObject();
        for (String key : customERawDataMap.keySet()) {
            customDataJsonObject.addProperty(key, customERawDataMap.get(key));
        }
        // String.valueOf on a Gson JsonObject yields its JSON text.
        return String.valueOf(customDataJsonObject);
    }

    /**
     * build Push related event params.
     *
     * @param context   - the app's current context
     * @param pushStore - the event payload
     */
    @Override
    @NonNull
    public Map<String, String> getEventProperties(@NonNull Context context, @NonNull BreakingPushPayload pushStore) {
        // Starts from the base class's properties and only adds keys here. A key the base already
        // set with the same name would be replaced by the non-empty value below.
        Map<String, String> properties = super.getEventProperties(context, pushStore);

        String pushType = pushStore.getPushType();
        if (!TextUtils.isEmpty(pushType)) {
            properties.put("pushType", pushType);
        }

        String title = pushStore.getTitle();
        if (!TextUtils.isEmpty(title)) {
            properties.put("notificationTitle", title);
        }

        String description = pushStore.getDescription();
        if (!TextUtils.isEmpty(description)) {
            properties.put("notificationDescription", description);
        }

        String image = pushStore.getImageUrl();
        if (!TextUtils.isEmpty(image)) {
            properties.put("notificationImage", image);
        }

        String redirectUrl = pushStore.getRedirectUrl();
        if (!TextUtils.isEmpty(redirectUrl)) {
            properties.put("notificationUrl", redirectUrl);
        }

        // Custom data is not part of this map; the base class obtains it separately through
        // getEventExtra.
        if (!TextUtils.isEmpty(pushStore.getBrand())) {
            properties.put("notificationBrand", pushStore.getBrand());
        }

        if (!TextUtils.isEmpty(pushStore.getMessageId())) {
            properties.put("messageId", pushStore.getMessageId());
        }

        return properties;
    }

    @Override
    public String getEventExtra(@NonNull BreakingPushPayload event) {
        // Hands back the raw custom-data string as the event's extra; it may be empty or null when
        // no report method set it.
        return event.getCustomData();
    }


    /**
     * Builds the broadcast's property JSON: common properties from the base class plus each push
     * field only when non-empty, so a null or "" argument leaves its key absent rather than
     * written as blank.
     */
    public final JSONObject buildEventProperties(@NonNull Context context, @Nullable String eventKey, Boolean sdkEnable,
                                                 Boolean isDisable, String reason, String actualReceiver, String pushStore,
                                                 String pushTitle, String pushDesc, String pushImageUrl, String pushRedirectUrl, String pushBrand, String customData,
                                                 String messageId, String pushType) {
        final JSONObject jsonObject = getCommonEventProperties(context, eventKey, sdkEnable, isDisable, reason, actualReceiver, pushStore);

        // JSONObject.put can throw. If it does, the error is logged and the object is returned
        // with whatever keys were added before the failure.
        try {
            if (!TextUtils.isEmpty(pushTitle)) {
                jsonObject.put("notificationTitle", pushTitle);
            }
            if (!TextUtils.isEmpty(pushDesc)) {
                jsonObject.put("notificationDescription", pushDesc);
            }
            if (!TextUtils.isEmpty(pushImageUrl)) {
                jsonObject.put("notificationImage", pushImageUrl);
            }
            if (!TextUtils.isEmpty(pushRedirectUrl)) {
                jsonObject.put("notificationUrl", pushRedirectUrl);
            }
            if (!TextUtils.isEmpty(pushBrand)) {
                jsonObject.put("notificationBrand", pushBrand);
            }
            if (!TextUtils.isEmpty(customData)) {
                jsonObject.put("customData", customData);
            }
            if (!TextUtils.isEmpty(messageId)) {
                jsonObject.put("messageId", messageId);
            }
            if (!TextUtils.isEmpty(pushType)) {
                jsonObject.put("pushType", pushType);
            }

        } catch (Exception e) {
            Logger.e(EVENT_TAG, "getEventProperties: parsing issue [" + e.getMessage() + "]", e);
        }

        return jsonObject;
    }

    @Override
    public JsonObject getEventJsonProperties(@NonNull Context context, @NonNull BreakingPushPayload eventPayload, @NonNull EventsStore storeService) {
        // Mirrors getEventProperties for the JSON form and additionally carries channelId when the
        // payload has one.
        JsonObject eventJson = super.getEventJsonProperties(context, eventPayload, storeService);

        if (!TextUtils.isEmpty(eventPayload.getTitle())) {
            eventJson.addProperty("notificationTitle", eventPayload.getTitle());
        }

        if (!TextUtils.isEmpty(eventPayload.getDescription())) {
            eventJson.addProperty("notificationDescription", eventPayload.getDescription());
        }

        if (!TextUtils.isEmpty(eventPayload.getImageUrl())) {
            eventJson.addProperty("notificationImage", eventPayload.getImageUrl());
        }

        if (!TextUtils.isEmpty(eventPayload.getRedirectUrl())) {
            eventJson.addProperty("notificationUrl", eventPayload.getRedirectUrl());
        }

        if (!TextUtils.isEmpty(eventPayload.getBrand())) {
            eventJson.addProperty("notificationBrand", eventPayload.getBrand());
        }

        if (!TextUtils.isEmpty(eventPayload.getMessageId())) {
            eventJson.addProperty("messageId", eventPayload.getMessageId());
        }

        if (!TextUtils.isEmpty(eventPayload.getPushType())) {
            eventJson.addProperty("pushType", eventPayload.getPushType());
        }

        if (!TextUtils.isEmpty(eventPayload.getChannelId())) {
            eventJson.addProperty("channelId", eventPayload.getChannelId());
        }

        return eventJson;
    }

    /**
     * Recursively copies an org.json object into a Gson object, keeping nested objects as objects
     * but turning every other value into a string. For example {"a":1,"b":{"c":true}} becomes
     * {"a":"1","b":{"c":"true"}}. Arrays are stored as their JSON text in a single string.
     */
    public final void copyJsonObject(JSONObject jsonObject, JsonObject newJsonObject) {

        Iterator<String> iter = jsonObject.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            // opt returns JSONObject.NULL for an explicit JSON null, which is non-null and so is
            // copied as the string "null". Only absent keys yield a null here.
            Object value = jsonObject.opt(key);
            if (value instanceof JSONObject) {
                JsonObject jsonObject1 = new JsonObject();
                copyJsonObject((JSONObject) value, jsonObject1);
                newJsonObject.add(key, jsonObject1);
            } else if (value != null) {

                newJsonObject.addProperty(key, value.toString());
            }
        }
    }

    /**
     * Produces the custom-data string for a handled push. For messages PushHandler recognises, it
     * is a flattened JSON summary; for all others, it is the data map's toString.
     */
    public final String parseRemoteMessage(@NonNull RemoteMessage remoteMessage, Boolean isPushFeatureEnabled) {
        String customData = "";
        try {
            if (PushHandler.isTaboolaPush(remoteMessage)) {
                // The message's data map is wrapped as JSON so its "notification" entry can be
                // read. That entry is itself a JSON string, hence the second parse after trimming.
                JSONObject remoteMessageData = new JSONObject(remoteMessage.getData());
                JSONObject notificationObject = new JSONObject(remoteMessageData.getString("notification").trim());
                // getJSONObject and getString throw when "n" or "c" is missing. That jumps to the
                // catch below and the whole result becomes an empty string.
                JSONObject notificationData = notificationObject.getJSONObject("n");// message data
                JsonObject jsonObject = new JsonObject();
                copyJsonObject(notificationData, jsonObject);
                String dataStr = notificationObject.getString("c");
                // The "c" entry is a JSON string decoded by gson into a string map. Its entries
                // are added after the "n" copy, so a key present in both ends up with the "c"
                // value.
                Map<String, String> map = gson.fromJson(dataStr, new TypeToken<HashMap<String, String>>() {
                }.getType());
                if (map != null && !map.isEmpty()) {
                    Set<String> keys = map.keySet();
                    for (String key : keys) {
                        String value = map.get(key);
                        jsonObject.addProperty(key, value);
                    }
                }
                // optString gives an empty string when "title" is absent, so the key is always
                // present in this branch.
                jsonObject.addProperty("title", notificationObject.optString("title"));
                jsonObject.addProperty("isTaboolaMessage", true);

                // The flag is written only when a value was passed, so a null leaves the key out
                // instead of recording false.
                if (isPushFeatureEnabled != null) {
                    jsonObject.addProperty("isPushFeatureEnabled", isPushFeatureEnabled);
                }
                customData = String.valueOf(jsonObject);

            } else {

                // Map.toString form such as {key=value}, not JSON, so consumers must not parse it
                // as JSON.
                customData = remoteMessage.getData().toString();

            }
        } catch (Throwable tr) {
            String message = "parseRemoteMessage: " + tr;
            Logger.e(EVENT_TAG, message, new Exception(tr));
            customData = "";
        }

        return customData;
    }

    public void checkNotificationStatusDaily(boolean notificationsBlocked) {
        long lastCheckTime = store.getLastStatusCheckTime();
        // 86400000 ms is 24 hours. For example, with the last check at 1,000 ms, the event fires
        // only once the clock passes 86,401,000 ms. It also fires only while notifications are
        // blocked.
        if ((System.currentTimeMillis() - lastCheckTime) > 86400000L && notificationsBlocked) {
            // Marks the payload as disabled, which distinguishes this periodic status event from
            // the one-off system enable and disable reports.
            BreakingPushPayload payload = new BreakingPushPayload.Builder("ChkNotifDsbldStatus", false)
                    .setDisabled(true)
                    .setDeviceInfo(TBDeviceInfoUtil.g(context))
                    .build();
            dispatchEvent(payload, false);
            // The check time is stored only after an event is dispatched. While notifications are
            // enabled, the timer is not advanced, so the event fires on the first call after they
            // are blocked.
            store.setLastStatusCheckTime(System.currentTimeMillis());
        }
    }

    /**
     * The exception message fills both the reason and the error message and may be null. The stack
     * trace is sent as Arrays.toString text, for example "[frameA, frameB]".
     */
    public void reportInitFailure(@NonNull Exception cause) {
        BreakingPushPayload payload = new BreakingPushPayload.Builder("PushInitFail", false)
                .setReason(cause.getMessage())
                .setErrorMessage(cause.getMessage())
                .setStackTrace(Arrays.toString(cause.getStackTrace()))
                .setDeviceInfo(TBDeviceInfoUtil.g(context))
                .build();
        dispatchEvent(payload, false);
    }


}
