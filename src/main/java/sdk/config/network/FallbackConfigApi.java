package sdk.config.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.cyratra.android.monitor.MonitorHelper;
import com.cyratra.lightnetwork.dynamic_url.DynamicRequest;
import com.cyratra.lightnetwork.dynamic_url.NetworkExecutable;
import com.cyratra.lightnetwork.protocols.http.HttpManager;

import sdk.plus.internal.features.common.network.ConfigRequestFactory;

import java.util.Map;

/**
 * Routes requests through monitor-supplied base URLs when there are any, and otherwise through
 * defaultApi.
 */
public class FallbackConfigApi implements ConfigRequestFactory {

    public final ConfigApi.ConfigApiService defaultApi;
    public ConfigService configApi;
    public ConfigService monitorApi;

    public FallbackConfigApi(@NonNull HttpManager httpManager,
                             @NonNull ConfigService defaultApi,
                             @NonNull MonitorHelper monitorHelper) {
        this.defaultApi = (ConfigApi.ConfigApiService) defaultApi;
        // The monitor may override the base URLs of the config and languages requests
        Pair<String, String> configUrls = monitorHelper.getConfigUrlsFromMonitor();
        // With no pair from the monitor, both configApi and monitorApi stay null, so every request
        // uses defaultApi.
        if (configUrls != null) {
            String configUrlOverride = configUrls.first;
            // An empty config URL leaves configApi null, which falls back to defaultApi below.
            configApi = TextUtils.isEmpty(configUrlOverride) ? null :
                    new NetworkExecutable(httpManager, configUrlOverride).create(ConfigService.class);
            String languagesUrlOverride = configUrls.second;
            // An empty languages URL leaves monitorApi null, which falls back to defaultApi below.
            monitorApi = TextUtils.isEmpty(languagesUrlOverride) ? null :
                    new NetworkExecutable(httpManager, languagesUrlOverride).create(ConfigService.class);
        }
    }

    @Override
    public DynamicRequest buildLanguagesRequest(@NonNull String publisherName, @NonNull Map<String, String> queryParams) {
        // The monitor's URL names the file in full, so the arguments are used only by defaultApi.
        return monitorApi == null ? defaultApi.getLanguages(publisherName, queryParams) : monitorApi.defaultLanguagesRequest();
    }

    @Override
    public DynamicRequest buildConfigRequest(@NonNull String publisherName, @NonNull String configId, @NonNull Map<String, String> queryParams) {
        // The monitor's URL names the file in full, so the arguments are used only by defaultApi.
        return configApi == null ? defaultApi.getConfig(publisherName, configId, queryParams) : configApi.defaultConfigRequest();
    }

    @Override
    public ConfigService getApi() {
        return defaultApi;
    }
}
