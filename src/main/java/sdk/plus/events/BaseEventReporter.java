/*
 * Builds event payloads from an EventModel plus device, session and store data, and dispatches
 * each event along two paths. dispatchEvent is the entry point. The kusto path runs on the work
 * executor: it refreshes the session time, builds a Gson JsonObject, sends any stored crash
 * events, then sends the event through the client from kustoClient. The trc path runs on the main
 * executor and builds a String map that goes to dependencies.sendTrcEvent; after it, the subclass
 * hook sendEventInternal runs. Shared state lives in the EventsStore: session time, publisher,
 * config variant and pending crash events.
 */
package sdk.plus.events;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import app.plus.bridge.ExecutorProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cyratra.android.global_components.advertisingid.AdvertisingIdInfo;
import com.cyratra.android.global_components.eventsmanager.events.TaboolaMobileEvent;
import com.cyratra.android.plus.common.TBDeviceInfoUtil;
import com.cyratra.lightnetwork.protocols.http.HttpError;
import com.cyratra.lightnetwork.protocols.http.HttpManager;
import com.cyratra.lightnetwork.protocols.http.HttpResponse;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

import sdk.plus.events.kusto.KustoSender;
import sdk.plus.internal.util.Logger;

/**
 * The type parameter ties each reporter to one EventModel subclass, so every send and build method
 * takes that exact model type.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public abstract class BaseEventReporter<EventModule extends EventModel> {

    public static final String TAG = "a";

    /**
     * Static, so every reporter instance shares it; it guards the read-then-clear of pending crash
     * events so that two concurrent calls cannot both take the same entries.
     */
    public static final Object LOCK = new Object();
    @NonNull
    public final Context context;
    public final KustoSender kustoClient;
    @NonNull
    public final EventsStore store;
    public final Gson gson;
    public final AdvertisingIdInfo advertisingIdInfo;
    /**
     * Comes from the provider's work executor and runs sendEventToKusto, so every kusto send
     * happens off the calling thread.
     */
    public final Executor kustoExecutor;
    /**
     * Comes from the provider's main executor and runs the trc step and sendEventInternal,
     * matching the UiThread mark on sendEventToTrc.
     */
    public final Executor trcExecutor;

    public final SdkPlusDependencies dependencies;

    /**
     * Reads each collaborator from dependencies once, so anything the dependencies return later is
     * not seen by this reporter.
     */
    public BaseEventReporter(SdkPlusDependencies dependencies) {
        this.dependencies = dependencies;
        context = this.dependencies.getContext();
        store = this.dependencies.getEventsStore();
        kustoClient = this.dependencies.getKustoSender();
        gson = this.dependencies.getGson();
        advertisingIdInfo = this.dependencies.getAdvertisingIdInfo();
        ExecutorProvider executors = this.dependencies.getExecutors();
        kustoExecutor = executors.getWorkExecutor();
        trcExecutor = executors.getMainExecutor();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Empty or null strings and null Booleans are left out, not written as empty values. If a put
     * throws, the error is logged and the partly filled object is still returned.
     */
    public JSONObject getCommonEventProperties(
            @NonNull Context context, @Nullable String error_details,
            Boolean isBlocked,
            Boolean isDeviceLocked, String exceptionMessage,
            String exceptionStackTrace, String errorMessage) {
        JSONObject eventJson = new JSONObject();

        try {
            eventJson.put("sdk+(TaboolaPlus)version", SdkPlusDependencies.getSdkVersion());
            eventJson.put("sdk(TaboolaApi)version", "2.9.1");
            eventJson.put("simCountry", TBDeviceInfoUtil.f(store, context));
            if (!TextUtils.isEmpty(error_details)) {
                eventJson.put("error_details", error_details);
            }
            if (!TextUtils.isEmpty(errorMessage)) {
                eventJson.put("errorMessage", errorMessage);
            }
            if (isBlocked != null) {
                eventJson.put("isBlocked", isBlocked);
            }
            if (isDeviceLocked != null) {
                eventJson.put("isDeviceLocked", isDeviceLocked);
            }
            if (!TextUtils.isEmpty(exceptionMessage)) {
                eventJson.put("exceptionMessage", exceptionMessage);
            }
            if (!TextUtils.isEmpty(exceptionStackTrace)) {
                eventJson.put("exceptionStackTrace", exceptionStackTrace);
            }
            String publisher = store.getPublisher();
            if (!TextUtils.isEmpty(publisher)) {
                eventJson.put("publisher", publisher);
            }
        } catch (Exception e) {
            Logger.error(TAG, "getCommonEventProperties: parsing issue [" + e.getMessage() + "]", e);
        }
        return eventJson;
    }

    @NonNull
    public Map<String, String> getEventProperties(@NonNull Context context, @NonNull EventModule eventModel) {
        // A gap over 300000 ms (five minutes), or -1 meaning no recorded session, starts a new
        // session, but only for session events. Example: last time 1,000,000 and now 1,400,000
        // gives a gap of 400,000, so the store gets the current time. This runs before session_id
        // is read below, so the id is the fresh one.
        long lastSessionTime = store.getLastSessionTime();
        if ((System.currentTimeMillis() - lastSessionTime > 300000L || lastSessionTime == -1L) && eventModel.isSessionEvent()) {
            //session is timed out
            //created a new session
            store.setLastSessionTime(System.currentTimeMillis());
        }

        // A HashMap, so a later put with the same key replaces an earlier value and null values
        // are accepted.
        Map<String, String> eventObj = new HashMap<>();
        eventObj.put("event_type", eventModel.getEventType());

        addDevicePropertiesToMap(eventObj);
        TBDeviceInfoUtil.i(context, eventObj);

        if (eventModel.isSessionEvent()) {
            eventObj.put("session_id", String.valueOf(store.getLastSessionTime()));
        }
        eventObj.put("sdk+(TaboolaPlus)version", SdkPlusDependencies.getSdkVersion());
        eventObj.put("sdk(TaboolaApi)version", "2.9.1");
        eventObj.put("simCountry", TBDeviceInfoUtil.f(store, context));

        // Only null is checked here, so an empty string is still sent; the JSON builder below
        // skips empty strings instead.
        if (eventModel.getErrorDetails() != null) {
            eventObj.put("error_details", eventModel.getErrorDetails());
        }

        if (eventModel.getBlocked() != null) {
            eventObj.put("isBlocked", String.valueOf(eventModel.getBlocked()));
        }
        if (eventModel.getDeviceLocked() != null) {
            eventObj.put("isDeviceLocked", String.valueOf(eventModel.getDeviceLocked()));
        }

        if (eventModel.getExceptionMessage() != null) {
            eventObj.put("exceptionMessage", eventModel.getExceptionMessage());
        }

        if (eventModel.getExceptionStackTrace() != null) {
            eventObj.put("exceptionStackTrace", eventModel.getExceptionStackTrace());
        }

        String publisher = store.getPublisher();

        if (!TextUtils.isEmpty(publisher)) {
            eventObj.put("publisher", publisher);
        }

        // Put without a null check, so the key is present even when the store has no variant.
        eventObj.put("configVariant", store.getConfigVariant());

        return eventObj;
    }

    /**
     * Unlike getEventProperties, this never updates the session time. Callers must refresh it
     * first, as sendEventToKustoNow does, or session_id holds the older value. The store is passed
     * in rather than taken from the field.
     */
    public JsonObject getEventJsonProperties(@NonNull Context context, @NonNull EventModule eventModel, @NonNull EventsStore eventsStorePreferences) {
        JsonObject eventObj = new JsonObject();
        eventObj.addProperty("event_type", eventModel.getEventType());

        addDevicePropertiesToJson(eventObj);
        TBDeviceInfoUtil.h(context, eventObj);
        if (eventModel.isSessionEvent()) {
            // Added as a number here, while the map version writes it as a String.
            eventObj.addProperty("session_id", eventsStorePreferences.getLastSessionTime());
        }

        eventObj.addProperty("sdk+(TaboolaPlus)version", SdkPlusDependencies.getSdkVersion());
        eventObj.addProperty("sdk(TaboolaApi)version", "2.9.1");
        eventObj.addProperty("simCountry", TBDeviceInfoUtil.f(eventsStorePreferences, context));

        if (!TextUtils.isEmpty(eventModel.getErrorDetails())) {
            eventObj.addProperty("error_details", eventModel.getErrorDetails());
        }

        if (eventModel.getBlocked() != null) {
            eventObj.addProperty("isBlocked", eventModel.getBlocked());
        }
        if (eventModel.getDeviceLocked() != null) {
            eventObj.addProperty("isDeviceLocked", eventModel.getDeviceLocked());
        }

        if (!TextUtils.isEmpty(eventModel.getExceptionMessage())) {
            eventObj.addProperty("exceptionMessage", eventModel.getExceptionMessage());
        }

        if (!TextUtils.isEmpty(eventModel.getExceptionStackTrace())) {
            eventObj.addProperty("exceptionStackTrace", eventModel.getExceptionStackTrace());
        }

        if (!TextUtils.isEmpty(eventModel.getUserUnifiedId())) {
            eventObj.addProperty("errorMessage", eventModel.getUserUnifiedId());
        }

        String publisher = eventsStorePreferences.getPublisher();
        if (!TextUtils.isEmpty(publisher)) {
            eventObj.addProperty("publisher", publisher);
        }

        eventObj.addProperty("configVariant", eventsStorePreferences.getConfigVariant());

        if (!TextUtils.isEmpty(eventsStorePreferences.getUserUnifiedId())) {
            eventObj.addProperty("user_unified_id", eventsStorePreferences.getUserUnifiedId());
        }
        return eventObj;
    }

    @NonNull
    public Executor getKustoExecutor() {
        return kustoExecutor;
    }

    /**
     * Any exception from a put is logged and the object built so far is returned.
     */
    public JSONObject getUserProperties(@NonNull Context context) {
        JSONObject profile = new JSONObject();
        try {
            // Local SDK properties
            profile.put("appId", context.getPackageName());
            profile.put("appVersion", TBDeviceInfoUtil.b(context));
            profile.put("sdk+(TaboolaPlus)version", SdkPlusDependencies.getSdkVersion());
            profile.put("sdk(TaboolaApi)version", "2.9.1");
            profile.put("simCountry", TBDeviceInfoUtil.f(store, context));

            String publisher = store.getPublisher();
            if (!TextUtils.isEmpty(publisher)) {
                profile.put("publisher", publisher);
            }

            profile.put("configVariant", store.getConfigVariant());
        } catch (Exception e) {
            Logger.error(TAG, "getUserProperties: parsing issue [" + e.getMessage() + "]", e);
        }
        return profile;
    }

    /**
     * Catches Throwable, so a failing call keeps the properties already added and skips the rest.
     * The time is formatted in US locale with milliseconds and a numeric zone offset. device_id
     * and adid both carry the same advertising id.
     */
    public final void addDevicePropertiesToJson(@NonNull JsonObject eventJson) {
        try {
            String advertisingId = advertisingIdInfo.getAdvertisingId();
            eventJson.addProperty("device_id", advertisingId);
            eventJson.addProperty("time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(System.currentTimeMillis())));
            eventJson.addProperty("date_formatted", new Date().toString());
            eventJson.addProperty("os_name", "Android");
            eventJson.addProperty("platform", "Android");
            eventJson.addProperty("os_version", Build.VERSION.RELEASE);
            eventJson.addProperty("device_model", TBDeviceInfoUtil.d());
            eventJson.addProperty("app_version", TBDeviceInfoUtil.b(context));
            eventJson.addProperty("appId", context.getPackageName());
            eventJson.addProperty("device_manufacturer", Build.MANUFACTURER);
            eventJson.addProperty("device_brand", Build.MANUFACTURER);
            eventJson.addProperty("carrier", TBDeviceInfoUtil.c(context));
            eventJson.addProperty("language", Locale.getDefault().getDisplayLanguage(Locale.US));
            eventJson.addProperty("adid", advertisingId);
        } catch (Throwable E) {
            Logger.error(TAG, "Unable to put properties into json: " + E.getMessage(), E);
        }
    }

    /**
     * Same keys as the JSON version except that time uses Timestamp.toString in local time with no
     * zone offset, there is no date_formatted, and ip is added only when non-empty.
     */
    public final void addDevicePropertiesToMap(@NonNull Map<String, String> map) {
        try {
            String advertisingId = advertisingIdInfo.getAdvertisingId();
            map.put("device_id", advertisingId);
            map.put("time", new Timestamp(System.currentTimeMillis()).toString());
            map.put("os_name", "Android");
            map.put("platform", "Android");
            map.put("os_version", Build.VERSION.RELEASE);
            map.put("device_model", TBDeviceInfoUtil.d());
            map.put("app_version", TBDeviceInfoUtil.b(context));
            map.put("appId", context.getPackageName());
            map.put("device_manufacturer", Build.MANUFACTURER);
            map.put("device_brand", Build.MANUFACTURER);
            map.put("carrier", TBDeviceInfoUtil.c(context));
            map.put("language", Locale.getDefault().getDisplayLanguage(Locale.US));
            map.put("adid", advertisingId);
            String pIAddress = TBDeviceInfoUtil.e();
            if (!TextUtils.isEmpty(pIAddress)) {
                map.put("ip", pIAddress);
            }
        } catch (Throwable E) {
            Logger.error(TAG, "Unable to put properties into map: " + E.getMessage(), E);
        }
    }

    /**
     * Sends every stored crash event as a separate request with a log-only listener. Entries are
     * removed from the store before sending, so a failed send is not retried.
     */
    @WorkerThread
    public final void sendCrashEventsToKusto() {
        try {
            Set<String> crashEvent;
            synchronized (LOCK) {
                // Copied into a new set inside the lock so the clear on the next line cannot
                // change the set being iterated.
                crashEvent = new HashSet<>(store.getPendingCrashEvents());
                store.clearPendingCrashEvents();
            }
            if (!crashEvent.isEmpty()) {
                for (String event : crashEvent) {
                    // Each entry must be a JSON object. A malformed entry throws, and the catch
                    // below then abandons the remaining entries, which have already been cleared
                    // from the store.
                    JsonObject json = new JsonParser().parse(event).getAsJsonObject();

                    KustoSender.KustoClient client = kustoClient.getClient();
                    String saveStringUrl = store.getPublisher();

                    client.sendEvent("SDKPlus", String.valueOf(json), saveStringUrl, new HttpManager.NetworkResponse() {
                        @Override
                        public void onResponse(HttpResponse response) {
                            Logger.info("SdkPlusExceptionHandler", "sendCrashEventsToKustoIfNeed Exception reported, response: " + response);
                        }

                        @Override
                        public void onError(HttpError error) {
                            Logger.warning("SdkPlusExceptionHandler", "sendCrashEventsToKustoIfNeed Exception not reported, error: " + error);
                        }
                    });

                    String sentMessage = "sent event to kusto " + event;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "sendCrashEventsToKustoIfNeed fail [" + e.getMessage() + "]", e);
        }
    }

    /**
     * The kusto send happens only when reporting is enabled. The main-executor task always runs
     * sendEventInternal, and runs sendEventToTrc first only when isSentToTrc is set. The two
     * executors give no ordering between the kusto and trc paths.
     */
    public void dispatchEvent(@NonNull final EventModule eventModule, final boolean isSentToTrc) {
        // Checked when the event is dispatched, not when the task runs, so a later change to the
        // setting does not affect tasks already queued.
        if (store.isKustoReportingEnabled()) {
            kustoExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    sendEventToKusto(context, eventModule);
                }
            });
        }

        trcExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (isSentToTrc) {
                    sendEventToTrc(eventModule);
                }
                sendEventInternal(eventModule);
            }
        });
    }

    /**
     * The error listener is kept only when isDebugBuild is true. Otherwise null is passed and send
     * results are not observed.
     */
    @WorkerThread
    public void sendEventToKusto(@NonNull final Context context, @NonNull final EventModule eventModule) {
        HttpManager.NetworkResponse listener = new HttpManager.NetworkResponse() {
            @Override
            public void onResponse(HttpResponse response) {
                //no-op
            }

            @Override
            public void onError(HttpError error) {
                // Rebuilds the JSON only to log it, so the logged time fields are those at the
                // moment of the error, not at the send.
                JsonObject json = getEventJsonProperties(context, eventModule, store);
                Logger.warning(getTag(), "sendEventToKusto Event not reported, error: " + error + " event = " + json);
            }
        };

        if (!SdkPlusDependencies.isDebugBuild()) {
            listener = null;
        }
        sendEventToKustoNow(context, eventModule, listener);
    }

    /**
     * Order matters: the session refresh comes before the JSON is built so session_id is current,
     * and stored crash events go out before this event. Any exception is logged and the event is
     * dropped.
     */
    @WorkerThread
    public void sendEventToKustoNow(@NonNull Context context, @NonNull EventModule eventModule, @Nullable HttpManager.NetworkResponse listener) {
        try {
            long lastSessionTime = store.getLastSessionTime();
            if ((System.currentTimeMillis() - lastSessionTime > 300000L || lastSessionTime == -1L) && eventModule.isSessionEvent()) {
                //session is timed out
                //created a new session
                store.setLastSessionTime(System.currentTimeMillis());
            }

            JsonObject json = getEventJsonProperties(context, eventModule, store);

            sendCrashEventsToKusto();

            String publisher = store.getPublisher();
            // Null unless a subclass overrides getEventExtra; it is passed to the client with the
            // publisher.
            String extra = getEventExtra(eventModule);
            KustoSender.KustoClient client = kustoClient.getClient();

            client.sendEvent("SDKPlus", String.valueOf(json), publisher, extra, listener);
            String sentMessage = "sent event to kusto " + eventModule.getEventType();

        } catch (Exception e) {
            Logger.error(TAG, "sendEventToKusto fail [" + e.getMessage() + "]", e);
        }
    }

    /**
     * Events with an empty type are only logged. Otherwise the map comes from getEventProperties,
     * which may also start a new session, and the type is copied under extraParam before the event
     * is wrapped as Generic.
     */
    @UiThread
    public void sendEventToTrc(@NonNull final EventModule eventModel) {
        String eventName = eventModel.getEventType();
        if (TextUtils.isEmpty(eventName)) {
            Logger.warning(TAG, "reportEvent missing type param");
        } else {
            Logger.info(TAG, "sendEventToTrc EventName = " + eventName);
            Map<String, String> eventData = getEventProperties(context, eventModel);
            eventData.put("extraParam", eventName);
            TaboolaMobileEvent taboolaEvent = new TaboolaMobileEvent("Generic", eventData);
            dependencies.sendTrcEvent(taboolaEvent);
        }
    }

    /**
     * Runs on the main executor after the optional trc step, on every dispatch.
     */
    public abstract void sendEventInternal(@NonNull EventModule eventModule);

    /**
     * Default extra payload for the kusto send; subclasses may override it.
     */
    public String getEventExtra(@NonNull EventModule eventModule) {
        return null;
    }
}
