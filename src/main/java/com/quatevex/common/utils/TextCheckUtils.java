package com.quatevex.common.utils;

import android.text.TextUtils;

public class TextCheckUtils {

    /** Null or "" (a blank text is not empty). */
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
