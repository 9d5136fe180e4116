package app.notification.analytics.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.notification.analytics.NotificationPreferences;

import com.cyratra.android.api.TBPlacement;
import com.cyratra.android.api.TBRecommendationItem;
import com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationsConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import sdk.plus.events.AppUtils;

/** What the notifications take from items and from the app: sponsored or not, label, icon. */
public class NotificationItemHelper {

    private final Context context;
    private final NotificationPreferences preferences;

    public NotificationItemHelper(@NonNull Context context, @NonNull NotificationPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /** A paid item: the source marks it with type "sponsored". */
    public static boolean isSponsored(@NonNull TBRecommendationItem item) {
        return "sponsored".equalsIgnoreCase(item.getExtraDataMap().get("type"));
    }

    /** The item's fields as a JSON object, for the events. */
    public static JsonElement toJson(@NonNull TBRecommendationItem item) {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, String> field : item.getExtraDataMap().entrySet()) {
            json.addProperty(field.getKey(), field.getValue());
        }
        return json;
    }

    /** The name shown at the top of a notification: the one the app set, else the app's label. */
    public String getPageLabel(@NonNull ScheduledNotificationsConfig.ScheduledNotificationsLayout layout) {
        String name = preferences.getApplicationName();
        return TextUtils.isEmpty(name) ? AppUtils.getAppName(context) : name;
    }

    /** The notification's small icon: the one the app set, else the app's icon. */
    public int getPagePosition() {
        int icon = preferences.getIconId();
        return icon > 0 ? icon : context.getApplicationInfo().icon;
    }

    /** Tells the recommendation source that the placements' items were seen. */
    public void onPlacementsShown(@NonNull List<TBPlacement> placements) {
        for (TBPlacement placement : placements) {
            if (placement != null && !placement.getItems().isEmpty()) {
                placement.getItems().get(0).reportEvent("visible", Collections.<String, String>emptyMap(), "notification");
            }
        }
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
