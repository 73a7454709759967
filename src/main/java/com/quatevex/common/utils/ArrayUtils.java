/*
 * Same join as ArrayJoinUtils: items in order, separated, nulls written as "null".
 */
package com.quatevex.common.utils;

public class ArrayUtils {

    /** The items joined by the separator; "" for null. */
    public static String join(Object[] items, String separator) {
        if (items == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // E.g. {"a", null} with "-" gives "a-null"; a zero-length array skips the loop and gives
        // "".
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(items[i]);
        }
        return sb.toString();
    }
}
