/*
 * Stand-in for the news recommendation SDK's placement (outside code): a named list of items; it
 * travels in intents as a Parcelable, and each item knows its placement.
 */
package com.cyratra.android.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

public class TBPlacement implements Parcelable {
    private final String name;
    private final ArrayList<TBRecommendationItem> items;

    public TBPlacement(String name, ArrayList<TBRecommendationItem> items) {
        this.name = name;
        this.items = items;
        for (TBRecommendationItem item : items) {
            item.placement = this;
        }
    }

    public String getName() {
        return name;
    }

    public ArrayList<TBRecommendationItem> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(items.size());
        for (TBRecommendationItem item : items) {
            dest.writeMap(item.getExtraDataMap());
        }
    }

    public static final Creator<TBPlacement> CREATOR = new Creator<TBPlacement>() {
        @Override
        public TBPlacement createFromParcel(Parcel in) {
            String name = in.readString();
            int count = in.readInt();
            ArrayList<TBRecommendationItem> items = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                HashMap<String, String> data = new HashMap<>();
                in.readMap(data, String.class.getClassLoader());
                items.add(new TBRecommendationItem(data));
            }
            return new TBPlacement(name, items);
        }

        @Override
        public TBPlacement[] newArray(int size) {
            return new TBPlacement[size];
        }
    };
}
