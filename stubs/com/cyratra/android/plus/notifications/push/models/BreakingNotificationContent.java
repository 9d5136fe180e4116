/*
 * Stand-in for the news SDK+'s breaking-news push content (outside code): what a breaking push
 * shows and opens, handed through the notification's PendingIntents as a Parcelable.
 */
package com.cyratra.android.plus.notifications.push.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BreakingNotificationContent implements Parcelable {
    private final String title;
    private final String body;
    private final String image;
    private final String url;
    private final String brand;
    private final String id;

    public BreakingNotificationContent(String title, String body, String image, String url, String brand, String id) {
        this.title = title;
        this.body = body;
        this.image = image;
        this.url = url;
        this.brand = brand;
        this.id = id;
    }

    /** The brand. */
    public String a() {
        return brand;
    }

    /** The body text. */
    public String b() {
        return body;
    }

    /** The message id. */
    public String c() {
        return id;
    }

    /** The image URL. */
    public String d() {
        return image;
    }

    /** The title. */
    public String f() {
        return title;
    }

    /** The article URL. */
    public String g() {
        return url;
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
        out.writeString(brand);
        out.writeString(id);
    }

    public static final Creator<BreakingNotificationContent> CREATOR = new Creator<BreakingNotificationContent>() {
        @Override
        public BreakingNotificationContent createFromParcel(Parcel in) {
            return new BreakingNotificationContent(in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString());
        }

        @Override
        public BreakingNotificationContent[] newArray(int size) {
            return new BreakingNotificationContent[size];
        }
    };
}
