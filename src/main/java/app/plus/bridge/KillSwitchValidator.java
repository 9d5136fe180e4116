/*
 * Accepts config JSON only if the root has every field from CoreConfig.getRequiredFields and its
 * killSwitch element passes hasAllKeys against KillSwitchConfig.c(). The root check decides first.
 * getAsJsonObject throws if the input is not a JSON object.
 */
package app.plus.bridge;

import androidx.annotation.NonNull;

import sdk.plus.events.JsonValidator;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cyratra.android.plus.core.CoreConfig;
import com.cyratra.android.plus.core.kill_switch.KillSwitchConfig;

public class KillSwitchValidator extends JsonValidator {

    @Override
    public boolean validate(@NonNull JsonElement json) {
        JsonObject rootObject = json.getAsJsonObject();
        JsonElement killSwitch = rootObject.get("killSwitch");
        if (!hasAllKeys(json, CoreConfig.getRequiredFields())) {
            return false;
        }

        return hasAllKeys(killSwitch, KillSwitchConfig.c());
    }
}
