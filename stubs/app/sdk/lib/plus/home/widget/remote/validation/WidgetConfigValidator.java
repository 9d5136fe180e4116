/*
 * Stand-in for the news SDK+'s widget config check (outside code): the widget section of the
 * config is valid when it is an object holding WidgetConfig's required keys; fromJson reads it
 * (null when it does not fit the model).
 */
package app.sdk.lib.plus.home.widget.remote.validation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyratra.android.plus.home.screen.widget.WidgetConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import sdk.plus.events.JsonValidator;

public class WidgetConfigValidator extends JsonValidator {

    @Override
    public boolean validate(@NonNull JsonElement jsonElement) {
        return jsonElement.isJsonObject() && hasAllKeys(jsonElement, WidgetConfig.getRequiredFields());
    }

    public boolean isValid(@NonNull JsonElement jsonElement) {
        return validate(jsonElement);
    }

    @Nullable
    public <T> T fromJson(@NonNull JsonElement jsonElement, @NonNull Class<T> type) {
        try {
            return gson.fromJson(jsonElement, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
