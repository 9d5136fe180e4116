/*
 * Stand-in for the news SDK+'s raw push data (outside code): a push handed to the host app to
 * render itself (manual rendering), as a Parcelable.
 */
package com.cyratra.android.plus.notifications.push.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class TBPushRawData implements Parcelable {
    private final String title;
    private final String body;
    private final String image;
    private final String url;
    private final HashMap<String, String> customData;

    public TBPushRawData(String title, String body, String image, String url, Map<String, String> customData) {
        this.title = title;
        this.body = body;
        this.image = image;
        this.url = url;
        this.customData = customData == null ? new HashMap<>() : new HashMap<>(customData);
    }

    /** The push's custom data. */
    public Map<String, String> a() {
        return customData;
    }

    /** The body text. */
    public String b() {
        return body;
    }

    /** The image URL. */
    public String c() {
        return image;
    }

    /** The title. */
    public String d() {
        return title;
    }

    /** The URL the push opens. */
    public String f() {
        return url;
    }

    @Override
    public String toString() {
        return "TBPushRawData{title=" + title + ", body=" + body + ", image=" + image + ", url=" + url + ", customData=" + customData + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(body);
        out.writeString(image);
        out.writeString(url);
        out.writeSerializable(customData);
    }

    public static final Creator<TBPushRawData> CREATOR = new Creator<TBPushRawData>() {
        @Override
        @SuppressWarnings("unchecked")
        public TBPushRawData createFromParcel(Parcel in) {
            return new TBPushRawData(in.readString(), in.readString(), in.readString(), in.readString(),
                    (HashMap<String, String>) in.readSerializable());
        }

        @Override
        public TBPushRawData[] newArray(int size) {
            return new TBPushRawData[size];
        }
    };
}
