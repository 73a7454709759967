package com.bridarex.parent.media.util;

import java.util.Locale;

/**
 * Play times of audio and video.
 */
public final class DurationFormatter {

    private DurationFormatter() {
    }

    /** Milliseconds as mm:ss, or h:mm:ss from one hour on. */
    public static String formatMillis(long millis) {
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /** The server's duration text (seconds) as mm:ss or h:mm:ss; "" when it is blank, not a number or 0. */
    public static String formatSeconds(String seconds) {
        float value = parseSecondsOrZero(seconds);
        return value <= 0 ? "" : formatMillis((long) (value * 1000));
    }

    /** The server's duration text in seconds; blank or not a number gives 0. */
    public static float parseSecondsOrZero(String seconds) {
        if (seconds == null || seconds.trim().isEmpty()) {
            return 0f;
        }
        try {
            return Float.parseFloat(seconds.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
