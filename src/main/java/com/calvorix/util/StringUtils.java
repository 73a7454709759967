package com.calvorix.util;

/**
 * Text checks.
 */
public class StringUtils {

    /**
     * Null, empty, blank or the text "null".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0 || "null".equalsIgnoreCase(text.trim());
    }
}
