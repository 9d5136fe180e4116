/*
 * Stand-in for the Ocamba Hoood push SDK's parsed notification (outside code): the texts, image,
 * link and the publisher's custom data (a JSON string) of one push.
 */
package com.ocamba.hoood.notifications;

public class OcambaNotificationObject {
    private final String title;
    private final String body;
    private final String image;
    private final String url;
    private final String customData;

    public OcambaNotificationObject(String title, String body, String image, String url, String customData) {
        this.title = title;
        this.body = body;
        this.image = image;
        this.url = url;
        this.customData = customData;
    }

    /** The title. */
    public String S() {
        return title;
    }

    /** The body text. */
    public String i() {
        return body;
    }

    /** The image URL. */
    public String u() {
        return image;
    }

    /** The link the push opens. */
    public String U() {
        return url;
    }

    /** The custom data, a JSON object as a string. */
    public String g() {
        return customData;
    }
}
