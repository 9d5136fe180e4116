package com.channel.reader.util;

import android.content.Context;

/**
 * Stand-in for the APK channel reader (reads a distribution channel written into the signed APK).
 * Under the host there is no signed APK, so there is no channel: getChannel answers null and
 * Identity falls back to its default.
 */
public class ChannelReader {
    public static String getChannel(Context context) {
        return null;
    }
}
