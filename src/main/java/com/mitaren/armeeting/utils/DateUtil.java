package com.mitaren.armeeting.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Formats a play position or duration given in milliseconds (as MediaPlayer reports them) as
     * "mm:ss". Minutes are not wrapped at 60, so 65 minutes show as "65:00".
     */
    public static String formatTime(int millis) {
        int totalSeconds = millis / 1000;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Formats a Date, or a time in milliseconds, with the given pattern. A null date gives "", as
     * for a meeting that has not ended yet.
     */
    public static String format(Object date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Returns the current time as "yyyy-MM-dd HH:mm:ss", the form sent to the server as a node's
     * startTime.
     */
    public static String getTimer() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }
}
