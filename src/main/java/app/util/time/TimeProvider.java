package app.util.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Event timestamps: now, in the ISO form the event JSON uses for "time".
 */
public class TimeProvider {

    public static String getCurrentTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
    }
}
