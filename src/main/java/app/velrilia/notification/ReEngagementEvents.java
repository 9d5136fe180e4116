/*
 * Reports re-engagement lifecycle events: reset, received, click and dismiss. Each report method
 * builds a named non-session event and hands it to dispatchEvent from BaseEventReporter, while
 * sendEventInternal turns one event into a broadcast intent kept inside the host app's own
 * package.
 */
package app.velrilia.notification;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import sdk.plus.internal.util.Logger;

import sdk.plus.events.BaseEventReporter;
import sdk.plus.events.SdkPlusDependencies;

@RequiresApi(api = android.os.Build.VERSION_CODES.LOLLIPOP)
public class ReEngagementEvents extends BaseEventReporter<ReEngagementEvent> {

    public static final String TAG = "e";

    public ReEngagementEvents(SdkPlusDependencies context) {
        super(context);
    }

    @Override
    public void sendEventInternal(@NonNull ReEngagementEvent event) {
        try {
            Intent intent = new Intent();
            intent.setAction("tb.analytics.action.name");
            // setPackage limits delivery to receivers in the host app's own package.
            intent.setPackage(context.getPackageName());
            intent.putExtra("key_event_name", event.getEventType());
            // User properties are sent in their string form, so receivers get text rather than a
            // structured object.
            intent.putExtra("key_user_properties", getUserProperties(context).toString());
            context.sendBroadcast(intent);
        } catch (Exception e) {
            // Failures are logged and swallowed, so a broadcast error never reaches the caller.
            Logger.errorWithCause(TAG, "broadcastEvent fail [" + e.getMessage() + ']', e);
        }
    }

    public void reportReset() {
        ReEngagementEvent event = new ReEngagementEvent.Builder("reEngagedNotificationReset", false).build();
        dispatchEvent(event, false);
    }

    public void reportReceived() {
        ReEngagementEvent event = new ReEngagementEvent.Builder("reEngagedNotificationReceived", false).build();
        dispatchEvent(event, false);
    }

    public void reportClick() {
        ReEngagementEvent event = new ReEngagementEvent.Builder("reEngagedNotificationClick", false).build();
        dispatchEvent(event, false);
    }

    public void reportDismiss() {
        ReEngagementEvent event = new ReEngagementEvent.Builder("reEngagedNotificationDismiss", false).build();
        dispatchEvent(event, false);
    }

}
