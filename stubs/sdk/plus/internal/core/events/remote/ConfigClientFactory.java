/*
 * Stand-in for the news SDK+'s config client factory (outside code).
 */
package sdk.plus.internal.core.events.remote;

import sdk.config.network.ConfigRequester;

public interface ConfigClientFactory {
    ConfigRequester getConfigClient();
}
