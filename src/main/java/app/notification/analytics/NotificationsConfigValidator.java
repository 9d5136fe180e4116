/*
 * Checks that a notification configuration JSON object holds the keys it needs, and parses it into
 * a ScheduledNotificationsConfig. validate first pulls the nested sections it may check out of the
 * tree. It then tests them in a fixed order, returning false at the first failure: top-level keys,
 * content keys, non-empty placement maps, each layout section that is present, smart-frequency
 * keys and finally the engagement groups through validateEngagementGroups. parseConfig builds its
 * own Gson with a custom adapter and does not call validate.
 */
package app.notification.analytics;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.cyratra.android.plus.notifications.scheduled.ScheduledNotificationsConfig;
import com.cyratra.android.plus.notifications.scheduled.content.NotificationContentConfig;
import com.cyratra.android.plus.notifications.scheduled.read_more.ReadMoreItemConfig;
import com.cyratra.android.plus.notifications.scheduled.read_more.ReadMoreNotificationsLayoutConfig;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import sdk.plus.events.EventsPlaceholder;
import sdk.plus.events.JsonValidator;

public class NotificationsConfigValidator extends JsonValidator {

    @Override
    public boolean validate(@NonNull JsonElement configJson) {

        // Each getAsJsonObject call requires a JSON object, and Gson throws IllegalStateException
        // otherwise, so a non-object config or section fails by exception rather than by returning
        // false.
        final JsonElement readMoreItemConfigJson = configJson.getAsJsonObject().get("readMoreItem");
        final JsonElement notificationContentConfigJson = configJson.getAsJsonObject().get("notificationsContent");
        final JsonElement scheduledNotificationConfigJson = configJson.getAsJsonObject().get("scheduledNotificationsLayout");
        final JsonElement smartNotificationFrequencyJson = configJson.getAsJsonObject().get("smartNotificationFrequency");
        // Nested sections start null and stay null when their parent is absent, which makes the
        // matching check below skip.
        JsonElement inContentNotificationLayoutJson = null;
        // engagementGroups is looked up only when smartNotificationFrequency exists; otherwise
        // this stays null.
        final JsonElement engagementGroupsJson = smartNotificationFrequencyJson != null ? smartNotificationFrequencyJson.getAsJsonObject().get("engagementGroups") : null;

        JsonElement categoryToPlacementJson = null;
        JsonElement sponsoredToPlacementJson = null;
        JsonElement readMoreNotificationLayoutJson = null;
        JsonElement sponsoredNotificationLayoutJson = null;
        JsonElement trendingNotificationLayoutJson = null;

        if (notificationContentConfigJson != null) {
            categoryToPlacementJson = notificationContentConfigJson.getAsJsonObject().get("categoryToPlacement");
            sponsoredToPlacementJson = notificationContentConfigJson.getAsJsonObject().get("sponsoredToPlacement");
        }

        if (scheduledNotificationConfigJson != null) {
            readMoreNotificationLayoutJson = scheduledNotificationConfigJson.getAsJsonObject().get("readMoreNotificationsLayout");

            JsonElement contentNotificationLayout = scheduledNotificationConfigJson.getAsJsonObject().get("contentNotificationLayout");
            if (contentNotificationLayout != null) {
                inContentNotificationLayoutJson = contentNotificationLayout.getAsJsonObject().get("multipleItemNotificationsLayout");
                JsonElement singleItemNotificationLayout = contentNotificationLayout.getAsJsonObject().get("singleItemNotificationsLayout");
                if (singleItemNotificationLayout != null) {
                    trendingNotificationLayoutJson = singleItemNotificationLayout.getAsJsonObject().get("trendingNotificationsLayout");
                    sponsoredNotificationLayoutJson = singleItemNotificationLayout.getAsJsonObject().get("sponsoredNotificationsLayout");
                }
            }
        }

        // The top-level and content key checks run whether or not their section was found, unlike
        // the later section checks that run only for non-null elements.
        if (!hasAllKeys(configJson, ScheduledNotificationsConfig.getRequiredFields())) {
            return false;
        }
        if (!hasAllKeys(notificationContentConfigJson, NotificationContentConfig.getKeyNames())) {
            return false;
        }
        // A present placement map must have at least one entry: an empty categoryToPlacement
        // object makes validate return false, while leaving the key out skips this particular
        // check.
        if (categoryToPlacementJson != null) {
            Set<Map.Entry<String, JsonElement>> set = categoryToPlacementJson.getAsJsonObject().entrySet();
            if (set.isEmpty()) {
                return false;
            }
        }

        if (sponsoredToPlacementJson != null) {
            Set<Map.Entry<String, JsonElement>> set = sponsoredToPlacementJson.getAsJsonObject().entrySet();
            if (set.isEmpty()) {
                return false;
            }
        }

        // Optional sections: each is checked only when it appears in the JSON.
        if (readMoreItemConfigJson != null) {
            if (!hasAllKeys(readMoreItemConfigJson, ReadMoreItemConfig.c())) {
                return false;
            }
        }
        if (scheduledNotificationConfigJson != null) {
            if (!hasAllKeys(scheduledNotificationConfigJson, ScheduledNotificationsConfig.ScheduledNotificationsLayout.f())) {
                return false;
            }
        }
        if (inContentNotificationLayoutJson != null) {
            if (!hasAllKeys(inContentNotificationLayoutJson, ScheduledNotificationsConfig.ScheduledNotificationsLayout.MultipleItemNotificationsLayout.d())) {
                return false;
            }
        }
        if (sponsoredNotificationLayoutJson != null) {
            if (!hasAllKeys(sponsoredNotificationLayoutJson, ScheduledNotificationsConfig.ScheduledNotificationsLayout.SingleItemNotificationsLayout.SponsoredNotificationsLayout.d())) {
                return false;
            }
        }
        if (trendingNotificationLayoutJson != null) {
            if (!hasAllKeys(trendingNotificationLayoutJson, ScheduledNotificationsConfig.ScheduledNotificationsLayout.SingleItemNotificationsLayout.TrendingNotificationsLayout.f())) {
                return false;
            }
        }
        if (readMoreNotificationLayoutJson != null) {
            if (!hasAllKeys(readMoreNotificationLayoutJson, ReadMoreNotificationsLayoutConfig.d())) {
                return false;
            }
        }
        if (!hasAllKeys(smartNotificationFrequencyJson, ScheduledNotificationsConfig.SmartNotificationFrequency.b())) {
            return false;
        }
        // Reached only after the smart-frequency key check passed; getAsJsonArray throws if
        // engagementGroups is not a JSON array.
        if (!validateEngagementGroups(engagementGroupsJson.getAsJsonArray())) {
            return false;
        }
        return true;
    }

    /**
     * Each group's result is stored before any is acted on, so the whole array is read even after
     * an invalid group, and an exception from a later group still propagates.
     */
    public final boolean validateEngagementGroups(JsonArray engagementGroupsJson) {
        ArrayList<Boolean> engagementGroupValidationList = new ArrayList<>();

        // An empty array is rejected outright, so at least one group is required.
        if (!(engagementGroupsJson.size() > 0)) {
            return false;
        }

        for (JsonElement engagementGroup : engagementGroupsJson) {

            final JsonElement groupNameJson = engagementGroup.getAsJsonObject().get("groupName");
            // A group without groupName is recorded as invalid, which alone makes the method
            // return false.
            if (groupNameJson == null) {
                engagementGroupValidationList.add(false);
                continue;
            }
            final String groupName = groupNameJson.getAsString();
            // The default group must also carry a valid notificationsConfig
            if (groupName.equalsIgnoreCase("Default")) {
                final JsonElement notificationsConfigJson = engagementGroup.getAsJsonObject().get("notificationsConfig");
                // For the Default group both its own keys and the keys of its nested
                // notificationsConfig must be present; for example a group named default with no
                // notificationsConfig records false, since the name match ignores case.
                final boolean isEngagementGroupValid = hasAllKeys(engagementGroup, ScheduledNotificationsConfig.SmartNotificationFrequency.EngagementGroups.a());
                if (notificationsConfigJson != null) {
                    final boolean isNotificationConfigValid = hasAllKeys(notificationsConfigJson.getAsJsonObject(), ScheduledNotificationsConfig.SmartNotificationFrequency.EngagementGroups.NotificationsConfig.c());
                    engagementGroupValidationList.add(isEngagementGroupValid && isNotificationConfigValid);
                } else {
                    engagementGroupValidationList.add(false);
                }

            } else {
                // Other groups only need to pass this one hasAllKeys check; their
                // notificationsConfig is not inspected.
                final boolean isValid = hasAllKeys(engagementGroup.getAsJsonObject(), ScheduledNotificationsConfig.SmartNotificationFrequency.EngagementGroups.g());
                engagementGroupValidationList.add(isValid);
            }
        }

        // A single false anywhere makes the result false; true is returned only when every group
        // passed.
        for (boolean isValid : engagementGroupValidationList) {
            if (!isValid) {
                return false;
            }
        }
        return true;
    }

    public <T extends EventsPlaceholder> T parseConfig(@NonNull JsonElement configJson, @NonNull final Class<T> clazz) {
        // Registering the adapter makes Gson build SmartNotificationFrequency through
        // SmartNotificationFrequencyAdapter instead of by reflection.
        Gson gson = new GsonBuilder().registerTypeAdapter(ScheduledNotificationsConfig.SmartNotificationFrequency.class, new ScheduledNotificationsConfig.SmartNotificationFrequency.SmartNotificationFrequencyAdapter()).create();
        // The JSON is always parsed as ScheduledNotificationsConfig whatever clazz is; clazz.cast
        // throws ClassCastException unless that object is an instance of clazz, so callers must
        // pass ScheduledNotificationsConfig or a supertype of it.
        return clazz.cast(gson.fromJson(configJson, ScheduledNotificationsConfig.class));
    }
}
