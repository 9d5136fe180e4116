/*
 * Stand-in for the news recommendation SDK's API (outside code; the vendor's recommendation
 * server is outside). Items come from the source the run names in the system property
 * "sdkplus.recommendations" (a file path or a file:/http URL, e.g. a local server), a JSON
 * {"placements": [{"name": "...", "items": [{"id", "name", "url", "thumbnail" (a local image URI),
 * "branding", "type", "isHot", ...}]}]}. Without that setting there are no items.
 */
package com.cyratra.android.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyratra.lightnetwork.protocols.http.HttpManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TaboolaApi {
    public static final String PROPERTY = "sdkplus.recommendations";

    public interface RecommendationsCallback {
        void onRecommendationsFetched(TBPlacement placement);

        void onRecommendationsFailed(Throwable throwable);
    }

    private static final TaboolaApi INSTANCE = new TaboolaApi();

    private final HttpManager httpManager = new HttpManager();
    private final Map<String, String> extraProperties = new HashMap<>();
    private String publisherName;
    private String apiKey;
    private TaboolaOnClickListener onClickListener;

    public static TaboolaApi getInstance() {
        return INSTANCE;
    }

    public synchronized TaboolaApi init(Context context, String publisherName, String apiKey, Map<String, String> extraProperties) {
        this.publisherName = publisherName;
        this.apiKey = apiKey;
        if (extraProperties != null) {
            this.extraProperties.putAll(extraProperties);
        }
        return this;
    }

    public synchronized boolean isInitialized() {
        return publisherName != null && apiKey != null && !apiKey.isEmpty();
    }

    public synchronized void setExtraProperties(Map<String, String> extraProperties) {
        this.extraProperties.putAll(extraProperties);
    }

    public synchronized void setOnClickListener(TaboolaOnClickListener listener) {
        this.onClickListener = listener;
    }

    /** Fetches up to count items of the named placement from the run's source. */
    public void fetchRecommendations(final String placementName, final int count, final RecommendationsCallback callback) {
        String source = System.getProperty(PROPERTY);
        if (!isInitialized() || source == null || source.isEmpty()) {
            callback.onRecommendationsFailed(new IllegalStateException(isInitialized()
                    ? "no recommendation source (" + PROPERTY + ")" : "TaboolaApi is not initialized"));
            return;
        }
        String url = source.contains(":/") ? source : new File(source).toURI().toString();
        new Thread(() -> {
            try {
                JsonObject root = JsonParser.parseString(httpManager.getNow(url).mMessage).getAsJsonObject();
                for (JsonElement placement : root.getAsJsonArray("placements")) {
                    JsonObject placementJson = placement.getAsJsonObject();
                    if (!placementName.equals(placementJson.get("name").getAsString())) continue;
                    ArrayList<TBRecommendationItem> items = new ArrayList<>();
                    for (JsonElement item : placementJson.getAsJsonArray("items")) {
                        if (items.size() >= count) break;
                        HashMap<String, String> data = new HashMap<>();
                        for (Map.Entry<String, JsonElement> field : item.getAsJsonObject().entrySet()) {
                            data.put(field.getKey(), field.getValue().getAsString());
                        }
                        items.add(new TBRecommendationItem(data));
                    }
                    callback.onRecommendationsFetched(new TBPlacement(placementName, items));
                    return;
                }
                callback.onRecommendationsFailed(new IllegalArgumentException("no placement " + placementName));
            } catch (Exception e) {
                callback.onRecommendationsFailed(e);
            }
        }).start();
    }

    /**
     * A click on an item: the listener decides; when there is none or it returns true, the item's
     * URL opens in a viewer.
     */
    public void handleItemClick(Context context, TBPlacement placement, TBRecommendationItem item) {
        Map<String, String> data = item.getExtraDataMap();
        String url = data.get("url");
        boolean organic = !"sponsored".equalsIgnoreCase(data.get("type"));
        TaboolaOnClickListener listener;
        synchronized (this) {
            listener = onClickListener;
        }
        if (listener == null || listener.onItemClick(data.get("id"), placement.getName(), url, organic)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
