/*
 * Fetches associative suggestions from a ready-made URL with a shared OkHttp client and turns them
 * into at most max items typed "Associative". search enqueues a GET and keeps the call so cancel
 * can stop it. ResponseCallback parses the body on OkHttp's callback thread and reports to the
 * SuggestionCallback. When this source is enabled and the VPN provider both shows and has switched
 * on its engine, the body is read as an array whose element 1 holds the suggestions; otherwise it
 * is read as an object with a "results" array.
 */
package app.search.suggestion.associative;

import app.search.suggestion.SuggestionCallback;
import app.search.ui.HttpClientHolder;
import app.search.ui.SearchItem;
import app.search.ui.SearchItemData;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.vpn.IVpnConfProvider;
import com.braranor.commontools.logger.UmeLogger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssociativeSource {

    private OkHttpClient httpClient;
    /**
     * Only the latest call is kept, and cancel affects that one.
     */
    private Call call;
    /**
     * Overwritten by the constructor argument.
     */
    private int max = 10;
    private boolean enabled;
    private IVpnConfProvider vpnProvider;

    public AssociativeSource(int max) {
        this.max = max;
        httpClient = HttpClientHolder.getInstance().getClient();
        vpnProvider = DataProvider.getInstance().getVpnConfProvider();
    }

    public void cancel() {
        if (call != null) {
            try {
                call.cancel();
            } catch (Exception e) {
                UmeLogger.e("suggestionManager error=%s", e.getMessage());
            }
        }
    }

    public void search(String url, SuggestionCallback callback) {
        if (callback == null) {
            return;
        }
        // A null or empty URL returns without calling the callback.
        if (url == null || "".equalsIgnoreCase(url)) {
            return;
        }
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .get()
                    .build();
            call = httpClient.newCall(request);
            call.enqueue(new ResponseCallback(callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class ResponseCallback implements Callback {

        private final SuggestionCallback callback;

        public ResponseCallback(SuggestionCallback callback) {
            this.callback = callback;
        }

        private boolean isVpnEngineActive() {
            return enabled && vpnProvider.getVpnEngineShow() && vpnProvider.getVpnEngineSwitchCurrent();
        }

        @Override
        public void onFailure(Call call, IOException e) {
            if (callback != null) {
                callback.onError(e);
            }
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                List<SearchItem> list = new ArrayList<>();
                // A cancelled call, a failed status or a missing body still reports success with
                // an empty list.
                if (!call.isCanceled() && response.isSuccessful() && response.body() != null) {
                    String body = response.body().string();
                    JSONArray array;
                    if (isVpnEngineActive()) {
                        array = new JSONArray(body).optJSONArray(1);
                    } else {
                        array = new JSONObject(body).optJSONArray("results");
                    }
                    if (array != null && array.length() > 0) {
                        // At most max suggestions are kept.
                        int length = Math.min(array.length(), max);
                        for (int i = 0; i < length; i++) {
                            SearchItemData data = new SearchItemData();
                            data.setTitle(array.optString(i));
                            data.setType("Associative");
                            list.add(data);
                        }
                    }
                }
                callback.onSuccess(list);
            } catch (Exception e) {
                UmeLogger.i("suggestion service error=%s", e.getMessage());
            } finally {
                // Closing in finally releases the response on every path.
                response.close();
            }
        }
    }

    /**
     * Gates the VPN-engine response format; SuggestionPresenter.setVisible sets it.
     */
    public void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }
}
