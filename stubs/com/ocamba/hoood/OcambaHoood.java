/*
 * Plain stand-in for the Ocamba Hoood push SDK (outside code; its push server is outside): tells
 * the SDK's own push messages apart (their data carries "customData").
 */
package com.ocamba.hoood;

import com.google.firebase.messaging.RemoteMessage;

public class OcambaHoood {

    public static class Notification {
        /** Whether the message is one of the push SDK's own. */
        public boolean e(RemoteMessage message) {
            return message != null && message.getData().containsKey("customData");
        }
    }

    private static final Notification NOTIFICATION = new Notification();

    public static Notification notification() {
        return NOTIFICATION;
    }
}
