/*
 * Shortens a name by display width, where each ideograph in the U+4E00 to U+9FA5 range counts two
 * units and any other char counts one, adding "..." when it cuts.
 */
package com.bridarex.parent.home.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameUtils {


    public static String ellipsize(String str, int length) {
        if (TextUtils.isEmpty(str) || length == 0 || str.length() <= length)
            return str;
        // Width budget is twice the char limit; once it is used up, the last copied char is
        // dropped if it was an ideograph, otherwise the last two. Example: "abcdefgh" with 3
        // copies six chars, then becomes "abcd...", while "abcd" with 3 copies only four units,
        // never hits the budget and returns unchanged.
        int copyLength = 2 * length;
        StringBuilder sb = new StringBuilder();
        boolean isLastChar = false;
        for (int i = 0, len = 0; i < str.length(); ) {
            if (len < copyLength) {
                if (isChineseChar(str.charAt(i))) {
                    isLastChar = true;
                    len += 2;
                } else {
                    isLastChar = false;
                    len++;
                }
                sb.append(str.charAt(i));
                i++;
            } else {
                String strValue = sb.toString();
                String result = "";
                if (isLastChar) {
                    result = strValue.substring(0, strValue.length() - 1);
                } else {
                    result = strValue.substring(0, strValue.length() - 2);
                }
                sb.replace(0,strValue.length(),result);
                sb.append("...");
                break;
            }
        }
        return sb.toString();
    }

    public static boolean isChineseChar(char c) {
        // The pattern is compiled on every call; CJK punctuation and other chars outside this
        // range count as one unit.
        Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher mc = pat.matcher(String.valueOf(c));
        return mc.find();
    }


}
