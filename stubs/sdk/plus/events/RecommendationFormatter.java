/*
 * Stand-in for the news SDK+'s item formatting (outside code): reads an item's fields as the
 * recommendation source gives them (name, description, branding, thumbnail, url, id, type,
 * created = epoch ms). The local source has no image resizing: image URLs come back as given.
 */
package sdk.plus.events;

import android.text.format.DateUtils;

import com.cyratra.android.api.TBRecommendationItem;

public class RecommendationFormatter {

    private static String field(TBRecommendationItem item, String key) {
        String value = item.getExtraDataMap().get(key);
        return value != null ? value : "";
    }

    public static String getTitle(TBRecommendationItem item) {
        return field(item, "name");
    }

    public static String getDescription(TBRecommendationItem item) {
        return field(item, "description");
    }

    public static String getBrand(TBRecommendationItem item) {
        return field(item, "branding");
    }

    public static String getImageUrl(TBRecommendationItem item) {
        return field(item, "thumbnail");
    }

    public static String getImageUrl(TBRecommendationItem item, int width, int height) {
        return getImageUrl(item);
    }

    public static String getResizedImageUrl(TBRecommendationItem item, int width, int height) {
        return getImageUrl(item);
    }

    /** How long ago the item was published, or nowLabel when it is new or the time is unknown. */
    public static String getTimeLabel(TBRecommendationItem item, String nowLabel) {
        try {
            long created = Long.parseLong(field(item, "created"));
            if (System.currentTimeMillis() - created >= DateUtils.MINUTE_IN_MILLIS) {
                return DateUtils.getRelativeTimeSpanString(created).toString();
            }
        } catch (NumberFormatException unknown) {
            // no publishing time
        }
        return nowLabel;
    }

    public static String getItemId(TBRecommendationItem item) {
        return field(item, "id");
    }

    public static String getItemName(TBRecommendationItem item) {
        return getTitle(item);
    }

    public static String getItemUrl(TBRecommendationItem item) {
        return field(item, "url");
    }

    /** Whether the item is organic: any type but "sponsored". */
    public static boolean getItemType(TBRecommendationItem item) {
        return !"sponsored".equalsIgnoreCase(field(item, "type"));
    }
}
