package app.plus.bridge;

import androidx.annotation.NonNull;

import sdk.plus.events.JsonValidator;

import com.google.gson.JsonElement;
import com.cyratra.android.plus.core.SdkPlusConfig;

/** Validates that the config json has all required fields */
public class SdkConfigValidator extends JsonValidator {

  @Override
  public boolean validate(@NonNull JsonElement json) {
    // Valid exactly when hasAllKeys accepts the required fields of SdkPlusConfig. No other check
    // is made.
    if (!hasAllKeys(json, SdkPlusConfig.getRequiredFields())) {
      return false;
    }

    return true;
  }
}
