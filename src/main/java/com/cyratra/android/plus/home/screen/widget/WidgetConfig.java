/*
 * Holds the widget's remote settings, filled from JSON through the SerializedName keys and moved
 * between components as a Parcelable. The field initializers are the defaults that
 * TBHomeScreenWidget relies on when the config is invalid: a new instance is disabled, refreshes
 * hourly and has an empty label. Each Parcelable type writes and reads its fields in one fixed
 * order. The nested content config flattens its maps into count-prefixed runs of key and value.
 */
package com.cyratra.android.plus.home.screen.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import sdk.plus.events.EventsPlaceholder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class WidgetConfig extends EventsPlaceholder implements Parcelable {

    /**
     * Defaults to false, so a config built with the no-argument constructor keeps the widget
     * disabled.
     */
    @SerializedName("isAppWidgetFeatureEnabled")
    public boolean appWidgetEnabled = false;

    @SerializedName("widgetRefreshIntervalMs")
    public long refreshIntervalMs = 3600 * 1000;

    /**
     * Empty by default, so resolveAppLabel falls through to the stored preference title.
     */
    @SerializedName("widgetLabel")
    public String label = "";

    @SerializedName("widgetContentConfig")
    public WidgetContentConfig contentConfig = new WidgetContentConfig();

    /**
     * Lists the keys required in the JSON. widgetLabel is not among them, so the label is
     * optional. Each call returns a new mutable list.
     */
    public static ArrayList<String> getRequiredFields() {
        return new ArrayList<>(Arrays.asList("isAppWidgetFeatureEnabled", "widgetRefreshIntervalMs", "widgetContentConfig"));
    }

    public WidgetConfig() {

    }


    public WidgetContentConfig getContentConfig() {
        return contentConfig;
    }

    public String getLabel() {
        return label;
    }

    public long getRefreshIntervalMs() {
        return refreshIntervalMs;
    }

    public boolean isAppWidgetEnabled() {
        return appWidgetEnabled;
    }

    /**
     * The order must match WidgetConfig(Parcel): a byte, a long, a string, then the nested
     * parcelable. The boolean travels as 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.appWidgetEnabled ? (byte) 1 : (byte) 0);
        dest.writeLong(this.refreshIntervalMs);
        dest.writeString(this.label);
        dest.writeParcelable(this.contentConfig, flags);
    }

    public WidgetConfig(Parcel in) {
        this.appWidgetEnabled = in.readByte() != 0;
        this.refreshIntervalMs = in.readLong();
        this.label = in.readString();
        // Uses the nested type's class loader so the parcel can instantiate it.
        this.contentConfig = in.readParcelable(WidgetContentConfig.class.getClassLoader());
    }

    public static final Creator<WidgetConfig> CREATOR = new Creator<WidgetConfig>() {
        @Override
        public WidgetConfig createFromParcel(Parcel source) {
            return new WidgetConfig(source);
        }

        @Override
        public WidgetConfig[] newArray(int size) {
            return new WidgetConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Maps category keys to placement settings and carries free-form string properties.
     */
    public static class WidgetContentConfig implements Parcelable {

        @SerializedName("categoryToPlacement")
        public HashMap<String, CategoryToPlacementItem> categoryToPlacement = new HashMap<>();

        @SerializedName("extraProperties")
        public HashMap<String, String> extraProperties = new HashMap<>();

        public WidgetContentConfig() {

        }

        public HashMap<String, CategoryToPlacementItem> getCategoryToPlacement() {
            return categoryToPlacement;
        }

        public HashMap<String, String> getExtraProperties() {
            return extraProperties;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // categories
            dest.writeInt(this.categoryToPlacement.size());
            // Writes the size first, then the pairs. HashMap order is not fixed, but the reader
            // rebuilds a map, so the order does not matter.
            for (Map.Entry<String, CategoryToPlacementItem> entry : this.categoryToPlacement.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), flags);
            }

            // extra properties
            dest.writeInt(this.extraProperties.size());
            for (Map.Entry<String, String> entry : this.extraProperties.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }

        /**
         * Reads in exactly the writer's sequence. Each size also serves as the initial capacity of
         * its map.
         */
        public WidgetContentConfig(Parcel in) {
            // categoryToPlacement
            int categoryToPlacementSize = in.readInt();
            this.categoryToPlacement = new HashMap<String, CategoryToPlacementItem>(categoryToPlacementSize);
            for (int i = 0; i < categoryToPlacementSize; i++) {
                String key = in.readString();
                CategoryToPlacementItem value = in.readParcelable(CategoryToPlacementItem.class.getClassLoader());
                this.categoryToPlacement.put(key, value);
            }

            // extra properties
            int extraPropertiesSize = in.readInt();
            this.extraProperties = new HashMap<String, String>(extraPropertiesSize);
            for (int i = 0; i < extraPropertiesSize; i++) {
                String key = in.readString();
                String value = in.readString();
                // Both strings are always read to keep the parcel aligned, but pairs with a null
                // or empty key or value are dropped. For example, "a" mapped to "" is written with
                // size 1 and comes back as an empty map. Category entries have no such filter.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    this.extraProperties.put(key, value);
                }
            }
        }

        public static final Creator<WidgetContentConfig> CREATOR = new Creator<WidgetContentConfig>() {
            @Override
            public WidgetContentConfig createFromParcel(Parcel source) {
                return new WidgetContentConfig(source);
            }

            @Override
            public WidgetContentConfig[] newArray(int size) {
                return new WidgetContentConfig[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Names one placement and how many items to fetch per batch; the batch size defaults to 5.
         */
        public static class CategoryToPlacementItem implements Parcelable {

            @SerializedName("placementName")
            public String placementName = "";

            @SerializedName("itemsBatchSize")
            public int itemsBatchSize = 5;

            public CategoryToPlacementItem() {

            }

            public int getItemsBatchSize() {
                return itemsBatchSize;
            }

            public String getPlacementName() {
                return placementName;
            }

            /**
             * Order must match the Parcel constructor: the name string, then the batch size int.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.placementName);
                dest.writeInt(this.itemsBatchSize);
            }

            public CategoryToPlacementItem(Parcel in) {
                this.placementName = in.readString();
                this.itemsBatchSize = in.readInt();
            }

            public static final Creator<CategoryToPlacementItem> CREATOR = new Creator<CategoryToPlacementItem>() {
                @Override
                public CategoryToPlacementItem createFromParcel(Parcel source) {
                    return new CategoryToPlacementItem(source);
                }

                @Override
                public CategoryToPlacementItem[] newArray(int size) {
                    return new CategoryToPlacementItem[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }

}
