package com.braranor.commontools.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date texts of downloads, offline pages and news.
 */
public class DateUtils {

    /**
     * "yyyy-MM-dd HH:mm" of a download's time.
     */
    public static String formatDownloadTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * "yyyy-MM-dd" of a time.
     */
    public static String longToString(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Parses an ISO-8601 UTC time such as "2021-05-01T10:20:30Z" or "2021-05-01T10:20:30.123Z";
     * 0 when it cannot be parsed.
     */
    public static long utc2Long(String utcTime) {
        if (utcTime == null) {
            return 0L;
        }
        String s = utcTime.trim();
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ssXXX"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                f.setLenient(false);
                return f.parse(s).getTime();
            } catch (Exception e) {
                // try the next form
            }
        }
        return 0L;
    }
}
