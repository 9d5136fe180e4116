/*
 * Loads, validates and caches two remote configs, the SDK config and the languages config, and
 * keeps them in shared preferences under "new" and "current" slots. A fetch first resolves the
 * advertising ID. It then builds query parameters with or without that ID and requests both
 * configs with the same parameters. ConfigLoader joins the two asynchronous answers into one
 * callback, after which fetchRemoteConfigs stores both slots and checks the config version against
 * "2.0.0". triggerAsyncConfigsUpdate refreshes only the new slots, and loadValidCachedConfigs
 * later accepts them if both exist, neither has expired and the version passes, optionally copying
 * them to the current slots. Storing a new SDK config also rotates the previous and current
 * configs in sdkConfigStore and may re-roll the sampling flag.
 */
package com.cyratra.android.plus.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import sdk.plus.events.EventsStore;
import sdk.plus.internal.features.common.network.RequestCallback;
import sdk.plus.internal.core.events.remote.ConfigClientFactory;
import sdk.config.network.ConfigRequester;
import app.plus.bridge.LocalConfigStorage;
import app.plus.bridge.SdkConfigValidator;

import sdk.plus.internal.util.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.cyratra.android.global_components.advertisingid.AdvertisingIdInfo;
import com.cyratra.android.monitor.ConfigHelper;
import com.cyratra.android.plus.common.LocalizationStrings;

import java.util.Map;
import java.util.Random;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ConfigManager {

    public static final String TAG = "ConfigManager";
    public final Context context;
    /**
     * Supplies the API key used as the request tag and feeds the query parameters; it also holds
     * the random sampling flag.
     */
    public final EventsStore localConfigStore;
    /**
     * Keeps the current and previous SDK config in its own storage and supplies the config id that
     * is sent as the reader parameter.
     */
    public final LocalConfigStorage sdkConfigStore;
    public final AdvertisingIdInfo advertisingIdInfo;
    public final ConfigRequester configClient;
    /**
     * Plain Gson used to read and write the cached containers in shared preferences, except the
     * current SDK slot, which setCurrentSdkConfig writes with its own Gson.
     */
    public final Gson gson;
    public final Gson clientGson;

    public ConfigManager(@NonNull Context context, @NonNull EventsStore localConfigStore, @NonNull ConfigClientFactory configClientFactory, @NonNull AdvertisingIdInfo advertisingIdInfo, @NonNull LocalConfigStorage sdkConfigStore) {
        this.context = context;
        this.localConfigStore = localConfigStore;
        this.sdkConfigStore = sdkConfigStore;
        // The client is taken from the factory once and reused for every fetch made by this
        // instance.
        this.configClient = configClientFactory.getConfigClient();
        this.advertisingIdInfo = advertisingIdInfo;

        gson = new Gson();
        clientGson = configClient.getGson();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Reports the outcome of triggerAsyncConfigsUpdate, which calls it only from the SDK config
     * request or when credentials are missing.
     */
    public interface ConfigUpdateCallback {
        void onUpdateSucceeded();

        void onUpdateFailed(Throwable throwable);
    }

    /**
     * Joins the two parallel requests started by fetchConfigs into one ConfigLoadCallback result.
     * Both success handlers lock sdkLock, so they run one at a time, and whichever arrives second
     * finds both fields set and reports the load. The finished flag lets only the first failure
     * through and stops a load report after a failure. A loader serves a single load call, since
     * its fields are never reset.
     */
    public static class ConfigLoader {

        public ConfigLoadCallback callback;
        public SdkPlusConfig sdkConfig;
        public LanguagesConfig languagesConfig;

        public final Object sdkLock = new Object();
        public final Object languagesLock = new Object();

        /**
         * Set by the first failure and checked by notifyIfComplete, so a success that arrives
         * after a failure reports nothing.
         */
        public boolean finished = false;

        public void load(@NonNull EventsStore localConfigStore, @NonNull ConfigRequester configClient, Context context, String tag, String reader, @NonNull AdvertisingIdInfo advertisingIdInfo, ConfigLoadCallback callback) {
            this.callback = callback;

            ConfigManager.fetchConfigs(localConfigStore, configClient, context, tag, reader, advertisingIdInfo, new RequestCallback<SdkPlusConfig>() {
                @Override
                public void onFailure(Throwable throwable) {
                    notifyFailure(throwable);
                }

                @Override
                public void onSuccess(SdkPlusConfig smartFeedConfig, String rawConfig) {

                    synchronized (sdkLock) {
                        sdkConfig = smartFeedConfig;

                        // A null body or a missing core section counts as a parse failure, and the
                        // loaded callback is not reached for this load.
                        if (sdkConfig == null || sdkConfig.getCoreConfig() == null) {
                            notifyFailure(new Throwable("Failed to parse config"));
                        } else {
                            // The parsed object is serialized again before validation, so the
                            // validator sees the fields as mapped by the model class rather than
                            // the raw server text.
                            Gson gson = new Gson();
                            String jsonConfig = gson.toJson(sdkConfig);

                            SdkConfigValidator sdkConfigValidator = new SdkConfigValidator();

                            if (!sdkConfigValidator.isValid(jsonConfig)) {
                                notifyFailure(new Throwable("Sdk plus config is invalid"));
                            } else {
                                notifyIfComplete();
                            }
                        }
                    }
                }
            }, new RequestCallback<LanguagesConfig>() {
                @Override
                public void onFailure(Throwable throwable) {
                    notifyFailure(throwable);
                }

                @Override
                public void onSuccess(LanguagesConfig languagesConfig, String rawConfig) {
                    // Locks sdkLock as well, so the two success handlers cannot interleave and
                    // notifyIfComplete sees both assignments.
                    synchronized (sdkLock) {
                        ConfigLoader.this.languagesConfig = languagesConfig;

                        if (ConfigLoader.this.languagesConfig == null ||
                                ConfigLoader.this.languagesConfig.getLanguages() == null) {
                            notifyFailure(new Throwable("Failed to parse languages config"));
                        } else {
                            notifyIfComplete();
                        }
                    }
                }
            });
        }

        /**
         * Marks the load finished under languagesLock and reports only the first failure; the
         * callback itself runs outside the lock.
         */
        public final void notifyFailure(Throwable throwable) {
            synchronized (languagesLock) {
                if (finished) {
                    return;
                }
                finished = true;
            }

            callback.onConfigsFailed(throwable);
        }

        /**
         * Called after each success; it reports only when both configs are present, which holds
         * only for the second success. Example: the SDK answer arrives first while languagesConfig
         * is still null, so nothing is reported; the languages answer then finds both fields set
         * and calls onConfigsLoaded.
         */
        public final void notifyIfComplete() {
            if (finished) {
                return;
            }

            if (sdkConfig != null && languagesConfig != null) {
                callback.onConfigsLoaded(sdkConfig, languagesConfig);
            }
        }
    }

    public interface ConfigLoadCallback {

        void onConfigsLoaded(SdkPlusConfig sdkConfig, LanguagesConfig languagesConfig);

        void onConfigsFailed(Throwable throwable);
    }

    /**
     * Resolves the advertising ID first, then starts the SDK and languages requests back to back
     * with the same query parameters. The languages request gets the tag but not the reader. Both
     * callbacks are handed to the client unchanged, so each result arrives on its own.
     */
    public static void fetchConfigs(@NonNull EventsStore localConfigStore, @NonNull ConfigRequester configClient, Context context, String tag, String reader, AdvertisingIdInfo advertisingIdInfo, final RequestCallback<SdkPlusConfig> sdkCallback, final RequestCallback<LanguagesConfig> languagesCallback) {

        resolveAdvertisingId(context, advertisingIdInfo, new AdvertisingIdResolver() {
            @Override
            public void onIdResolved(String advertisingId) {
                // With a resolved ID the query parameters include it; onIdMissing uses the
                // overload without it.
                Map<String, String> queryParameters = ConfigHelper.getConfigQueryParameters(localConfigStore, context, advertisingId);
                fetchWithParams(queryParameters);
            }

            @Override
            public void onIdMissing() {
                Map<String, String> queryParameters = ConfigHelper.getConfigQueryParameters(localConfigStore, context);
                fetchWithParams(queryParameters);
            }

            public final void fetchWithParams(Map<String, String> queryParameters) {
                configClient.fetchConfig(tag, reader, queryParameters, sdkCallback);
                configClient.fetchLanguagesConfig(tag, queryParameters, languagesCallback);
            }
        });
    }

    public interface AdvertisingIdResolver {
        void onIdResolved(String advertisingId);

        void onIdMissing();
    }

    /**
     * A cached null means the ID is not known yet and triggers an asynchronous fetch, while a
     * cached empty string means it is known to be absent. In both paths an empty ID is reported as
     * missing rather than resolved, so no empty ID reaches the query parameters. The resolver may
     * run on the calling thread or later from the fetch callback.
     */
    public static void resolveAdvertisingId(Context context, @NonNull AdvertisingIdInfo advertisingIdInfo, AdvertisingIdResolver resolver) {
        String advertisingId = advertisingIdInfo.getAdvertisingId();
        if (advertisingId != null) {
            // Advertising ID is already known
            if (advertisingId.isEmpty()) {
                resolver.onIdMissing();
            } else {
                resolver.onIdResolved(advertisingId);
            }
        } else {
            // Retrieve advertising ID asynchronously
            advertisingIdInfo.fetchAdvertisingId(context, new AdvertisingIdInfo.AdvertisingIdCallback() {
                @Override
                public void onIdRetrieved(String retrievedAdvertisingId) {
                    if (retrievedAdvertisingId.isEmpty()) {
                        resolver.onIdMissing();
                    } else {
                        resolver.onIdResolved(retrievedAdvertisingId);
                    }
                }

                @Override
                public void onIdUnavailable() {
                    resolver.onIdMissing();
                }
            });
        }
    }

    /**
     * Compares major, minor and patch numerically, ignoring any suffix after the first hyphen of
     * the available version. Example: minimal "2.0.0" and available "2.1.0-beta" gives "2.1.0";
     * the first parts differ by 0 and the second by 1, so the result is true. Available "1.9.9"
     * gives 1-2 < 0, so false. An empty available version returns false, and an exact match (case
     * ignored) returns true before any parsing.
     */
    public static boolean isVersionSupported(@NonNull String minimalVersion, @NonNull String availableVersion) {
        if (availableVersion.length() == 0) {
            return false;
        }

        if (availableVersion.equalsIgnoreCase(minimalVersion)) {
            return true;
        }

        int preReleaseIndex = availableVersion.indexOf("-");
        if (preReleaseIndex == -1) {
            preReleaseIndex = availableVersion.length();
        }
        String releaseVersion = availableVersion.substring(0, preReleaseIndex);

        String[] minimalSplitVersion = minimalVersion.split("\\.");
        String[] availableSplitVersion = releaseVersion.split("\\.");

        // Only the available version's part count is checked, so minimalVersion must supply at
        // least three numeric parts. Non-numeric parts throw NumberFormatException, and callers
        // catch RuntimeException to turn these errors into failures.
        if (availableSplitVersion.length != 3) {
            throw new IllegalArgumentException("Invalid available config version");
        }

        // compare each number from start ignoring tail parts string (e.g. 1.1.x is older than 1.2.x)
        for (int i = 0; i < 3; i++) {
            int minimalVersionNumber = Integer.parseInt(minimalSplitVersion[i]);
            int availableVersionNumber = Integer.parseInt(availableSplitVersion[i]);
            int res = availableVersionNumber - minimalVersionNumber;
            if (res > 0) {
                return true;
            }

            if (res < 0) {
                return false;
            }
        }

        // Reached when all three numbers are equal but the strings differ. Example: available
        // "2.0.0-rc" against minimal "2.0.0" loses its suffix, every difference is 0, and this
        // exception is thrown instead of a result.
        throw new IllegalStateException(String.format("Error while validating config version. available: %1$s, minimal supported %2$s", availableVersion, minimalVersion));
    }

    /**
     * nextInt(100) yields 0..99. With samplingFlag 0.1 the bound is 10, so 10 of the 100 values
     * pass; with 0 no value passes; with 1 every value passes.
     */
    public static boolean isInSample(float samplingFlag) {
        Random random = new Random();
        return random.nextInt(100) < 100 * samplingFlag;
    }

    /**
     * Full load: runs a ConfigLoader and, on success, stores both configs in both the current and
     * the new slots, and only afterwards checks the version. A config with an unsupported version
     * is therefore still stored while the caller receives a failure; loadValidCachedConfigs
     * rejects it later by the same version check.
     */
    public void fetchRemoteConfigs(@NonNull String tag,
                                   @NonNull final String reader,
                                   @NonNull final ConfigLoadCallback callback) {
        ConfigLoader loader = new ConfigLoader();

        loader.load(localConfigStore, configClient, context, tag, reader, advertisingIdInfo, new ConfigLoadCallback() {
            @Override
            public void onConfigsLoaded(SdkPlusConfig sdkConfig, LanguagesConfig languagesConfig) {

                ConfigManager.getTag();

                CachedSdkConfigContainer sdkConfigContainer = new CachedSdkConfigContainer(System.currentTimeMillis(), sdkConfig);
                CachedLanguagesConfigContainer languagesConfigContainer = new CachedLanguagesConfigContainer(System.currentTimeMillis(), languagesConfig);

                // setNewSdkConfig also rotates sdkConfigStore and updates the sampling flag, so
                // these happen once per successful load.
                setCurrentSdkConfig(context, sdkConfigContainer);
                setNewSdkConfig(context, sdkConfigContainer);

                setCurrentLanguagesConfig(context, languagesConfigContainer);
                setNewLanguagesConfig(context, languagesConfigContainer);

                boolean supported;
                try {
                    // A null or malformed version makes isVersionSupported throw; the
                    // RuntimeException is reported as a failure instead of escaping the callback.
                    supported = isVersionSupported("2.0.0", sdkConfigContainer.getSdkPlusConfig().getCoreConfig().getConfigVersion());
                } catch (RuntimeException e) {
                    callback.onConfigsFailed(e);
                    return;
                }
                if (supported) {
                    callback.onConfigsLoaded(sdkConfig, languagesConfig);
                } else {
                    String message = "minimal config version supported by sdk+ is higher than currently available on the server";
                    Throwable error = new Throwable(message);

                    ConfigManager.getTag();
                    String logMessage = "error while getting configs from remote: " + error.getMessage();
                    callback.onConfigsFailed(error);
                }
            }

            @Override
            public void onConfigsFailed(Throwable throwable) {
                ConfigManager.getTag();
                String logMessage = "failed to get configs from remote: " + throwable.getMessage();
                callback.onConfigsFailed(throwable);
            }
        });
    }

    /**
     * Through Gson the config is stored under the "SdkPlusConfig" key. The parcel carries the
     * timestamp and the config as JSON.
     */
    public static class CachedSdkConfigContainer implements Parcelable {

        public static final String SDK_PLUS_CONFIG = "SdkPlusConfig";

        /**
         * Milliseconds since the epoch at which the config was stored; didExpire measures the
         * config's age from this value.
         */
        private final long cachingTimestamp;

        @SerializedName(SDK_PLUS_CONFIG)
        private SdkPlusConfig sdkPlusConfig;

        public CachedSdkConfigContainer(long cachingTimestamp, SdkPlusConfig sdkPlusConfig) {
            this.cachingTimestamp = cachingTimestamp;
            this.sdkPlusConfig = sdkPlusConfig;
        }

        public CachedSdkConfigContainer(Parcel in) {
            cachingTimestamp = in.readLong();
            // Reads in the same order writeToParcel writes: the timestamp first, then the config
            // as JSON.
            sdkPlusConfig = new Gson().fromJson(in.readString(), SdkPlusConfig.class);
        }

        public static final Creator<CachedSdkConfigContainer> CREATOR = new Creator<CachedSdkConfigContainer>() {
            @Override
            public CachedSdkConfigContainer createFromParcel(Parcel in) {
                return new CachedSdkConfigContainer(in);
            }

            @Override
            public CachedSdkConfigContainer[] newArray(int size) {
                return new CachedSdkConfigContainer[size];
            }
        };

        /**
         * A container expires when its age exceeds the period from the core config, and an age
         * equal to the period still counts as fresh. Example: stored at 1,000 ms with the default
         * 86,400,000 ms period, it is valid at 86,401,000 ms and expired one millisecond later. A
         * missing config counts as expired, and a missing core config throws, which
         * loadValidCachedConfigs catches.
         */
        private boolean didExpire() {
            if (sdkPlusConfig == null) {
                return true;
            }

            final long currentTimestamp = System.currentTimeMillis();
            long expirationPeriod = sdkPlusConfig.getCoreConfig().getCacheExpirationTimeMs();
            if ((currentTimestamp - cachingTimestamp) > expirationPeriod) {
                return true;
            }
            return false;
        }

        public long getCachingTimestamp() {
            return cachingTimestamp;
        }

        public SdkPlusConfig getSdkPlusConfig() {
            return sdkPlusConfig;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(cachingTimestamp);
            dest.writeString(new Gson().toJson(sdkPlusConfig));
        }
    }

    /**
     * Holds the cached languages config with its storage time. Gson uses the serialized names
     * cachingTimestamp and languagesConfig, while the parcel carries the timestamp and the config
     * as a Parcelable.
     */
    public static class CachedLanguagesConfigContainer implements Parcelable {
        public static final String CACHING_TIMESTAMP = "cachingTimestamp";
        public static final String LANG_CONFIG = "languagesConfig";
        @SerializedName(CACHING_TIMESTAMP)
        private final long cachingTimestamp;
        @SerializedName(LANG_CONFIG)
        private final LanguagesConfig languagesConfig;

        public CachedLanguagesConfigContainer(long cachingTimestamp, LanguagesConfig languagesConfig) {
            this.cachingTimestamp = cachingTimestamp;
            this.languagesConfig = languagesConfig;
        }

        public static final Creator<CachedLanguagesConfigContainer> CREATOR = new Creator<CachedLanguagesConfigContainer>() {
            @Override
            public CachedLanguagesConfigContainer createFromParcel(Parcel in) {
                return new CachedLanguagesConfigContainer(in);
            }

            @Override
            public CachedLanguagesConfigContainer[] newArray(int size) {
                return new CachedLanguagesConfigContainer[size];
            }
        };

        /**
         * Same rule as the SDK container, except that the period comes from the languages config
         * itself.
         */
        public boolean didExpire() {
            if (languagesConfig == null) {
                return true;
            }

            final long currentTimestamp = System.currentTimeMillis();
            long expirationPeriod = languagesConfig.getConfigCacheExpirationTimeMs();
            if ((currentTimestamp - cachingTimestamp) > expirationPeriod) {
                return true;
            }
            return false;
        }

        public LanguagesConfig getLanguagesConfig() {
            return languagesConfig;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(cachingTimestamp);
            // writeParcelable needs LanguagesConfig to be Parcelable; the Parcel constructor reads
            // the two fields back in this same order, using that class's loader.
            dest.writeParcelable(languagesConfig, flags);
        }

        public CachedLanguagesConfigContainer(android.os.Parcel in) {
            cachingTimestamp = in.readLong();
            languagesConfig = in.readParcelable(LanguagesConfig.class.getClassLoader());
        }
    }

    /**
     * Returns null when the key is absent, because Gson yields null for null input, or when
     * parsing throws; the error is logged and not rethrown.
     */
    @Nullable
    public final CachedLanguagesConfigContainer getCachedLanguagesConfig(Context context, String configKey) {
        CachedLanguagesConfigContainer cachedLangConfigContainer = null;
        try {
            SharedPreferences pref = context.getSharedPreferences("com.cyratra.android.reader.SHARED_PREFERENCES_KEY", Context.MODE_PRIVATE);
            String cachedConfigsJson = pref.getString(configKey, null);
            cachedLangConfigContainer = gson.fromJson(cachedConfigsJson, CachedLanguagesConfigContainer.class);
        } catch (Exception e) {
            Logger.error(TAG, "getCachedLanguagesConfig fail [" + e.getMessage() + "]", e);
        }

        return cachedLangConfigContainer;
    }

    /**
     * Reads with the plain Gson, which matches the new slot written by setNewSdkConfig; the
     * current slot is written with a LocalizationStrings adapter.
     */
    @Nullable
    public final CachedSdkConfigContainer getCachedSdkConfig(Context context, String configKey) {
        CachedSdkConfigContainer cachedSdkConfigContainer = null;
        try {
            SharedPreferences pref = context.getSharedPreferences("com.cyratra.android.reader.SHARED_PREFERENCES_KEY", Context.MODE_PRIVATE);
            String cachedConfigsJson = pref.getString(configKey, null);
            cachedSdkConfigContainer = gson.fromJson(cachedConfigsJson, CachedSdkConfigContainer.class);

        } catch (Exception e) {
            Logger.error(TAG, "getCachedSdkConfig fail [" + e.getMessage() + "]", e);
        }

        return cachedSdkConfigContainer;
    }

    /**
     * Promotes the cached "new" configs only when every check passes. Any failure yields null and
     * writes nothing, whether it comes from parsing, a missing core config or the version check.
     */
    @Nullable
    public Pair<SdkPlusConfig, LanguagesConfig> loadValidCachedConfigs(boolean holdAsCurrent) {
        CachedSdkConfigContainer newSdkConfigContainer = null;
        CachedLanguagesConfigContainer newLanguagesConfigContainer = null;
        SdkPlusConfig sdkConfig = null;
        LanguagesConfig languagesConfig = null;
        boolean isValid = false;

        try {
            // read and parse from shared pref
            newSdkConfigContainer = readNewSdkConfig(context);
            newLanguagesConfigContainer = readNewLanguagesConfig(context);

            if (newSdkConfigContainer != null) {
                sdkConfig = newSdkConfigContainer.getSdkPlusConfig();
            }

            if (newLanguagesConfigContainer != null) {
                languagesConfig = newLanguagesConfigContainer.getLanguagesConfig();
            }

            // The order of these checks matters: the null checks guard didExpire and
            // getCoreConfig, and the version check runs only for unexpired configs.
            isValid = (sdkConfig != null && languagesConfig != null) &&
                    !(newSdkConfigContainer.didExpire() || newLanguagesConfigContainer.didExpire()) &&
                    isVersionSupported("2.0.0", sdkConfig.getCoreConfig().getConfigVersion());

        } catch (Exception e) {
            Logger.warning(TAG, "getNewConfigs error when parse current config");
        }

        if (!isValid) {
            return null;
        }

        // Copies the accepted containers, with their original timestamps, into the current slots.
        if (holdAsCurrent) {
            // Hold current config
            setCurrentSdkConfig(context, newSdkConfigContainer);
            setCurrentLanguagesConfig(context, newLanguagesConfigContainer);
        }
        return new Pair<>(sdkConfig, languagesConfig);
    }

    @Nullable
    public final CachedLanguagesConfigContainer readNewLanguagesConfig(Context context) {
        return getCachedLanguagesConfig(context, "NEW_LANGUAGES_CONFIG_JSON");

    }

    @Nullable
    public final CachedSdkConfigContainer readNewSdkConfig(Context context) {
        return getCachedSdkConfig(context, "NEW_SDK_CONFIG_JSON_v1_2");
    }

    /**
     * Does nothing for a null container. If serialization fails the JSON stays null, and putString
     * with null removes the key, which clears the current languages slot.
     */
    public final void setCurrentLanguagesConfig(@NonNull Context context, CachedLanguagesConfigContainer languagesConfigContainer) {
        if (languagesConfigContainer != null) {
            String languagesConfigJson = null;
            try {
                languagesConfigJson = gson.toJson(languagesConfigContainer);
            } catch (Throwable t) {
                Logger.error(TAG, "setCurrentLanguagesConfig: error " + t, t);
            }

            context.getSharedPreferences("com.cyratra.android.reader.SHARED_PREFERENCES_KEY", Context.MODE_PRIVATE)
                    .edit()
                    .putString("CURRENT_LANGUAGES_CONFIG_JSON", languagesConfigJson)
                    .apply();
        }
    }

    /**
     * Serializes with a Gson that has a LocalizationStrings adapter registered, unlike the plain
     * Gson used for the other slots. An empty or failed serialization leaves the stored value
     * untouched.
     */
    public final void setCurrentSdkConfig(Context context, CachedSdkConfigContainer sdkPlusConfig) {
        String sdkConfigJson = null;
        try {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(LocalizationStrings.class, new LocalizationStrings.LocalizationStringsJsonAdapter())
                    .create();
            sdkConfigJson = gson.toJson(sdkPlusConfig);
        } catch (Throwable t) {
            Logger.error(TAG, "setCurrentSdkConfig: error " + t, t);
        }

        if (!TextUtils.isEmpty(sdkConfigJson)) {
            context.getSharedPreferences("com.cyratra.android.reader.SHARED_PREFERENCES_KEY", Context.MODE_PRIVATE)
                    .edit()
                    .putString("CURRENT_SDK_CONFIG_JSON_v1_2", sdkConfigJson)
                    .apply();
        }
    }

    public final void setNewLanguagesConfig(@NonNull Context context, CachedLanguagesConfigContainer languagesConfigContainer) {
        if (languagesConfigContainer != null) {
            String languagesConfigJson = null;
            try {
                languagesConfigJson = gson.toJson(languagesConfigContainer);
            } catch (Throwable t) {
                Logger.error(TAG, "setCurrentLanguagesConfig: error " + t, t);
            }

            context.getSharedPreferences("com.cyratra.android.reader.SHARED_PREFERENCES_KEY", Context.MODE_PRIVATE)
                    .edit()
                    .putString("NEW_LANGUAGES_CONFIG_JSON", languagesConfigJson)
                    .apply();
        }
    }

    /**
     * Order matters here: the store's current JSON becomes the previous one before the new config
     * is set, so updateRandomSamplingFlag can compare the two. If any step throws, the error is
     * logged and the later steps are skipped, including the preference write and the flag update.
     */
    public final void setNewSdkConfig(Context context, CachedSdkConfigContainer sdkConfigContainer) {
        if (sdkConfigContainer != null) {

            try {
                sdkConfigStore.setPreviousConfigJson(sdkConfigStore.getCurrentConfigJson());
                sdkConfigStore.setCurrentConfig(sdkConfigContainer.sdkPlusConfig);
                String sdkConfigJson = gson.toJson(sdkConfigContainer);
                context.getSharedPreferences("com.cyratra.android.reader.SHARED_PREFERENCES_KEY", Context.MODE_PRIVATE)
                        .edit()
                        .putString("NEW_SDK_CONFIG_JSON_v1_2", sdkConfigJson)
                        .apply();
                updateRandomSamplingFlag();
            } catch (Throwable t) {
                Logger.error(TAG, "setNewSdkConfig: error " + t, t);
            }
        } else {
            // A null container clears only the store's current config; the previous config and the
            // preference slot stay as they were.
            sdkConfigStore.setCurrentConfig(null);
        }
    }

    public void refreshConfigs() {
        // Same refresh with no caller feedback.
        triggerAsyncConfigsUpdate(null);
    }

    /**
     * Writes only the "new" slots, with only a null check and no version check; they are promoted to
     * current by loadValidCachedConfigs. The callback reflects the SDK config alone, and a
     * languages failure is not reported.
     */
    public void triggerAsyncConfigsUpdate(@Nullable final ConfigUpdateCallback configUpdateCallback) {
        // The API key from localConfigStore is the request tag, and the stored config id is the
        // reader. Both must be present, or the update fails at once with IllegalStateException.
        String tag = localConfigStore.getApiKey();
        String reader = sdkConfigStore.getConfigId();
        if (tag != null && reader != null) {

            RequestCallback<SdkPlusConfig> sdkCallback = new RequestCallback<SdkPlusConfig>() {
                @Override
                public void onFailure(Throwable throwable) {
                    ConfigManager.getTag();
                    String logMessage = "triggerAsyncConfigUpdate: onFailure: failed to refresh config. " + throwable.getMessage();
                    if (configUpdateCallback != null) {
                        configUpdateCallback.onUpdateFailed(throwable);
                    }
                }

                @Override
                public void onSuccess(SdkPlusConfig response, String json) {
                    ConfigManager.getTag();
                    // A null body is reported as a failure and nothing is stored.
                    if (response == null) {
                        if (configUpdateCallback != null) {
                            configUpdateCallback.onUpdateFailed(new Throwable("Failed to parse config"));
                        }
                        return;
                    }
                    long currentTimestamp = System.currentTimeMillis();
                    // The new slot gets the current time, which starts its expiration period.
                    CachedSdkConfigContainer sdKPlusConfigContainer = new CachedSdkConfigContainer(currentTimestamp, response);
                    setNewSdkConfig(context, sdKPlusConfigContainer);
                    if (configUpdateCallback != null) {
                        configUpdateCallback.onUpdateSucceeded();
                    }
                }
            };

            RequestCallback<LanguagesConfig> languagesCallback = new RequestCallback<LanguagesConfig>() {
                @Override
                public void onFailure(Throwable throwable) {
                    ConfigManager.getTag();
                    String logMessage = "triggerAsyncLanguagesConfigUpdate: onFailure: failed to refresh config. " + throwable.getMessage();
                }

                @Override
                public void onSuccess(LanguagesConfig languagesConfig, String json) {
                    ConfigManager.getTag();
                    long currentTimestamp = System.currentTimeMillis();
                    CachedLanguagesConfigContainer languagesConfigContainer = new CachedLanguagesConfigContainer(currentTimestamp, languagesConfig);
                    // Stored with its own timestamp, independently of the SDK config write.
                    setNewLanguagesConfig(context, languagesConfigContainer);
                }
            };

            fetchConfigs(localConfigStore, configClient, context, tag, reader, advertisingIdInfo, sdkCallback, languagesCallback);

        } else {
            if (configUpdateCallback != null) {
                configUpdateCallback.onUpdateFailed(new IllegalStateException("triggerAsyncConfigsUpdate: can't update config: missing credentials"));
            }
        }
    }

    /**
     * Re-rolls the sampling flag only when the report frequency changes or there was no previous
     * config, so a device keeps its draw across refreshes with the same frequency. Example:
     * previous 0.1 and new 0.1 leaves the flag unchanged; a new value of 0.5 makes isInSample true
     * for 50 of its 100 possible draws. With no current config the flag is cleared.
     */
    public final void updateRandomSamplingFlag() {
        SdkPlusConfig previousStoredConfig = sdkConfigStore.getPreviousConfig();
        SdkPlusConfig newStoredConfig = sdkConfigStore.getCurrentConfig();

        if (newStoredConfig == null) {
            localConfigStore.setRandomSamplingFlag(false);
            return;
        }

        float newSamplingFrequency = newStoredConfig.getCoreConfig().getKustoReportFrequency();
        // if there aren't configs or the kustoReportFrequency has been changed, update the sampling flag
        if (previousStoredConfig == null || previousStoredConfig.getCoreConfig().getKustoReportFrequency() != newSamplingFrequency) {
            localConfigStore.setRandomSamplingFlag(isInSample(newSamplingFrequency));
        }
    }
}
