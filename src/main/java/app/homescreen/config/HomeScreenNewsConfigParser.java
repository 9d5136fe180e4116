/*
 * Validates home screen news config JSON by checking its required keys, and parses it with the
 * inherited gson.
 */
package app.homescreen.config;

import androidx.annotation.NonNull;

import sdk.plus.events.EventsPlaceholder;
import sdk.plus.events.JsonValidator;

import com.google.gson.JsonElement;
import com.cyratra.android.plus.home.screen.news.HomeScreenNewsConfig;

public class HomeScreenNewsConfigParser extends JsonValidator {

    @Override
    public boolean validate(@NonNull JsonElement element) {
        // Only key presence is checked; the values and their types are not inspected here.
        if (!JsonValidator.hasAllKeys(element, HomeScreenNewsConfig.getRequiredFields())) {
            return false;
        }

        return true;
    }

    public <T extends EventsPlaceholder> T parseConfig(@NonNull JsonElement element, @NonNull Class<T> clazz) {
        // Always deserializes into HomeScreenNewsConfig whatever clazz is. The cast fails unless
        // clazz is that type or a supertype, and any failure, including malformed JSON, returns
        // null.
        try {
            return clazz.cast(gson.fromJson(element, HomeScreenNewsConfig.class));
        } catch (Exception e) {
            return null;
        }
    }
}
