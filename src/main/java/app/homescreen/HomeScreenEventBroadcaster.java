/*
 * Sends home screen news events as in-app broadcasts. sendHomeScreenDisplayed and
 * sendHomeScreenTriggered build a named event and pass it to the inherited dispatchEvent.
 * sendEventInternal packs an event into an Intent for this app's own package. The Intent carries
 * the event name, the event properties and the user properties as JSON text.
 */
package app.homescreen;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import sdk.plus.events.BaseEventReporter;
import sdk.plus.events.EventsStore;
import sdk.plus.events.SdkPlusDependencies;

import com.google.gson.JsonObject;

import org.json.JSONObject;

import sdk.plus.internal.util.Logger;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class HomeScreenEventBroadcaster extends BaseEventReporter<HomeScreenNewsEvent> {
    /**
     * Log tag used only when a broadcast fails.
     */
    public static final String TAG3 = "a";


    public HomeScreenEventBroadcaster(SdkPlusDependencies dependencies) {
        super(dependencies);
    }


    @Override
    public void sendEventInternal(@NonNull HomeScreenNewsEvent event) {
        try {
            Intent intent = new Intent();
            intent.setAction("tb.analytics.action.name");
            // Setting the package limits delivery to receivers inside this same app; without it
            // the broadcast would be implicit and visible to other apps.
            intent.setPackage(context.getPackageName());
            intent.putExtra("key_event_name", event.getEventType());
            // The six event fields go through buildEventProperties, and the result is sent as a
            // string rather than as structured extras.
            intent.putExtra("key_event_properties", buildEventProperties(context,
                    event.getErrorDetails(),
                    event.getBlocked(),
                    event.getDeviceLocked(),
                    event.getExceptionMessage(),
                    event.getExceptionStackTrace(),
                    event.getUserUnifiedId()).toString());
            intent.putExtra("key_user_properties", getUserProperties(context).toString());
            context.sendBroadcast(intent);
        } catch (Exception ex) {
            Logger.error(TAG3, "broadcastEvent fail [" + ex.getMessage() + "]", ex);
        }
    }

    /**
     * Public pass-through to the inherited getCommonEventProperties, with the arguments in the
     * same order.
     */
    public final JSONObject buildEventProperties(@NonNull Context context, @Nullable String errorDetails,
                                            Boolean blocked, Boolean deviceLocked,
                                            String exceptionMessage, String exceptionStackTrace,
                                            String userUnifiedId) {
        return getCommonEventProperties(
                context, errorDetails, blocked, deviceLocked, exceptionMessage, exceptionStackTrace, userUnifiedId);
    }

    @Override
    public JsonObject getEventJsonProperties(@NonNull Context context, @NonNull HomeScreenNewsEvent event, @NonNull EventsStore eventsStore) {
        // Adds nothing of its own; the base class decides the JSON properties.
        return super.getEventJsonProperties(context, event, eventsStore);
    }

    public void sendHomeScreenDisplayed() {
        // Both send methods pass false as the builder's isViewEvent argument and false to
        // dispatchEvent.
        HomeScreenNewsEvent event = new HomeScreenNewsEvent.Builder("HSNDisplayed", false).build();
        dispatchEvent(event, false);
    }

    public void sendHomeScreenTriggered() {
        HomeScreenNewsEvent event = new HomeScreenNewsEvent.Builder("HSNTriggered", false).build();
        dispatchEvent(event, false);
    }
}
