package com.quatevex.common.utils;

import android.text.TextUtils;

public class StringUtils3 {

    /** Null or "" (a blank text is not empty). */
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** A key for a cache made of any text (an url, a path): its MD5 hex. */
    public static String toCacheKey(String text) {
        if (text == null) {
            return "";
        }
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(text.getBytes("UTF-8"))) {
                sb.append(String.format(java.util.Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
