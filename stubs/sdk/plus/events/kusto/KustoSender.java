/*
 * Stand-in for the news SDK+'s telemetry sender (outside code; the vendor's event store is an
 * outside server; crash reports went to a second one). Events are logged and answered as not sent.
 */
package sdk.plus.events.kusto;

import com.cyratra.lightnetwork.protocols.http.HttpError;
import com.cyratra.lightnetwork.protocols.http.HttpManager;

import org.json.JSONObject;

import sdk.plus.internal.util.Logger;

public class KustoSender {

    public static class KustoClient {
        public void sendEvent(String table, String json, String publisher, HttpManager.NetworkResponse listener) {
            sendEvent(table, json, publisher, null, listener);
        }

        public void sendEvent(String table, String json, String publisher, String extra, HttpManager.NetworkResponse listener) {
            Logger.debug("KustoSender", table + " " + publisher + " " + json);
            if (listener != null) {
                listener.onError(new HttpError("telemetry is not sent"));
            }
        }
    }

    public static class ReportingApi {
        public void sendGUEHExceptionToKibana(JSONObject json, HttpManager.NetworkResponse listener) {
            Logger.debug("KustoSender", "crash " + json);
            if (listener != null) {
                listener.onError(new HttpError("telemetry is not sent"));
            }
        }
    }

    private final KustoClient client = new KustoClient();
    private final ReportingApi reportingApi = new ReportingApi();

    public ReportingApi getReportingApi() {
        return reportingApi;
    }

    public KustoClient getClient() {
        return client;
    }
}
