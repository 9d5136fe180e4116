/*
 * Builds the two config download requests against one fixed base host: a per-publisher
 * localization file and a per-publisher, per-config-id config file, both with caller query
 * parameters. A NetworkExecutable turns the annotated ConfigApiService interface into a proxy. The
 * build methods only create DynamicRequest objects, and the caller executes them. getApi exposes
 * the proxy so FallbackConfigApi can reuse it as its default.
 */
package sdk.config.network;

import com.braranor.browser.dataprovider.config.api.ApiHost;
import com.cyratra.lightnetwork.dynamic_url.DynamicRequest;
import com.cyratra.lightnetwork.dynamic_url.NetworkExecutable;
import com.cyratra.lightnetwork.dynamic_url.annotations.GET;
import com.cyratra.lightnetwork.dynamic_url.annotations.Path;
import com.cyratra.lightnetwork.dynamic_url.annotations.QueryMap;
import com.cyratra.lightnetwork.dynamic_url.annotations.TrackHeader;
import com.cyratra.lightnetwork.protocols.http.HttpManager;

import sdk.plus.internal.features.common.network.ConfigRequestFactory;

import java.util.Map;

public class ConfigApi implements ConfigRequestFactory {

    public final ConfigApiService api;
    /**
     * Group and header key passed to each endpoint's TrackHeader annotation.
     */
    private static final String TABOOLA_MOBILE_DATA_HEADER = "taboola_config";
    private static final String TABOOLA_MOBILE_DATA_READ_KEY = "x-taboola-data";

    public ConfigApi(HttpManager httpManager) {
        api = new NetworkExecutable(httpManager, ApiHost.of("https://cdn.sdkplus.example/")).create(ConfigApiService.class);
    }

    // API Request Functions
    @Override
    public DynamicRequest buildLanguagesRequest(String publisherName, Map<String, String> queryParams) {
        return api.getLanguages(publisherName, queryParams);
    }

    @Override
    public DynamicRequest buildConfigRequest(String publisherName, String configId, Map<String, String> queryParams) {
        return api.getConfig(publisherName, configId, queryParams);
    }

    @Override
    public ConfigService getApi() {
        return api;
    }

    public interface ConfigApiService extends ConfigService {
        @GET("mobile-config/{publisher-name}/localization.json")
        @TrackHeader(group = TABOOLA_MOBILE_DATA_HEADER, headerReadKey = TABOOLA_MOBILE_DATA_READ_KEY)
        DynamicRequest getLanguages(@Path("publisher-name") String publisherName, @QueryMap Map<String, String> queryParams);
        /**
         * Example: publisher "pub" and config id "c1" resolve to
         * mobile-config/pub/v2_0/c1/config.json under the base host, with queryParams supplied as
         * the query map.
         */
        @GET("mobile-config/{publisher-name}/v2_0/{config-id}/config.json")
        @TrackHeader(group = TABOOLA_MOBILE_DATA_HEADER, headerReadKey = TABOOLA_MOBILE_DATA_READ_KEY)
        DynamicRequest getConfig(@Path("publisher-name") String publisherName, @Path("config-id") String configId, @QueryMap Map<String, String> queryParams);
    }
}
