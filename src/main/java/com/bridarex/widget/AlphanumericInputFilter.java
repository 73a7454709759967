/*
 * Restricts typed text to ASCII letters, digits and Chinese characters from U+4E00 to U+9FA5.
 * filter returns a source that is exactly one such Chinese character unchanged. Otherwise it
 * passes the inserted range to keepAlphanumeric, which copies only the allowed characters into a
 * new string.
 */
package com.bridarex.widget;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设置只能为数字字母中文
 *
 */
public class AlphanumericInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // matches() needs the whole source, not just start..end, to be one character in the range,
        // so longer input goes to the else branch.
        Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher matcher = pattern.matcher(source);
        if (matcher.matches()) {
            return source;
        } else {
            // Only start..end is filtered. If nothing is removed the input is accepted as typed;
            // otherwise the returned String carries no spans.
            String str = keepAlphanumeric(source.subSequence(start, end).toString());
            if (str.length() == end - start) {
                return null;
            }
            return str;
        }
    }

    /**
     * 保留字符串中所有中文、数字和英文字符
     *
     * @param s 原字符串
     * @return 处理后的字符串
     */
    public static String keepAlphanumeric(String s) {

        StringBuilder result = new StringBuilder();

        try {

            for (int i = 0, length = s.length(); i < length; i++) {
                char c = s.charAt(i);
                // For example, "a-1" keeps "a1", and filter returns "a1" because its length 2
                // differs from 3. A null s yields an empty string, because the
                // NullPointerException is caught.
                if ((c >= 0x4E00 && c <= 0x9FA5) || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z')
                        || (c >= 'a' && c <= 'z')) {
                    result.append(c);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();

    }
}
