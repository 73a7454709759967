/*
 * Static string helpers for blank checks, format validation by regular expression, MD5 hex
 * digests, display-width counting and truncation, character filtering, Unicode escaping and styled
 * keyword display in a TextView. The methods are independent helpers, several of which screen
 * input with isBlank first. The class holds no state beyond a hex digit table.
 */
package com.quatevex.common.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * String相关工具类
 */
public class StringUtils2 {

    private StringUtils2() {
        // Throws, so the class cannot be instantiated, even through reflection.
        throw new AssertionError();
    }

    /**
     * 判断字符串不能空字符串和空
     *
     * @param str
     * @return
     */
    public static boolean isBlank(String str) {
        // Whitespace-only text counts as blank, since trim strips every character up to the space
        // character.
        return (str == null || "".equals(str.trim()));
    }

    public static boolean containsText(String text, String pattern) {
        return !isBlank(text) && !isBlank(pattern) && text.contains(pattern);
    }

    /**
     * 校验IP地址
     *
     * @param ipAddress
     * @return
     */
    public static boolean isIpAddress(String ipAddress) {
        if (TextUtils.isEmpty(ipAddress)) {
            return false;
        }
        String pattern = "((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(ipAddress);
        return m.matches();
    }

    /**
     * MD5加密(半角英文字符，不包含中文与特殊字符)
     *
     * @param s
     * @return
     */
    public static String md5Chars(String s) {
        String ret = "";
        try {
            char[] chars = s.toCharArray();
            byte[] bytes = new byte[chars.length];
            for (int i = 0; i < chars.length; i++) {
                // Each char is cut to its low 8 bits, so only chars up to U+00FF hash as
                // themselves. The digest is 32 lowercase hex chars, and any exception, including
                // one from a null s, yields "".
                bytes[i] = (byte) chars[i];
            }
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] b = md.digest(bytes);
            StringBuffer sb = new StringBuffer();
            for (int offset = 0; offset < b.length; offset++) {
                int i = b[offset];
                if (i < 0) {
                    // 对应ASCII加256，例如ASCII=208，255-208=47
                    i += 256;
                }
                if (i < 16) {
                    sb.append("0");
                }

                // 将一个字符保存到一个字符串里面
                sb.append(Integer.toHexString(i));
            }
            ret = sb.toString();
        } catch (Exception e) {
            // 出错返回空字符串
            e.printStackTrace();
            return ret;
        }
        return ret;
    }

    /**
     * MD5加密：md5加密(对非英文字符支持性不是很好)
     *
     * @param s
     * @return
     */
    public static String md5(String s) {
        String ret = "";

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Uses the platform default charset, so the result differs from md5Chars for chars
            // above U+00FF. A null s throws, since only NoSuchAlgorithmException is caught.
            digest.update(s.getBytes());

            byte[] md5Bytes = digest.digest();

            ret = toHex(md5Bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return ret;
    }

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',

            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 待加密的二进制数组转换成十六进制的字符串.
     *
     * @param bytes
     * @return
     */
    private static String toHex(byte[] bytes) {

        StringBuilder sb = new StringBuilder(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {

            // Writes the high nibble, then the low nibble, so byte 0x0f becomes "0f" and the
            // output is twice the input length.
            sb.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);

            sb.append(HEX_DIGITS[bytes[i] & 0x0f]);

        }

        return sb.toString();
    }

    /**
     * 判断是否是手机号
     *
     * @param mobile
     * @return
     */
    public static boolean isMobileNumber(String mobile) {
        if (isBlank(mobile)) {
            return false;
        }
        // Eleven digits starting 13, 15 or 18, where the class after 15 admits any digit but 4.
        // The anchors make find match the whole string. Example: "15412345678" is false.
        String match = "^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
        Pattern compile = Pattern.compile(match);
        return compile.matcher(mobile).find();
    }

    public static String removeWhitespace(String str) {
        String resultStr = "";
        if (str != null) {
            // \s* also matches empty spans, which are replaced with nothing, so the net effect is
            // dropping all whitespace. Example: "a b\tc" gives "abc"; null gives "".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            resultStr = m.replaceAll("");
        }
        return resultStr;
    }

    /**
     * 获得字符串显示宽度
     *
     * @param text
     * @return
     */
    public static int getDisplayLength(String text) {
        int length = 0;
        char[] chars = text.toCharArray();
        for (int i = 0; i < text.length(); i++) {
            char c = chars[i];
            // Chars from U+0391 to U+FFE5 count as 2 and all others as 1, so "ab" plus one Chinese
            // character gives 4. A null text throws.
            if (c >= 0x0391 && c <= 0xFFE5) {
                length += 2;
            } else {
                length++;
            }
        }
        return length;
    }

    public static String encodeNonAscii(String text) {
        if (isBlank(text)) {
            return text;
        }
        int bytesCount = text.getBytes().length;
        // A default-charset byte count that differs from the char count means the text has
        // non-ASCII content. In that case the whole string, ASCII part included, is URL-encoded as
        // UTF-8, which turns spaces into "+". Pure ASCII is returned untouched.
        if (bytesCount != text.length()) {
            // 字符串中包含非ascii码
            try {
                text = URLEncoder.encode(text, "UTF-8");
            } catch (UnsupportedEncodingException ignore) {
            }
        }
        return text;
    }

    public static int countOccurrences(String text, String node) {
        int count = 0;
        if (text.indexOf(node) == -1) {
            return count;
        }
        else if (text.indexOf(node) != -1) {
            count++;
            // Counts non-overlapping matches by recursing on the text after each one. Example:
            // "aaaa" with "aa" gives 2.
            count += countOccurrences(text.substring(text.indexOf(node) + node.length()), node);
            return count;
        }
        return count;
    }

    public static boolean isBlankIgnoring(String text, char ch) {
        // True when the text holds only whitespace and ch. Example: "_ _" with '_' gives true.
        String s = text.replace(ch, ' ');
        return TextUtils.isEmpty(s.trim());
    }

    public static String ellipsize(String text, int length) {
        if (TextUtils.isEmpty(text) || length == 0 || (text.length() <= length)) {
            return text;
        }

        StringBuilder sb = new StringBuilder();
        // Length is counted in double-width units: a Chinese char uses 2 of the length*2 budget,
        // any other char 1. Example: "abcdefg" with 3 keeps six letters and appends "...", giving
        // "abcdef...". "abcde" with 3 passes the length check above but fits in 6 units, so it
        // comes back without "...".
        length = length * 2;
        int actualLen = 0;
        for (int i = 0; i < text.length(); i++) {
            if (isChineseChar(text.charAt(i))) {
                // 中文按两个字符计数
                actualLen = actualLen + 2;
            } else {
                actualLen = actualLen + 1;
            }
            if (actualLen > length) {
                sb.append("...");
                break;
            }
            sb.append(text.charAt(i));
        }

        text = sb.toString();

        return text;
    }

    /*
              去除一些特殊字符
     */
    public static String removeSpecialChars(String clientesName) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]"; // 现只支持英文数字和汉字
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(clientesName);
        // Keeps only ASCII letters, digits and chars U+4E00 to U+9FA5. A null name throws.
        return m.replaceAll("").trim();
    }

    /**
     * 判断是否为中文字符
     *
     * @param c
     * @return
     */
    public static boolean isChineseChar(char c) {
        // Only the basic CJK range U+4E00 to U+9FA5 counts; ellipsize relies on this for its width
        // count.
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(c + "");
        return m.find();
    }

    public static boolean isLetterOrChinese(char c) {
        String regEx = "[a-zA-Z\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(c + "");
        return m.find();
    }

    /**
     * 高亮显示文本的子串
     */
    public static void highlightText(String text, String keyword, int blue, int defaultSize, TextView textView) {
        // Leaves the TextView untouched if any argument is null or empty. Otherwise only the first
        // match is styled, with blue used as a color value and defaultSize, when nonzero, as an
        // absolute size in pixels.
        if (text != null && !"".equals(text) && textView != null
                && keyword != null && !"".equals(keyword)) {
            //查找特定字符在该字符串中的位置
            int start = text.indexOf(keyword);
            if (start < 0) {
                textView.setText(text);
                return;
            }
            int end = start + keyword.length();
            SpannableString styledText = new SpannableString(text);
            if (defaultSize != 0) {
                //如果分类的字号不一样，现在自己定义一个字号
                styledText.setSpan(new AbsoluteSizeSpan(defaultSize), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            styledText.setSpan(new ForegroundColorSpan(blue), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(styledText);
        }
    }

    /*
    * 中文转unicode编码
    *
    * */
    public static String toUnicodeEscape(String origin) {
        String resultUnicode = null;
        try {
            StringBuffer sb = new StringBuffer("");
            byte[] utfBytes = origin.getBytes("UTF-16BE");
            for (int i = 0; i < utfBytes.length - 1; i += 2) {
                sb.append("\\u");
                int high = utfBytes[i];
                high = high & 255;
                String temp = Integer.toHexString(high);
                for (int z = temp.length(); z < 2; z++) {
                    sb.append("0");
                }
                sb.append(temp);
                String low = Integer.toHexString(utfBytes[i + 1] & 255);
                for (int z = low.length(); z < 2; z++) {
                    sb.append("0");
                }
                sb.append(low);
            }
            resultUnicode = sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return resultUnicode;
    }

    public static String escapeUnicode(String text) {
        if (text == null || text.trim().length() == 0) {
            return "";
        }
        StringBuffer result = new StringBuffer();
        // Uses the same escape form per char, padded to four hex digits, but null or
        // whitespace-only input gives "".
        for (int i = 0; i < text.length(); i++) {
            String hexString = Integer.toHexString(text.charAt(i));
            result.append("\\u");
            for (int z = hexString.length(); z < 4; z++) {
                result.append("0");
            }
            result.append(hexString);
        }
        return result.toString();
    }

    public static String extractDigits(String orgMobile) {
        Pattern p = Pattern.compile("[^0-9]");
        String mobile = "";
        if (!TextUtils.isEmpty(orgMobile)) {
            Matcher m = p.matcher(orgMobile);
            // Drops everything but ASCII digits. Example: "138-0013 8000" gives "13800138000";
            // null or empty gives "".
            mobile = m.replaceAll("").trim();
        }
        return mobile;
    }

    /**
     * 判断字符串是否是整数
     */
    public static boolean isInteger(String value) {
        // An optional sign, then any number of digits, so "", "-" and "+12" match while "1.0" does
        // not. A null value throws.
        return Pattern.compile("^[-\\+]?[\\d]*$").matcher(value).matches();
    }

    public static long parseLong(String s, long defVal) {
        long result = defVal;
        // Returns defVal for blank, malformed or out-of-range input, such as "12a".
        if (!isBlank(s)) {
            try {
                result = Long.parseLong(s);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return result;
    }

    public static boolean isEmpty(String text) {
        return android.text.TextUtils.isEmpty(text);
    }

    /** The items joined by the separator; "" for null. */
    public static String join(String[] items, String separator) {
        return ArrayUtils.join(items, separator);
    }
}
