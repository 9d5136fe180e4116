/*
 * Stand-in for the news SDK+'s config request factory (outside code): builds the config and
 * languages requests.
 */
package sdk.plus.internal.features.common.network;

import com.cyratra.lightnetwork.dynamic_url.DynamicRequest;

import java.util.Map;

import sdk.config.network.ConfigService;

public interface ConfigRequestFactory {
    DynamicRequest buildLanguagesRequest(String publisherName, Map<String, String> queryParams);

    DynamicRequest buildConfigRequest(String publisherName, String configId, Map<String, String> queryParams);

    ConfigService getApi();
}
