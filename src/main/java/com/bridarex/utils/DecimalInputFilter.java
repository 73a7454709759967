/*
 * Limits typed text to non-negative decimals with at most two digits after a single dot, no
 * leading dot, nothing but a dot after a lone 0, and a value no greater than Integer.MAX_VALUE.
 * The checks assume typing at the end of the field.
 */
package com.bridarex.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {

    private static final String DOT = ".";

    private static final String ZERO = "0";

    private static final int DECIMAL_DIGITS = 2;

    private static final int MAX_VALUE = 0x7fffffff;

    /**
     * Matches any run of digits and dots, including the empty string.
     */
    Pattern numberPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        // An empty source is a deletion; returning empty lets it through.
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        Matcher m = numberPattern.matcher(source);
        //已有一个小数点,判断是否超过两位小数
        if (destText.contains(DOT)) {
            //非数字不能输入
            if (!m.matches()) {
                return "";
            } else {
                if (DOT.equals(sourceText)) {// 不能重复输入小数点
                    return "";
                }
                int index = destText.indexOf(DOT);
                // Counts the digits after the dot up to the insert point. Example: dest "1.23"
                // appended at dend 4 gives 4 - 1 = 3, which is over 2, so the input is dropped.
                int length = dend - index;
                //超过小数点后两位时,返回原始字符串
                if (length > DECIMAL_DIGITS) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            //第一位不能为小数点
            if (!m.matches()) {
                return "";
            } else {
                if (DOT.equals(sourceText) && TextUtils.isEmpty(destText)) {
                    return "";
                }
                //第一个数字为0时,只能输入小数点
                if (ZERO.equals(destText) && !DOT.equals(sourceText)) {
                    return "";
                }
            }
        }

        // The value check assumes the new text is appended to dest; parseDouble accepts a trailing
        // dot, as in "12.".
        String newString = destText + sourceText;
        double newValue =  Double.parseDouble(newString);

        //超过最大值时保持原内容
        if (newValue > MAX_VALUE){
            return dest.subSequence(dstart, dend);
        }

        // For a plain insertion the span is empty, so this returns the typed text unchanged.
        return dest.subSequence(dstart, dend) + sourceText;

    }

}
