package sdk.plus.events;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Abstraction for validating any string deemed as JSON
 */
public abstract class JsonValidator {

    public final Gson gson = new Gson();

    /**
     * Validation logic unique to each implementation
     *
     * @param jsonElement element of any level
     * @return true for valid schema
     */
    public abstract boolean validate(@NonNull JsonElement jsonElement);

    /**
     * Parses the string and validates the resulting element
     *
     * @param jsonString string to validate
     * @return true for valid schema
     * @throws com.google.gson.JsonParseException when the string is not valid JSON
     */
    public boolean isValid(@NonNull String jsonString) {

        JsonParser parser = new JsonParser();
        // Parse exceptions propagate; isValid does not catch them.
        JsonElement jsonElement = parser.parse(jsonString);

        return validate(jsonElement);
    }

    /**
     * Validates the presence of each key
     *
     * @param jsonElement may be {@code null}
     * @param keys        to be found
     * @return true only when include all keys
     * @throws IllegalStateException when the element is not a JSON object
     */
    public static boolean hasAllKeys(@Nullable JsonElement jsonElement, @NonNull ArrayList<String> keys) {

        // A null element counts as missing every key.
        if (jsonElement == null) {
            return false;
        }

        for (String key : keys) {
            // A non-object element, including JsonNull, throws here. An empty key list returns
            // true without checking the element's type.
            if (!jsonElement.getAsJsonObject().has(key)) {
                return false;
            }
        }
        return true;
    }
}
