/*
 * Stand-in for the news recommendation SDK's Gson adapter of placements (outside code): reads a
 * placement written by plain Gson ({"name": ..., "items": [{"extraDataMap": {...}}]}).
 */
package com.cyratra.android.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TBPlacementTypeAdapter implements JsonDeserializer<TBPlacement> {
    @Override
    public TBPlacement deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject object = json.getAsJsonObject();
        ArrayList<TBRecommendationItem> items = new ArrayList<>();
        if (object.has("items")) {
            for (JsonElement item : object.getAsJsonArray("items")) {
                HashMap<String, String> data = new HashMap<>();
                JsonElement map = item.getAsJsonObject().get("extraDataMap");
                if (map != null && map.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> field : map.getAsJsonObject().entrySet()) {
                        data.put(field.getKey(), field.getValue().isJsonNull() ? null : field.getValue().getAsString());
                    }
                }
                items.add(new TBRecommendationItem(data));
            }
        }
        return new TBPlacement(object.has("name") ? object.get("name").getAsString() : null, items);
    }
}
