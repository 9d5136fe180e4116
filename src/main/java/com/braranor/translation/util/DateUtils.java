package com.braranor.translation.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Formats a time in milliseconds with the given SimpleDateFormat pattern, in the device's time
     * zone.
     */
    public static String getDateToString(long milliseconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(milliseconds));
    }
}
