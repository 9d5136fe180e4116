/*
 * Holds one navigation entry (url, image URL, title) and builds a list of entries from a JSON
 * string whose "items" array holds objects with "img", "title" and "url". parseItems never returns
 * null. Empty input gives an empty list, and a parse error stops the loop but keeps the items
 * already read.
 */
package app.navigation.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NavigationItem {
    public String url, imageUrl, title;

    public NavigationItem(String url, String image, String data) {
        this.url = url;
        imageUrl = image;
        title = data;
    }

    @NonNull
    public static List<NavigationItem> parseItems(String jsonData) {
        List<NavigationItem> items = new ArrayList<>(5);
        try {
            if (!TextUtils.isEmpty(jsonData)) {
                JSONObject object = new JSONObject(jsonData);
                JSONArray array = object.optJSONArray("items");
                if (array != null) {
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        object = array.getJSONObject(i);
                        String imgUrl = object.optString("img");
                        String name = object.optString("title");
                        String url = object.optString("url");
                        items.add(new NavigationItem(url, imgUrl, name));
                    }
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return items;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
