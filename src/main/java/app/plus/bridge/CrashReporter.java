/*
 * Reports crash-related events by three routes: a broadcast limited to the app's own package
 * (sendEventInternal), HTTP sends run on a private HandlerThread (sendGuehException and
 * sendCrashToKibana), or caching in the store when reporting is disabled. handleUncaughtException
 * builds one CrashEvent and passes it to the selected routes. It then waits on a CountDownLatch
 * for up to five seconds, and each route counts that latch down once when it finishes. Both HTTP
 * routes share the handler made in the constructor. If its thread could not start, they fail at
 * once through their error callback.
 */
package app.plus.bridge;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import sdk.plus.events.BaseEventReporter;
import sdk.plus.events.EventsStore;
import sdk.plus.events.SdkPlusDependencies;
import sdk.plus.internal.util.Logger;
import app.util.time.TimeProvider;

import com.google.gson.JsonObject;
import com.cyratra.android.plus.common.TBDeviceInfoUtil;
import com.cyratra.lightnetwork.protocols.http.HttpError;
import com.cyratra.lightnetwork.protocols.http.HttpManager;
import com.cyratra.lightnetwork.protocols.http.HttpResponse;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class CrashReporter extends BaseEventReporter<CrashEvent> {
  public static final String TAG2 = "h";

  @NonNull public final LocalConfigStorage storage;
  /**
   * Null when createReportLooper failed. Both HTTP routes check it and report an error instead of
   * posting.
   */
  public Handler handler;

  public CrashReporter(@NonNull SdkPlusDependencies dependencies, @NonNull LocalConfigStorage store) {
    super(dependencies);
    storage = store;
    // The thread is started here, so its looper already exists before any report is posted.
    Looper looper = createReportLooper();
    if (looper != null) {
      handler = new Handler(looper);
    }
  }

  /** sends a crash event to Kusto, or caches it to be sent on next session if necessary. */
  public final void sendGuehException(final CrashEvent event, final CountDownLatch latch) {
    // Latch contract: when reporting is on, the response callback releases the latch after the
    // send succeeds or fails. When reporting is off, the latch is released right after the event
    // is cached.
    try {
      if (store.isReportingEnabled(true)) {
        Logger.info(
            "SdkPlusExceptionHandler",
            "sendGUEHExceptionToKusto. Message: " + event.getExceptionMessage());

        // Both outcomes count the latch down, so handleUncaughtException can stop waiting before
        // its timeout.
        final HttpManager.NetworkResponse networkResponse =
            new HttpManager.NetworkResponse() {
              @Override
              public void onError(HttpError error) {
                Logger.info(
                    "SdkPlusExceptionHandler",
                    "sendCrashEventsToKustoIfNeed Exception not reported, error: " + error);
                latch.countDown();
              }

              @Override
              public void onResponse(HttpResponse response) {
                Logger.debug(
                    "SdkPlusExceptionHandler",
                    "sendCrashEventsToKustoIfNeed Exception reported, response: " + response);
                latch.countDown();
              }
            };

        // The send is posted so that it runs on the report thread rather than on the caller's
        // thread.
        if (handler != null) {
          handler.post(
              new Runnable() {
                @Override
                public void run() {
                  // attempt send crash event to Kusto
                  sendEventToKustoNow(context, event, networkResponse);
                }
              });
        } else {
          // cannot perform any operations when thread looper is not available
          networkResponse.onError(new HttpError("reporting handler not available"));
        }

      } else {
        Logger.info(
            "SdkPlusExceptionHandler",
            "sendGUEHExceptionToKusto. cache crash for next session, Message: "
                + event.getExceptionMessage());
        // Through the override below, this JSON carries exceptionCount and exceptionCountPeriodMs
        // unless they are -1. It is stringified before caching.
        JsonObject jsonObject = getEventJsonProperties(context, event, store);
        store.cacheEvent(String.valueOf(jsonObject));
        latch.countDown();
      }
    } catch (Exception e) {
      // Exceptions are only logged. The latch is not counted down here, so a waiting caller runs
      // on to its five-second timeout.
      Logger.error(
          TAG2, "sendGUEHExceptionToKusto fail [" + e.getMessage() + "]", e);
    }
  }

  /** reports a config refresh event when the current config differs from the previous one. */
  public void refreshNotificationConfig() {
    String previousConfig = storage.getPreviousConfigJson();
    String currentConfig = storage.getCurrentConfigJson();
    // Dispatches when either stored JSON string is null or empty, or when the two differ as exact
    // strings. Two identical non-empty strings dispatch nothing.
    if (TextUtils.isEmpty(previousConfig)
        || TextUtils.isEmpty(currentConfig)
        || !currentConfig.equals(previousConfig)) {
      // The event carries only the device-locked flag, taken from TBDeviceInfoUtil.g with context.
      CrashEvent event =
          new CrashEvent.CrashEventBuilder("NotifCfgRefresh", false)
              .setDeviceLocked(TBDeviceInfoUtil.g(context))
              .build();
      dispatchEvent(event, false);
    }
  }

  /**
   * reports an uncaught exception according to the given actions and waits up to five seconds
   * for the reports to finish.
   *
   * @param exceptionMessage exception message from sender
   * @param exceptionStackTrace exception stack trace
   * @param exceptionCount count of exception
   * @param exceptionPeriod period in which exceptions were counted
   * @param actions actions to handle crash.
   */
  public void handleUncaughtException(String exceptionMessage,
      String exceptionStackTrace,
      int exceptionCount,
      long exceptionPeriod,
      Integer... actions) {

    // Count and period are set even when the caller passes -1, and the property builders then
    // treat them as unset.
    CrashEvent event =
            new CrashEvent.CrashEventBuilder("UncaughtException", false)
                    .setExceptionMessage(exceptionMessage)
                    .setExceptionCount(exceptionCount)
                    .setExceptionCountPeriodMs(exceptionPeriod)
                    .setExceptionStackTrace(exceptionStackTrace)
                    .build();

    // The latch gets one count per action, including skipped ones, so it reaches zero only after
    // every action is done. Example: actions 0, 1 and 7 give a count of 3, and action 7 counts
    // down at once. With no actions the count is 0 and await returns immediately.
    final CountDownLatch latch = new CountDownLatch(actions.length);
    // 1 reports to Kibana, 0 reports to Kusto, any other action is skipped
    for (Integer action: actions) {
      switch (action) {
        case 1:
          sendCrashToKibana(context, event, latch);
          break;
        case 0:
          sendGuehException(event, latch);
          break;
        default:
          latch.countDown();
      }
    }

    try {
      // The boolean result is ignored, so a timeout and a finished set of reports both simply
      // return.
      latch.await(5,
              TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      Logger.info(TAG2, "handleCrashAction thread interrupted while waiting for report.");
    }
  }

  /** broadcast new custom event locally */
  @Override
  public void sendEventInternal(@NonNull CrashEvent event) {
    // setPackage makes the broadcast explicit to this app's package. Event properties and user
    // properties travel as JSON strings under separate extras.
    try {
      Intent intent = new Intent();
      intent.setAction("tb.analytics.action.name");
      intent.setPackage(context.getPackageName());
      intent.putExtra("key_event_name", event.getEventType());
      JSONObject eventProperties = buildEventProperties(context,
              event.getErrorDetails(),
              event.getBlocked(),
              event.getDeviceLocked(),
              event.getExceptionMessage(),
              event.getExceptionStackTrace(),
              event.getUserUnifiedId(),
              event.getExceptionCount(),
              event.getExceptionCountPeriodMs());
      intent.putExtra("key_event_properties", eventProperties.toString());
      JSONObject userProperties = getUserProperties(context);
      intent.putExtra("key_user_properties", userProperties.toString());
      context.sendBroadcast(intent);

    } catch (Exception e) {
      // Exceptions are logged and not rethrown.
      Logger.error(
          TAG2, "broadcastEvent fail [" + e.getMessage() + "]", e);
    }
  }

  /**
   * Starts a dedicated HandlerThread and returns its looper, and getLooper blocks until that
   * looper is prepared. Returns null if starting fails, which leaves handler null.
   */
  public final Looper createReportLooper() {
    HandlerThread handlerThread = new HandlerThread("SdkPlusExceptionHandler");
    try {
      handlerThread.start();
      return handlerThread.getLooper();
    } catch (Exception e) {
      Logger.error(
          TAG2, "createGuehReportLooper fail [" + e.getMessage() + "]", e);
      return null;
    }
  }

  /**
   * Adds the two crash fields as strings to the base properties, skipping each one that equals -1.
   * Example: count 3 with period -1 adds only exceptionCount="3".
   */
  @NonNull
  @Override
  public Map<String, String> getEventProperties(
      @NonNull Context context, @NonNull CrashEvent event) {
    // get base properties
    Map<String, String> properties = super.getEventProperties(context, event);
    // add crash event properties
    if (event.getExceptionCount() != -1) {
      properties.put("exceptionCount", String.valueOf(event.getExceptionCount()));
    }
    if (event.getExceptionCountPeriodMs() != -1) {
      properties.put("exceptionCountPeriodMs", String.valueOf(event.getExceptionCountPeriodMs()));
    }
    return properties;

  }

  /**
   * Applies the same -1 rule, but on the org.json object from getCommonEventProperties that the
   * local broadcast sends. JSONObject.put can throw the checked JSONException, hence the catch. On
   * failure the object is returned with whatever fields were already added.
   */
  public final JSONObject buildEventProperties(@NonNull Context context,
                                          @Nullable String errorDetails,
                                          @Nullable Boolean blocked,
                                          @Nullable Boolean deviceLocked,
                                          @Nullable String exception,
                                          @Nullable String stackTrace,
                                          @Nullable String userId,
                                          int exceptionCount,
                                          long exceptionCountPeriod) {

    JSONObject jsonObject = getCommonEventProperties(context, errorDetails, blocked, deviceLocked, exception, stackTrace, userId);
    try {
      // add crash event properties
      if (exceptionCount != -1) {
        jsonObject.put("exceptionCount", exceptionCount);
      }
      if (exceptionCountPeriod != -1) {
        jsonObject.put("exceptionCountPeriodMs", exceptionCountPeriod);
      }
    } catch (Exception e) {
      Logger.error(
          TAG2, "getEventProperties: parsing issue [" + e.getMessage() + "]", e);
    }
    return jsonObject;
  }

  /**
   * Gson form of the same -1 rule, used both for the cached event and for the sendCrashToKibana
   * payload.
   */
  @Override
  public JsonObject getEventJsonProperties(
          @NonNull Context context, @NonNull CrashEvent event, @NonNull EventsStore store) {
    JsonObject jsonObject = super.getEventJsonProperties(context, event, store);
    if (event.getExceptionCount() != -1) {
      jsonObject.addProperty("exceptionCount", event.getExceptionCount());
    }
    if (event.getExceptionCountPeriodMs() != -1) {
      jsonObject.addProperty("exceptionCountPeriodMs", event.getExceptionCountPeriodMs());
    }
    return jsonObject;
  }

  /** reports blocked crash event. */
  public void reportFrequentCrashBlocked(int crashCount) {
    // Only the count is set, so the period stays -1 and is left out of the properties built here.
    CrashEvent event =
        new CrashEvent.CrashEventBuilder("FrqntCrshBlkd", false)
                .setExceptionCount(crashCount)
                .build();
    dispatchEvent(event, false);
  }

  /**
   * Unlike sendGuehException, this does not check whether reporting is enabled. The payload is
   * built on the calling thread, and only the send is posted.
   */
  public final void sendCrashToKibana(Context context, CrashEvent event, CountDownLatch latch) {
    try {
      Logger.info(
          "SdkPlusExceptionHandler",
          "Sending exception to Kibana. Message: " + event.getExceptionMessage());

      final HttpManager.NetworkResponse networkResponse =
              new HttpManager.NetworkResponse() {
                @Override
                public void onError(HttpError error) {
                  Logger.info(
                          "SdkPlusExceptionHandler",
                          "sendGUEHExceptionToKibana Exception not reported, error: " + error);
                  latch.countDown();
                }

                @Override
                public void onResponse(HttpResponse response) {
                  Logger.debug(
                          "SdkPlusExceptionHandler",
                          "sendGUEHExceptionToKibana Exception reported, response: " + response);
                  latch.countDown();
                }
              };

      if (handler != null) {
        // attempt send crash event to Kibana
        JsonObject jsonPayload = getEventJsonProperties(context, event, store);
        // The payload drops the time field and carries a timestamp from TimeProvider instead.
        jsonPayload.remove("time");
        jsonPayload.addProperty("timestamp", TimeProvider.getCurrentTimestamp());
        // Converts the Gson object, by way of its string form, into the org.json JSONObject that
        // the reporting call takes. This constructor can throw JSONException, which is caught
        // below.
        JSONObject json = new JSONObject(jsonPayload.toString());

        handler.post(
                new Runnable() {
                  @Override
                  public void run() {
                    kustoClient.getReportingApi().sendGUEHExceptionToKibana(json, networkResponse);
                  }
                });
      } else {
        // cannot perform any operations when thread looper is not available
        networkResponse.onError(new HttpError("reporting handler not available"));
      }
    } catch (Exception e) {
      // As in sendGuehException, an exception here is logged without counting down the latch.
      Logger.error(
              TAG2, "sendGUEHExceptionToKibana fail [" + e.getMessage() + "]", e);
    }
  }
}
