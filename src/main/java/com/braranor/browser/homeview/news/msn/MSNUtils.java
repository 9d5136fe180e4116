/*
 * Turns a publish time in epoch milliseconds into relative English text such as '5 days ago' or '2
 * hours ago'.
 */
package com.braranor.browser.homeview.news.msn;

public class MSNUtils {
    public static final long DAY = 24 * 60 * 60 * 1000;
    public static final long HOUR = 60 * 60 * 1000;
    public static final long MINUTE = 60 * 1000;

    public static String getMSNPublisherTime(long timeMillis) {
        long currentTimeMillis = System.currentTimeMillis();
        // Any time later than now is shown as 'Today'.
        if (timeMillis > currentTimeMillis) {
            return "Today";
        } else {
            long dTimeMillis = currentTimeMillis - timeMillis;
            // More than one full day goes to the day branch; exactly 24 hours falls through to the
            // hours branch and reads '24 hours ago'. Counts use whole-unit division, so 400 days
            // gives '1 years ago' and 45 days gives '1 months ago'.
            if (dTimeMillis > DAY) {
                int day = (int)(dTimeMillis / DAY);
                if (day > 365) {
                    return day / 365 + " years ago";
                } else if (day > 30) {
                    return day / 30 + " months ago";
                } else {
                    return day + " days ago";
                }
            } else if (dTimeMillis > HOUR) {
                double d = dTimeMillis * 1.0 / HOUR;
                int hour = (int)Math.floor(d);
                return hour + " hours ago";
            } else {
                // Exactly one hour falls here and reads '60 minutes ago', and less than a minute
                // gives '0 minutes ago'.
                double d = dTimeMillis * 1.0 / MINUTE;
                int minute = (int)Math.floor(d);
                return minute + " minutes ago";
            }
        }
    }
}
