/*
 * Contract for fetching the languages and main configs through callbacks. In the shown
 * implementation, setHttpManager has to run before the fetches or initApi, and initApi also needs
 * a monitor set through setMonitorManager.
 */
package sdk.config.network;

import com.google.gson.Gson;
import com.cyratra.android.monitor.MonitorHelper;
import com.cyratra.android.plus.core.LanguagesConfig;
import com.cyratra.android.plus.core.SdkPlusConfig;
import com.cyratra.lightnetwork.protocols.http.HttpManager;

import sdk.plus.internal.features.common.network.RequestCallback;

import java.util.Map;

public interface ConfigRequester {

    void fetchLanguagesConfig(String publisherName, Map<String, String> queryParams,
                              RequestCallback<LanguagesConfig> callback);

    void initApi();

    /**
     * pubId is used as the config id placed in the config path.
     */
    void fetchConfig(String publisherName, String pubId, Map<String, String> queryParams,
                     RequestCallback<SdkPlusConfig> callback);

    Gson getGson();

    void setHttpManager(HttpManager httpManager);

    void setMonitorManager(MonitorHelper monitorManager);
}
