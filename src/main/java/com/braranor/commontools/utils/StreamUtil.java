package com.braranor.commontools.utils;

import java.io.Closeable;

public class StreamUtil {

    /**
     * Closes a stream, ignoring null and any error.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
