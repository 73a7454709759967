package com.bridarex.remind.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The time of a reminder as the lists show it: the clock time for today, the full date and time
 * for older messages.
 */
public class RemindTimeFormatter {

    public static String formatTime(long millis) {
        if (millis <= 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        boolean today = now.get(Calendar.YEAR) == time.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == time.get(Calendar.DAY_OF_YEAR);
        String pattern = today ? "HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(time.getTime());
    }
}
