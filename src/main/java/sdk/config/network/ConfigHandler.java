/*
 * Fetches and parses the languages config and the main config over HTTP, reporting each request
 * URL to the monitor first through the MonitoredHandler base. setHttpManager must run before
 * either fetch, because it builds the request factory and the Gson instance with a
 * LocalizationStrings adapter. After that, initApi may swap the factory for a FallbackConfigApi.
 * Outcomes reach the optional callback as onSuccess with the parsed object, or as onFailure for a
 * build error, an HTTP error, an empty body or a parse failure.
 */
package sdk.config.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sdk.plus.events.SdkPlusDependencies;
import sdk.plus.internal.features.common.network.ConfigRequestFactory;
import sdk.plus.internal.features.common.network.RequestCallback;

import sdk.plus.internal.util.Logger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyratra.android.plus.common.LocalizationStrings;
import com.cyratra.android.plus.core.LanguagesConfig;
import com.cyratra.android.plus.core.SdkPlusConfig;
import com.cyratra.lightnetwork.dynamic_url.DynamicRequest;
import com.cyratra.lightnetwork.protocols.http.HttpError;
import com.cyratra.lightnetwork.protocols.http.HttpManager;
import com.cyratra.lightnetwork.protocols.http.HttpResponse;

import java.util.Map;

public class ConfigHandler extends MonitoredHandler implements ConfigRequester {

    private static final String TAG = "ConfigHandler";
    /**
     * Starts as a ConfigApi; initApi may replace it with a FallbackConfigApi wrapping the same
     * service.
     */
    public ConfigRequestFactory api;
    public Gson gson;
    /**
     * Set by setHttpManager and reused by initApi to build the fallback factory.
     */
    public HttpManager httpManager;

    public ConfigHandler() {
        super(TAG);
    }

    @Override
    public void setHttpManager(HttpManager httpManager) {
        this.httpManager = httpManager;
        this.api = new ConfigApi(httpManager);
        this.gson = new GsonBuilder()
                .registerTypeAdapter(LocalizationStrings.class, new LocalizationStrings.LocalizationStringsJsonAdapter())
                .create();
    }

    @Override
    public void initApi() {
        // Requires setHttpManager and a non-null monitor first. A second call still wraps the
        // original service rather than nesting, because FallbackConfigApi.getApi returns the
        // default service.
        api = new FallbackConfigApi(httpManager, api.getApi(), monitorHelper);
    }

    @Override
    public void fetchLanguagesConfig(@NonNull String publisherName, @NonNull Map<String, String> queryParams, @Nullable final RequestCallback<LanguagesConfig> callback) {
        try {
            DynamicRequest request = api.buildLanguagesRequest(publisherName, queryParams);
            sendUrlToMonitor(request.getFinalUrl());

            if (SdkPlusDependencies.isDebugBuild()) {
                Logger.debug(TAG, "getLanguagesConfig " + request.getFinalUrl());
            }
            request.execute(new HttpManager.NetworkResponse() {
                @Override
                public void onError(HttpError error) {
                    if (callback != null) {
                        callback.onFailure(new Throwable(error.toString()));
                    }
                }

                @Override
                public void onResponse(HttpResponse response) {
                    try {
                        String msg = response.mMessage;
                        // A null or empty body skips Gson and counts as a failure through the
                        // exception below, as does Gson returning null.
                        LanguagesConfig config = TextUtils.isEmpty(msg) ? null : gson.fromJson(msg, LanguagesConfig.class);
                        if (config == null) {
                            throw new Exception("LanguagesConfig is null");
                        }
                        Logger.debug(TAG, "getLanguagesConfig success " + msg);
                        if (callback != null) {
                            // onSuccess runs inside the try, so an exception it throws is caught
                            // and followed by onFailure.
                            callback.onSuccess(config, response.toString());
                        }
                    } catch (Throwable throwable) {
                        if (callback != null) {
                            // Passes on only the message, without the cause.
                            callback.onFailure(new Throwable(throwable.getLocalizedMessage()));
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Covers failures while building or sending the request, before any response listener
            // runs.
            if (callback != null) {
                callback.onFailure(new Throwable(e.getLocalizedMessage()));
            }
        }
    }

    @Override
    public void fetchConfig(@NonNull String publisherName,
                            @NonNull String configId,
                            @NonNull Map<String, String> queryParams,
                            @Nullable final RequestCallback<SdkPlusConfig> callback) {
        try {
            DynamicRequest request = api.buildConfigRequest(publisherName, configId, queryParams);
            // The URL is reported even when a monitor override response below replaces the network
            // call.
            sendUrlToMonitor(request.getFinalUrl());
            if (SdkPlusDependencies.isDebugBuild()) {
                Logger.debug(TAG, "getConfigId " + request.getFinalUrl());
            }
            final HttpManager.NetworkResponse response = new HttpManager.NetworkResponse() {
                @Override
                public void onError(HttpError error) {
                    if (callback != null) {
                        callback.onFailure(new Throwable(error.toString()));
                    }
                }

                @Override
                public void onResponse(HttpResponse response) {
                    try {
                        String msg = response.mMessage;
                        SdkPlusConfig config = TextUtils.isEmpty(msg) ? null : gson.fromJson(msg, SdkPlusConfig.class);
                        if (config == null) {
                            throw new Exception("Config is null");
                        }

                        Logger.debug(TAG, "getConfigId success " + msg);
                        if (callback != null) {
                            callback.onSuccess(config, response.toString());
                        }
                    } catch (Throwable throwable) {
                        Logger.errorWithCause(TAG, "getConfigId: error " + throwable.getLocalizedMessage(), throwable);
                        if (callback != null) {
                            // Unlike the languages path, the cause is kept along with the message.
                            callback.onFailure(new Throwable(throwable.getLocalizedMessage(), throwable));
                        }
                    }
                }
            };

            // The monitor may supply a config response in place of the network call
            if (monitorHelper != null && !TextUtils.isEmpty(monitorHelper.getOverrideConfigResponse())) {
                Logger.debug(TAG, "getConfigId: fake response using monitor");
                response.onResponse(new HttpResponse(204, monitorHelper.getOverrideConfigResponse(), null));
            } else {
                request.execute(response);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure(new Throwable(e.getLocalizedMessage()));
            }
        }
    }

    @Override
    public Gson getGson() {
        return gson;
    }
}
