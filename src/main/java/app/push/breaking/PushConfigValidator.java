/*
 * Checks that a push-notifications config JSON has the required keys at three levels: the root,
 * the pushNotificationsLayout object and its layoutSpecificProperties. It then deserializes the
 * config with the inherited Gson instance.
 */
package app.push.breaking;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.cyratra.android.plus.notifications.push.PushNotificationsConfig;

import sdk.plus.events.EventsPlaceholder;
import sdk.plus.events.JsonValidator;

public class PushConfigValidator extends JsonValidator {
    @Override
    public boolean validate(@NonNull JsonElement jsonElement) {
        // getAsJsonObject throws IllegalStateException if the root is not a JSON object.
        JsonElement pushNotificationsLayoutElement = jsonElement.getAsJsonObject().get("pushNotificationsLayout");
        JsonElement layoutSpecificPropertiesElement = null;
        if (pushNotificationsLayoutElement != null) {
            // The layout key may be absent, but if present it must be an object. An absent layout
            // leaves both nested elements null when they reach hasAllKeys.
            if (!pushNotificationsLayoutElement.isJsonObject()) {
                return false;
            }
            layoutSpecificPropertiesElement = pushNotificationsLayoutElement.getAsJsonObject().get("layoutSpecificProperties");
        }

        if (!hasAllKeys(jsonElement, PushNotificationsConfig.getRequiredFields())) {
            return false;
        }
        if (!hasAllKeys(pushNotificationsLayoutElement, PushNotificationsConfig.PushNotificationsLayout.c())) {
            return false;
        }
        return hasAllKeys(layoutSpecificPropertiesElement, PushNotificationsConfig.LayoutSpecificConfigs.c());
    }

    public <T extends EventsPlaceholder> T parseConfig(@NonNull JsonElement jsonElement,
                                                       @NonNull Class<T> clz) {
        // Always deserializes as PushNotificationsConfig; clz.cast throws ClassCastException when
        // the result is not an instance of clz.
        PushNotificationsConfig result = gson.fromJson(jsonElement,
                PushNotificationsConfig.class);
        return clz.cast(result);
    }
}
