/*
 * Stand-in for the news SDK+'s network manager (outside code): holds the HTTP client and the
 * config client, answers the connection state, and sends telemetry (as its KustoSender base).
 */
package sdk.plus.internal.features.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyratra.android.monitor.MonitorHelper;
import com.cyratra.lightnetwork.State;
import com.cyratra.lightnetwork.protocols.http.HttpManager;

import sdk.config.network.ConfigHandler;
import sdk.config.network.ConfigRequester;
import sdk.plus.events.kusto.KustoSender;
import sdk.plus.internal.core.events.remote.ConfigClientFactory;

/**
 * One HttpManager and the monitor feed a ConfigHandler that serves as both config requester and
 * config client; the state is connected only when the active network reports connected.
 */
public class NetworkManager extends KustoSender implements ConfigClientFactory {
    private final Context context;
    private final HttpManager httpManager = new HttpManager();
    private final ConfigHandler configHandler = new ConfigHandler();

    public NetworkManager(Context context, MonitorHelper monitorHelper) {
        this.context = context;
        configHandler.setHttpManager(httpManager);
        configHandler.setMonitorManager(monitorHelper);
    }

    public HttpManager getHttpManager() {
        return httpManager;
    }

    public ConfigRequester getConfigRequester() {
        return configHandler;
    }

    @Override
    public ConfigRequester getConfigClient() {
        return configHandler;
    }

    public State getState() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected() ? State.CONNECTED : State.DISCONNECTED;
    }
}
