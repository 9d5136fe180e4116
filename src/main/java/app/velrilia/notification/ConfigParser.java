/*
 * Checks that a re-engagement config JSON holds every required key and converts it into a
 * ReEngagementConfig with the inherited Gson instance; both steps turn any exception into a
 * negative result, false or null, instead of throwing.
 */
package app.velrilia.notification;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;

import sdk.plus.events.EventsPlaceholder;
import sdk.plus.events.JsonValidator;

public class ConfigParser extends JsonValidator {
    @Override
    public boolean validate(@NonNull JsonElement element) {
        try {
            return JsonValidator.hasAllKeys(element, ReEngagementConfig.getRequiredFields());
        } catch (Exception e) {
            String message = "isConfigValid: config is invalid " + e;
        }
        return false;
    }

    /**
     * Returns null when Gson fails or when type cannot hold a ReEngagementConfig.
     */
    public <T extends EventsPlaceholder> T parseConfig(@NonNull JsonElement element, @NonNull Class<T> type) {
        try {
            ReEngagementConfig config = gson.fromJson(element, ReEngagementConfig.class);
            return type.cast(config);
        } catch (Exception e) {
            return null;
        }
    }

}
