package app.plus.bridge;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sdk.plus.events.PreferenceStore;
import sdk.plus.internal.util.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.cyratra.android.plus.common.LocalizationStrings;
import com.cyratra.android.plus.core.SdkPlusConfig;

/** represents a storage of local config. */
public class LocalConfigStorage extends PreferenceStore {

  public static final String TAG = "m";

  /**
   * One Gson instance with the LocalizationStrings adapter is used for both writing and reading
   * the config. This keeps the round trip consistent.
   */
  public final Gson gson;

  public LocalConfigStorage(@NonNull Context context) {
    super(context, "core_local_storage");
    gson =
        new GsonBuilder()
            .registerTypeAdapter(
                LocalizationStrings.class, new LocalizationStrings.LocalizationStringsJsonAdapter())
            .create();
  }

  /** returns current config id. */
  @Nullable
  public String getConfigId() {
    return getString("tb_config_id");
  }

  /** sets current configuration in json format. */
  public void setCurrentConfig(SdkPlusConfig currentConfig) {
    // Passing null clears the stored config. If serialization fails, the error is logged and the
    // previous value is kept.
    if (currentConfig == null) {
      putString("tb_current_config", null);
    } else {
      try {
        putString("tb_current_config", gson.toJson(currentConfig));
      } catch (Throwable e) {
        Logger.error(TAG, "setCurrentConfig: error " + e, e);
      }
    }
  }

  /** returns current configuration in a json format. */
  @Nullable
  public String getCurrentConfigJson() {
    return getString("tb_current_config");
  }

  /** returns current configuration parsed from its json. */
  @Nullable
  public SdkPlusConfig getCurrentConfig() {
    String currentConfigJson = getString("tb_current_config");
    // A missing or empty value gives null. Malformed JSON also gives null after logging, because
    // JsonSyntaxException is caught.
    if (TextUtils.isEmpty(currentConfigJson)) {
      return null;
    }
    try {
      return gson.fromJson(currentConfigJson, SdkPlusConfig.class);
    } catch (JsonSyntaxException e) {
      Logger.error(TAG, "getCurrentConfigObj fail [" + e.getMessage() + "]", e);
      return null;
    }
  }

  /** returns configuration refresh interval in ms */
  public long getConfigRefreshIntervalMs() {
    return getLong("config_refresh_work_scheduled_interval_ms");
  }

  /** returns previous configuration in a json format. */
  @Nullable
  public String getPreviousConfigJson() {
    return getString("tb_previous_config");
  }

  /** returns previous configuration parsed from its json. */
  @Nullable
  public SdkPlusConfig getPreviousConfig() {
    String previousConfigJson = getString("tb_previous_config");
    // Same rules as getCurrentConfig: empty gives null, and unparsable JSON gives null.
    if (previousConfigJson == null || previousConfigJson.isEmpty()) {
      return null;
    }
    try {
      return gson.fromJson(previousConfigJson, SdkPlusConfig.class);
    } catch (JsonSyntaxException e) {
      Logger.error(TAG, "getPreviousConfigObj fail [" + e.getMessage() + "]", e);
      return null;
    }
  }

  /** sets current config id. */
  public void setConfigId(String configId) {
    putString("tb_config_id", configId);
  }

  /** sets previous configuration. */
  public void setPreviousConfigJson(String previousConfig) {
    // Stored verbatim without validation. getPreviousConfig returns null if the value cannot be
    // parsed.
    putString("tb_previous_config", previousConfig);
  }

  /** sets configuration refresh interval in ms. */
  public void setConfigRefreshIntervalMs(long intervalMs) {
    putLong("config_refresh_work_scheduled_interval_ms", intervalMs);
  }
}
