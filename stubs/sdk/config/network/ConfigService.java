/*
 * Stand-in for the news SDK+'s config service interface (outside code): the requests a config
 * source answers. The two default requests GET the base URL itself (a monitor override URL
 * names the file in full).
 */
package sdk.config.network;

import com.cyratra.lightnetwork.dynamic_url.DynamicRequest;
import com.cyratra.lightnetwork.dynamic_url.annotations.GET;

public interface ConfigService {
    @GET("")
    DynamicRequest defaultConfigRequest();

    @GET("")
    DynamicRequest defaultLanguagesRequest();
}
