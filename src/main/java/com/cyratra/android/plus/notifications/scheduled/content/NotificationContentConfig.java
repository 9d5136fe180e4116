/*
 * Holds the content settings for scheduled notifications: a batch size, a sponsored ratio and
 * three string-to-string maps. Gson fills them through the serialized names, and the object moves
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must keep
 * the same field order: itemsBatchSize, categoryToPlacement, sponsoredRatio, sponsoredToPlacement,
 * then taboolaApiExtraProperties. Each map is written as a count followed by alternating key and
 * value strings.
 */
package com.cyratra.android.plus.notifications.scheduled.content;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Content configuration of the scheduled notifications.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class NotificationContentConfig implements Parcelable {

    // Stays 1 when the JSON omits it, because Gson starts from the no-argument constructor and the
    // field initializers.
    @SerializedName("itemsBatchSize")
    public int itemsBatchSize = 1;

    @SerializedName("categoryToPlacement")
    public Map<String, String> categoryToPlacement = new HashMap<>();

    @SerializedName("taboolaApiExtraProperties")
    public Map<String, String> taboolaApiExtraProperties = new HashMap<>();

    @SerializedName("sponsoredToPlacement")
    public Map<String, String> sponsoredToPlacement = new HashMap<>();

    // Stays -1 when the JSON omits it.
    @SerializedName("sponsoredRatio")
    public int sponsoredRatio = -1;

    public NotificationContentConfig() {
    }

    public int getItemsBatchSize() {
        return itemsBatchSize;
    }

    public Map<String, String> getCategoryToPlacement() {
        return categoryToPlacement;
    }

    public Map<String, String> getTaboolaApiExtraProperties() {
        return taboolaApiExtraProperties;
    }

    public Map<String, String> getSponsoredToPlacement() {
        return sponsoredToPlacement;
    }

    public int getSponsoredRatio() {
        return sponsoredRatio;
    }

// ---------- Config Keys ----------

    /**
     * @return ArrayList of keys names
     */
    public static ArrayList<String> getKeyNames() {
        // Lists only two of the five serialized names; the sponsored fields and the extra
        // properties are not included.
        final String[] keys = {"itemsBatchSize", "categoryToPlacement"};
        return new ArrayList<>(Arrays.asList(keys));
    }
// ---------- Parcelable Methods ----------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // write itemsBatchSize
        dest.writeInt(itemsBatchSize);
        // write categoryToPlacement
        dest.writeInt(categoryToPlacement.size());
        // The count written just before the loop tells the reader how many key/value pairs follow;
        // HashMap iteration order is unspecified, so pair order can differ between writes.
        for (Map.Entry<String, String> entry : categoryToPlacement.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        // write sponsoredRatio
        dest.writeInt(sponsoredRatio);
        // write sponsoredToPlacement
        dest.writeInt(sponsoredToPlacement.size());
        for (Map.Entry<String, String> entry : sponsoredToPlacement.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        // write taboolaApiExtraProperties
        dest.writeInt(taboolaApiExtraProperties.size());
        for (Map.Entry<String, String> entry : taboolaApiExtraProperties.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    /**
     * @param in Parcelable input
     * @see Parcelable
     */
    public NotificationContentConfig(Parcel in) {
        // read itemsBatchSize
        itemsBatchSize = in.readInt();
        // read categoryToPlacement
        int sizeOfCategoryToPlacement = in.readInt();
        // The count read from the parcel is used only as an initial capacity; the final size can
        // be smaller after filtering.
        categoryToPlacement = new HashMap<>(sizeOfCategoryToPlacement);
        String key;
        String value;
        // Each pass reads exactly one key and one value even when the pair is skipped, which keeps
        // the parcel position aligned for sponsoredRatio that follows.
        for (int i = 0; i < sizeOfCategoryToPlacement; i++) {
            key = in.readString();
            value = in.readString();
            // Pairs with a null or empty key or value are dropped, so writing three entries where
            // one has an empty value reads back a map of two.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                categoryToPlacement.put(key, value);
            }
        }
        // read sponsoredRatio
        sponsoredRatio = in.readInt();
        // read sponsoredToPlacement
        int sponsoredToPlacementSize = in.readInt();
        // Same count-then-pairs format and filtering as categoryToPlacement.
        sponsoredToPlacement = new HashMap<>(sponsoredToPlacementSize);
        for (int i = 0; i < sponsoredToPlacementSize; i++) {
            key = in.readString();
            value = in.readString();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                sponsoredToPlacement.put(key, value);
            }
        }
        // read taboolaApiExtraProperties
        int sizeOfTaboolaApiExtraProperties = in.readInt();
        // Last block in the parcel; it must stay last to match writeToParcel.
        taboolaApiExtraProperties = new HashMap<>(sizeOfTaboolaApiExtraProperties);
        for (int i = 0; i < sizeOfTaboolaApiExtraProperties; i++) {
            key = in.readString();
            value = in.readString();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                taboolaApiExtraProperties.put(key, value);
            }
        }
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<NotificationContentConfig> CREATOR = new Creator<NotificationContentConfig>() {
        @Override
        public NotificationContentConfig createFromParcel(Parcel in) {
            // Android calls this to rebuild instances from a parcel, and it delegates to the
            // Parcel constructor above.
            return new NotificationContentConfig(in);
        }

        @Override
        public NotificationContentConfig[] newArray(int size) {
            return new NotificationContentConfig[size];
        }
    };
}
