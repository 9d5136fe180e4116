/*
 * Stand-in for the news SDK+'s localisation strings (outside code): one entry of the config
 * file's "localizationStrings" list, {"isoLanguage": "en*" | "en_US" | "*US" | "default", key: text...}.
 * Keys the entry lacks give the English defaults below.
 */
package com.cyratra.android.plus.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class LocalizationStrings {
    private String isoLanguage = "default";
    private final HashMap<String, String> strings = new HashMap<>();

    public LocalizationStrings() {
    }

    private String get(String key, String defaultText) {
        String text = strings.get(key);
        return text == null ? defaultText : text;
    }

    public String getIsoLanguage() {
        return isoLanguage;
    }

    public Map<String, String> getLocalizationStringsMap() {
        return strings;
    }

    public String getLanguage() {
        return get("language", "en");
    }

    public String getSponsored() {
        return get("sponsored", "Sponsored");
    }

    public String getNowLabel() {
        return get("now", "Now");
    }

    public String getBreaking() {
        return get("breaking", "Breaking");
    }

    public String getNoNetworkConnection() {
        return get("noNetworkConnection", "No network connection");
    }

    public String getDefaultNotificationActionNextText() {
        return get("notificationActionNext", "Next");
    }

    public String getDefaultNotificationActionOpenText() {
        return get("notificationActionOpen", "Open");
    }

    public String getDefaultNotificationActionReadMoreText() {
        return get("notificationActionReadMore", "Read more");
    }

    public String getDefaultPushNotificationBreakingText() {
        return get("pushNotificationBreaking", "Breaking News");
    }

    public static String getDefaultReEngagementNotificationTitle() {
        return "We miss you";
    }

    public static String getDefaultReEngagementNotificationMessage() {
        return "See what's new today";
    }

    /** Reads and writes an entry as one flat JSON object. */
    public static class LocalizationStringsJsonAdapter implements JsonSerializer<LocalizationStrings>, JsonDeserializer<LocalizationStrings> {
        @Override
        public LocalizationStrings deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            LocalizationStrings result = new LocalizationStrings();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                if (!entry.getValue().isJsonPrimitive()) continue;
                if ("isoLanguage".equals(entry.getKey())) {
                    result.isoLanguage = entry.getValue().getAsString();
                } else {
                    result.strings.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
            return result;
        }

        @Override
        public JsonElement serialize(LocalizationStrings src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject json = new JsonObject();
            json.addProperty("isoLanguage", src.isoLanguage);
            for (Map.Entry<String, String> entry : src.strings.entrySet()) {
                json.addProperty(entry.getKey(), entry.getValue());
            }
            return json;
        }
    }
}
