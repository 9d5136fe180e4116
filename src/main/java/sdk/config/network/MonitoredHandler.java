/*
 * Base for handlers that report each outgoing request URL to an optional monitor, logging any
 * failure under the tag given to the constructor.
 */
package sdk.config.network;

import androidx.annotation.Nullable;

import com.cyratra.android.monitor.MonitorHelper;

import sdk.plus.internal.util.Logger;

import java.net.URLDecoder;
import java.util.Date;

public abstract class MonitoredHandler {

    private final String tag;
    public MonitorHelper monitorHelper;

    public MonitoredHandler(String tag) {
        this.tag = tag;
    }

    public void sendUrlToMonitor(String url) {
        if (monitorHelper != null) {
            try {
                // Decodes percent-escapes as UTF-8, so "a%20b" becomes "a b", then sends the URL
                // with the current epoch-millisecond time; a decode or send failure is only
                // logged.
                url = URLDecoder.decode(url, "UTF-8");
                monitorHelper.sendNetworkCall(new Date().getTime(), url);
            } catch (Exception e) {
                Logger.error(tag, e.getMessage());
            }
        }
    }

    public void setMonitorManager(@Nullable MonitorHelper monitorHelper) {
        this.monitorHelper = monitorHelper;
    }
}
